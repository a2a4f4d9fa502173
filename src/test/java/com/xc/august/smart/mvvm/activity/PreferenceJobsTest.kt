/*
 * Robolectric tests that drive the settings screens reached from the home screen's Mine tab, plus
 * the language screen reached from the login screen, and check their effect on the session's cloud
 * model (the signed-in user `me` and `cloud.tickets`), on Persistence and UserCache, and on the
 * clipboard and toasts. Each test opens the first screen, taps through the UI, and waits with
 * idleUntil for asynchronous work to land. `fromMine` is the usual way in: it opens MainActivity,
 * selects the tab, waits for the MineFragment's view, taps an entry and follows the started
 * screen. `idleFor` also advances the main looper's clock, which lets delayed posts run, and
 * `sheet` fetches a dialog fragment once its view exists.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bradalia.lib.base.LoadState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.flutter.FlutterBoostInit
import com.zhihu.matisse.ui.MatisseActivity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.dialog.DayOfWeekDialog
import com.xc.august.smart.mvvm.fragment.MineFragment
import com.xc.august.smart.utils.LanguageUtils
import com.xc.august.smart.utils.Persistence
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Notification settings, help, about and preference jobs, each reached from the Mine tab of the
 * home screen (the language from the login screen) and followed to the stand-in cloud.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class PreferenceJobsTest : AddDeviceSession() {

    /** Opens the home screen's Mine tab, taps its entry [id] and follows it to [cls]. */
    private fun <A : Activity> fromMine(id: Int, cls: Class<A>): A {
        val main = open(MainActivity::class.java)
        // Child 2 of the bottom navigation is taken as the Mine tab; the fragment is only added
        // once this tap has been processed.
        main.findViewById<ViewGroup>(R.id.bottom_navigation).getChildAt(2).performClick()
        // The entry is looked up inside the fragment's view, which is null until the fragment is
        // created, so the lookup is polled rather than done at once.
        click(idleUntil { main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()?.view }.findViewById(id))
        return follow(cls)
    }

    /**
     * Each poll moves the main looper's clock on by 10 ms before checking, so work posted with a
     * delay still runs; the block yields null while done() is false, which keeps idleUntil
     * polling.
     */
    private fun idleFor(done: () -> Boolean) = idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        true.takeIf { done() }
    }

    /**
     * Picks the last attached D that has a view, so when several are in the manager the most
     * recently added shown one is used.
     */
    private inline fun <reified D : Fragment> sheet(activity: FragmentActivity): D =
        idleUntil { activity.supportFragmentManager.fragments.filterIsInstance<D>().lastOrNull { it.view != null } }

    @Test
    fun appNotificationsTurnOffAndAQuietPeriodIsKeptInTheCloud() {
        val push = fromMine(R.id.mine_click_manage_setting, PushSwitchActivity::class.java)
        // The adapter is only set once the push settings have been read, so toggles checked
        // earlier would show defaults.
        idleFor { push.mViewModel.mAdapter.value != null }
        assertTrue(push.mBinding.togglePush.toggle)
        click(push.mBinding.pushAddTime)
        // the switch screen stays started under it, as its result is delivered to a started screen
        val timeSet = Robolectric.buildActivity(TimeSetActivity::class.java, next()).setup()
        val set = timeSet.get()
        click(set.mBinding.timeSetStartClick)
        pickTime(22, 0)
        click(set.mBinding.timeSetEndClick)
        pickTime(6, 30)
        click(set.mBinding.timeSetWeekClick)
        sheet<DayOfWeekDialog>(set).requireView().findViewById<View>(R.id.everyday_click).performClick()
        idleFor { set.mBinding.timeSetSure.isEnabled }
        click(set.mBinding.timeSetSure)
        // The result is handed back by hand with the time screen's own intent as the request, so
        // the switch screen's result handling sees exactly what the sure button set.
        shadowOf(push).receiveResult(set.intent, shadowOf(set).resultCode, shadowOf(set).resultIntent)
        // The time screen is torn down only after its result has been delivered, since the result
        // code and intent are read from it.
        timeSet.pause().stop().destroy()
        // singleOrNull waits until the user's quiet-period list holds exactly one entry; a
        // duplicate save would keep it null and the wait would fail.
        val period = idleUntil { me.notifyTt.singleOrNull() }
        // 22:00 becomes a startSec of 79200; divided by 60 that is 1320, which is 22 * 60.
        assertEquals(22 * 60, period.getTime(0).startSec / 60)
        // The everyday entry of the day dialog gives all seven week days.
        assertEquals(7, period.weekDayCount)
        // the list shows the period once the cloud answers, and the add button goes
        idleFor { push.mBinding.pushAddTime.visibility == View.GONE }

        click(push.mBinding.togglePush)
        idleFor { !me.push }
        // With notifications off the quiet-period list is hidden.
        assertEquals(View.GONE, push.mBinding.rvGuard.visibility)
        // shown again as the cloud keeps it
        val again = open(PushSwitchActivity::class.java)
        // A freshly opened screen reads from the cloud, so one row and an off toggle show that
        // both the period and the switch were stored there.
        idleFor { again.mViewModel.mAdapter.value?.itemCount == 1 }
        assertFalse(again.mBinding.togglePush.toggle)
    }

    @Test
    fun subDevicesSwitchIsKeptAndTheExperiencePlanReachesTheCloud() {
        val sub = fromMine(R.id.mine_click_sub_setting, SubShowSwitchActivity::class.java)
        assertTrue(sub.mBinding.subShow.toggle)
        // the screen's own string, in the colour its code sets
        assertEquals(app.getString(R.string.label_user_experience), sub.mBinding.userExperience.text.toString())
        assertEquals(app.getColor(R.color.uniform_text_blue_color), sub.mBinding.userExperience.currentTextColor)
        click(sub.mBinding.subShow)
        // The default true is only overridden if the tap wrote "kShowSub", so false shows it was
        // stored.
        assertFalse(Persistence.getBoolean("kShowSub", true))

        assertFalse(sub.mBinding.userPlanSwitch.toggle)
        click(sub.mBinding.userPlanSwitch)
        // Profile key 5 of the user's kv map is the one the plan switch writes; the wait ends once
        // it holds 1.
        idleFor { me.kv[5]?.int32Value == 1 }
        // the profile read after the set fills the app's cache, which the screen shows when opened again
        idleFor { UserCache.INSTANCE.user?.kvList?.any { it.profileKey == 5 && it.int32Value == 1 } == true }
        val again = open(SubShowSwitchActivity::class.java)
        idleFor { again.mBinding.userPlanSwitch.toggle }
        assertFalse(again.mBinding.subShow.toggle)

        click(again.mBinding.userExperience)
        val plan = follow(UserExperiencePlanActivity::class.java)
        // The plan text is checked only for the app name, so it is indifferent to the rest of the
        // wording.
        assertTrue(plan.mBinding.userExperienceTv.text.contains(app.getString(R.string.app_name)))
    }

    @Test
    fun productAdviceIsSentListedAndOpened() {
        val help = fromMine(R.id.mine_click_help, FeedbackAdviceActivity::class.java)
        // The right title button opens a pop-up whose entries choose the kind of feedback.
        help.findViewById<View>(R.id.rl_right).performClick()
        val pop = idleUntil { shadowOf(app).latestPopupWindow?.contentView }
        // The second entry leads to the advice form, whose ticket class is 2.
        click(pop.findViewById(R.id.two))
        val advice = follow(AdviceAddActivity::class.java)
        // an empty advice is not sent
        click(advice.mBinding.adviceSubmit)
        // The submit with empty content must not reach the cloud at all.
        assertTrue(cloud.tickets.isEmpty())
        advice.mBinding.adviceContent.setText("Please add a dark theme")
        // "Please add a dark theme" has 23 characters, shown against the limit of 400.
        assertEquals("23/400", advice.mBinding.adviceTextNum.text.toString())
        click(advice.mBinding.adviceSubmit)
        // Waits for exactly one ticket, which also shows the empty submit left none behind.
        val ticket = idleUntil { cloud.tickets.singleOrNull() }.detail
        assertEquals(2, ticket.fbClass)
        assertEquals(app.getString(R.string.product_advice), ticket.title)

        // listed when the help screen is opened again
        val again = open(FeedbackAdviceActivity::class.java)
        // The first RecyclerView anywhere in the window is taken as the list of sent advice.
        val list = views(again.window.decorView).filterIsInstance<RecyclerView>().first()
        // The wait yields row index 0 only once the adapter holds one entry, and that index is the
        // row clicked.
        clickRow(list, idleUntil { 0.takeIf { (list.adapter as? BaseQuickAdapter<*, *>)?.data?.size == 1 } })
        val detail = follow(FeedbackAdviceDetailActivity::class.java)
        idleFor { detail.mBinding.feedbackAskContent.text.toString() == "Please add a dark theme" }
    }

    @Test
    fun aDeviceProblemWithAPictureIsSentFromTheFlutterDevicePage() {
        // FlutterBoost is set up here so its delegate exists for the native route pushed below.
        FlutterBoostInit.sharedInstance().initFlutterBoost(app)
        val help = fromMine(R.id.mine_click_help, FeedbackAdviceActivity::class.java)
        help.findViewById<View>(R.id.rl_right).performClick()
        // The first pop-up entry starts the Flutter device page rather than a native form.
        click(idleUntil { shadowOf(app).latestPopupWindow?.contentView }.findViewById(R.id.one))
        assertEquals("flutter?MyDevicePage", next().getStringExtra("url"))
        // the Dart page opens the native problem types for the device picked there
        FlutterBoost.instance().delegate.pushNativeRoute(FlutterBoostRouteOptions.Builder()
            .pageName("native?" + FeedbackTypeActivity::class.java.name).arguments(mapOf<String, Any>("did" to "IPAV-000021-FBACK")).build())
        val types = follow(FeedbackTypeActivity::class.java)
        click(types.findViewById(R.id.feedback_device_net))
        val add = follow(FeedbackAddActivity::class.java)
        // Row 0 of the picture grid is the add button, which starts the Matisse picker.
        clickRow(add.mBinding.feedbackAddImage.binding.rvAddImage, 0)
        val picker = follow(MatisseActivity::class.java)
        val picture = File.createTempFile("problem", ".png")
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        // The picker first receives the result of the screen it started, here a picked PNG file.
        shadowOf(picker).receiveResult(next(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The picker's own result, made from that, is then delivered to the feedback form.
        shadowOf(add).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The form keeps the file path it was given.
        assertEquals(listOf(picture.path), add.mBinding.feedbackAddImage.getImagePath())
        add.mBinding.feedbackContent.setText("The camera drops off the Wi-Fi")
        // a picture gone before it is read fails the send, which can then be tried again
        val bytes = picture.readBytes()
        picture.delete()
        click(add.mBinding.feedbackSure)
        // The load state turns FAIL when the deleted picture cannot be read, and nothing may be
        // sent.
        idleFor { add.mViewModel.mLoad.value == LoadState.FAIL }
        assertTrue(cloud.tickets.isEmpty())
        // Restoring the bytes lets the same form, with its kept path, send on the second tap.
        picture.writeBytes(bytes)
        click(add.mBinding.feedbackSure)
        val ticket = idleUntil { cloud.tickets.singleOrNull() }.detail
        assertEquals(1, ticket.fbClass)
        assertEquals(types.mBinding.feedbackDeviceNetTitle.text.toString(), ticket.title)
        assertEquals("IPAV-000021-FBACK", ticket.did)
        // One file id is attached, for the one picture.
        assertEquals(1, ticket.fidsCount)
    }

    @Test
    fun aboutShowsTheVersionOpensTheAgreementsAndUploadsTheLog() {
        val about = fromMine(R.id.mine_click_about, AboutUsActivity::class.java)
        // The screen shows the build's version string.
        assertEquals("1.18.33.103_240326", about.mBinding.buildVersion.text.toString())
        about.mBinding.buildVersion.performLongClick()
        // A long press copies that same string to the clipboard and confirms with a toast.
        assertEquals("1.18.33.103_240326", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals(app.getString(R.string.copy_text_success), toast())

        click(about.mBinding.privacyStatement)
        // The privacy and service entries start the same kind of screen, told apart only by the
        // "type" extra.
        assertEquals(198, next().getIntExtra("type", 0))
        click(about.mBinding.serviceAgreement)
        assertEquals(199, next().getIntExtra("type", 0))

        // today's log, as LogCollector keeps it from logcat (which Robolectric has not)
        val today = File(app.filesDir, "logger/" + SimpleDateFormat("yyyy-MM-dd").format(Date())).apply { mkdirs() }
        // A log file in today's folder gives the share something to pack.
        File(today, "app.log").writeText("started\n")
        // three taps on the version share it
        repeat(3) { click(about.mBinding.buildVersion) }
        // The started intent is a chooser; the share itself is in its EXTRA_INTENT.
        val share = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared stream is a zip of the log folder.
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith(".zip"))
        click(about.mBinding.uploadLog)
        // The upload entry only opens the confirm dialog; nothing is sent yet.
        assertTrue(about.mViewModel.logDialog.value)
        // the dialog's OK
        about.mViewModel.uploadLogToService()
        // The success toast shows the upload finished, after which the dialog flag is cleared.
        idleFor { toast() == app.getString(R.string.successed) }
        assertFalse(about.mViewModel.logDialog.value)
    }

    @Test
    fun aLanguagePickedFromTheLoginScreenIsKept() {
        val login = open(LoginActivity::class.java)
        click(login.findViewById(R.id.tv_right))
        val languages = follow(LanguageSwitchActivity::class.java)
        val rows = languages.mBinding.languageContainer
        // Each language row is a ViewGroup whose first child is the name and whose third is the
        // check box.
        val german = (0 until rows.childCount).map { rows.getChildAt(it) as ViewGroup }.first { (it.getChildAt(0) as TextView).text == "Deutsch" }
        click(german)
        assertTrue((german.getChildAt(2) as CheckBox).isChecked)
        // The choice is stored under "KEY_LOCALE", read back by LanguageUtils, and applied to the
        // login screen's configuration.
        assertEquals("de", Persistence.getString("KEY_LOCALE", ""))
        assertEquals("de", LanguageUtils.getLanguage())
        assertEquals("de", login.resources.configuration.locales[0].language)
    }
}
