package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.fragment.MineFragment
import order.OrderRenew.Resp as RenewResp
import stubs.cloud.Cloud

/** The add-device session's signed-in owner, with a cloud camera, its orders and the screens of paying. */
abstract class PaySession : AddDeviceSession() {

    protected val cam: Cloud.Device by lazy { cloud.addDevice(DID, "Porch", "IPAV", me, CLOUD_CAMERA) }

    /** An unpaid order of [sku] for the camera, as createOrder leaves it. */
    protected fun order(sku: String = "CC30", isSub: Int = 2): Cloud.Order {
        val s = cloud.skus[sku]!!
        return Cloud.Order(cloud.id("O"), me, s, 1, cam.did, isSub, s.info.price).also { cloud.orders[it.id] = it }
    }

    /** The camera's plan [sku], bought and paid from the wallet. */
    protected fun paidPlan(sku: String = "CC30", isSub: Int = 2): Cloud.Order = order(sku, isSub).also { cloud.paid(it, 20) }

    /** The pay screen of [o], opened as the order screen opens it. */
    protected fun payScreen(o: Cloud.Order): PayActivity = open(PayActivity::class.java, Intent(app, PayActivity::class.java)
        .putExtra("info", RenewResp.newBuilder().setOrderId(o.id).setPayPrice(o.price.toFloat()).setUint("USD").build())
        .putExtra("did", o.did).putExtra("service_name", cam.name).putExtra("service_detail", o.sku.info.name)
        .putExtra("sku_code", o.sku.info.skuCode))

    /** The Mine tab of the home screen, once it has loaded the profile and the device types. */
    protected fun mine(): MineFragment {
        val main = open(MainActivity::class.java)
        main.findViewById<ViewGroup>(R.id.bottom_navigation).let { it.getChildAt(it.childCount - 1).performClick() }
        return idleUntil("no Mine tab") {
            (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MineFragment>()
                .firstOrNull { it.view != null && it.mViewModel.user.value != null }
        }
    }

    companion object {
        const val DID = "IPAV-000010-PAYAA"
        /** A cloud-capable camera: its goods are the SPU type 5 ones. */
        const val CLOUD_CAMERA = """{"mconf":[{"conf":{"spec":1,"clouds":1,"chans":1}}]}"""
    }
}
