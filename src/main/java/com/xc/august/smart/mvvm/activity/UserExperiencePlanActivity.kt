/*
 * Shows the user experience plan text after wiring the toolbar back action to finish, formatting a
 * string resource with the app name.
 */
package com.xc.august.smart.mvvm.activity

import android.os.Bundle
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityUserExperiencePlanBinding
import com.xc.august.smart.mvvm.factory.OtherActivity

class UserExperiencePlanActivity : OtherActivity<ActivityUserExperiencePlanBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }

        val format =  resources.getString(R.string.me_2_1_5_4_content)

        // Both arguments are the same app name; a third placeholder in the resource would make
        // format throw.
        mBinding.userExperienceTv.text = String.format(format, appName(),appName())


    }

}
