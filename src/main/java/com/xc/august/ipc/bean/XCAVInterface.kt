/*
 * Receives each AVPacket that IpcConfigHelper hands over, one packet per avCallback call.
 */
package com.xc.august.ipc.bean

interface XCAVInterface {
    fun avCallback(avPacket: AVPacket)
}
