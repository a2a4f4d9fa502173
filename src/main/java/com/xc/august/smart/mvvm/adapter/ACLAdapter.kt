/*
 * Binds each SharePermissionViewModel.ACL item to one row, filling title text, checked state and
 * image resource from that item.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.mvvm.viewmodel.SharePermissionViewModel

class ACLAdapter(id:Int,data:MutableList<SharePermissionViewModel.ACL> ): BaseQuickAdapter<SharePermissionViewModel.ACL, BaseHolder>(id,data){


    override fun convert(helper: BaseHolder, item: SharePermissionViewModel.ACL) {
        helper.setText(R.id.acl_title,item.title)
                .setChecked(R.id.acl_check,item.checked)
                .setImageResource(R.id.acl_img,item.img)
        // The whole row view is disabled when enable is false, which turns off its click handling.
        helper.itemView.isEnabled=item.enable
    }

}
