/*
 * Page-jump push message that can be turned into an XCPush tagged with the exception CID.
 */
package com.xc.august.smart.entries

import com.xc.august.ipc.bean.XCPush
import com.xc.august.smart.entries.uniform.CID

/**
 * 跳转页面推送
 */
class PushJump(val type: Int, val body: BodyBean) {

    /**
     * A missing did becomes an empty string, and a missing time_ms becomes 0 both in the timestamp
     * argument and in the last array slot.
     */
    fun toXCPush(): XCPush {
        return XCPush(CID.EXCEPTION.id, body.did ?: "", "", null,
            body.time_ms ?: 0, null,
            longArrayOf(83, 0, 0, 99, 0, body.time_ms ?: 0)
        )
    }

    class BodyBean(val event_id: Long, val did: String? = null) {
        var sdid: String? = null
        var des: String? = null
        var title: String? = null
        var page: String? = null
        var time_ms: Long? = null
    }
}
