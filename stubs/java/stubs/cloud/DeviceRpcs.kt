// Stands in for the cloud's device RPCs (user devices and shares, IoT state and settings, places,
// alerts, cloud storage, faces and pass rules): see Cloud. Devices are only records here; a time zone set is also
// passed on to the stand-in camera.
package stubs.cloud

import common.face.FaceInfo
import common.iot.BaseCmd
import common.user.ShareInfo
import stubs.camera.CameraNet
import stubs.cloud.Cloud.Companion.now
import stubs.cloud.Cloud.Companion.page
import java.util.Calendar

private const val SWITCH = 0x43
private const val POWER = 0x44
/** A lamp's colour as LampColor sets it: hue (0-360) and saturation (0-100). */
private const val LAMP_COLOR = 73

/** Sets value [v] at index [i] of command [cid] of the device's state. */
private fun Cloud.Device.setState(cid: Int, i: Int, v: Long) {
    val pint = state[cid]?.pintList.orEmpty().toMutableList()
    while (pint.size <= i) pint += 0L
    pint[i] = v
    state[cid] = BaseCmd.newBuilder().setCid(cid).addAllPint(pint).build()
}

private fun Cloud.Device.setConfigs(cmds: List<BaseCmd>) =
    cmds.forEach { configs[it.cid] = ppiot(listOf(it)) }

private fun Cloud.place(a: Cloud.Account, placeId: String) =
    places.firstOrNull { it.info.placeId == placeId && it.info.uid == a.userId } ?: throw Fail(103)

/** The account's own devices, then the ones shared with it and accepted. */
private fun Cloud.listed(a: Cloud.Account): List<Pair<Cloud.Device, Cloud.Share?>> =
    devices.values.filter { it.owner == a }.map { it to null } +
        shares.filter { it.user == a && it.state == 1 }.map { it.device to it }

private fun Cloud.Device.unread() = alerts.count { !it.read }.toLong()

private fun clips(d: Cloud.Device) = d.alerts.map { it.info }.filter { it.videoDuration > 0 }.sortedBy { it.timestamp }

private fun Cloud.maa(d: Cloud.Device, s: Cloud.Share?) = mobappapi.MaaDeviceList.MaaDeviceInfo.newBuilder()
    .setDai(info(d, s)).setState(d.ppiot()).setUnreadTotal(d.unread())
    // the firmware the cloud offers the device, as firmwareCheckByUser tells it
    .setRom(mobappapi.MaaDeviceList.RomInfo.newBuilder().setIsUpdate(if (d.newVer.isEmpty()) 0 else 1).setVersion(d.newVer.ifEmpty { d.swVer })).build()

