/*
 * Shows paged feedback entries, each with a type label and icon chosen from fbClass plus its body
 * text. The id, data and total arguments are passed straight to PagingQuickAdapter.
 */
package com.xc.august.smart.mvvm.adapter

import com.xc.august.smart.R
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import feedback.FeedbackList.FeedbackInfo

class FeedbackAdviceAdapter(id: Int, data: MutableList<FeedbackInfo>, total: Long) :
        PagingQuickAdapter<FeedbackInfo, BaseHolder>(id, data, total) {

    override fun convert(helper: BaseHolder, item: FeedbackInfo) {
        // Only fbClass 1 (feedback) and 2 (advice) set the type text and image. Any other value
        // leaves both views as they were and sets only the body.
        when(item.fbClass){
            1 -> helper.setText(R.id.feedback_advice_type, string(mContext, com.xc.august.smart.R.string.feedback))
                    .setImageResource(R.id.feedback_advice_image, com.xc.august.smart.R.drawable.au_item_feedback_icon)
            2 -> helper.setText(R.id.feedback_advice_type, string(mContext, R.string.advice))
                    .setImageResource(R.id.feedback_advice_image, R.drawable.au_item_advice_icon)
        }
        helper.setText(R.id.feedback_advice_content, item.body)
    }
}
