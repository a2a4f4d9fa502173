package com.xc.august.ipc.util

/** Kinds of SD-card recordings asked for in XCHistoryDayListReq.history_types. */
enum class HistoryType(val type: Int) {
    e_history_record_all(0)
}
