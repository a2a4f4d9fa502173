package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.Ipc

/**
 * 扬声器播放任务
 *
 */
fun audioStartTask() = Ipc.INSTANCE.audioPlay(0)
