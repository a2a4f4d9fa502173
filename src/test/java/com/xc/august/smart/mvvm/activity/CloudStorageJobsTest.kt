/*
 * Robolectric tests that walk the cloud storage screens as a user would and then check the orders,
 * subscriptions, gifts and expiry kept by `cloud`, which PaySession supplies together with `cam`.
 * Most tests reach CloudVideoOrder2Activity through orderScreen, which opens MainActivity, waits
 * for the home list and taps the camera's service entry. A purchase ends in a started PayActivity,
 * and payIntentOrder reads that intent back into an order id that keys cloud.orders. The gift
 * tests open GiftReceiveActivity directly, and some first change CountryUtil.INSTANCE, because the
 * ways to pay offered on that page depend on the country.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.recyclerview.widget.RecyclerView
import com.bradalia.lib.base.LoadState
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.dialog.VideoConfigDialog
import com.xc.august.smart.mvvm.fragment.HomeFragment
import com.xc.august.smart.utils.CountryUtil
import order.OrderRenew.Resp as RenewResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt

/** Cloud storage plans: buy, upgrade, renew or cancel a plan, list the services, take a gift. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class CloudStorageJobsTest : PaySession() {

    /**
     * Empty because the test helpers launch the activities, not the rule; the rule only gives the
     * tests access to the Compose content of whatever screen is showing.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The order screen, opened by the camera's service button in the home list. */
    private fun orderScreen(): CloudVideoOrder2Activity {
        // Evaluated only for its getter, before MainActivity opens; the home list is then expected
        // to hold two rows, with the camera in row 1.
        cam
        val main = open(MainActivity::class.java)
        // The lambda yields null until the HomeFragment view exists and its adapter holds exactly
        // two rows, so idleUntil keeps polling until then.
        val list = idleUntil("home list not shown") {
            main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.device_sv)?.takeIf { it.adapter?.itemCount == 2 }
        }
        clickRow(list, 1, R.id.equipment_service)
        val screen = follow(CloudVideoOrder2Activity::class.java)
        // The wait is on the view model rather than the views, because goods arrive
        // asynchronously; the plan buttons exist only once loadService is set and at least one
        // good is listed.
        idleUntil("goods not shown") { screen.mViewModel.uiState.value.takeIf { it.loadService && it.goods.isNotEmpty() } }
        compose.waitForIdle()
        return screen
    }

    /** Taps [id] in the plan panel of the order screen, which a user can reach only while it is shown with a size. */
    private fun tap(screen: CloudVideoOrder2Activity, id: Int) {
        val button = screen.findViewById<View>(id)
        // A view that is GONE, sits under a hidden parent or was laid out with zero height fails
        // here, so the test cannot press what a user could not reach.
        assertTrue("not on screen: $button", button.isShown && button.height > 0)
        click(button)
    }

    /** The order the pay screen was opened for. */
    private fun payIntentOrder(): String {
        val pay = next()
        assertEquals(PayActivity::class.java.name, pay.component?.className)
        // The pay screen gets the server's renew response as a Serializable under "info", and its
        // orderId is the key into cloud.orders.
        return (pay.getSerializableExtra("info") as RenewResp).orderId
    }

    @Test
    fun aChosenPlanIsOrderedForTheCameraAndGoesToPayment() {
        val screen = orderScreen()
        // The page's plan list is the only node with a vertical scroll range, and onNode fails if
        // that matcher finds none or several.
        val plans = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).assertIsDisplayed()
        // CC365 first, then CC30: each round orders from scratch, so the second order must carry
        // its own sku rather than repeat the first one.
        for (sku in listOf("CC365", "CC30")) {
            // the user scrolls the page's list of plans to the plan and taps it
            plans.performScrollToNode(hasText(cloud.skus[sku]!!.info.name))
            compose.onNodeWithText(cloud.skus[sku]!!.info.name).assertIsDisplayed().performClick()
            compose.onNodeWithText(screen.getString(R.string.confirm_the_opening)).performClick()
            val o = cloud.orders[payIntentOrder()]!!
            assertEquals(sku to cam.did, o.sku.info.skuCode to o.did)
            // payStatus is still 0 here because the test stops at the pay screen without paying.
            assertEquals(0, o.payStatus)
        }
    }

    @Test
    fun aCameraWithAPlanAsksBeforeBuyingAnotherAndRenewsItsOwn() {
        val plan = paidPlan()
        val screen = orderScreen()
        compose.onNodeWithText(screen.getString(R.string.confirm_the_opening)).performClick()
        // With the plan from paidPlan already on the camera, confirming raises a SureDialog with
        // the upgrade tip instead of going straight to payment.
        val ask = dialog<SureDialog>(screen)
        assertEquals(screen.getString(R.string.video_cloud_update_tip_bug), ask.text)
        // Nothing has been started while the dialog is open; the purchase goes ahead only from its
        // sure button.
        assertNull(shadowOf(app).peekNextStartedActivity())
        click(ask.requireView().findViewById(R.id.sure))
        val bought = cloud.orders[payIntentOrder()]!!
        // The new order is a different object from the existing plan but belongs to the same
        // camera.
        assertTrue(bought != plan && bought.did == cam.did)
        // the plan shown above the goods is renewed as it is
        tap(screen, R.id.renew)
        val renewed = cloud.orders[payIntentOrder()]!!
        assertEquals(plan.sku to plan.did, renewed.sku to renewed.did)
    }

    @Test
    fun cancellingAutoRenewEndsTheSubscription() {
        // isSub = 1 marks the plan as subscribed; after the user cancels, the test expects the
        // server to set it to 2.
        val plan = paidPlan(isSub = 1)
        val screen = orderScreen()
        // a subscribed plan shows its subscription panel in place of the renew button
        assertEquals(View.GONE, screen.findViewById<View>(R.id.renew).visibility)
        tap(screen, R.id.sub)
        idleUntil("subscription not cancelled") { plan.isSub.takeIf { it == 2 } }
        // compose.waitForIdle runs inside the polled block, so the recomposition that follows the
        // cancel can land before the renew button is checked again.
        idleUntil("plan not shown again") { compose.waitForIdle(); screen.findViewById<View>(R.id.renew).takeIf { it.isShown } }
    }

    @Test
    fun mineMoreListsMyCloudCamerasAndOpensTheirPlans() {
        cam
        val more = mine().view!!.findViewById<View>(R.id.mine_click_more)
        idleUntil("no More entry") { more.takeIf { it.visibility == View.VISIBLE } }
        click(more)
        click(follow(MoreServiceActivity::class.java).findViewById(R.id.video_cloud))
        val list = follow(CloudVideoOrderListActivity::class.java).findViewById<RecyclerView>(R.id.rv_order_list)
        // Row 0 is the camera with cloud storage, and tapping it must start the order screen with
        // that camera's did.
        clickRow(list, 0)
        val order = next()
        assertEquals(CloudVideoOrder2Activity::class.java.name, order.component?.className)
        assertEquals(cam.did, order.getStringExtra("did"))
    }

    private fun giftScreen(): GiftReceiveActivity {
        // The camera gets one CC30 gift, and the page is ready once its name view shows the 30-day
        // plan.
        cam.gifts["CC30"] = 1
        val gift = open(GiftReceiveActivity::class.java, Intent(app, GiftReceiveActivity::class.java).putExtra("did", cam.did))
        idleUntil { text(gift, R.id.cloud_name).takeIf { it == "Cloud camera storage, 30 days" } }
        return gift
    }

    @Test
    fun aGiftIsTakenWithAutoRenewFromTheWalletAndExtendsTheCamera() {
        val country = CountryUtil.INSTANCE
        // The current country is saved here and restored in finally, so the GB setting cannot leak
        // into later tests even when an assertion fails.
        val was = listOf(country.countryCode, country.countryName, country.countryUnique)
        // outside the US and China the page offers the card and the wallet
        country.setCountry("44", "United Kingdom", "GB")
        try {
            val gift = giftScreen()
            click(gift.findViewById(R.id.pay_way_root))
            // Row 1 of the pay way dialog is the wallet; once it is chosen, card_info is hidden
            // because no card details are needed.
            clickRow(dialog<VideoConfigDialog>(gift).requireView().findViewById(R.id.video_config_rv), 1)
            assertEquals(View.GONE, gift.findViewById<View>(R.id.card_info).visibility)
            click(gift.findViewById(R.id.gift_receive))
            // The page finishes itself after the gift is taken, so isFinishing is the signal that
            // the take succeeded.
            idleUntil("gift not taken") { gift.isFinishing.takeIf { it } }
        } finally {
            country.setCountry(was[0], was[1], was[2])
        }
        // serviceExpire is in seconds and must now lie ahead of the current time; the gift count
        // drops from 1 to 0, and the single order created carries isSub 1 for auto-renew.
        assertTrue(cam.serviceExpire > System.currentTimeMillis() / 1000)
        assertEquals(0, cam.gifts["CC30"])
        assertEquals(1, cloud.orders.values.single().isSub)
    }

    @Test
    fun aGiftIsUsedOnceThoughAPlanWasOrderedWhileItWasThere() {
        cam.gifts["CC30"] = 1
        val screen = orderScreen()
        compose.onNodeWithText(screen.getString(R.string.confirm_the_opening)).performClick()
        val payLater = next()
        // With the gift still unused, confirming on the order screen prices the order at 0. The
        // pay intent is kept and opened later, after the gift has been spent.
        assertEquals(0f, (payLater.getSerializableExtra("info") as RenewResp).payPrice)
        // in China the gift page takes it from the wallet
        CountryUtil.INSTANCE.setCountry("86", "China", "CN")
        val gift = giftScreen()
        click(gift.findViewById(R.id.gift_receive))
        idleUntil("gift not taken") { gift.isFinishing.takeIf { it } }
        // This expiry, taken after the gift, is the baseline: paying the zero-price order
        // afterwards must not extend it.
        val expire = cam.serviceExpire
        val pay = open(PayActivity::class.java, payLater)
        idleUntil("no pay way") { pay.mViewModel.show.value }
        click(pay.findViewById(R.id.sure))
        // The pay button asks for a fingerprint, and the shadow prompt is then answered as a
        // success.
        idleUntil("no fingerprint asked") { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // The pay load state must end in FAIL because the gift that set the zero price has already
        // been used.
        idleUntil("the plan ordered at the gift's price was paid") { pay.mViewModel.mLoad.value?.takeIf { it == LoadState.FAIL } }
        assertEquals(expire to 0, cam.serviceExpire to cam.gifts["CC30"])
    }

    @Test
    fun autoRenewByCardNeedsAValidCardAndStripeTakesNone() {
        // outside the US and China the page offers the card first
        CountryUtil.INSTANCE.setCountry("44", "United Kingdom", "GB")
        val gift = giftScreen()
        // month and year as their pickers fill them
        gift.findViewById<TextView>(R.id.month).text = "12"
        gift.findViewById<TextView>(R.id.year).text = "2099"
        // A four-digit number fails the page's own check at once, so the toast is read without
        // waiting.
        gift.findViewById<EditText>(R.id.card_number).setText("1234")
        click(gift.findViewById(R.id.gift_receive))
        assertEquals(gift.getString(R.string.wallet_2_2_credit_card_error1), toast())
        gift.findViewById<EditText>(R.id.card_number).setText("4242424242424242")
        gift.findViewById<EditText>(R.id.cvc).setText("123")
        click(gift.findViewById(R.id.gift_receive))
        // This time the number passes the local check and the card is refused later, so the second
        // error toast is polled for; no order is made and the expiry stays 0.
        idleUntil { toast().takeIf { it == gift.getString(R.string.wallet_2_2_credit_card_error2) } }
        assertTrue(cloud.orders.isEmpty())
        assertEquals(0L, cam.serviceExpire)
    }
}
