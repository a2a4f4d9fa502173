/*
 * Wraps one MixInfo event for the alert list, together with selection flags and a resolved lock
 * user name. Equality and hashing depend only on the wrapped event, so two wrappers of equal
 * events match whatever their flags are. updateLockName fills lockName from a user list, and
 * transLockName shows that name or falls back to the raw user index.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.entries.uniform.CID
import iotpublic.IotMixList.MixInfo
import smartlock.SLProUserList.UserInfo

class AlertMsg(val event: MixInfo, var gps: Boolean = false, var checked: Boolean = false) {
    var hotIpc:Boolean = false
    var addr:String = ""
    var lockName: String = ""

    override fun equals(other: Any?): Boolean {
        return if (other is AlertMsg?) event == other?.event else false
    }

    override fun hashCode(): Int {
        return event.hashCode()
    }

    // For lock exception / state change events, resolves the user name from the user index carried in the event
    fun updateLockName(nameCache: List<UserInfo>?) {
        // For events with any other cid, lockName is left unchanged.
        if (!(event.cid == CID.EXCEPTION.id || event.cid == CID.STATECHANGE.id)) {
            return
        }
        if (event.pintList[0].toInt() != 0x80) {
            return
        }
        val state = when (event.cid) {
            CID.STATECHANGE.id -> {
                event.pintList[1]
            }
            else -> {
                // State-change events keep the state and the user index in separate entries.
                // Exception events pack the state above bit 16 and the index in the low 16 bits,
                // so 0x00030005 gives state 3 and index 5.
                event.pintList[1] shr 16
            }
        }
        if (state !in setOf(2L, 3L, 4L, 6L, 9L, 10L)) {
            return
        }
        nameCache?.forEach {
            val userIdx = it.userIdx
            val eventUserIdx = when (event.cid) {
                CID.STATECHANGE.id -> {
                    event.pintList[2]
                }
                else -> {
                    event.pintList[1] and 0xFFFF
                }
            }
            if (userIdx.toLong() != eventUserIdx) {
                return@forEach
            }
            lockName = it.name
            // The first user with a matching index wins. With a null list or no match, lockName
            // keeps its previous value.
            return
        }
    }

    fun transLockName() :String {
        if (lockName.isEmpty()) {
            return when (event.cid) {
                CID.STATECHANGE.id -> {
                    event.pintList[2]
                }
                else -> {
                    event.pintList[1] and 0xFFFF
                }
            }.toString()
        }
        return lockName
    }
}
