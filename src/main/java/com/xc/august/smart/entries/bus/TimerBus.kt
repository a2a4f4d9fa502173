package com.xc.august.smart.entries.bus

class TimerBus {
    /**
     * Declared var and starts false, so r can be changed after construction.
     */
    var r: Boolean = false

    constructor(r:Boolean = false) {
        this.r = r
    }
}
