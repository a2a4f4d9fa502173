/*
 * Bundles guard items, the controller's current time (null by default) and timed tasks as one
 * screen state.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.bean.XCTime
import com.xc.august.smart.entries.TimeTask

data class GuardingUiState(
    val guards: MutableList<GuardItem> = ArrayList(),//布防
    val time: XCTime? = null,// 当前控制器时间
    val timeTask: MutableList<TimeTask> = ArrayList()//定时任务
)
