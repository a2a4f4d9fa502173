/*
 * Runs each account job as a user would, from login, platform binding and registration through
 * password, phone, profile, portrait, QR card, logout, deletion and pattern changes. Every test
 * drives the real activities: it fills bindings, clicks, and then uses `follow` or `next()` to
 * catch the screen that opens. It finally checks the outcome on the inherited `cloud` and `me`
 * account, in ShareUtil, or on the page underneath. Verification codes are never made up; they are
 * read back from `cloud.lastCode` after the screen has asked for them. Screens that must be seen
 * again after a child closes are built with `kept`, stopped by hand while the child runs, and
 * destroyed after each test.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.TextView
import com.yalantis.ucrop.UCropActivity
import com.zhihu.matisse.ui.MatisseActivity
import java.io.File
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.alipay.sdk.app.OpenAuthTask
import com.bradalia.lib.util.ShareUtil
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.CountrySection
import com.xc.august.smart.entries.WeChatType
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.entries.uniform.PatternLockType
import com.xc.august.smart.mvvm.adapter.CountryCodeAdapter
import com.xc.august.smart.utils.CountryUtil
import com.xc.august.smart.widge.EditVerifyCode
import com.xc.august.smart.widge.EditVerifyCode2
import com.xc.august.smart.widge.EditVerifyCode3
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * The account jobs, each followed screen by screen from the way the app leads there to the stand-in
 * cloud. The session's account is owner@example.com / pass1234.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class AccountJobsTest : AddDeviceSession() {

    /** Types [code] into a code screen's boxes, as the user does; the last box sends it. */
    private fun typeCode(view: EditVerifyCode3, code: String) {
        // The code screen splits the input into one EditText per character. Character i goes into
        // child i, so the code must not be longer than the number of boxes.
        val boxes = view.binding.verifyCode as ViewGroup
        code.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
    }

    /** Asks [view] for a code and types the one the cloud sent to [to]. */
    private fun codeFor(view: EditVerifyCode, to: String) = codeFor(view.binding.getCode, view.binding.verifyCode, to)

    /**
     * This overload does the same for the second code widget, whose button and input fields carry
     * the same names.
     */
    private fun codeFor(view: EditVerifyCode2, to: String) = codeFor(view.binding.getCode, view.binding.verifyCode, to)

    private fun codeFor(get: View, input: EditText, to: String) {
        // The code exists only after the get-code click, so the click must come first.
        click(get)
        // `cloud.lastCode(to)` stays null until the request reaches the cloud. `idleUntil` runs
        // the loopers until a code appears, then types it.
        input.setText(idleUntil { cloud.lastCode(to) })
    }

    /**
     * These controllers outlive the screen flow of a test and are torn down in `closeKept`.
     */
    private val kept = mutableListOf<ActivityController<*>>()

    /** [cls] opened as a screen to come back to: it stops under the next one and restarts when that closes. */
    private fun <A : Activity> kept(cls: Class<A>): ActivityController<A> = Robolectric.buildActivity(cls).setup().also { kept += it }

    /**
     * Each destroy is wrapped, so one controller failing to tear down does not skip the others.
     */
    @After
    fun closeKept() = kept.forEach { runCatching { it.destroy() } }

    /** Mine's header opens the personal page, and its account-security row the security page. */
    private fun security(): AccountSecurityActivity {
        // The personal page is opened directly, and its account-security row leads on to the page
        // that is returned.
        click(open(PersonalInformationActivity::class.java).mBinding.accountSecurity)
        return follow(AccountSecurityActivity::class.java)
    }

    /** The binding screen as an unbound platform login opens it. */
    private fun bindPlatform(): BindPlatformAccountActivity = open(BindPlatformAccountActivity::class.java,
        Intent(app, BindPlatformAccountActivity::class.java).putExtra("type", 2).putExtra("token", arrayOf("ali-code")))

    /**
     * In the bind-platform intent, type 2 and the token array match what the Alipay button sends
     * in the test below.
     */
    @Test
    fun logInWithThePasswordStoresTheSessionAndOpensHome() {
        val screen = login(me.email, "pass1234")
        click(screen.mBinding.login)
        follow(MainActivity::class.java)
        assertEquals(me.userId, ShareUtil.getString("user_id"))
        // Only the presence of an access token is checked, not its value.
        assertNotEquals("", ShareUtil.getString("access_token"))
        // The login screen finishes itself once home opens, so Back does not return to it.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun alipayAndWeChatLogInThroughTheirSignInAndTheCloud() {
        val screen = login("", "")
        click(screen.mBinding.loginAli)
        // Alipay is not signed in on this phone: nothing follows
        assertNull(shadowOf(app).nextStartedActivity)
        try {
            // The signed-in code is a static field and would leak into other tests, so the
            // `finally` below resets it.
            OpenAuthTask.signedIn = "ali-code"
            click(screen.mBinding.loginAli)
            val bind = next()
            assertEquals(BindPlatformAccountActivity::class.java.name, bind.component?.className)
            assertEquals(2, bind.getIntExtra("type", 0))
            // The Alipay auth code is passed on unchanged as the token array.
            assertArrayEquals(arrayOf("ali-code"), bind.getStringArrayExtra("token"))
        } finally {
            OpenAuthTask.signedIn = null
        }
        // WeChat is not installed on this phone: its button opens nothing
        click(screen.mBinding.loginWechat)
        assertNull(shadowOf(app).nextStartedActivity)
        // WeChat hands its auth code back as a WeChatType event; this one is bound to the account
        me.platforms += "1:wx-code"
        EventBus.getDefault().post(WeChatType("wx-code"))
        follow(MainActivity::class.java)
        assertEquals(me.userId, ShareUtil.getString("user_id"))
    }

    @Test
    fun bindThePlatformToAnExistingAccountWithACode() {
        val bind = bindPlatform()
        bind.mBinding.bindPlatformAccount.setText(me.email)
        codeFor(bind.mBinding.bindLoginCode, me.email)
        click(bind.mBinding.bindPlatformSure)
        follow(MainActivity::class.java)
        // After the binding, the account holds the intent's type and token as "2:ali-code".
        assertTrue("2:ali-code" in me.platforms)
    }

    @Test
    fun bindThePlatformToANewAccountWithAPassword() {
        val bind = bindPlatform()
        bind.mBinding.bindPlatformAccount.setText("fresh@example.com")
        codeFor(bind.mBinding.bindLoginCode, "fresh@example.com")
        click(bind.mBinding.bindPlatformSure)
        // An address with no account leads to a password screen before home, not straight into the
        // app.
        val password = follow(BindPlatformPasswordActivity::class.java)
        password.mBinding.newPwd.text = "fresh123"
        click(password.mBinding.setPwdSure)
        follow(MainActivity::class.java)
        // `single` also checks that exactly one account was created for the address.
        val fresh = cloud.accounts.values.single { it.email == "fresh@example.com" }
        assertEquals("fresh123", fresh.password)
        assertTrue("2:ali-code" in fresh.platforms)
    }

    @Test
    fun registerWithACodeLogsTheNewAccountIn() {
        // Registration runs in three steps, account then password then code. The code is sent by
        // the time the password step is done, which is why `!!` is used at the code step.
        click(open(LoginActivity::class.java).mBinding.register)
        val register = follow(RegisterActivity::class.java)
        register.mBinding.registerAccount.setText("new@example.com")
        click(register.mBinding.registerSure)
        val password = follow(RegisterPasswordActivity::class.java)
        password.mBinding.registerPassword.text = "newpass1"
        click(password.mBinding.registerSure)
        val code = follow(RegisterCodeActivity::class.java)
        typeCode(code.mBinding.verifyCode, cloud.lastCode("new@example.com")!!)
        follow(MainActivity::class.java)
        assertEquals("newpass1", cloud.accounts.values.single { it.email == "new@example.com" }.password)
        // The new account is also remembered locally as the last account used.
        assertEquals("new@example.com", ShareUtil.getString("user_account"))
    }

    @Test
    fun aCountryChosenFromTheListIsShownByTheCaller() {
        // CountryUtil is a shared singleton. Its current country is saved here and restored in
        // `finally`, so other tests see the same country.
        val country = CountryUtil.INSTANCE.run { Triple(countryCode, countryName, countryUnique) }
        try {
            val register = open(RegisterActivity::class.java)
            click(register.mBinding.countryCode)
            val countries = follow(CountriesActivity::class.java)
            val list = countries.mBinding.rvCountry
            // The poll looks for the first row that is neither a header nor the current choice, so
            // the pick really changes something. `indexOfFirst` gives -1 while no such row is
            // loaded, and `takeIf` turns that into null so polling continues.
            val row = idleUntil { (list.adapter as? CountryCodeAdapter)?.data?.indexOfFirst { !it.isHeader && !it.t.checked }?.takeIf { it >= 0 } }
            val chosen = ((list.adapter as CountryCodeAdapter).data[row] as CountrySection).t
            clickRow(list, row)
            assertTrue(countries.isFinishing)
            // The caller shows the pick as "name +code", for example "Name +86" for a country
            // whose code is 86.
            assertEquals("${chosen.countryName} +${chosen.countryCode}", register.mBinding.textCountryCode.text.toString())
        } finally {
            CountryUtil.INSTANCE.setCountry(country.first, country.second, country.third)
        }
    }

    @Test
    fun aForgottenPasswordIsResetAndHandedBackToLogin() {
        val login = open(LoginActivity::class.java)
        click(login.mBinding.forgetPwd)
        val forget = follow(ForgetPwdActivity::class.java)
        forget.mBinding.forgetPwdAccount.setText(me.email)
        codeFor(forget.mBinding.code, me.email)
        forget.mBinding.forgetPwdPassword.text = "fresh123"
        click(forget.mBinding.forgetPwdSure)
        // `takeIf { it }` turns false into null, so the poll waits until the screen finishes.
        idleUntil { forget.isFinishing.takeIf { it } }
        assertEquals("fresh123", me.password)
        // Robolectric does not deliver activity results by itself, so the forget screen's result
        // is handed to the login screen here.
        shadowOf(login).receiveResult(Intent(login, ForgetPwdActivity::class.java), shadowOf(forget).resultCode, shadowOf(forget).resultIntent)
        assertEquals(me.email, login.mBinding.loginAccount.text.toString())
        // The login form is filled in from that result with the account and the new password.
        assertEquals("fresh123", login.mBinding.loginPassword.text)
    }

    @Test
    fun aForgottenPasswordIsResetFromThePasswordCheck() {
        // the signed-in user's profile is known, as after any profile page
        open(PersonalInformationActivity::class.java)
        // The password check's forgot path needs the cached profile, so the poll waits until
        // UserCache holds it.
        idleUntil { UserCache.INSTANCE.user }
        val check = open(ManualInputActivity::class.java, Intent(app, ManualInputActivity::class.java).putExtra("type", InputType.NOPATTERNLOCK))
        click(check.mBinding.forgetLoginPwd)
        val code = follow(RegisterCodeActivity::class.java)
        // The reset code goes to the account's email address.
        typeCode(code.mBinding.verifyCode, idleUntil { cloud.lastCode(me.email) })
        val password = follow(RegisterPasswordActivity::class.java)
        password.mBinding.registerPassword.text = "reset123"
        click(password.mBinding.registerSure)
        idleUntil { password.isFinishing.takeIf { it } }
        assertEquals("reset123", me.password)
    }

    @Test
    fun changeThePasswordWithTheOldOneLeadsBackToLogin() {
        click(security().mBinding.infoClickPwd)
        val change = follow(ChangePwdActivity::class.java)
        change.mBinding.originalPwd.text = "pass1234"
        change.mBinding.newPwd.text = "other123"
        click(change.mBinding.changePwdSure)
        follow(LoginActivity::class.java)
        assertEquals("other123", me.password)
    }

    @Test
    fun changeThePasswordWithACodeToThePhone() {
        // A mobile number on the account is what lets the change screen offer the code route. The
        // poll below waits until that button is shown.
        me.mobile = "5550001"
        click(security().mBinding.infoClickPwd)
        val change = follow(ChangePwdActivity::class.java)
        click(idleUntil { change.mBinding.toCodeVerify.takeIf { it.isShown } })
        val verify = follow(CodeVerifyActivity::class.java)
        // The code is sent to the phone number, not to the email.
        codeFor(verify.mBinding.newCode, "5550001")
        verify.mBinding.newPwd.text = "coded123"
        click(verify.mBinding.changePwdSure)
        follow(LoginActivity::class.java)
        assertEquals("coded123", me.password)
    }

    @Test
    fun changeThePhoneWithCodesToBothNumbersForcesANewLogin() {
        me.mobile = "5550001"
        val security = security()
        // The change-phone page needs the cached profile before it opens.
        idleUntil { UserCache.INSTANCE.user }
        click(security.mBinding.infoClickPhone)
        val change = follow(ChangePhoneActivity::class.java)
        // Both numbers get their own code: the old number first, then the new one once it is typed
        // in.
        codeFor(change.mBinding.originalCode, "5550001")
        change.mBinding.newPhone.setText("5550002")
        codeFor(change.mBinding.newCode, "5550002")
        click(change.mBinding.changePhoneSure)
        // Changing the phone ends the session, so the app lands on login.
        follow(LoginActivity::class.java)
        assertEquals("5550002", me.mobile)
    }

    @Test
    fun bindAPhoneToAnEmailAccountShowsItOnTheSecurityPage() {
        val below = kept(AccountSecurityActivity::class.java)
        val security = below.get()
        // The bind row is clicked only once it is enabled, which happens after the page has loaded
        // the account.
        click(idleUntil { security.mBinding.infoBindAccount.takeIf { it.isEnabled } })
        // The page underneath is stopped by hand, the way the system would stop it when the bind
        // screen covers it.
        below.pause().stop()
        val bind = follow(BindActivity::class.java)
        bind.mBinding.bindInput.setText("5550003")
        codeFor(bind.mBinding.bindCode, "5550003")
        click(bind.mBinding.bindSure)
        idleUntil { bind.isFinishing.takeIf { it } }
        assertEquals("5550003", me.mobile)
        // Restarting and resuming the page lets it reload, and the assertion shows it picked up
        // the new number.
        below.restart().resume()
        assertEquals("5550003", security.mBinding.infoAccount.text.toString())
    }

    @Test
    fun aNewNicknameIsKeptAndShownOnThePersonalPage() {
        val below = kept(PersonalInformationActivity::class.java)
        val personal = below.get()
        click(personal.mBinding.infoClickName)
        below.pause().stop()
        val input = follow(ManualInputActivity::class.java)
        input.mBinding.uniformInput.setText("Joan")
        click(input.mBinding.manualInputSure)
        idleUntil { input.isFinishing.takeIf { it } }
        // The nickname is stored in the account's key-value list under key 1.
        assertEquals("Joan", me.kv[1]?.stringValue)
        below.restart().resume()
        assertEquals("Joan", personal.mBinding.infoName.text.toString())
    }

    @Test
    fun aPickedAndCroppedPortraitIsUploadedAndShown() {
        // Media read permissions are granted up front, so the portrait click goes to the picker
        // instead of a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val below = kept(PersonalInformationActivity::class.java)
        val personal = below.get()
        click(personal.mBinding.infoClickPortrait)
        below.pause().stop()
        // the picker hands over a photo the user picks in the phone's own picker
        val photo = File(app.cacheDir, "photo.png").apply {
            // A 400×300 PNG is written into the cache directory as the photo to pick.
            outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // This is the intent the personal page used to start the picker. The test keeps it,
        // because `receiveResult` must match it to deliver the result.
        val pickIntent = next()
        val picker = open(MatisseActivity::class.java, pickIntent)
        // The picker itself starts the phone's picker. That request is answered with the photo's
        // file URI.
        shadowOf(picker).receiveResult(next(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The picker's result is relayed back to the personal page, which then starts the crop
        // screen.
        shadowOf(personal).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val cropIntent = next()
        val crop = open(UCropActivity::class.java, cropIntent)
        // The crop screen's confirm control is found by its "✓" text and clicked.
        click(idleUntil { done(crop.window.decorView) })
        shadowOf(personal).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // `ifEmpty { null }` keeps the poll waiting until the upload has set a portrait name on
        // the account.
        val name = idleUntil { me.headPic.ifEmpty { null } }
        below.restart().resume()
        // the page reloads its portrait from the profile the upload leads to
        idleUntil { personal.mViewModel.user.value?.headPic?.takeIf { it == name } }
    }

    /**
     * This does a depth-first search of the view tree for a TextView whose text is exactly "✓". It
     * returns the first match in child order, or null when there is none.
     */
    private fun done(v: View): View? = if (v is TextView && v.text == "✓") v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { done(g.getChildAt(it)) } }

    @Test
    fun theQrCardShowsACodeThatExpires() {
        click(open(PersonalInformationActivity::class.java).mBinding.infoClickQrCode)
        val card = follow(QRCodeCardActivity::class.java)
        val bitmap = idleUntil { (card.mBinding.qrCodeImg.drawable as? BitmapDrawable)?.bitmap }
        // The pixels are read into an IntArray with a row stride equal to the width, which is the
        // layout that RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // ZXing decodes the QR image shown on the card back into its text.
        val text = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        // The decoded text is passed as the failure message. The match depends on the exact JSON
        // spacing `"key": `.
        assertTrue(text, text.contains("\"uid\": \"${me.userId}\"") && text.contains("\"expired_time\": "))
    }

    @Test
    fun logOutEndsTheSessionAndOpensLogin() {
        val personal = open(PersonalInformationActivity::class.java)
        click(personal.mBinding.logout)
        click(dialog<SureDialog>(personal).mBinding.sure)
        follow(LoginActivity::class.java)
        assertEquals("", ShareUtil.getString("access_token"))
        // After logout, a ProfileGet with "my-token" is answered with status 401.
        assertEquals(401, cloud.answer("ProfileGet", user.ProfileGet.Req.newBuilder().setAccessToken("my-token").build().toByteArray()).first)
    }

    @Test
    fun deleteTheAccountWithTheLoginPassword() {
        // SafeTipActivity, as nothing in the first commit starts it, is opened the way its own code expects
        click(open(SafeTipActivity::class.java).mBinding.unregister)
        val input = follow(ManualInputActivity::class.java)
        input.mBinding.uniformInput.setText("pass1234")
        click(input.mBinding.manualInputSure)
        follow(LoginActivity::class.java)
        // The account is removed from the cloud's account map, which is keyed by user id.
        assertFalse(me.userId in cloud.accounts)
    }

    @Test
    fun theSecurityPageDeletesAfterTheFingerprintAndOpensLogin() {
        val security = open(AccountSecurityActivity::class.java)
        click(security.mBinding.unregister)
        click(dialog<SureDialog>(security).mBinding.sure)
        // The prompt appears only after the confirm dialog, so the test waits for it before
        // authenticating.
        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        follow(LoginActivity::class.java)
        assertEquals("", ShareUtil.getString("access_token"))
    }

    @Test
    fun setThenVerifyAndChangeTheOpenDoorPattern() {
        // the live view opens this when no pattern is set yet
        val input = open(ManualInputActivity::class.java, Intent(app, ManualInputActivity::class.java).putExtra("type", InputType.NOPATTERNLOCK))
        input.mBinding.uniformInput.setText("pass1234")
        click(input.mBinding.manualInputSure)
        val set = follow(PatternLockActivity::class.java)
        // A new pattern is drawn twice, the second time to confirm it. The lock view's
        // `moveComplete` callback is invoked directly with the dot sequence.
        repeat(2) { set.mBinding.patternLock.moveComplete.invoke("1235") }
        click(set.mBinding.patternLockSure)
        idleUntil { set.isFinishing.takeIf { it } }
        // The expected stored value is MD5(MD5(pattern) followed by the user id). For example,
        // "1235" is hashed, the user id is appended to the hex result, and the whole string is
        // hashed again.
        val salted = { p: String -> Encrypt.getStringMD5(Encrypt.getStringMD5(p) + me.userId) }
        assertEquals(salted("1235"), me.unlock)

        val verify = open(PatternLockActivity::class.java, Intent(app, PatternLockActivity::class.java).putExtra("type", PatternLockType.VERIFY.type))
        // Verifying with the stored pattern opens another pattern screen, where the replacement is
        // drawn twice.
        verify.mBinding.patternLock.moveComplete.invoke("1235")
        val again = follow(PatternLockActivity::class.java)
        repeat(2) { again.mBinding.patternLock.moveComplete.invoke("14789") }
        click(again.mBinding.patternLockSure)
        idleUntil { again.isFinishing.takeIf { it } }
        assertEquals(salted("14789"), me.unlock)
    }
}
