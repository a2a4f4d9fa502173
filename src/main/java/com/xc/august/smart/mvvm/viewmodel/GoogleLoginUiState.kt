/*
 * Immutable sign-in screen state for the agreement checkbox, the country dialog's visibility and
 * the chosen country.
 */
package com.xc.august.smart.mvvm.viewmodel

data class GoogleLoginUiState constructor(
    val agree: Boolean = false,//  是否同意用户协议
    val countryDialog: Boolean = false,//  是否显示国家对话框
    val countryCode: String = "",//  国家码
    val countryName: String = "",//  国家名称
)
