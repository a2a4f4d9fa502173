package com.xc.august.smart.mvvm.viewmodel

/**
 * 电量信息：electricity 电量，charge 是否在充电
 */
data class Battery(val electricity:Int,val charge:Boolean )
