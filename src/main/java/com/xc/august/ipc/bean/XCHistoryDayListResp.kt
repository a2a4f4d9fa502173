package com.xc.august.ipc.bean

/** Answer to XCHistoryDayListReq: total matches, and the page of files or the time ranges. */
class XCHistoryDayListResp(
    val total: Int?,
    val historys: List<HistorysBean>?,
    val history_range: List<HistoryRangeBean>?
) {
    /** A recording file; length in seconds. */
    class HistorysBean(val file_id: Long, val start_time: Long, val length: Int, val history_type: Int, val thum_fid: Long)

    /** A recorded time range: start in ms, length in seconds. */
    class HistoryRangeBean(val start_time: Long, val length: Long, val history_type: Int)
}
