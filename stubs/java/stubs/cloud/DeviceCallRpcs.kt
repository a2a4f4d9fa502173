// Stands in for the cloud's car tracker, robot, camera-picture and lock-run RPCs: see Cloud. Devices are only records here.
package stubs.cloud

import stubs.cloud.Cloud.Companion.page

internal fun Cloud.deviceCallRpcs() {
    // ---- the car's GPS track: its fixes in a time range (s; an end of 0 = up to now), newest first ----
    on { q: alletec.GpsGetHistoryDate.Req ->
        val fixes = visible(me(q.accessToken), q.did).fixes
            .filterKeys { it >= q.startTime && (q.endTime == 0L || it <= q.endTime) }.values.reversed()
        alletec.GpsGetHistoryDate.Resp.newBuilder().setTotal(fixes.size.toLong()).addAllList(fixes.page(q.page, q.pageSize)).build()
    }
    // For each time (s), the fix the car had then: the last one at or before it, else its first.
    on { q: alletec.GpsGetHistoryPoint.Req ->
        val fixes = visible(me(q.accessToken), q.did).fixes
        alletec.GpsGetHistoryPoint.Resp.newBuilder().addAllList(q.timesList.mapNotNull { t ->
            (fixes.headMap(t + 1).values.lastOrNull() ?: fixes.values.firstOrNull())
                ?.let { alletec.GpsGetHistoryPoint.GpsInfo.parseFrom(it.toByteArray()) }
        }).build()
    }

    // ---- the robot ----
    on { q: iotsfpr.SfprTrackCtrl.Req ->
        visible(me(q.accessToken), q.did).track = q.code
        iotsfpr.SfprTrackCtrl.Resp.getDefaultInstance()
    }
    on { q: iotsfpr.SfprSpeedCtrl.Req ->
        visible(me(q.accessToken), q.did).speed = q.code
        iotsfpr.SfprSpeedCtrl.Resp.getDefaultInstance()
    }
    on { q: iotsfpr.FilePlay.Req ->
        visible(me(q.accessToken), q.did).played += q.fileId
        iotsfpr.FilePlay.Resp.getDefaultInstance()
    }

    // ---- the cameras' last snapshots ----
    on { q: ipcindex.IpcPicList.Req ->
        val a = me(q.accessToken)
        ipcindex.IpcPicList.Resp.newBuilder().addAllItems(q.didsList.map { visible(a, it) }.filter { it.picUrl.isNotEmpty() }.map {
            ipcindex.IpcPicList.PicInfo.newBuilder().setDid(it.did).setPicUrl(it.picUrl).setTimestamp(it.picTime).build()
        }).build()
    }

    // ---- the lock: an app unlock (action 1) runs command 258 on it for the asking account ----
    on { q: smartlock.SLCtrl.Req ->
        val a = me(q.accessToken)
        val d = visible(a, q.did)
        if (q.action == 1) d.unlocks[System.currentTimeMillis()] = a
        smartlock.SLCtrl.Resp.getDefaultInstance()
    }
    // Who ran a command: for an app unlock, the account that asked for it at that run time.
    on { q: iotdata.IotCmdQueryUid.Req ->
        val a = me(q.accessToken)
        iotdata.IotCmdQueryUid.Resp.newBuilder().addAllAns(q.querysList.mapNotNull { query ->
            val by = visible(a, query.did).unlocks[query.runTimems]?.takeIf { query.cid == 258 } ?: return@mapNotNull null
            iotdata.IotCmdQueryUid.Answer.newBuilder().setDid(query.did).setSdid(query.sdid).setCid(query.cid).setRunTimems(query.runTimems)
                .setUid(by.userId).setMobile(by.mobile).setEmail(by.email).build()
        }).build()
    }
    // The progress of a running command as the device last reported it in its state.
    on { q: iotpublic.IotPBarGet.Req ->
        iotpublic.IotPBarGet.Resp.newBuilder().addAllPint(visible(me(q.accessToken), q.did).state[q.cid]?.pintList.orEmpty()).build()
    }
}
