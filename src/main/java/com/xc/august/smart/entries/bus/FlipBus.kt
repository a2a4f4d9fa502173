/*
 * Wraps a single read-only Int, flip; the code places no range check on it.
 */
package com.xc.august.smart.entries.bus

class FlipBus {
    val flip: Int

    constructor(flip:Int) {
        this.flip = flip
    }
}
