// Stands in for the cloud's help and doorbell RPCs (feedback.*, place.GetDoorbellPickup): see Cloud.
package stubs.cloud

import feedback.FeedbackDetail.FBDetail
import feedback.FeedbackList.FeedbackInfo
import stubs.cloud.Cloud.Companion.page

/** A ticket of [user]; a test answers it by setting detail's reply. */
class Ticket(val user: Cloud.Account, var detail: FBDetail)

internal fun Cloud.helpRpcs() {
    on { q: feedback.FeedbackAdd.Req ->
        val a = me(q.accessToken)
        tickets += Ticket(a, FBDetail.newBuilder().setAskId(id("FB")).setFbClass(q.fbClass).setTitle(q.title).setBody(q.body)
            .addAllFids(q.fidsList).setDid(q.did).setCreateTimesec(Cloud.now()).build())
        feedback.FeedbackAdd.Resp.getDefaultInstance()
    }
    on { q: feedback.FeedbackList.Req ->
        val a = me(q.accessToken)
        // newest first; fb_class 0 means every kind
        val mine = tickets.filter { it.user == a && (q.fbClass == 0 || it.detail.fbClass == q.fbClass) }.reversed().map {
            FeedbackInfo.newBuilder().setFbid(it.detail.askId).setFbClass(it.detail.fbClass).setTitle(it.detail.title)
                .setBody(it.detail.body).setCreateTime(it.detail.createTimesec).setState(if (it.detail.reply.isEmpty()) 0 else 1).build()
        }
        feedback.FeedbackList.Resp.newBuilder().setTotal(mine.size.toLong()).addAllFbs(mine.page(q.page, q.pageSize)).build()
    }
    on { q: feedback.FeedbackDetail.Req ->
        val a = me(q.accessToken)
        val t = tickets.firstOrNull { it.user == a && it.detail.askId == q.askId } ?: throw Fail(904)
        feedback.FeedbackDetail.Resp.newBuilder().addFbd(t.detail).build()
    }
    on { q: place.GetDoorbellPickup.Req ->
        val a = me(q.accessToken)
        // the last doorbell of the account that rang with no one answering
        val d = devices.values.filter { it.owner == a && it.ringms > 0 }.maxByOrNull { it.ringms }
        place.GetDoorbellPickup.Resp.newBuilder().apply {
            if (d != null) setDid(d.did).setModelConfig(d.modelConfig).setCallTimems(d.ringms)
        }.build()
    }
}
