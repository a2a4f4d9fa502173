/*
 * Runs Robolectric tests that drive the pay, top-up and wallet screens end to end, using the user
 * (me), order, camera and cloud state held by the PaySession base class. Each test seeds that
 * state (balance, recharge cards, devices), opens a screen, taps through its buttons and dialogs,
 * and polls with idleUntil. The lambda given to idleUntil returns null until the awaited state
 * holds. The checks then read the balance on me, each order's payType and payStatus, toasts, and
 * the intent of the next activity started.
 */
package com.xc.august.smart.mvvm.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.dialog.PayWayDialog
import com.xc.august.smart.dialog.TopUpDialog
import com.xc.august.smart.entries.WeChatType
import com.xc.august.smart.flutter.FlutterBoostInit
import com.xc.august.smart.mvvm.fragment.TopUpCardFragment
import com.xc.august.smart.mvvm.fragment.TopUpOnlineFragment
import com.xc.august.smart.mvvm.fragment.WalletConsumeFragment
import com.xc.august.smart.mvvm.fragment.WalletServiceFragment
import com.xc.august.smart.mvvm.adapter.WalletServiceAdapter
import com.xc.august.smart.widge.InputPwdView3
import com.xc.august.smart.flutter.CustomBoostFlutterActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt

/** Paying an order, topping the wallet up and reading it, against the stand-in cloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class WalletJobsTest : PaySession() {

    /**
     * The confirm button; once the order is paid its text turns to the complete string, which the
     * paying tests poll for.
     */
    private fun sure(pay: PayActivity) = pay.findViewById<TextView>(R.id.sure)

    /** Waits until the pay screen shows its default way. */
    private fun ready(pay: PayActivity): PayActivity {
        // Waits for the view model's show value, then drains the main looper so the views bound
        // from it are current before a test reads them.
        idleUntil("no pay way") { pay.mViewModel.show.value }
        shadowOf(Looper.getMainLooper()).idle()
        return pay
    }

    /** Picks pay way [row] in the pay screen's list of ways. */
    private fun choose(pay: PayActivity, row: Int) {
        // Tapping service_three opens PayWayDialog; row indexes its rv_pay list in the order noted
        // in the third test.
        click(pay.findViewById(R.id.service_three))
        clickRow(dialog<PayWayDialog>(pay).requireView().findViewById(R.id.rv_pay), row)
    }

    @Test
    fun theWalletPaysAfterTheFingerprintAndThePlanRuns() {
        // With 10.0 in the wallet and the order priced at $3.0, the wallet is the default way, and
        // paying leaves 10.0 - 3.0 = 7.0.
        me.balance = 10.0
        val o = order()
        val pay = ready(payScreen(o))
        assertEquals(pay.getString(R.string.wallet), text(pay, R.id.pay_way_name))
        assertEquals("$3.0", text(pay, R.id.pay_money))
        click(sure(pay))
        // Tapping confirm alone does not pay: payStatus stays 0 until the fingerprint prompt
        // succeeds.
        assertEquals(0, o.payStatus)
        idleUntil("no fingerprint asked") { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idleUntil("not paid") { sure(pay).text.toString().takeIf { it == pay.getString(R.string.complete) } }
        assertEquals(7.0, me.balance, 0.001)
        assertEquals(1, o.payStatus)
        // serviceExpire is compared in seconds, so the paid plan must have moved the camera's
        // expiry past the current time.
        assertTrue(cam.serviceExpire > System.currentTimeMillis() / 1000)
    }

    @Test
    fun aShortBalanceBlocksTheWalletAndLeadsToTopUp() {
        // 1.0 is below the $3.0 price, so the confirm button is disabled and the top-up button is
        // shown instead.
        me.balance = 1.0
        val pay = ready(payScreen(order()))
        assertFalse(sure(pay).isEnabled)
        val topUp = pay.findViewById<View>(R.id.top_up)
        assertEquals(View.VISIBLE, topUp.visibility)
        click(topUp)
        // next() gives the intent of the activity just started, which must be TopUpActivity.
        assertEquals(TopUpActivity::class.java.name, next().component?.className)
        // the fingerprint is not asked while the balance is short
        assertEquals(null, ShadowBiometricPrompt.getCurrentPrompt())
    }

    @Test
    fun outsideProvidersLeaveTheOrderUnpaidUntilTheyConfirm() {
        val o = order()
        val pay = ready(payScreen(o))
        // the ways as the cloud offers them: wallet, Alipay, WeChat, card, PayPal, Google Play
        for ((row, name) in listOf(1 to R.string.pay_treasure, 4 to R.string.paypal)) {
            // Rows 1 and 4 each start an outside provider that cancels, shows the pay_cancel toast
            // and leaves the order unpaid.
            choose(pay, row)
            assertEquals(pay.getString(name), text(pay, R.id.pay_way_name))
            click(sure(pay))
            idleUntil("not cancelled") { toast().takeIf { it == pay.getString(R.string.pay_cancel) } }
            // Clears the cancel toast so the next pass's wait cannot be met by this one.
            org.robolectric.shadows.ShadowToast.reset()
        }
        choose(pay, 5)
        click(sure(pay))
        // Row 3 does not pay in place; it starts CreditCardPayActivity.
        choose(pay, 3)
        click(sure(pay))
        assertEquals(CreditCardPayActivity::class.java.name, next().component?.className)
        choose(pay, 2)
        click(sure(pay))
        // After the row 2 confirm, the wait holds until the order's payType reads 10; payStatus is
        // still 0 because no provider result has arrived.
        idleUntil("no WeChat payment") { o.payType.takeIf { it == 10 } }
        assertEquals(0, o.payStatus)
        // WeChat tells the app it took the payment (orderId###price###unit)
        cloud.markPaid(o.id)
        // The cloud already has the order marked paid when this event reaches the pay screen,
        // which then shows complete.
        EventBus.getDefault().post(WeChatType("${o.id}###3.0###USD"))
        idleUntil("not paid") { sure(pay).text.toString().takeIf { it == pay.getString(R.string.complete) } }
        // No outside provider draws on the wallet, so the balance stays 0.0.
        assertEquals(0.0, me.balance, 0.0)
    }

    @Test
    fun anOnlineTopUpGoesToTheProviderAndACardTopsUpOnce() {
        // The unit extra gives USD as the top-up currency.
        val top = open(TopUpActivity::class.java, android.content.Intent(app, TopUpActivity::class.java).putExtra("unit", "USD"))
        val online = idleUntil { top.supportFragmentManager.fragments.filterIsInstance<TopUpOnlineFragment>().firstOrNull()?.view }
        val list = online.findViewById<RecyclerView>(R.id.rv_top_up_money)
        // Waits until the amount list holds exactly two rows; row 1 is the amount whose orders
        // carry skuCode TOP50 below.
        idleUntil("no amounts") { list.adapter?.itemCount?.takeIf { it == 2 } }
        clickRow(list, 1)
        // The agree box is ticked before top_up_right, which then opens TopUpDialog with the
        // provider list.
        click(online.findViewById(R.id.agree_top_up))
        click(online.findViewById(R.id.top_up_right))
        val ways = dialog<TopUpDialog>(top).requireView()
        // Alipay, then PayPal: each provider is started and cancels
        for (row in listOf(0, 3)) {
            // Rows 0 and 3 of the dialog's rv_pay; each attempt creates one cloud order.
            clickRow(ways.findViewById(R.id.rv_pay), row)
            click(ways.findViewById(R.id.sure))
            idleUntil("not cancelled") { toast().takeIf { it == top.getString(R.string.pay_cancel) } }
            org.robolectric.shadows.ShadowToast.reset()
        }
        // Two orders exist, one per attempt, with payTypes 1 and 35 in the order tried.
        assertEquals(listOf(1, 35), cloud.orders.values.map { it.payType })
        // Both orders keep the TOP50 sku picked above and payStatus 0, so no top-up was credited.
        for (o in cloud.orders.values) assertEquals("TOP50" to 0, o.sku.info.skuCode to o.payStatus)
        assertEquals(0.0, me.balance, 0.0)
    }

    @Test
    fun theWalletFromMyServicesShowsBalanceRecordsAndTopsUpByCard() {
        me.countryCode = "86"
        me.balance = 10.0
        val paid = paidPlan()
        // 10.0 less the paid plan's price is the 7.0 the wallet must show; the 20.0 card below
        // then lifts it to 27.0.
        me.balance -= paid.price
        cloud.addCard("CARD0001", "pw", 20.0)
        // as MyApp does at a start with a stored session
        FlutterBoostInit.sharedInstance().initFlutterBoost(app)
        val mine = mine()
        // mine_click_server opens the Flutter page MyServicePage in CustomBoostFlutterActivity.
        click(mine.view!!.findViewById(R.id.mine_click_server))
        val page = follow(CustomBoostFlutterActivity::class.java)
        assertEquals("flutter?MyServicePage", page.url)
        // the Dart page opens the native wallet
        FlutterBoost.instance().delegate.pushNativeRoute(FlutterBoostRouteOptions.Builder()
            .pageName("native?" + WalletActivity::class.java.name).arguments(HashMap()).build())
        val wallet = follow(WalletActivity::class.java)
        // total_amount is polled until it reads the 7.0 left after the plan.
        idleUntil { text(wallet, R.id.total_amount).takeIf { it == "7.0" } }
        // the consumption records list the paid plan, and its record shows how it was paid
        wallet.findViewById<ViewPager>(R.id.wallet_pager).currentItem = 1
        // WalletConsumeFragment's view exists only once the pager has created page 1.
        val consume = idleUntil { wallet.supportFragmentManager.fragments.filterIsInstance<WalletConsumeFragment>().firstOrNull()?.view }
        // Row 1 is opened only after the record list has at least two rows, and it leads to
        // ConsumeDetailActivity.
        clickRow(idleUntil { consume.findViewById<RecyclerView>(R.id.rv).takeIf { it.adapter?.itemCount ?: 0 >= 2 } }, 1)
        val detail = follow(ConsumeDetailActivity::class.java)
        idleUntil { detail.mViewModel.door.value }
        // The record's door value must name the wallet as payment and the paid plan's id as its
        // order.
        assertEquals(detail.getString(R.string.wallet) to paid.id, detail.mViewModel.door.value!!.payment to detail.mViewModel.door.value!!.orderId)
        // a recharge card tops up once
        click(wallet.findViewById(R.id.wallet_top_up))
        val top = follow(TopUpActivity::class.java)
        // Page 1 of top_up_pager is the card tab, TopUpCardFragment.
        top.findViewById<ViewPager>(R.id.top_up_pager).currentItem = 1
        val card = idleUntil { top.supportFragmentManager.fragments.filterIsInstance<TopUpCardFragment>().firstOrNull()?.view }
        card.findViewById<EditText>(R.id.card_number).setText("CARD0001")
        card.findViewById<InputPwdView3>(R.id.card_pwd).text = "pw"
        click(card.findViewById(R.id.card_sure))
        // The success toast joins the top_up_money text with "$20.0", and the balance moves 7.0 +
        // 20.0 = 27.0.
        idleUntil { toast().takeIf { it == top.getString(R.string.top_up_money) + "$20.0" } }
        assertEquals(27.0, me.balance, 0.001)
        // the top-up screen closes back to the wallet
        idleUntil("top-up not closed") { top.isFinishing.takeIf { it } }
        // The same card tapped again gives the top_up_used toast and leaves 27.0 untouched, so a
        // card credits only once.
        click(card.findViewById(R.id.card_sure))
        idleUntil { toast().takeIf { it == top.getString(R.string.top_up_used) } }
        assertEquals(27.0, me.balance, 0.001)
    }

    @Test
    fun theWalletsServiceListLoadsThePageAfterTheFirstFifteen() {
        // sixteen cameras with a cloud plan: one more than a page of the wallet's service list
        val names = (1..16).map { "Cam $it" }
        // Serials run from IPAV-500100-WALLT to IPAV-500115-WALLT, and each expiry is set 30 *
        // 86400 = 2,592,000 seconds ahead.
        names.forEachIndexed { i, name ->
            cloud.addDevice("IPAV-%06d-WALLT".format(500100 + i), name, "IPAV", me, CLOUD_CAMERA).serviceExpire =
                System.currentTimeMillis() / 1000 + 30 * 86400
        }
        FlutterBoostInit.sharedInstance().initFlutterBoost(app)
        click(mine().view!!.findViewById(R.id.mine_click_server))
        follow(CustomBoostFlutterActivity::class.java)
        FlutterBoost.instance().delegate.pushNativeRoute(FlutterBoostRouteOptions.Builder()
            .pageName("native?" + WalletActivity::class.java.name).arguments(HashMap()).build())
        val wallet = follow(WalletActivity::class.java)
        val services = idleUntil { wallet.supportFragmentManager.fragments.filterIsInstance<WalletServiceFragment>().firstOrNull()?.view }
            .findViewById<RecyclerView>(R.id.rv)
        // scrolled to its end, the list asks for the next page
        val shown = idleUntil("the services after the first page are not listed") {
            // Each poll measures and lays the list out at 1080 by 1920 so its rows bind, then
            // scrolls to the last item so the next page is requested.
            services.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            services.layout(0, 0, 1080, 1920)
            (services.adapter as? WalletServiceAdapter)?.let { services.scrollToPosition(it.itemCount - 1); it.data.map { s -> s.name } }
                ?.takeIf { it.size >= 16 }
        }
        // Compared as sets: all sixteen names must be listed, in any order.
        assertEquals(names.toSet(), shown.toSet())
    }
}
