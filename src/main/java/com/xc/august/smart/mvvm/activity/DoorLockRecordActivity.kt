/*
 * Binds the door lock record layout to DoorLockRecordViewModel through MiddleActivity. Its data,
 * reload and observer hooks add no behaviour of their own.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityDoorLockRecordBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DoorLockRecordViewModel

class DoorLockRecordActivity :
    MiddleActivity<ActivityDoorLockRecordBinding, DoorLockRecordViewModel>() {


    override fun initData() {

    }

    override fun reload() {

    }

    override fun initObserve() {

    }
}
