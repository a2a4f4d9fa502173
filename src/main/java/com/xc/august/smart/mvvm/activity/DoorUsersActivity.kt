/*
 * Slide screen with three tabs (password, fingerprint and IC card), each a DoorUserSubFragment for
 * the same device id taken from the "device" extra. Titles and fragments are listed in the same
 * order, so tab i shows fragment i.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.R
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.fragment.DoorUserSubFragment
import common.device.DeviceAdvinfo

class DoorUsersActivity : BaseSlideActivity() {
    override fun initTabTitles() = arrayOf(string(R.string.password), string(R.string.fingerprint), string(R.string.ICCard))

    override fun initFragments() = mutableListOf(
        DoorUserSubFragment(DoorUserSubFragment.DoorUserType.PWD.type, deviceInf.bi.did),
        DoorUserSubFragment(DoorUserSubFragment.DoorUserType.FINGER.type, deviceInf.bi.did),
        DoorUserSubFragment(DoorUserSubFragment.DoorUserType.IC.type, deviceInf.bi.did)
    )

    override fun initData() {
        getMBinding().toolbar.setL { finish() }
        // Assigned before super.initData() because initFragments reads deviceInf.bi.did, and
        // reading a lateinit before assignment throws. The non-null cast also throws if the extra
        // is missing.
        deviceInf = intent.getSerializableExtra("device")as DeviceAdvinfo
        super.initData()
    }

    override fun initTitle()= R.string.door_user
    lateinit var deviceInf:DeviceAdvinfo
}
