/*
 * Listener for route replay: moved points, progress percent, status and replay flag.
 */
package com.xc.august.smart.widge.map.route

/**
 * 历史行程动画移动完一个点之后的回调
 */
interface OnHistoryRouteMoved {
    fun onMoved(routeBean: RouteBean)
    fun onPercentChanged(percent: Double)
    fun onStatusChanged(status: MoveStatus)
    fun onReplayFlagUpdated(replayFlag: Int)
}
