package com.xc.august.ipc.bean

/** PIR sensors of a camera and their sensitivity levels. */
class XCPir(val pirs: List<Pir>) {
    class Pir(val num: Int, val level: Int)
}
