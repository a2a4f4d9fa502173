package com.xc.august.ipc

/** Audio and video format of a cloud recording. */
class CloudFileFormat(val audioFormat: Int, val fps: Int, val rate: Int, val track: Int)
