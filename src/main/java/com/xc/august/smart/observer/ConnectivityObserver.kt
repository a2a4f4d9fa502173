/*
 * Declares a contract for observing connectivity as a Flow of four possible Status states.
 */
package com.xc.august.smart.observer

import kotlinx.coroutines.flow.Flow

interface ConnectivityObserver {

    fun observer(): Flow<Status>


    sealed class Status {
        object Available : Status()

        object Losing : Status()

        object Lost : Status()

        object Unavailable : Status()

    }
}
