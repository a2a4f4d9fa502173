/*
 * Binds the door lock message layout to DoorLockMessageViewModel through MiddleActivity. Its data,
 * reload and observer hooks add no behaviour of their own.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityDoorLockMessageBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DoorLockMessageViewModel

class DoorLockMessageActivity :
    MiddleActivity<ActivityDoorLockMessageBinding, DoorLockMessageViewModel>() {


    override fun initData() {

    }

    override fun reload() {

    }

    override fun initObserve() {

    }
}
