/*
 * Lists the users a share goes to, with portrait, contact and nickname, and reports clicks on the
 * row, delete and edit_nickname controls.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.factory.BaseHolder
import common.user.ShareInfo

class ShareUserAdapter(id: Int, data: MutableList<ShareInfo>)
    : BaseQuickAdapter<ShareInfo, BaseHolder>(id, data) {
    override fun convert(helper: BaseHolder, item: ShareInfo) {
        // The nickname is reset to empty first, so a recycled row never keeps an earlier user's
        // name when none is found below.
        helper.loadCirclePortrait(R.id.share_user_img,item.uinfo.headPic)
                .setText(R.id.share_user_nickname,"")
                .addOnClickListener(R.id.cl_share_user)
                .addOnClickListener(R.id.delete)
                .addOnClickListener(R.id.edit_nickname)

        // Email is shown when mobile is null or empty.
        if(!item.uinfo.mobile.isNullOrEmpty()){
            helper.setText(R.id.share_user_phone,item.uinfo.mobile)
        }else{
            helper.setText(R.id.share_user_phone,item.uinfo.email)
        }

        // shareName wins; otherwise the profile entry with key 1 is used, the last one if several
        // match.
        if (item.shareName.isNullOrEmpty()){
            for(i in 0 until item.uinfo.kvCount){
                if(item.uinfo.getKv(i).profileKey==1){
                    helper.setText(R.id.share_user_nickname,item.uinfo.getKv(i).stringValue)
                }
            }
        }else{
            helper.setText(R.id.share_user_nickname,item.shareName)
        }

    }

}
