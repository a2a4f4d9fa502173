/*
 * A thread whose loop runs while isRun is true and calls pauseTask whenever isWaiting is false.
 * start sets both flags before launching the thread, and stopTask ends the loop. Both flags are
 * volatile, so changes made from other threads are seen.
 */
package com.xc.august.smart.flutter

class WriteDataTask : Thread() {

    @Volatile
    var isRun = false

    @Volatile
    var isWaiting = true

    override fun run() {
        super.run()
        try {
            while (isRun) {
                if (!isWaiting) {
                    pauseTask()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun start() {
        isRun = true
        isWaiting = false
        super.start()
    }

    fun pauseTask() {
        isWaiting = true
    }

    fun startTask() {
        isWaiting = false
    }

    fun stopTask() {
        isRun = false
    }
}
