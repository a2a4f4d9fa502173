// Stands in for the cloud's system-message summary, B-user rights, cloud-storage tokens, log upload
// rights and mobile-data RPCs: see Cloud. Tokens and keys are made up here; cloud-storage tokens point at the ObjectStore,
// which does not check them.
package stubs.cloud

import stubs.cloud.Cloud.Companion.now

internal fun Cloud.accountCallRpcs() {
    on { q: push.GetMsgSummary.Req ->
        val mine = me(q.accessToken).msgs.filter { it.type == q.msgType }
        val last = mine.maxByOrNull { it.timesec }
        push.GetMsgSummary.Resp.newBuilder().setInfo(push.GetMsgSummary.MsgStat.newBuilder().setUnreadTotal(mine.count { !it.read }.toLong())
            .apply { if (last != null) setMsgExtinfo(last.extinfo).setLastTimesec(last.timesec).setMsgId(last.id) }).build()
    }
    on { q: userservice.TBUserDidAclQuery.Req ->
        userservice.TBUserDidAclQuery.Resp.newBuilder().addAllDenyCmdids(visible(me(q.accessToken), q.did).denyCmdids).build()
    }
    on { q: clouds.CSTokenGetByUser.Req ->
        val a = me(q.accessToken)
        // a token only for the devices whose cloud service runs
        val open = q.didsList.map { visible(a, it) }.filter { it.serviceExpire > now() }
        val key = token()
        val secret = token()
        val sts = token()
        clouds.CSTokenGetByUser.Resp.newBuilder().setAccessKeyId(key).setAccessKeySecret(secret).setSecurityToken(sts)
            .addAllTokens(open.map {
                clouds.CSTokenGetByUser.TokenInfo.newBuilder().setDid(it.did).setAccessKeyId(key).setAccessKeySecret(secret)
                    .setSecurityToken(sts).setEndpoint(store.endpoint).setBucket(it.bucket)
                    .setExpiredTimesec(now() + 3600).build()
            }).build()
    }
    on { q: user.LogFileUser.Req ->
        val a = me(q.accessToken)
        user.LogFileUser.Resp.newBuilder().setEndpoint("http://127.0.0.1").setAccessKeyId(token()).setAccessKeySecret(token())
            .setSecurityToken(token()).setBucket("logs").setUploadUrl("logs/${a.userId}/${q.fileName}").build()
    }
    on { q: userservice.USDeviceFlowGet.Req ->
        val a = me(q.accessToken)
        userservice.USDeviceFlowGet.Resp.newBuilder().addAllInfo(q.didsList.mapNotNull { visible(a, it).flow }).build()
    }
}
