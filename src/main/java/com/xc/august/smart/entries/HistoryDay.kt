/*
 * Wraps a HistorysBean with a checked flag; equality and hashing depend only on the entry's
 * file_id.
 */
package com.xc.august.smart.entries

import com.xc.august.ipc.bean.XCHistoryDayListResp.HistorysBean

class HistoryDay constructor(val day: HistorysBean ,var checked: Boolean = false){
    /**
     * Matches another HistoryDay or a bare HistorysBean with the same file_id, and ignores
     * checked.
     */
    override fun equals(other: Any?): Boolean {
        when(other){
            is HistoryDay->{
                return day.file_id == other.day.file_id
            }
            is HistorysBean -> {
                return day.file_id == other.file_id
            }
            else -> {
                return false
            }
        }
    }

    override fun hashCode(): Int {
        // Hashes file_id alone, matching equals so that equal wrappers give equal hashes.
        return day.file_id.hashCode()
    }
}
