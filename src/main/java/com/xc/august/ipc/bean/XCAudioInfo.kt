package com.xc.august.ipc.bean

/** Audio format of a stream; code 404 from historyPlay means there is no recording at that time. */
class XCAudioInfo(val code: Int, val bit: Int, val codec: Int, val rate: Int, val track: Int, val fps: Int = 15, val render: Int = 0)
