package com.xc.august.smart.entries.bus

class TimerBus {
    /**
     * Declared var and starts false, so fromListDelete can be changed after construction.
     */
    var fromListDelete: Boolean = false

    constructor(fromListDelete:Boolean = false) {
        this.fromListDelete = fromListDelete
    }
}
