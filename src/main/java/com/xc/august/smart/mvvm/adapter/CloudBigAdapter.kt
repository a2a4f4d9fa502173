/*
 * Shows each Bitmap in a row through Glide, with a download button. Every row also has a
 * hot_ipc_info block, toggled by hotIpc. Its state and temperature text come from constructor
 * values, so all rows get the same text.
 */
package com.xc.august.smart.mvvm.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.factory.BaseHolder

class CloudBigAdapter(
    id:Int,
    data:List<Bitmap>,
    val hotIpc:Boolean,//热仓IPC独有的状态
    val state:String = "",//热仓IPC独有的状态
    val temp:String = ""//热仓IPC独有的状态
):BaseQuickAdapter<Bitmap, BaseHolder>(id,data){

    override fun convert(helper: BaseHolder, item: Bitmap) {
        val photo = helper.getView<ImageView>(R.id.cloud_photo)
        Glide.with(mContext).load(item).into(photo)
        // The download click goes to the child click listener; hotIpc is passed straight to
        // setGone for the info block.
        helper.addOnClickListener(R.id.download).setGone(R.id.hot_ipc_info,hotIpc)
            // The text is only written when hotIpc is true; otherwise those views keep whatever
            // text they already hold.
            if (hotIpc){
                helper.setText(R.id.hot_ipc_state,state)
                    .setText(R.id.hot_ipc_temp,temp)
            }

    }


}
