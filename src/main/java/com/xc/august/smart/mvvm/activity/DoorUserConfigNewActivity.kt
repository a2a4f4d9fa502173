/*
 * Binds ActivityDoorUserConfigNewBinding to DoorUserConfigNewViewModel through MiddleActivity,
 * with reload, initData and initObserve left empty, so the screen adds no behaviour of its own.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityDoorUserConfigNewBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DoorUserConfigNewViewModel

class DoorUserConfigNewActivity : MiddleActivity<ActivityDoorUserConfigNewBinding,DoorUserConfigNewViewModel>(){
    override fun reload() {
    }

    override fun initData() {
    }

    override fun initObserve() {
    }
}
