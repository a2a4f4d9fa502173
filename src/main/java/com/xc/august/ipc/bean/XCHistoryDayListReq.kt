package com.xc.august.ipc.bean

/**
 * Query of the recordings of one day (yyyyMMdd, 0 = any day) from start_time on. list_type 0 asks for
 * the recorded time ranges, 1 for a page of recording files.
 */
class XCHistoryDayListReq(
    val channel: Int,
    val day: Int,
    val page: Int,
    val page_size: Int,
    val order: Int,
    val start_time: Long,
    val history_types: IntArray,
    val list_type: Int
)
