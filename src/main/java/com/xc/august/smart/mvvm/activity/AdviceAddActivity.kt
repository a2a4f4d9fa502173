/*
 * Collects feedback text and picked images and submits them through the view model. Tapping add in
 * the image list opens the Matisse picker with request code 1227, onActivityResult turns the
 * returned paths into ImageBean entries for that list, and submit sends the current text together
 * with the list's image paths.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.xc.august.smart.databinding.ActivityAdviceAddBinding
import com.xc.august.smart.entries.ImageBean
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.AdviceAddAViewModel
import com.xc.august.smart.utils.InputFilterUtils
import com.xc.august.smart.utils.MatisseUtils
import com.zhihu.matisse.Matisse

class AdviceAddActivity : MiddleActivity<ActivityAdviceAddBinding, AdviceAddAViewModel>() {


    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        mBinding.adviceSubmit.setOnClickListener {
            mViewModel.addAdvice(mBinding.adviceContent.text.toString(), mBinding.rvAdviceAdd.getImagePath())
        }
        mBinding.rvAdviceAdd.setAdd{
            // 1227 must match the request code checked in onActivityResult, or the picked images
            // are ignored.
            MatisseUtils.create(this, 1227, it)
        }
        mBinding.adviceContent.filters = arrayOf(InputFilterUtils.textFilter)
        mBinding.adviceContent.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Null text counts as 0, so an empty field shows 0/400 and 12 characters show
                // 12/400.
                val len = s?.length ?: 0
                mBinding.adviceTextNum.text = "$len/400"
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or another request code leaves the list unchanged.
        if(resultCode == RESULT_OK && requestCode == 1227) {
            val list = Matisse.obtainPathResult(data)
            val data = ArrayList<ImageBean>()
            list.forEach {
                data.add(ImageBean("",2,it))
            }
            mBinding.rvAdviceAdd.addData(data)
        }
    }

    override fun initObserve() {

    }

    override fun reload() {}

}
