/*
 * Immutable set of three flags, all false by default.
 */
package com.xc.august.smart.mvvm.viewmodel

data class MoreState (
    val psp:Boolean = false,
    val person:Boolean = false,//人员信息
    val zoom:Boolean = false
)
