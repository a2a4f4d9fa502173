package com.xc.august.smart.mvvm.viewmodel

/**
 * 获取翻转镜像的空回调
 *
 */
val GetFilpDone: () -> Unit = {

}
