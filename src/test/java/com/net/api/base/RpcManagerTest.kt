/*
 * Runs RpcManager under Robolectric against a CloudServer started before each test, with the
 * client pointed at it through the rpc.port and rpc.host system properties. Tests call the client
 * directly: accepted calls return their result, refused ones throw RpcException carrying the
 * server's code, and listener callbacks arrive on the main looper, which idleUntil runs. Accounts
 * and tokens live in server.cloud, which the tests seed and read.
 */
package com.net.api.base

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.net.api.RpcApi
import com.xc.august.smart.R
import com.xc.august.smart.utils.TokenRefreshListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.cloud.CloudServer

/**
 * The app's RPC client against the stand-in cloud on 127.0.0.1: registering with a
 * verification code, then logging in with the stored password, the toast of a refused request, and
 * the renewal of an expired token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RpcManagerTest {

    private val server = CloudServer()
    /**
     * One shared client instance; resetting it in both setup and teardown keeps one test's state
     * out of the next.
     */
    private val rpc = RpcManager.getInstance()

    @Before
    fun start() {
        // The port is the one the server just started on, so each test reaches its own server.
        System.setProperty("rpc.port", server.start().toString())
        System.setProperty("rpc.host", "127.0.0.1")
        rpc.reset()
    }

    @After
    fun stop() {
        rpc.reset()
        server.stop()
        System.clearProperty("rpc.port")
    }

    /** Runs the main looper until [done] holds (the client answers there). */
    private fun idleUntil(done: () -> Boolean) {
        // Gives up after ten seconds with "timed out" rather than hanging.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Runs the work posted to the main looper, then sleeps 10 ms before checking again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun registerThenLogInWithTheStoredPassword() {
        val account = "new@example.com"
        var sent = false
        rpc.sendVcode(account, "1", RpcApi.ACCOUNT_TYPE.EMAIL, RpcApi.VCODE_TYPE.REGISTER, null,
            object : BaseObserver<user.SendVcode.Resp>() {
                override fun onNext(t: user.SendVcode.Resp) {
                    sent = true
                }
            })
        idleUntil { sent }
        // The verification code is read from the server's record of the last code for this
        // account.
        rpc.register(account, server.cloud.lastCode(account), "pass1234", "1", RpcApi.ACCOUNT_TYPE.EMAIL, null)

        val codes = mutableListOf<Int>()
        // Collects the code of each response header, in arrival order.
        val listener = OnHeaderRespListener { codes += it }
        // login returns the session directly; the header codes reach the listener later, on the
        // main looper.
        val session = rpc.login(account, "pass1234", RpcApi.ACCOUNT_TYPE.EMAIL, "1", "phone", "model", "en", listener)
        assertNotEquals("", session.accessToken)
        assertEquals(account, session.profile.email)

        try {
            rpc.login(account, "wrong", RpcApi.ACCOUNT_TYPE.EMAIL, "1", "phone", "model", "en", listener)
            fail("a wrong password logged in")
        } catch (e: RpcManager.RpcException) {
            assertEquals(201, e.code)
        }
        // The codes are 0 for the accepted login and 201 for the refused one, in call order.
        idleUntil { codes.size == 2 }
        assertEquals(listOf(0, 201), codes)
    }

    @Test
    fun anExpiredTokenIsRenewedAndTheRequestRepeated() {
        val cloud = server.cloud
        val me = cloud.addAccount("old@example.com", "pass1234")
        // signIn gives an access token, made stale on the next line, and a refresh token.
        val (stale, refresh) = cloud.signIn(me)
        cloud.expire(stale)
        var renewed: String? = null
        // Captures the new access token when the cache is handed one.
        GrpcCache.getInstance().setListener { at, _ -> renewed = at }
        // Stores the refresh token for this account so the client can renew with it.
        GrpcCache.getInstance().save("old@example.com", "1", refresh)

        var again = false
        val listener = object : TokenRefreshListener() {
            override fun loadAgain() {
                again = true
            }
        }
        try {
            // The call with the stale token throws TOKEN_EXPIRED; renewal then runs and ends by
            // calling loadAgain.
            rpc.profileGet(stale, listOf(me.userId), listener)
            fail("a stale token was taken")
        } catch (e: RpcManager.RpcException) {
            assertEquals(RpcManager.TOKEN_EXPIRED, e.code)
        }
        idleUntil { again }
        // Repeating the request with the renewed token must now return the profile.
        assertEquals(me.userId, rpc.profileGet(renewed, listOf(me.userId), listener).profilesList[0].userId)
    }

    @Test
    fun aRefusedRequestIsToldByToast() {
        server.cloud.addAccount("taken@example.com", "pass1234")
        val app = ApplicationProvider.getApplicationContext<Application>()
        try {
            // The listener is built with the application context, and the refusal is expected to
            // show a toast.
            rpc.register("taken@example.com", "0000", "pass1234", "1", RpcApi.ACCOUNT_TYPE.EMAIL, object : TokenRefreshListener(app) {
                override fun loadAgain() {}
            })
            fail("an existing account passed the check")
        } catch (e: RpcManager.RpcException) {
            assertEquals(805, e.code)
        }
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The toast text must be the string resource for code 805.
        assertEquals(app.getString(R.string.error_805), ShadowToast.getTextOfLatestToast())
    }
}
