/*
 * Shows a device's media in a three-column grid with section headers, and lets the user select and
 * delete items or open them. The view model holds the adapter, the editor flag and the
 * delete-enabled LiveData. initData wires the toolbar and delete button and starts loading for the
 * did from the intent, while initObserve binds each adapter as it arrives and follows mDelete for
 * the delete button. The toolbar switches between browse mode (back arrow, right image) and editor
 * mode (close icon, select-all text). On destroy, the cached album folder is cleared in the
 * background once it grows large.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.GridLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityDeviceImagesBinding
import com.xc.august.smart.entries.DeviceMediaSection
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DeviceImagesViewModel
import java.io.File

class DeviceImagesActivity :
    MiddleActivity<ActivityDeviceImagesBinding, DeviceImagesViewModel>() {

    override fun initData() {
        // Toolbar clicks arrive here with the clicked view and are dispatched by its id.
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> {
                    // In editor mode the back button leaves editor mode and restores the browse
                    // toolbar instead of closing the screen.
                    if (mViewModel.editor) {
                        mViewModel.editor = false
                        mBinding.delete.visibility = View.GONE
                        mBinding.toolbar.setleftImagView(R.drawable.black_back_icon)
                        mBinding.toolbar.setViewVisibility(rightTv = false, rightImg = true)
                    } else {
                        finish()
                    }
                }
                R.id.rl_right -> {
                    //点击编辑
                    if (!mViewModel.editor) {
                        mViewModel.editor = true
                        mBinding.toolbar.setRightTvTitle(string(this, R.string.choose_all))
                        mBinding.delete.visibility = View.VISIBLE
                        mBinding.toolbar.setleftImagView(R.drawable.black_close_icon)
                        mBinding.toolbar.setViewVisibility(rightTv = true, rightImg = false)

                    }
                }

                R.id.tv_right -> {
                    // Toggles between selecting and clearing all, and the title names the next
                    // action: when everything is checked it clears all and shows choose_all,
                    // otherwise it checks all and shows select_cancel. isDelete then reevaluates
                    // the selection after either branch.
                    if (mViewModel.isAll()) {
                        mViewModel.mAdapter.value?.cancelAll()
                        mBinding.toolbar.setRightTvTitle(string(this, R.string.choose_all))
                    } else {
                        mViewModel.mAdapter.value?.checkedAll()
                        mViewModel.isDelete()
                        mBinding.toolbar.setRightTvTitle(string(this, R.string.select_cancel))
                    }
                    mViewModel.isDelete()
                }
            }
        }
        // getStringExtra gives null when the launching intent lacks "did"; it is set before
        // getDeviceImages is called.
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.getDeviceImages()
        mBinding.delete.setOnClickListener {
            mViewModel.deleteMedia()
        }

    }


    override fun initObserve() {
        // Runs each time a new adapter is posted, and rebuilds the grid layout and click handling
        // for it.
        mViewModel.mAdapter.observe(this) { adapter ->
            mBinding.rvDeviceAlbum.run {
                layoutManager = GridLayoutManager(this@DeviceImagesActivity, 3)
                adapter.bindToRecyclerView(this)
                adapter.setEmptyView(R.layout.empty_view)
                adapter.setOnItemClickListener { _, _, position ->
                    val data = adapter.getItem(position) as DeviceMediaSection
                    // Header rows ignore clicks.
                    if (!data.isHeader)
                        if (mViewModel.editor) {
                            // The checked state lives on the item data. The CheckBox is updated
                            // directly, and the safe call skips rows that have no view on screen.
                            data.t.checked = !data.t.checked
                            val checkBox =
                                adapter.getViewByPosition(position, R.id.edit_checked) as CheckBox?
                            checkBox?.isChecked = data.t.checked
                            mViewModel.isDelete()
                        } else {
                            // media type: 2 opens the preview dialog, 3 plays as video, 4 in the panoramic player
                            when (data.t.type) {
                                2 -> {
                                    mViewModel.openDialog(
                                        supportFragmentManager,
                                        data.t.path
                                    )
                                }

                                3 -> {
                                    Intent(
                                        this@DeviceImagesActivity,
                                        LocalVideoActivity::class.java
                                    ).run {
                                        putExtra("path", data.t.path)
                                        startActivity(this)
                                    }
                                }
                                4 -> {
                                    Intent(
                                        this@DeviceImagesActivity,
                                        LocalYiTongActivity::class.java
                                    ).run {
                                        putExtra("path", data.t.path)
                                        startActivity(this)
                                    }
                                }
                            }
                        }
                }
                setAdapter(adapter)
            }
        }

        // Delete is enabled only while mDelete holds true.
        mViewModel.mDelete.observe(this) {
            mBinding.delete.isEnabled = it
        }

    }

    override fun onDestroy() {
        // Cleanup runs on a plain background thread so the file I/O stays off the main thread; the
        // thread is not tied to the activity's lifecycle.
        Thread {
            val file = File(cacheDir.path + File.separator + "device_album")
            if (file.exists()) {
                val listFiles = file.listFiles()
                // Clears only when there are more than 300 files, and then deletes every file:
                // with 301 files all are removed, with 300 none are. listFiles returns null if the
                // path is not a readable directory.
                if (listFiles != null && listFiles.size > 300)
                    listFiles.forEach {
                        it.delete()
                    }
            }
        }.start()
        super.onDestroy()
    }

    override fun reload() {
    }
}
