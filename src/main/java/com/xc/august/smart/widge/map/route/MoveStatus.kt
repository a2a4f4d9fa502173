package com.xc.august.smart.widge.map.route

/**
 * 历史行程移动的状态
 */
enum class MoveStatus {
    initStatus, //初始状态
    readyStatus, //准备状态
    startStatus, //开始状态
    /**
     * stopStatus is the paused state; doneStatus marks the end.
     */
    stopStatus,  //暂停状态
    doneStatus,  //结束状态
}
