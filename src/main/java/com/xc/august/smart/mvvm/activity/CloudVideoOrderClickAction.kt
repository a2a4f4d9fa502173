/*
 * Click handler that orders the selected cloud video package. It reads the checked package and any
 * existing service from the UI state, then builds a SKU with a count of one. It either calls the
 * view model's createOrder at once, or shows a SureDialog first and orders only from the dialog's
 * confirm callback.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.R
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.viewmodel.CloudVideoOrderUiState
import order.OrderCreate.SkuInfo

class CloudVideoOrderClickAction(
    private val uiState: CloudVideoOrderUiState,
    private val activity: CloudVideoOrder2Activity
) : () -> Unit {

    override fun invoke() {
        val serviceInfo = uiState.serviceInfo
        // With no checked package it returns early, so no order is made and no dialog is shown.
        val bean = uiState.curCheckedGood ?: return
        // A missing sale code is sent as an empty string.
        val sku = SkuInfo.newBuilder().setCount(1)
            .setSaleCode(bean.sku.sales?.saleCode ?: "")
            .setSkuCode(bean.sku.skuCode).build()

        // The order goes straight through when there is no service, the service is free, or the
        // view model's flowService is set. A paid service needs the user to confirm first.
        if (serviceInfo == null || serviceInfo.free || activity.mViewModel.flowService) {
            activity.mViewModel.createOrder(
                bean.sku.name,
                if (bean.update) 1 else 0,
                serviceInfo?.service?.order?.orderId ?: "",
                sku,
                bean.sku.isSub
            )
        } else {
            // An upgrade shows the upgrade tip, and any other purchase shows the buy tip. Both
            // confirm callbacks pass the same arguments to createOrder.
            if (bean.update) {
                serviceInfo.service.serviceExpiredTimesec
                val sureDialog = SureDialog(
                    activity.string(R.string.video_cloud_update_tip_two),
                    activity.string(R.string.update_right)
                )
                sureDialog.setL {
                    activity.mViewModel.createOrder(
                        bean.sku.name,
                        if (bean.update) 1 else 0,
                        serviceInfo.service?.order?.orderId ?: "",
                        sku,
                        bean.sku.isSub
                    )
                }
                sureDialog.show(activity.supportFragmentManager, "SureDialog")
            } else {
                val sureDialog = SureDialog(
                    activity.string(R.string.video_cloud_update_tip_bug),
                    activity.string(R.string.buy)
                )
                sureDialog.setL {
                    activity.mViewModel.createOrder(
                        bean.sku.name,
                        if (bean.update) 1 else 0,
                        serviceInfo.service?.order?.orderId ?: "",
                        sku,
                        bean.sku.isSub
                    )
                }
                sureDialog.show(activity.supportFragmentManager, "SureDialog")
            }
        }
    }
}
