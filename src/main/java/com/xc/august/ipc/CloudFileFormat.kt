package com.xc.august.ipc

/** Audio and video format of a cloud recording (bit: bits per audio sample). */
class CloudFileFormat(val audioFormat: Int, val fps: Int, val rate: Int, val track: Int, val videoFormat: Int = 0, val bit: Int = 16)
