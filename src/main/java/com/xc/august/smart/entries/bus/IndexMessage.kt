/*
 * Bundles one summary entry, made of a required name, picture, model code and unread count, plus
 * an optional latest alert, system statistics, time zone and spec value.
 */
package com.xc.august.smart.entries.bus

import iotpublic.IotAlertSummary.LastAlertInfo
import push.GetMsgSummary.MsgStat
import java.util.TimeZone

class IndexMessage {

    var unreadTotal: Long = 0//未读消息的总数量
    val msg: LastAlertInfo?
    val sysMsg: MsgStat?
    val name: String
    val pic: String
    val modelCode: String
    val isSystem: Boolean//是否是系统消息
    val zone: TimeZone?
    val spec: Int

    /**
     * Only the first four arguments are required; when the rest are omitted, msg, zone and sysMsg
     * are null, isSystem is false and spec is 0.
     */
    constructor(name: String, pic: String, modelCode: String, unreadTotal: Long, msg: LastAlertInfo? = null, zone: TimeZone? = null, isSystem: Boolean = false, sysMsg: MsgStat? = null, spec: Int = 0) {
        this.unreadTotal = unreadTotal
        this.msg = msg
        this.name = name
        this.pic = pic
        this.modelCode = modelCode
        this.isSystem = isSystem
        this.zone = zone
        this.sysMsg = sysMsg
        this.spec = spec
    }
}
