/*
 * Shows a list of images as swipeable pages, starting at the given index. The dialog hands its
 * list to the inner pager adapter, which builds one page per entry: a zoomable image loaded from
 * the entry's path, and a save button that writes that file off the main thread. Toolbar clicks
 * either close the dialog or share the path of whichever page is showing.
 */
package com.xc.august.smart.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.xc.august.smart.R
import com.xc.august.smart.databinding.DialogImageScreenBinding
import com.xc.august.smart.entries.ImageBean
import com.xc.august.smart.extension.saveImage
import com.xc.august.smart.extension.share
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScreenImageDialog(val media: List<ImageBean>, var position: Int) :
    BaseDialog<DialogImageScreenBinding>() {

    private var imagePreviewAdapter: ImagePreviewAdapter? = null;
    override fun initData() {
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> {
                    dismissAllowingStateLoss()
                }

                R.id.rl_right -> {
                    // Reads the pager's live page rather than the constructor index, so sharing
                    // follows the user's swipes.
                    val currentItem = mBinding.imageScreenPager.currentItem
                    val path = media[currentItem].path
                    path.share(requireContext(), "image/*") {
                        requireActivity().startActivity(it)
                    }
                }
            }
        }
        imagePreviewAdapter = ImagePreviewAdapter(requireActivity(), media)
        mBinding.imageScreenPager.adapter = imagePreviewAdapter
        // Set after the adapter is attached, so the pager has pages to jump to.
        mBinding.imageScreenPager.currentItem = position
    }

    override fun initWidth() = -1
    override fun initHeight() = -1

    inner class ImagePreviewAdapter(
        private val context: Context,
        private val media: List<ImageBean>
    ) : PagerAdapter() {
        override fun getCount(): Int {
            return media.size
        }

        /**
         * Returns the inflated page itself as the page key, and isViewFromObject and destroyItem
         * rely on the key being that view.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(context).inflate(R.layout.item_screen_image, container, false)
            val ivImage = view.findViewById<PhotoView>(R.id.pv)
            val saveImage = view.findViewById<ImageView>(R.id.save_image)
            saveImage.setOnClickListener {
                val file = File(media[position].path)
                // As an inner class, the adapter uses the dialog's own lifecycleScope and context,
                // so the save runs on the IO dispatcher inside the dialog's lifecycle.
                lifecycleScope.launch(Dispatchers.IO) {
                    requireContext().saveImage(file)
                }
            }
            val imageBean = media[position]
            // 加载图片
            Glide.with(context).load(imageBean.path)
                .into(ivImage)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }
    }
}
