package com.xc.august.smart.utils

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * An in-process event bus over a shared flow: post suspends until every collector present has the
 * event; an event posted with no collector is dropped.
 */
object FlowBus {
    private val bus = Bus()

    fun with(): Bus = bus

    class Bus {
        private val events = MutableSharedFlow<FlowEvents>()

        suspend fun post(event: FlowEvents) {
            events.emit(event)
        }

        /** Collects until the calling coroutine is cancelled. */
        suspend fun register(onEvent: (FlowEvents) -> Unit) {
            events.collect { onEvent(it) }
        }
    }
}
