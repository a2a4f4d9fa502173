package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

/**
 * 获取翻转镜像信息
 *
 */
fun getFilpTask() = Ipc.INSTANCE.flipGet(0)
