/*
 * Subscriber of Unit events whose onNext override performs no action for any event.
 */
package com.xc.august.smart.widge

import com.xc.august.ipc.util.IpcSubscriber

class AudioPauseSubscriber : IpcSubscriber<Unit>() {
    override fun onNext(t: Unit) {

    }
}
