/*
 * Hosts the device list for one place inside a toolbar screen, creating the fragment from the
 * placeId passed in the intent.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityHomeIpcBinding
import com.xc.august.smart.mvvm.factory.OtherActivity
import com.xc.august.smart.mvvm.fragment.HomeZoomIpcDeviceFragment

class HomeIpcActivity :
    OtherActivity<ActivityHomeIpcBinding>() {

    override fun initData() {
        val placeId = intent.getStringExtra("placeId") ?: ""
        with(mBinding) {
            toolbar.setL { finish() }
            // A missing extra becomes an empty string. In that case no fragment is added and the
            // container stays empty.
            if (placeId.isNotEmpty())
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.home_ipc_container,
                        HomeZoomIpcDeviceFragment(placeId)
                    )
                    .commit()
        }
    }

}
