package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.view.ViewGroup
import android.widget.EditText
import com.bradalia.lib.util.ShareUtil
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.widge.EditVerifyCode3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The account jobs (jobs.md §B, 9–23), each followed screen by screen from the way the app leads there to the stand-in
 * cloud. The session's account is owner@example.com / pass1234.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class AccountJobsTest : AddDeviceSession() {

    /** The login screen with [account] and [password] typed and the agreement ticked. */
    private fun login(account: String, password: String): LoginActivity = open(LoginActivity::class.java).apply {
        mBinding.loginAccount.setText(account)
        mBinding.loginPassword.text = password
        mBinding.readAgree.isChecked = true
    }

    /** Types [code] into a code screen's boxes, as the user does; the last box sends it. */
    private fun typeCode(view: EditVerifyCode3, code: String) {
        val boxes = view.binding.verifyCode as ViewGroup
        code.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
    }

    @Test
    fun job9_logInWithThePasswordStoresTheSessionAndOpensHome() {
        val screen = login(me.email, "pass1234")
        click(screen.mBinding.login)
        follow(MainActivity::class.java)
        assertEquals(me.userId, ShareUtil.getString("user_id"))
        assertNotEquals("", ShareUtil.getString("access_token"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun job13_registerWithACodeLogsTheNewAccountIn() {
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
        assertEquals("new@example.com", ShareUtil.getString("user_account"))
    }

    @Test
    fun job15_aForgottenPasswordIsResetAndHandedBackToLogin() {
        val login = open(LoginActivity::class.java)
        click(login.mBinding.forgetPwd)
        val forget = follow(ForgetPwdActivity::class.java)
        forget.mBinding.forgetPwdAccount.setText(me.email)
        click(forget.mBinding.code.binding.getCode)
        idleUntil { cloud.lastCode(me.email) }
        forget.mBinding.code.binding.verifyCode.setText(cloud.lastCode(me.email))
        forget.mBinding.forgetPwdPassword.text = "fresh123"
        click(forget.mBinding.forgetPwdSure)
        idleUntil { forget.isFinishing.takeIf { it } }
        assertEquals("fresh123", me.password)
        val result = shadowOf(forget).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(forget).resultCode)
        assertEquals(me.email, result.getStringExtra("account"))
    }
}
