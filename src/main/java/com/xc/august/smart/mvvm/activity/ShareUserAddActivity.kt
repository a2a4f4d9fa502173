/*
 * Lets the user add a recipient by typing an account or by scanning a code, using the did taken
 * from the intent. The toolbar's right button asks for camera permission and opens
 * ScanCodeActivity, falling back to permissionDialog when the permission is denied. The add button
 * stays disabled until the account field holds at least six characters. A tap then runs
 * accountCheck before the view model looks up the user. A CountryUtil listener keeps the country
 * label up to date and is unregistered in onDestroy.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityShareUserAddBinding
import com.xc.august.smart.extension.accountCheck
import com.xc.august.smart.extension.permissionDialog
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.ShareUserAddViewModel
import com.xc.august.smart.utils.CountryUtil

class ShareUserAddActivity :
    MiddleActivity<ActivityShareUserAddBinding, ShareUserAddViewModel>() {

    override fun initObserve() {

    }

    override fun initData() {
        mBinding.toolbar.setL {
            when(it.id){
                R.id.rl_back->finish()
                R.id.rl_right->{
                    // Both the granted path and the permissionDialog callback end in openScan.
                    requestPermissions(arrayOf(CAMERA)) { result ->
                        if (result == PermissionState.GRANTED) {
                            openScan()
                        } else {
                            permissionDialog(
                                arrayOf(CAMERA)
                            ) { openScan() }
                        }
                    }
                }
            }
        }
        mViewModel.did = intent.getStringExtra("did")
        // The listener formats the label as the name followed by a plus and the code; for example,
        // code 44 gives "name +44".
        CountryUtil.INSTANCE.register(this) { code, name -> mBinding.textCountryCode.text = "$name +$code" }
        mBinding.textCountryCode.text = CountryUtil.INSTANCE.region
        mBinding.countryCode.setOnClickListener {  }

        mBinding.shareToAccount.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only at six or more characters. For example, five
                // characters, or a null Editable, disables it.
                mBinding.shareAdd.isEnabled = s!=null && s.length>=6
            }

        })
        mBinding.shareAdd.setOnClickListener {
            // The lookup runs only inside accountCheck's callback, and it reads the field again at
            // that moment.
            accountCheck(
                mBinding.shareToAccount.text.toString()
            ) { mViewModel.getShareUserInfo(mBinding.shareToAccount.text.toString()) }
        }
    }

    override fun onDestroy() {
        // Removes the listener registered in initData, so each activity instance registers and
        // unregisters exactly once.
        CountryUtil.INSTANCE.unRegister(this)
        super.onDestroy()
    }

    fun openScan() {
        Intent(this, ScanCodeActivity::class.java).also {
            // Sends type 9055 and the current did as extras to the scan screen.
            it.putExtra("type", 9055)
            it.putExtra("did", mViewModel.did)
            startActivity(it)
        }
    }


    override fun reload() {

    }
}