internal fun Cloud.deviceRpcs() {
    // ---- devices ----
    on { q: userdevice.DeviceAddQuery.Req ->
        me(q.accessToken)
        userdevice.DeviceAddQuery.Resp.newBuilder().addAllDids(q.didsList.mapNotNull { devices[it] }.map { info(it) }).build()
    }
    on { q: device.ModelConfigGet.Req ->
        me(q.accessToken)
        val d = devices[q.did] ?: throw Fail(906)
        device.ModelConfigGet.Resp.newBuilder().setDid(d.did).setName(d.name).addAllPairCode(d.pairCodes).setModelConfig(d.modelConfig).build()
    }
    on { q: userdevice.AddDevice.Req ->
        val a = me(q.accessToken)
        val d = devices[q.deviceId] ?: throw Fail(904)
        if (d.owner != null) throw Fail(901)
        d.owner = a
        if (q.deviceName.isNotEmpty()) d.name = q.deviceName
        userdevice.AddDevice.Resp.getDefaultInstance()
    }
    on { q: userdevice.DeleteDevice.Req ->
        val d = owned(me(q.accessToken), q.did)
        d.owner = null
        shares.removeAll { it.device == d }
        places.forEach { it.devices.remove(d.did) }
        userdevice.DeleteDevice.Resp.getDefaultInstance()
    }
    on { q: userdevice.EditDevice.Req ->
        owned(me(q.accessToken), q.did).name = q.name
        userdevice.EditDevice.Resp.getDefaultInstance()
    }
    on { q: userdevice.DeviceList.Req ->
        val all = listed(me(q.accessToken))
        val page = all.page(q.page, q.pageSize)
        userdevice.DeviceList.Resp.newBuilder().setTotal(all.size.toLong())
            .addAllOwnerDids(page.filter { it.second == null }.map { info(it.first) })
            .addAllShareDids(page.mapNotNull { (d, s) -> s?.let { info(d, it) } }).build()
    }
    on { q: mobappapi.MaaDeviceList.Req ->
        val all = listed(me(q.accessToken))
        val page = all.page(q.page, q.pageSize)
        mobappapi.MaaDeviceList.Resp.newBuilder().setTotal(all.size.toLong())
            .addAllOwnerDids(page.filter { it.second == null }.map { maa(it.first, null) })
            .addAllShareDids(page.filter { it.second != null }.map { maa(it.first, it.second) }).build()
    }
    on { q: mobappapi.MaaDeviceInfoGet.Req ->
        val a = me(q.accessToken)
        val d = visible(a, q.did)
        val m = maa(d, shares.firstOrNull { it.device == d && it.user == a })
        mobappapi.MaaDeviceInfoGet.Resp.newBuilder().setDai(m.dai).setState(m.state).setUnreadTotal(m.unreadTotal).build()
    }
    on { q: userdevice.DeviceListByOwner.Req ->
        val a = me(q.accessToken)
        val all = devices.values.filter { it.owner == a }
        userdevice.DeviceListByOwner.Resp.newBuilder().setTotal(all.size.toLong())
            .addAllDids(all.page(q.page, q.pageSize).map { info(it) }).build()
    }
    on { q: userdevice.DeviceListByShare.Req ->
        val a = me(q.accessToken)
        val all = shares.filter { it.user == a }
        userdevice.DeviceListByShare.Resp.newBuilder().setTotal(all.size.toLong())
            .addAllDids(all.page(q.page, q.pageSize).map { info(it.device, it) }).build()
    }
    on { q: userservice.TreeNodeListDevice.Req ->
        // the devices under the chosen node (its code a prefix of theirs), all of them for an empty code
        val all = listed(me(q.accessToken)).map { it.first }.filter { it.treeCode.startsWith(q.treeCode) }
        userservice.TreeNodeListDevice.Resp.newBuilder().setTotal(all.size.toLong())
            .addAllDids(all.page(q.page, q.pageSize).map { info(it) }).build()
    }
    on { q: userdevice.GetAddSeccode.Req ->
        val a = me(q.accessToken)
        val code = token().take(8)
        secCodes[code] = a to ""
        userdevice.GetAddSeccode.Resp.newBuilder().setSecCode(code).setExpiredTimesec(now() + 600).build()
    }
    on { q: userdevice.QueryAddSeccode.Req ->
        val a = me(q.accessToken)
        val (asker, did) = secCodes[q.qrcodeCode] ?: throw Fail(908)
        if (asker != a) throw Fail(909)
        // 905 = no device reported the code yet; 901 = the reporting device is bound already (to its owner); 0 = ready to add
        val owner = devices[did]?.owner
        userdevice.QueryAddSeccode.Resp.newBuilder().setDid(did).setCode(if (did.isEmpty()) 905 else if (owner != null) 901 else 0)
            .apply { if (owner != null) setUid(owner.userId).setAccount(owner.email.ifEmpty { owner.mobile }) }.build()
    }
    on { q: userdevice.SendDeviceSeccode.Req ->
        me(q.accessToken)
        if (q.did !in devices) throw Fail(904)
        sendCode(q.did)
        userdevice.SendDeviceSeccode.Resp.getDefaultInstance()
    }
    on { q: userdevice.CheckDeviceSeccode.Req ->
        me(q.accessToken)
        checkCode(q.did, q.code)
        userdevice.CheckDeviceSeccode.Resp.getDefaultInstance()
    }

    // ---- shares ----
    on { q: userdevice.AddShare.Req ->
        val a = me(q.accessToken)
        val d = owned(a, q.did)
        val u = accounts[q.userId] ?: throw Fail(121)
        if (u == a) throw Fail(102)
        // sharing again with a user the device is shared with sets that user's permissions anew
        val old = shares.firstOrNull { it.device == d && it.user == u }
        if (old != null) old.acls = q.shareAclsList else shares += Cloud.Share(d, u, q.shareName, q.shareAclsList)
        userdevice.AddShare.Resp.getDefaultInstance()
    }
    on { q: userdevice.ConfirmShare.Req ->
        val a = me(q.accessToken)
        (shares.firstOrNull { it.device.did == q.did && it.user == a } ?: throw Fail(103)).state = 1
        userdevice.ConfirmShare.Resp.getDefaultInstance()
    }
    on { q: userdevice.DeleteShare.Req ->
        val a = me(q.accessToken)
        // without a user id the caller leaves a share of its own; with one the owner removes that user
        val share = if (q.userId.isEmpty()) shares.firstOrNull { it.device.did == q.did && it.user == a }
        else owned(a, q.did).let { d -> shares.firstOrNull { it.device == d && it.user.userId == q.userId } }
        if (share == null || !shares.remove(share)) throw Fail(103)
        userdevice.DeleteShare.Resp.getDefaultInstance()
    }
    on { q: userdevice.ShareListByDid.Req ->
        val d = owned(me(q.accessToken), q.did)
        userdevice.ShareListByDid.Resp.newBuilder().addAllShares(shares.filter { it.device == d }.map {
            ShareInfo.newBuilder().setUinfo(it.user.profile()).setShareName(it.name).addAllShareAcls(it.acls).build()
        }).build()
    }
    on { q: userdevice.EditShareName.Req ->
        val d = owned(me(q.accessToken), q.did)
        (shares.firstOrNull { it.device == d && it.user.userId == q.userId } ?: throw Fail(103)).name = q.nickName
        userdevice.EditShareName.Resp.getDefaultInstance()
    }
    on { q: userdevice.UserDeviceNoticeSet.Req ->
        val a = me(q.accessToken)
        visible(a, q.did)
        notices[a.userId to q.did] = q
        userdevice.UserDeviceNoticeSet.Resp.getDefaultInstance()
    }
    on { q: userdevice.UserDeviceNoticeGet.Req ->
        val a = me(q.accessToken)
        visible(a, q.did)
        val n = notices[a.userId to q.did] ?: userdevice.UserDeviceNoticeSet.Req.getDefaultInstance()
        userdevice.UserDeviceNoticeGet.Resp.newBuilder().setAlert(n.alert).addAllEventIds(n.eventIdsList).setPushFreq(n.pushFreq)
            .apply { if (n.hasTt()) setTt(n.tt) }.build()
    }

    // ---- IoT state and settings ----
    on { q: iotpublic.IotStateGet.Req ->
        val a = me(q.accessToken)
        iotpublic.IotStateGet.Resp.newBuilder().addAllState(q.querysList.map { query ->
            val d = visible(a, query.did)
            d.ppiot(d.state.values.filter { q.cidsCount == 0 || it.cid in q.cidsList }).toBuilder().setSdid(query.sdid).build()
        }).build()
    }
    on { q: iotpublic.IotSwitchCtrl.Req ->
        visible(me(q.accessToken), q.did).setState(SWITCH, q.chanNum.toInt(), q.state)
        iotpublic.IotSwitchCtrl.Resp.getDefaultInstance()
    }
    on { q: iotpublic.IotPowerSet.Req ->
        visible(me(q.accessToken), q.did).setState(POWER, 0, q.state.toLong())
        iotpublic.IotPowerSet.Resp.getDefaultInstance()
    }
    on { q: iotpublic.IotTZSet.Req ->
        owned(me(q.accessToken), q.did).timeZone = q.timeZone
        // the cloud passes the zone on to the camera, which tells it on "get time"
        CameraNet.core?.set(q.did, "time", mapOf("timeZone" to q.timeZone, "dst" to (q.daylight == 1), "offset" to q.rawOffset))
        iotpublic.IotTZSet.Resp.getDefaultInstance()
    }
    on { q: iotpublic.IotConfigSet.Req ->
        val d = owned(me(q.accessToken), q.did)
        d.setConfigs(q.ppiot.cmdsList)
        // the device takes the setting and reports it in its state
        q.ppiot.cmdsList.forEach { d.state[it.cid] = it }
        iotpublic.IotConfigSet.Resp.getDefaultInstance()
    }
    on { q: lamp.LampColor.Req ->
        visible(me(q.accessToken), q.did).state[LAMP_COLOR] = BaseCmd.newBuilder().setCid(LAMP_COLOR).addPint(q.hue).addPint(q.saturation).build()
        lamp.LampColor.Resp.getDefaultInstance()
    }
    on { q: device.DSSetConfigByUser.Req ->
        val d = owned(me(q.accessToken), q.deviceInfo.did)
        q.confsList.forEach { d.setConfigs(it.cmdsList) }
        device.DSSetConfigByUser.Resp.getDefaultInstance()
    }
    on { q: device.DSGetConfigByUser.Req ->
        val d = visible(me(q.accessToken), q.deviceInfo.did)
        device.DSGetConfigByUser.Resp.newBuilder().addAllConfs(d.configs.filterKeys { q.cidsCount == 0 || it in q.cidsList }.values).build()
    }
    on { q: iotpublic.TamperSet.Req ->
        owned(me(q.accessToken), q.did).tamper = q.state
        iotpublic.TamperSet.Resp.getDefaultInstance()
    }
    on { q: iotpublic.TamperGet.Req ->
        val a = me(q.accessToken)
        iotpublic.TamperGet.Resp.newBuilder().addAllStates(q.querysList.map {
            iotpublic.TamperGet.StateInfo.newBuilder().setDid(it.did).setSdid(it.sdid).setState(visible(a, it.did).tamper).build()
        }).build()
    }
    on { q: iotpublic.IotTimetaskSet.Req ->
        val a = me(q.accessToken)
        q.ttcmdsList.forEach { t ->
            val d = visible(a, t.ttcmd.did)
            val ttid = if (t.ttid != 0) t.ttid else (d.timetasks.keys.maxOrNull() ?: 0) + 1
            d.timetasks[ttid] = t.toBuilder().setTtid(ttid).build()
        }
        iotpublic.IotTimetaskSet.Resp.getDefaultInstance()
    }
    on { q: iotpublic.IotTimetaskGet.Req ->
        val all = visible(me(q.accessToken), q.did).timetasks.values.toList()
        iotpublic.IotTimetaskGet.Resp.newBuilder().setTotal(all.size.toLong()).addAllTtcmds(all.page(q.page, q.pageSize)).build()
    }
    on { q: iotpublic.IotTimetaskDel.Req ->
        val d = visible(me(q.accessToken), q.did)
        q.ttidsList.forEach { d.timetasks.remove(it) }
        iotpublic.IotTimetaskDel.Resp.getDefaultInstance()
    }
    on { q: iotpublic.IotCountdownStart.Req ->
        visible(me(q.accessToken), q.did).countdown = iotpublic.IotCountdownGet.Answer.newBuilder().setDid(q.did).setSdid(q.sdid)
            .setTime(q.time).setRunTime(q.time).setAction(q.action.toLong()).setStartTime(if (q.startTime != 0L) q.startTime else now()).build()
        iotpublic.IotCountdownStart.Resp.getDefaultInstance()
    }
    on { q: iotpublic.IotCountdownGet.Req ->
        val a = me(q.accessToken)
        iotpublic.IotCountdownGet.Resp.newBuilder().addAllAns(q.querysList.mapNotNull { visible(a, it.did).countdown }).build()
    }
    on { q: iotpublic.IotCountdownCancel.Req ->
        visible(me(q.accessToken), q.did).countdown = null
        iotpublic.IotCountdownCancel.Resp.getDefaultInstance()
    }
    on { q: iotthreshold.ThresholdSet.Req ->
        val d = owned(me(q.accessToken), q.did)
        q.confsList.forEach {
            d.thresholds[it.thresholdType] = iotthreshold.ThresholdGet.ThresholdConf.newBuilder().setDid(q.did).setSdid(q.sdid)
                .setThresholdType(it.thresholdType).setThresholdMode(it.thresholdMode).setThreshold(it.threshold).build()
        }
        iotthreshold.ThresholdSet.Resp.getDefaultInstance()
    }
    on { q: iotthreshold.ThresholdGet.Req ->
        val a = me(q.accessToken)
        iotthreshold.ThresholdGet.Resp.newBuilder().addAllThreshold(q.querysList.flatMap { visible(a, it.did).thresholds.values }).build()
    }

    // ---- firmware, feeder recording, screen pictures ----
    on { q: device.FirmwareCheckByUser.Req ->
        val a = me(q.accessToken)
        device.FirmwareCheckByUser.Resp.newBuilder().addAllFirmware(q.didsList.map { visible(a, it) }.map { d ->
            device.FirmwareCheckByUser.FirmwareInfo.newBuilder().setDid(d.did).setIsUpdate(if (d.newVer.isEmpty()) 0 else 1)
                .setFirmwareVer(d.newVer.ifEmpty { d.swVer }).setChangeLog(d.changeLog).build()
        }).build()
    }
    on { q: device.FirmwareChanCheckByUser.Req ->
        val d = visible(me(q.accessToken), q.did)
        // the offered firmware is the main one (channel 0)
        device.FirmwareChanCheckByUser.Resp.newBuilder().addAllFirmware(q.channelsList.map {
            device.FirmwareChanCheckByUser.FirmwareInfo.newBuilder().setChannel(it)
                .setIsUpdate(if (it == 0 && d.newVer.isNotEmpty()) 1 else 0).setFirmwareVer(d.newVer.ifEmpty { d.swVer }).build()
        }).build()
    }
    on { q: iotsfpr.PetfAudioSet.Req ->
        visible(me(q.accessToken), q.did).petfAudio = q
        iotsfpr.PetfAudioSet.Resp.getDefaultInstance()
    }
    on { q: iotsfpr.PetfFeed.Req ->
        visible(me(q.accessToken), q.did).feeds += q.number
        iotsfpr.PetfFeed.Resp.getDefaultInstance()
    }
    on { q: iotsfpr.SfprActCtrl.Req ->
        visible(me(q.accessToken), q.did).acts += q.action
        iotsfpr.SfprActCtrl.Resp.getDefaultInstance()
    }
    on { q: device.ModelGetCmdSet.Req ->
        me(q.accessToken)
        val sets = q.modelCodesList.mapNotNull { modelCmds[it] }.flatMap { it.entries }.filter { it.key in q.classCodesList }
        device.ModelGetCmdSet.Resp.newBuilder().setLastTime(now())
            .addAllCmds(sets.map { device.ModelGetCmdSet.CmdSet.newBuilder().setClassCode(it.key).addAllCmds(it.value).build() }).build()
    }
    on { q: iotsfpr.PetfAudioGet.Req ->
        val p = visible(me(q.accessToken), q.did).petfAudio
        iotsfpr.PetfAudioGet.Resp.newBuilder().apply { if (p != null) setFileId(p.fileId).setLength(p.length).setCodec(p.codec) }.build()
    }
    on { q: resources.ResourcesList.Req ->
        me(q.accessToken)
        // three standby-screen pictures for every model
        val all = (1..3).map {
            resources.ResourcesList.Info.newBuilder().setResId(it).setName("Screen $it").setMd5(Cloud.md5("screen$it")).build()
        }
        resources.ResourcesList.Resp.newBuilder().setTotal(all.size.toLong()).addAllInfos(all.page(q.page, q.pageSize)).build()
    }

    // ---- places, scenes, rules ----
    on { q: place.PlaceList.Req ->
        val a = me(q.accessToken)
        val all = places.filter { it.info.uid == a.userId }
        place.PlaceList.Resp.newBuilder().setTotal(all.size.toLong()).addAllPlaces(all.page(q.page, q.pageSize).map { it.info }).build()
    }
    on { q: place.PlacePeopleInviteConfirm.Req ->
        val p = place(me(q.accessToken), q.placeId)
        p.info = p.info.toBuilder().setState(q.state).build()
        place.PlacePeopleInviteConfirm.Resp.getDefaultInstance()
    }
    on { q: place.PlaceAreaList.Req ->
        val areas = place(me(q.accessToken), q.placeId).areas
        place.PlaceAreaList.Resp.newBuilder().setTotal(areas.size.toLong()).addAllAreas(areas.page(q.page, q.pageSize)).build()
    }
    on { q: place.PlaceDeviceSet.Req ->
        val a = me(q.accessToken)
        val p = place(a, q.placeId)
        owned(a, q.deviceId)
        // action 1 puts the device into the area; any other takes it out of the place
        if (q.action == 1) p.devices[q.deviceId] = q.areaId else p.devices.remove(q.deviceId)
        place.PlaceDeviceSet.Resp.getDefaultInstance()
    }
    on { q: place.PlaceDeviceList.Req ->
        val p = place(me(q.accessToken), q.placeId)
        val all = p.devices.filter { q.areaId.isEmpty() || it.value == q.areaId }.mapNotNull { (did, area) ->
            devices[did]?.let { place.PlaceDeviceList.PlaceDeviceInfo.newBuilder().setDeviceInfo(info(it)).setAreaId(area).build() }
        }
        place.PlaceDeviceList.Resp.newBuilder().setTotal(all.size.toLong()).addAllHdis(all.page(q.page, q.pageSize)).build()
    }
    on { q: placerules.SceneList.Req ->
        val p = place(me(q.accessToken), q.placeId)
        placerules.SceneList.Resp.newBuilder().addAllScenes(p.scenes).addAllDids(p.devices.keys).build()
    }
    on { q: placerules.SceneActive.Req ->
        val a = me(q.accessToken)
        if (places.none { it.info.uid == a.userId && it.scenes.any { s -> s.sceneId == q.sceneId } }) throw Fail(103)
        placerules.SceneActive.Resp.getDefaultInstance()
    }
    on { q: placerules.AutoRuleList.Req ->
        placerules.AutoRuleList.Resp.newBuilder().addAllRules(place(me(q.accessToken), q.placeId).rules).build()
    }
    on { q: placerules.AutoRuleSet.Req ->
        val rules = place(me(q.accessToken), q.placeId).rules
        val i = rules.indexOfFirst { it.ruleId == q.ruleId }
        if (i < 0) throw Fail(103)
        rules[i] = rules[i].toBuilder().setPrio(q.prio).setEnable(q.enable).build()
        placerules.AutoRuleSet.Resp.getDefaultInstance()
    }
    on { q: placerules.SecurityList.Req ->
        placerules.SecurityList.Resp.newBuilder().addAllSectInfo(place(me(q.accessToken), q.placeId).security).build()
    }
    on { q: placerules.SecurityActive.Req ->
        val p = place(me(q.accessToken), q.placeId)
        p.security.replaceAll { it.toBuilder().setEnable(if (it.securityType == q.type) 1 else 0).build() }
        placerules.SecurityActive.Resp.getDefaultInstance()
    }

    // ---- alerts and messages ----
    on { q: iotpublic.IotMixList.Req ->
        val a = me(q.accessToken)
        val all = q.didsList.flatMap { visible(a, it.did).alerts }.map { it.info }
            .filter { it.timestamp >= q.startTime && (q.endTime == 0L || it.timestamp <= q.endTime) }
            // an exception or state change (cid 66/67) names its event in pint[0]
            .filter { q.exceptionsCount == 0 || it.cid !in listOf(66, 67) || it.pintList.firstOrNull() in q.exceptionsList }
            .sortedByDescending { it.timestamp }
        iotpublic.IotMixList.Resp.newBuilder().setTotal(all.size.toLong()).addAllItems(all.page(q.page, q.pageSize)).build()
    }
    on { q: iotpublic.IotAlertSetRead.Req ->
        visible(me(q.accessToken), q.did).alerts.forEach { it.read = true }
        iotpublic.IotAlertSetRead.Resp.getDefaultInstance()
    }
    on { q: iotpublic.IotAlertDel.Req ->
        visible(me(q.accessToken), q.did).alerts.removeAll { it.info.timestamp in q.timesList }
        iotpublic.IotAlertDel.Resp.getDefaultInstance()
    }
    on { q: iotpublic.IotAlertSummary.Req ->
        val a = me(q.accessToken)
        iotpublic.IotAlertSummary.Resp.newBuilder().addAllAlerts(q.didsList.map { query ->
            val d = visible(a, query.did)
            val last = d.alerts.maxByOrNull { it.info.timestamp }?.info
            iotpublic.IotAlertSummary.LastAlertInfo.newBuilder().setDid(d.did).setSdid(query.sdid).setUnreadTotal(d.unread())
                .apply { if (last != null) setCid(last.cid).addAllPint(last.pintList).setTimestamp(last.timestamp).setCsState(last.csState) }
                .build()
        }).build()
    }
    on { q: iotpublic.AlertCSDays.Req ->
        val cal = Calendar.getInstance()
        val days = visible(me(q.accessToken), q.did).alerts.mapNotNull {
            cal.timeInMillis = it.info.timestamp * 1000
            if (cal.get(Calendar.YEAR) == q.year && cal.get(Calendar.MONTH) + 1 == q.month) cal.get(Calendar.DAY_OF_MONTH) else null
        }
        iotpublic.AlertCSDays.Resp.newBuilder().addAllDays(days.distinct().sorted()).build()
    }
    on { q: clouds.CSCfgByUser.Req ->
        val a = me(q.accessToken)
        // only devices that have had a service are listed
        clouds.CSCfgByUser.Resp.newBuilder().addAllServices(q.didsList.map { visible(a, it) }.filter { it.serviceExpire > 0 }.map { d ->
            clouds.CSCfgByUser.ServiceInfo.newBuilder().setDeviceId(d.did).setServiceType(if (d.serviceExpire > 0) d.serviceType else 0)
                .setServiceExpiredTimesec(d.serviceExpire)
                .setOrder(clouds.CSCfgByUser.OrderInfo.newBuilder().setOrderId(d.serviceOrder).setSkuCode(d.serviceSku)
                    .setOrderType(orders[d.serviceOrder]?.isSub ?: 0))
                .build()
        }).build()
    }

    // The cloud recordings of a device are its alerts with a clip (timestamp in s, video_duration in ms).
    on { q: clouds.CSHistoryRange.Req ->
        val day = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US)
        val clips = clips(visible(me(q.accessToken), q.did)).filter { day.format(it.timestamp * 1000).toInt() == q.date }
        clouds.CSHistoryRange.Resp.newBuilder().setTotal(clips.size).addAllHistoryRange(clips.page(q.page, q.pageSize).map {
            clouds.CSHistoryRange.HistoryRange.newBuilder().setStartTime(it.timestamp * 1000).setLength(it.videoDuration).build()
        }).build()
    }
    // The clip playing at timestamp (ms), else the next one.
    on { q: clouds.CSHistoryPlay.Req ->
        val clip = clips(visible(me(q.accessToken), q.did)).firstOrNull { it.timestamp * 1000 + it.videoDuration > q.timestamp }
            ?: throw Fail(103)
        clouds.CSHistoryPlay.Resp.newBuilder().setAlert(common.alert.AlertInfo.parseFrom(clip.toByteArray())).build()
    }
    // The clip after the one that starts at timestamp (s); 103 after the last.
    on { q: clouds.CSHistoryPlayNext.Req ->
        val clip = clips(visible(me(q.accessToken), q.did)).firstOrNull { it.timestamp > q.timestamp } ?: throw Fail(103)
        clouds.CSHistoryPlayNext.Resp.newBuilder().setAlert(common.alert.AlertInfo.parseFrom(clip.toByteArray())).build()
    }

    // ---- smart-lock users ----
    on { q: smartlock.SLProUserList.Req ->
        val d = visible(me(q.accessToken), q.did)
        smartlock.SLProUserList.Resp.newBuilder().addAllUsers(d.lockUsers.map { (idx, name) ->
            smartlock.SLProUserList.UserInfo.newBuilder().setUserIdx(idx).setName(name).build()
        }.page(q.start, q.pageSize)).build()
    }
    on { q: smartlock.SLPwdEdit.Req ->
        visible(me(q.accessToken), q.did).lockUsers[q.userIdx] = q.visibleName
        smartlock.SLPwdEdit.Resp.getDefaultInstance()
    }

    // ---- faces and pass rules ----
    on { q: faceUser.PeopleAdd.Req ->
        val a = me(q.accessToken)
        val id = id("H")
        a.people[id] = common.face.PeopleV2.newBuilder().setPeopleId(id).setName(q.name).setIdNumber(q.idCard).setEmail(q.email)
            .setMobile(q.mobile).build()
        faceUser.PeopleAdd.Resp.newBuilder().setPeopleId(id).build()
    }
    on { q: faceUser.PeopleEdit.Req ->
        val a = me(q.accessToken)
        val p = a.people[q.peopleId] ?: throw Fail(103)
        a.people[q.peopleId] = p.toBuilder().setName(q.name).setIdNumber(q.idCard).setEmail(q.email).setMobile(q.mobile).build()
        faceUser.PeopleEdit.Resp.getDefaultInstance()
    }
    on { q: faceUser.PeopleDel.Req ->
        me(q.accessToken).people.remove(q.peopleId) ?: throw Fail(103)
        faceUser.PeopleDel.Resp.getDefaultInstance()
    }
    on { q: faceUser.PeopleList.Req ->
        val all = me(q.accessToken).people.values.toList()
        faceUser.PeopleList.Resp.newBuilder().setTotal(all.size.toLong()).addAllPeoples(all.page(q.page, q.pageSize)).build()
    }
    on { q: faceUser.PeopleFaceAdd.Req ->
        val a = me(q.accessToken)
        val p = a.people[q.peopleId] ?: throw Fail(103)
        val faceId = id("FC")
        a.people[q.peopleId] = p.toBuilder().addFaces(FaceInfo.newBuilder().setFaceId(faceId).setFaceBody(q.faceBody)).build()
        faceUser.PeopleFaceAdd.Resp.newBuilder().setFaceId(faceId).build()
    }
    on { q: faceUser.PeopleFaceDel.Req ->
        val a = me(q.accessToken)
        val p = a.people[q.peopleId] ?: throw Fail(103)
        a.people[q.peopleId] = p.toBuilder().clearFaces().addAllFaces(p.facesList.filter { it.faceId !in q.faceIdsList }).build()
        faceUser.PeopleFaceDel.Resp.getDefaultInstance()
    }
    on { q: faceUser.PassRuleAdd.Req ->
        val id = id("R")
        me(q.accessToken).passRules[id] = faceUser.PassRuleList.RuleInfo.newBuilder().setRuleId(id).setName(q.name).setPassFlag(q.state == 1)
            .setTt(q.tt).build()
        faceUser.PassRuleAdd.Resp.newBuilder().setRuleId(id).build()
    }
    on { q: faceUser.PassRuleEdit.Req ->
        val rules = me(q.accessToken).passRules
        if (q.ruleId !in rules) throw Fail(103)
        rules[q.ruleId] = faceUser.PassRuleList.RuleInfo.newBuilder().setRuleId(q.ruleId).setName(q.name).setPassFlag(q.state == 1).setTt(q.tt).build()
        faceUser.PassRuleEdit.Resp.getDefaultInstance()
    }
    on { q: faceUser.PassRuleDel.Req ->
        me(q.accessToken).passRules.remove(q.ruleId) ?: throw Fail(103)
        ruleDevices.removeAll { it.ruleId == q.ruleId }
        faceUser.PassRuleDel.Resp.getDefaultInstance()
    }
    on { q: faceUser.PassRuleList.Req ->
        val all = me(q.accessToken).passRules.values.toList()
        faceUser.PassRuleList.Resp.newBuilder().setTotal(all.size.toLong()).addAllRules(all.page(q.page, q.pageSize)).build()
    }
    on { q: faceUser.PassRuleSet.Req ->
        val a = me(q.accessToken)
        owned(a, q.did)
        // an empty rule id is the default rule (pass at any time)
        val rule = if (q.ruleId.isEmpty()) null else a.passRules[q.ruleId] ?: throw Fail(103)
        val i = ruleDevices.indexOfFirst { it.did == q.did && it.ruleId == q.ruleId }
        val people = if (i < 0) emptyList() else ruleDevices[i].peopleIdsList
        // action 0 gives the people access on the device under the rule, 1 takes it away
        val kept = if (q.action == 0) (people + q.peopleIdsList).distinct() else people - q.peopleIdsList.toSet()
        val entry = faceUser.PassRuleListByPID.RuleInfo.newBuilder().setDid(q.did).setRuleId(q.ruleId).setName(rule?.name.orEmpty())
            .addAllPeopleIds(kept).build()
        if (i < 0) ruleDevices += entry else ruleDevices[i] = entry
        faceUser.PassRuleSet.Resp.getDefaultInstance()
    }
    on { q: faceUser.PassRuleListByPID.Req ->
        val a = me(q.accessToken)
        faceUser.PassRuleListByPID.Resp.newBuilder().addAllRules(ruleDevices.filter {
            q.peopleId in it.peopleIdsList && (q.did.isEmpty() || it.did == q.did) && (it.ruleId.isEmpty() || it.ruleId in a.passRules)
        }).build()
    }
    on { q: faceUser.DeviceObjectMark.Req ->
        val d = visible(me(q.accessToken), q.did)
        d.objects[q.objectid] = faceUser.DeviceObjectList.ObjInfo.newBuilder().setObjid(q.objectid).setName(q.name).setDid(q.did)
            .setSdid(q.sdid).setDeviceUtc(q.deviceUtc).build()
        faceUser.DeviceObjectMark.Resp.getDefaultInstance()
    }
    on { q: faceUser.DeviceObjectList.Req ->
        val all = visible(me(q.accessToken), q.did).objects.values.toList()
        faceUser.DeviceObjectList.Resp.newBuilder().setTotal(all.size.toLong()).addAllObjs(all.page(q.page, q.pageSize)).build()
    }
}
