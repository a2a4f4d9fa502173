/*
 * Checks the refusals that the account screens apply, both before they call the cloud and after
 * the cloud says no. Every test drives real activities through the inherited helpers. It then
 * reads the resulting toast, TipDialog or SureDialog text by string resource, so the checks hold
 * in any locale. Most tests also assert that no further activity started or that nothing changed
 * on the cloud account. The pattern tests feed the lock view either through its completion
 * callback or through synthetic touch events on a laid-out view.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.dialog.TipDialog
import com.xc.august.smart.entries.uniform.PatternLockType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The rules and refusals the account jobs rest on: what the screens check before any call, and what they show when
 * the cloud refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class AccountRulesTest : AddDeviceSession() {

    /** Clicks [button] and waits for the toast it leads to. */
    private fun toastAfter(button: android.view.View): String {
        // Toasts are cleared first, so a toast left from an earlier step is never returned.
        ShadowToast.reset()
        click(button)
        return idleUntil { toast() }
    }

    @Test
    fun loginAsksForTheAgreementAndAWellFormedAccountBeforeAnyCall() {
        // "owner at example" has no "@", so it fails the account format check.
        val screen = login("owner at example", "pass1234")
        screen.mBinding.readAgree.isChecked = false
        // With the agreement unchecked, the login button only toasts and sends nothing.
        assertEquals(app.getString(R.string.login_1_prompt), toastAfter(screen.mBinding.login))
        screen.mBinding.readAgree.isChecked = true
        click(screen.mBinding.login)
        assertEquals(app.getString(R.string.login_enter_correct_account), dialog<TipDialog>(screen).des)
        // The malformed account is stopped by a TipDialog, and no screen opens.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun wrongPasswordsAreToldAndFiveInARowLockLoginForAMinute() {
        val screen = login(me.email, "wrong123")
        // Each of the first five wrong passwords is answered with the same error_201 toast.
        repeat(5) { assertEquals(app.getString(R.string.error_201), toastAfter(screen.mBinding.login)) }
        // The sixth attempt is refused as too frequent, and the button is disabled.
        assertEquals(app.getString(R.string.login_error_frequent), toastAfter(screen.mBinding.login))
        assertFalse(screen.mBinding.login.isEnabled)
        // Advancing the main looper by 60 seconds runs the delayed re-enable.
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(screen.mBinding.login.isEnabled)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anUnknownAccountIsOfferedRegistration() {
        val screen = login("nobody@example.com", "pass1234")
        click(screen.mBinding.login)
        val offer = dialog<SureDialog>(screen)
        assertEquals(app.getString(R.string.register_no_account_prompt), offer.text)
        click(offer.mBinding.sure)
        val register = follow(RegisterActivity::class.java)
        // Accepting the offer carries the typed address over into the register form.
        assertEquals("nobody@example.com", register.mBinding.registerAccount.text.toString())
    }

    @Test
    fun aTakenAccountGoesBackToLoginInsteadOfRegistering() {
        val register = open(RegisterActivity::class.java)
        register.mBinding.registerAccount.setText(me.email)
        click(register.mBinding.registerSure)
        val taken = dialog<SureDialog>(register)
        assertEquals(app.getString(R.string.register_account_exist), taken.text)
        click(taken.mBinding.sure)
        // Confirming the dialog finishes the register screen with RESULT_OK and the account, so
        // login can fill it in.
        assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)
        assertEquals(me.email, shadowOf(register).resultIntent.getStringExtra("account"))
    }

    @Test
    fun aWrongCodeOrOldPasswordIsToldAndChangesNothing() {
        val password = open(RegisterPasswordActivity::class.java, Intent(app, RegisterPasswordActivity::class.java)
            .putExtra("account", "new@example.com").putExtra("type", RegisterActivity.PWD_REGISTER))
        password.mBinding.registerPassword.text = "newpass1"
        click(password.mBinding.registerSure)
        val code = follow(RegisterCodeActivity::class.java)
        ShadowToast.reset()
        val boxes = code.mBinding.verifyCode.binding.verifyCode as ViewGroup
        // A code that surely differs from the one sent is chosen: "111111" if the cloud sent
        // "000000", otherwise "000000".
        val wrong = if (cloud.lastCode("new@example.com") == "000000") "111111" else "000000"
        wrong.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
        assertEquals(app.getString(R.string.error_802_803), idleUntil { toast() })
        // The refused code must not create the account.
        assertTrue(cloud.accounts.values.none { it.email == "new@example.com" })

        val change = open(ChangePwdActivity::class.java)
        change.mBinding.originalPwd.text = "notmine1"
        change.mBinding.newPwd.text = "other123"
        // A wrong old password gets the same error_201 toast as a wrong login password, and the
        // stored password stays unchanged.
        assertEquals(app.getString(R.string.error_201), toastAfter(change.mBinding.changePwdSure))
        assertEquals("pass1234", me.password)
    }

    @Test
    fun aPatternIsConfirmedByDrawingItAgainAndAWrongOneIsRefused() {
        val set = open(PatternLockActivity::class.java, Intent(app, PatternLockActivity::class.java)
            .putExtra("type", PatternLockType.SET.type).putExtra("user_password", "pass1234"))
        set.mBinding.patternLock.moveComplete.invoke("1235")
        // The second drawing differs from the first, so it does not confirm the pattern.
        set.mBinding.patternLock.moveComplete.invoke("1236")
        assertEquals(app.getString(R.string.pattern_lock_error), toast())
        // Sure stays disabled until two matching drawings are made.
        assertFalse(set.mBinding.patternLockSure.isEnabled)

        // The stored value is not derived from "1235", so any drawn pattern fails to verify.
        me.unlock = "set-before"
        val verify = open(PatternLockActivity::class.java, Intent(app, PatternLockActivity::class.java)
            .putExtra("type", PatternLockType.VERIFY.type))
        ShadowToast.reset()
        verify.mBinding.patternLock.moveComplete.invoke("1235")
        assertEquals(app.getString(R.string.error_819), idleUntil { toast() })
        // A failed verification opens nothing further.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aTooShortFirstPatternCanBeDrawnAgain() {
        val set = open(PatternLockActivity::class.java, Intent(app, PatternLockActivity::class.java)
            .putExtra("type", PatternLockType.SET.type).putExtra("user_password", "pass1234"))
        val lock = set.mBinding.patternLock
        // Measuring and laying out the view at 300×300 px makes each cell of the grid 100 px wide.
        lock.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        lock.layout(0, 0, 300, 300)
        // Each 100 px cell's dot is at 50 + 100 * n; two dots are too few, four are enough.
        fun draw(vararg points: Pair<Float, Float>) {
            val t = SystemClock.uptimeMillis()
            // The first point is sent as ACTION_DOWN and the rest as ACTION_MOVE, with event times
            // stepping by 1 ms.
            points.forEachIndexed { i, (x, y) ->
                lock.onTouchEvent(MotionEvent.obtain(t, t + i, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y, 0))
            }
            val (x, y) = points.last()
            // Lifting at the last point ends the gesture, and that is what triggers the view's
            // length check.
            lock.onTouchEvent(MotionEvent.obtain(t, t + points.size, MotionEvent.ACTION_UP, x, y, 0))
        }
        draw(50f to 50f, 150f to 50f)
        // The second drawing touches four dots along the top row and then down one cell.
        draw(50f to 50f, 150f to 50f, 250f to 50f, 250f to 150f)
        // After the short attempt is refused, the four-dot drawing is still accepted as a first
        // pattern.
        assertEquals(app.getString(R.string.pattern_lock_sure_tip), set.mBinding.patternLockTip.text.toString())
    }
}
