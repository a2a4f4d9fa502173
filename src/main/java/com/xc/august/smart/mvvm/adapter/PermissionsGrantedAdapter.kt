/*
 * Renders one row per permission or requirement, with either a granted mark or a denied action
 * whose texts depend on the permission string. The denied view is registered for child clicks, so
 * the host's item-child listener handles the tap on it. Besides Android permission names, the
 * plain entries "GPS" and "Bluetooth" are matched. A string not listed leaves both texts unset, so
 * a recycled row can keep another item's texts.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.dialog.PermissionsGranted
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder

class PermissionsGrantedAdapter(id: Int, data: List<PermissionsGranted>) :
    BaseQuickAdapter<PermissionsGranted, BaseHolder>(id, data) {

    override fun convert(helper: BaseHolder, item: PermissionsGranted) {
        // Whichever visibility rule setGone applies, the denied and granted views get opposite
        // flags, so exactly one of them is shown.
        helper.setGone(R.id.denied, !item.granted)
            .setGone(R.id.granted, item.granted)
            .addOnClickListener(R.id.denied)
        when (item.permission) {
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" -> {
                helper.setText(R.id.denied, string(mContext, R.string.to_authorize_set))
                    .setText(R.id.permission, string(mContext, R.string.authorized_prompt_all_1))
            }
            "GPS" -> {
                helper.setText(R.id.denied, string(mContext, R.string.authorized_prompt_all_3))
                    .setText(R.id.permission, string(mContext, R.string.authorized_prompt_all_2))
            }
            "Bluetooth" -> {
                helper.setText(R.id.denied, string(mContext, R.string.authorized_prompt_all_4))
                    .setText(R.id.permission, string(mContext, R.string.authorized_prompt_all_2))
            }
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" -> {
                helper.setText(R.id.denied, string(mContext, R.string.to_authorize_set))
                    .setText(R.id.permission, string(mContext, R.string.add_storage_permissions))
            }
            "android.permission.CAMERA" -> {
                helper.setText(R.id.denied, string(mContext, R.string.to_authorize_set))
                    .setText(R.id.permission, string(mContext, R.string.add_camera_permissions))
            }
            "android.permission.RECORD_AUDIO" -> {
                helper.setText(R.id.denied, string(mContext, R.string.to_authorize_set))
                    .setText(R.id.permission, string(mContext, R.string.add_recording_permissions))
            }
            "android.permission.BLUETOOTH_SCAN" -> {
                // BLUETOOTH_SCAN is described as connecting an accessory device, unlike the plain
                // "Bluetooth" entry above.
                helper.setText(R.id.denied, string(mContext, R.string.to_authorize_set))
                    .setText(R.id.permission, string(mContext, R.string.connect_accessory_device))
            }
        }
    }
}
