/*
 * Collects feedback text and picked images and submits them through FeedbackAddViewModel together
 * with the title, did and sdid extras from the intent. The image widget opens the Matisse picker,
 * and picked paths come back in onActivityResult and are added to the widget. A live counter shows
 * the length of the text.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.xc.august.smart.databinding.ActivityFeedbackAddBinding
import com.xc.august.smart.entries.ImageBean
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.FeedbackAddViewModel
import com.xc.august.smart.utils.InputFilterUtils
import com.xc.august.smart.utils.MatisseUtils
import com.zhihu.matisse.Matisse

class FeedbackAddActivity :
    MiddleActivity<ActivityFeedbackAddBinding, FeedbackAddViewModel>() {

    override fun initObserve() {

    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        // The widget passes in how many images may still be added, which limits the picker.
        mBinding.feedbackAddImage.setAdd { MatisseUtils.create(this, maxSelectable = it) }
        // Missing extras default to empty strings, so the view model never receives null.
        mViewModel.title = intent.getStringExtra("title") ?: ""
        mViewModel.deviceId = intent.getStringExtra("did") ?: ""
        mViewModel.sdid = intent.getStringExtra("sdid") ?: ""
        mBinding.feedbackSure.setOnClickListener {
            mViewModel.addFeedback(mBinding.feedbackContent.text.toString(),mBinding.feedbackAddImage.getImagePath())
        }
        mBinding.feedbackContent.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                var i = s?.length ?: 0
                // Shows the current length against 400, e.g. 37 characters gives "37/400"; a null
                // Editable counts as 0.
                mBinding.feedbackTextNum.text = "$i/400"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        mBinding.feedbackContent.filters = arrayOf<InputFilter>(InputFilterUtils.textFilter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 1227 is handled; other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 1227) {
            val result: List<String> = Matisse.obtainPathResult(data)
            var cam: ArrayList<ImageBean> = ArrayList<ImageBean>();
            for (i in result) {
                // Each picked file path becomes an ImageBean with an empty first field and type 2,
                // and the list is added in one call.
                cam.add(ImageBean("",2,i))
            }
            mBinding.feedbackAddImage.addData(cam)
        }
    }

    override fun reload() {

    }
}
