package com.xc.august.ipc.util

/** Commands of XCPtzInfo.cmd. */
enum class PtzCtrlType(val type: Int) {
    E_FUNC_VIDEO_PTZ_CTRL_STOP(0),
    E_FUNC_VIDEO_PTZ_CTRL_MOVE_UP(1),
    E_FUNC_VIDEO_PTZ_CTRL_MOVE_DOWN(2),
    E_FUNC_VIDEO_PTZ_CTRL_MOVE_LEFT(3),
    E_FUNC_VIDEO_PTZ_CTRL_MOVE_RIGHT(4),
    E_FUNC_VIDEO_PTZ_CTRL_ZOOM_IN(5),
    E_FUNC_VIDEO_PTZ_CTRL_ZOOM_OUT(6),
    // gun-ball camera: calibration of the linkage, and moving the ball to a point of the picture
    LINKLEMO_PTZ_AUTOCAL(101),
    LINKLEMO_PTZ_MANUALCAL(102),
    E_FUNC_LINKLEMO_PTZ_LNG_LAT(103),
    UP(111),
    DOWN(112),
    LEFT(113),
    RIGHT(114)
}
