/*
 * Turns each typed request into a gRPC unary call, and its answer into a typed response or an
 * exception. A request method builds its Req with null strings replaced by empty ones and hands it
 * to call. call adds the client id and extra headers and runs pcall on the shared, lazily opened
 * channel. pcall looks up the cached descriptor for the request class and reads the result code
 * from the response headers or trailers. call posts that code to the listener on the main looper
 * and throws RpcException unless it is 0; sub runs such a blocking call on the io scheduler for a
 * subscriber.
 */
package com.net.api.base

import android.os.Handler
import android.os.Looper
import com.google.protobuf.ByteString
import com.google.protobuf.Message
import com.net.api.RpcApi
import io.grpc.CallOptions
import io.grpc.ClientInterceptors
import io.grpc.ManagedChannel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.StatusRuntimeException
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.protobuf.ProtoUtils
import io.grpc.stub.ClientCalls
import io.grpc.stub.MetadataUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The app's client of its cloud. Each RPC <Rpc> of proto package <area>.<Rpc> is the unary call
 * "<Rpc>.PPRpc/PCall" taking <area>.<Rpc>.Req and answering <area>.<Rpc>.Resp, made over one gRPC
 * channel to RpcApi's host and port. The answer's header "retcode" holds the result code
 * (0 = success): the listener hears it on the main thread, and a non-zero code fails the call.
 * Methods without a subscriber block and return the Resp (callers run them off the main thread);
 * with a subscriber they return at once and answer through it (start, then onNext or onError).
 */
class RpcManager private constructor() {

    /**
     * Holds the pieces that need no instance: the singleton, channel opening, the raw call,
     * request signing and the descriptor cache.
     */
    companion object {
        /** Result code of a request whose access token has expired. */
        const val TOKEN_EXPIRED = 401

        /**
         * Built on first use. Kotlin's default lazy is synchronized, so concurrent first calls
         * still get one instance.
         */
        private val INSTANCE by lazy { RpcManager() }

        @JvmStatic
        fun getInstance(): RpcManager = INSTANCE

        /**
         * The result-code key is read from response metadata as text and parsed to Int later, so a
         * non-numeric value counts as absent.
         */
        private val RETCODE: Metadata.Key<String> = Metadata.Key.of("retcode", Metadata.ASCII_STRING_MARSHALLER)

        /** A channel to a host the code names; RpcApi decides where it really goes. */
        internal fun open(host: String, port: Int): ManagedChannel {
            // RpcApi.target and targetPort let the rpc.host and rpc.port system properties replace
            // the named address. Without those properties the host and port pass through
            // unchanged.
            val target = RpcApi.target(host)
            val builder = OkHttpChannelBuilder.forAddress(target, RpcApi.targetPort(port))
            if (target == "127.0.0.1" || target == "localhost") builder.usePlaintext()
            return builder.build()
        }

        /** Makes the unary call of req's RPC on channel; returns the answer (null if failed) and its header code. */
        internal fun <R : Message> pcall(channel: io.grpc.Channel, req: Message, resp: Class<R>, headers: Metadata): Pair<R?, Int> {
            // The capture interceptor stores the response headers and trailers here as they
            // arrive, so the code can be read both after success and after a failed status.
            val head = AtomicReference<Metadata>()
            val trail = AtomicReference<Metadata>()
            // The channel is wrapped per call because the capture references and the attached
            // headers belong to this one request only.
            val ch = ClientInterceptors.intercept(
                channel,
                MetadataUtils.newCaptureMetadataInterceptor(head, trail),
                MetadataUtils.newAttachHeadersInterceptor(headers)
            )
            // This is a lambda rather than a value because the metadata is complete only once the
            // call has ended. Headers are checked before trailers, and a missing or non-numeric
            // retcode gives null.
            val retcode = { listOf(head, trail).firstNotNullOfOrNull { it.get()?.get(RETCODE) }?.toIntOrNull() }
            val answer = try {
                // Blocks the calling thread for at most 30 seconds. Past the deadline gRPC fails
                // the call with a DEADLINE_EXCEEDED status, which is handled like any other
                // failure below.
                ClientCalls.blockingUnaryCall(ch, method(req, resp), CallOptions.DEFAULT.withDeadlineAfter(30, TimeUnit.SECONDS), req)
            } catch (e: StatusRuntimeException) {
                // A failed status that still carried a result code becomes an answer-less result
                // with that code; without a code, the StatusRuntimeException goes on to the
                // caller. Example: a failure whose retcode is "401" returns (null, 401), which
                // call turns into RpcException(401).
                if (retcode() == null) throw e
                null
            }
            // A successful call without the header counts as code 0. A failed call whose header
            // said 0 also yields 0 here, but with a null answer, which call still rejects.
            return Pair(answer, retcode() ?: 0)
        }

        /** Signature of a request made with the client credentials at time (seconds). */
        internal fun sign(time: Long): String =
            MessageDigest.getInstance("MD5").digest((RpcApi.CLIENT_ID + time + RpcApi.CLIENT_SECKEY).toByteArray())
                .joinToString("") { "%02x".format(it) }

        /**
         * Holds one descriptor per request class, filled by method(). It is a concurrent map
         * because requests run on several io threads at once.
         */
        private val methods = ConcurrentHashMap<Class<*>, MethodDescriptor<Message, Message>>()

        /**
         * The cache is keyed only by request class, so the response class passed on the first call
         * for a request class fixes the answer type for it. Every method in this class pairs each
         * Req with the Resp of the same RPC, which keeps this cast sound.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <R : Message> method(req: Message, resp: Class<R>): MethodDescriptor<Message, R> =
            methods.getOrPut(req.javaClass) {
                // The RPC name is the segment just before the last dot of the request's class
                // name. For a class named user.SendVcode.Req this gives SendVcode and the full
                // method SendVcode.PPRpc/PCall.
                val rpc = req.javaClass.name.substringBeforeLast('.').substringAfterLast('.')
                // Under a race getOrPut may build a descriptor twice, but it stores only one. The
                // request marshaller comes from the request's default instance. The response
                // marshaller calls the response class's static getDefaultInstance by reflection,
                // so resp must be a generated protobuf message class.
                MethodDescriptor.newBuilder<Message, Message>()
                    .setType(MethodDescriptor.MethodType.UNARY)
                    .setFullMethodName(MethodDescriptor.generateFullMethodName("$rpc.PPRpc", "PCall"))
                    .setRequestMarshaller(ProtoUtils.marshaller(req.defaultInstanceForType))
                    .setResponseMarshaller(ProtoUtils.marshaller(resp.getMethod("getDefaultInstance").invoke(null) as Message))
                    .build()
            } as MethodDescriptor<Message, R>
    }

    /** A non-zero result code of the cloud. */
    class RpcException(val code: Int) : Exception("retcode $code")

    /** Extra request headers, e.g. the debug id. */
    var headerMap: Map<String, String>? = null

    /**
     * Volatile so that the unlocked first read in channel() sees a channel another thread has just
     * opened, or one that reset has just cleared.
     */
    @Volatile
    private var channel: ManagedChannel? = null

    /** Drops the channel, so the next request dials the current host anew (network or host change). */
    fun reset() {
        // Locks the same monitor as channel(), so a reset cannot interleave with opening. shutdown
        // is orderly: calls already running on the old channel may finish.
        synchronized(this) {
            channel?.shutdown()
            channel = null
        }
    }

    /** Whether a new password has an acceptable form. */
    fun verifyPwd(pwd: CharSequence?): Boolean = pwd != null && pwd.length in 6..20 && pwd.none { it.isWhitespace() }

    /**
     * Double-checked: the fast path reads the volatile field without a lock. Only when it is null
     * does the locked path check again and open one channel to RpcApi's current host and port. The
     * address is read only here, so a later host change takes effect only after reset.
     */
    private fun channel(): ManagedChannel = channel ?: synchronized(this) {
        channel ?: open(RpcApi.getHost(), RpcApi.getPort()).also { channel = it }
    }

    /**
     * Builds fresh metadata for each call: client_id first, then every headerMap entry as an ASCII
     * header. Metadata.put appends, so a headerMap entry named client_id is sent as a second value
     * rather than replacing the first.
     */
    private fun headers() = Metadata().apply {
        put(Metadata.Key.of("client_id", Metadata.ASCII_STRING_MARSHALLER), RpcApi.CLIENT_ID)
        headerMap?.forEach { (k, v) -> put(Metadata.Key.of(k, Metadata.ASCII_STRING_MARSHALLER), v) }
    }

    /**
     * Runs the call on the shared channel and returns the answer only for code 0. Transport
     * failures without a code leave pcall as StatusRuntimeException before any listener is told.
     */
    private fun <R : Message> call(req: Message, resp: Class<R>, listener: OnHeaderRespListener?): R {
        val (answer, code) = pcall(channel(), req, resp, headers())
        // The listener call is posted, not made here, so the listener always runs on the main
        // thread, and a blocking caller may return before it has run. The code is posted for
        // failures too, e.g. 401, before the throw below; a null listener means nothing is posted.
        listener?.let { Handler(Looper.getMainLooper()).post { it.onHeadResp(code) } }
        // Code 0 with no answer arises only from a failed status whose header said 0, and it also
        // ends in RpcException(0).
        if (code != 0 || answer == null) throw RpcException(code)
        return answer
    }

    /**
     * Reified helper: the response class comes from the type argument, which is why the lambdas
     * below spell it out as call<X.Resp>.
     */
    private inline fun <reified R : Message> call(req: Message, listener: OnHeaderRespListener?): R =
        call(req, R::class.java, listener)

    /**
     * fromCallable runs the blocking call on an io thread and delivers its result or exception on
     * the main thread; onSubscribe reaches BaseObserver.start first. RpcException,
     * StatusRuntimeException and any other exception all arrive at onError. The method itself
     * returns at once.
     */
    private fun <R : Any> sub(subscribe: BaseObserver<R>, call: () -> R) {
        Observable.fromCallable(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscribe)
    }

    /**
     * Protobuf setters reject null, so each nullable String passes through this and is sent as an
     * empty string instead.
     */
    private val String?.o get() = this ?: ""

    // ---- account ----

    fun countries(time: Long, page: Int, pageSize: Int): user.CountryList.Resp =
        call(user.CountryList.Req.newBuilder().setAccessKey(RpcApi.CLIENT_ID).setReqTime(time).setAccessSignkey(sign(time))
            .setPage(page).setPageSize(pageSize).build(), null)

    /**
     * Subscriber form only. The request runs on an io thread, and the Resp or its failure reaches
     * subscribe on the main thread; both enums travel as their numeric value().
     */
    fun sendVcode(account: String?, countryCode: String?, accountType: RpcApi.ACCOUNT_TYPE, vcodeType: RpcApi.VCODE_TYPE, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.SendVcode.Resp>) =
        sub(subscribe) {
            call<user.SendVcode.Resp>(user.SendVcode.Req.newBuilder().setAccount(account.o).setCountryCode(countryCode.o)
                .setVcodeType(vcodeType.value()).setAccountType(accountType.value()).build(), listener)
        }

    /**
     * Takes the two enum parameters in the opposite order and forwards them unchanged, so both
     * orders send the same request.
     */
    fun sendVcode(account: String?, countryCode: String?, vcodeType: RpcApi.VCODE_TYPE, accountType: RpcApi.ACCOUNT_TYPE, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.SendVcode.Resp>) =
        sendVcode(account, countryCode, accountType, vcodeType, listener, subscribe)

    /**
     * A null account, country code or typed code is sent as an empty string. The answer or
     * RpcException reaches subscribe on the main thread.
     */
    fun checkVcode(account: String?, countryCode: String?, vcode: String?, accountType: RpcApi.ACCOUNT_TYPE, vcodeType: RpcApi.VCODE_TYPE, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.CheckVcode.Resp>) =
        sub(subscribe) {
            call<user.CheckVcode.Resp>(user.CheckVcode.Req.newBuilder().setAccount(account.o).setCountryCode(countryCode.o).setVcode(vcode.o)
                .setAccountType(accountType.value()).setVcodeType(vcodeType.value()).build(), listener)
        }

    /**
     * Blocking: returns the Resp for code 0 and throws RpcException for any other code, after
     * posting that code to the listener.
     */
    fun regCheck(account: String?, countryCode: String?, accountType: RpcApi.ACCOUNT_TYPE, listener: OnHeaderRespListener?): user.RegCheck.Resp =
        call(user.RegCheck.Req.newBuilder().setAccount(account.o).setCountryCode(countryCode.o).setAccountType(accountType.value()).build(), listener)

    /**
     * Blocking registration. The subscriber overload below runs this same method on an io thread,
     * so both send identical requests.
     */
    fun register(account: String?, vcode: String?, pwd: String?, countryCode: String?, accountType: RpcApi.ACCOUNT_TYPE, listener: OnHeaderRespListener?): user.Register.Resp =
        call(user.Register.Req.newBuilder().setAccount(account.o).setVcode(vcode.o).setPassword(pwd.o).setCountryCode(countryCode.o)
            .setAccountType(accountType.value()).build(), listener)

    /**
     * Wraps the blocking register in sub. The listener is posted from the io thread, and the
     * subscriber gets the Resp or the exception on the main thread.
     */
    fun register(account: String?, vcode: String?, pwd: String?, countryCode: String?, accountType: RpcApi.ACCOUNT_TYPE, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.Register.Resp>) =
        sub(subscribe) { register(account, vcode, pwd, countryCode, accountType, listener) }

    /**
     * The login type and OS are fixed to APP and ANDPHONE whatever the caller passes. Null device
     * and language strings are sent empty.
     */
    fun login(account: String?, pwd: String?, accountType: RpcApi.ACCOUNT_TYPE, countryCode: String?, loginDevice: String?, loginDeviceInfo: String?, loginLanguage: String?, listener: OnHeaderRespListener?): user.Login.Resp =
        call(user.Login.Req.newBuilder().setAccount(account.o).setPassword(pwd.o).setAccountType(accountType.value()).setCountryCode(countryCode.o)
            .setLoginDevice(loginDevice.o).setLoginDeviceInfo(loginDeviceInfo.o).setLoginLanguage(loginLanguage.o)
            .setLoginType(RpcApi.LOGIN_TYPE.APP.value()).setLoginOs(RpcApi.LOGIN_OS.ANDPHONE.value()).build(), listener)

    /**
     * The plain (Int) -> Unit callback is wrapped by OnHeaderRespListener(onCode), so it hears
     * only the result code, on the main thread. Null entries in platformInfo become empty strings,
     * which keeps the list's length and order.
     */
    fun thirdLogin(platformType: Int, platformInfo: List<String?>, countryCode: String?, loginType: RpcApi.LOGIN_TYPE, loginDevice: String?, loginDeviceInfo: String?, loginLanguage: String?, loginOs: RpcApi.LOGIN_OS, listener: (Int) -> Unit): thridlogin.ThridLogin.Resp =
        call(thridlogin.ThridLogin.Req.newBuilder().setPlatformType(platformType).addAllPlatformInfo(platformInfo.map { it.o }).setCountryCode(countryCode.o)
            .setLoginType(loginType.value()).setLoginDevice(loginDevice.o).setLoginDeviceInfo(loginDeviceInfo.o).setLoginLanguage(loginLanguage.o)
            .setLoginOs(loginOs.value()).build(), OnHeaderRespListener(listener))

    /**
     * Uses the same fields and callback wrapping as thirdLogin but is sent as the ThridLoginNew
     * RPC, so it has its own method name and descriptor cache entry.
     */
    fun thirdLoginNew(platformType: Int, platformInfo: List<String?>, countryCode: String?, loginType: RpcApi.LOGIN_TYPE, loginDevice: String?, loginDeviceInfo: String?, loginLanguage: String?, loginOs: RpcApi.LOGIN_OS, listener: (Int) -> Unit): thridlogin.ThridLoginNew.Resp =
        call(thridlogin.ThridLoginNew.Req.newBuilder().setPlatformType(platformType).addAllPlatformInfo(platformInfo.map { it.o }).setCountryCode(countryCode.o)
            .setLoginType(loginType.value()).setLoginDevice(loginDevice.o).setLoginDeviceInfo(loginDeviceInfo.o).setLoginLanguage(loginLanguage.o)
            .setLoginOs(loginOs.value()).build(), OnHeaderRespListener(listener))

    /**
     * Sends the account with its verification code together with the third-party platform data in
     * one request; null platformInfo entries become empty strings in place.
     */
    fun bindLogin(account: String?, vcode: String?, accountType: RpcApi.ACCOUNT_TYPE, platformType: Int, platformInfo: List<String?>, countryCode: String?, loginType: RpcApi.LOGIN_TYPE, loginDevice: String?, loginDeviceInfo: String?, loginLanguage: String?, loginOs: RpcApi.LOGIN_OS, listener: OnHeaderRespListener?): thridlogin.BindLogin.Resp =
        call(thridlogin.BindLogin.Req.newBuilder().setAccount(account.o).setVcode(vcode.o).setAccountType(accountType.value()).setPlatformType(platformType)
            .addAllPlatformInfo(platformInfo.map { it.o }).setCountryCode(countryCode.o).setLoginType(loginType.value()).setLoginDevice(loginDevice.o)
            .setLoginDeviceInfo(loginDeviceInfo.o).setLoginLanguage(loginLanguage.o).setLoginOs(loginOs.value()).build(), listener)

    /**
     * Sends the same fields as bindLogin plus a password field; each nullable string is sent empty
     * when null.
     */
    fun regBindLogin(account: String?, password: String?, vcode: String?, accountType: RpcApi.ACCOUNT_TYPE, platformType: Int, platformInfo: List<String?>, countryCode: String?, loginType: RpcApi.LOGIN_TYPE, loginDevice: String?, loginDeviceInfo: String?, loginLanguage: String?, loginOs: RpcApi.LOGIN_OS, listener: OnHeaderRespListener?): thridlogin.RegBindLogin.Resp =
        call(thridlogin.RegBindLogin.Req.newBuilder().setAccount(account.o).setPassword(password.o).setVcode(vcode.o).setAccountType(accountType.value())
            .setPlatformType(platformType).addAllPlatformInfo(platformInfo.map { it.o }).setCountryCode(countryCode.o).setLoginType(loginType.value())
            .setLoginDevice(loginDevice.o).setLoginDeviceInfo(loginDeviceInfo.o).setLoginLanguage(loginLanguage.o).setLoginOs(loginOs.value()).build(), listener)

    /**
     * Sends no access token. The account, country code and refresh token are the same three values
     * GrpcCache.save keeps. A non-zero code, TOKEN_EXPIRED included, throws like any other.
     */
    fun refreshToken(account: String?, countryCode: String?, refreshToken: String?, listener: OnHeaderRespListener?): user.RefreshToken.Resp =
        call(user.RefreshToken.Req.newBuilder().setAccount(account.o).setCountryCode(countryCode.o).setRefreshToken(refreshToken.o).build(), listener)

    /**
     * Blocking recovery request carrying the account, its verification code and the new password.
     * The overload below runs it for a subscriber.
     */
    fun recoverPass(account: String?, countryCode: String?, accountType: RpcApi.ACCOUNT_TYPE, vcode: String?, pwd: String?, listener: OnHeaderRespListener?): user.RecoverPass.Resp =
        call(user.RecoverPass.Req.newBuilder().setAccount(account.o).setCountryCode(countryCode.o).setAccountType(accountType.value())
            .setVcode(vcode.o).setPassword(pwd.o).build(), listener)

    /**
     * Runs recoverPass on an io thread. An RpcException from a non-zero code reaches the
     * subscriber's onError.
     */
    fun recoverPass(account: String?, countryCode: String?, accountType: RpcApi.ACCOUNT_TYPE, vcode: String?, pwd: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.RecoverPass.Resp>) =
        sub(subscribe) { recoverPass(account, countryCode, accountType, vcode, pwd, listener) }

    /**
     * Sends the old and new passwords as given. verifyPwd is a separate check that this method
     * does not run.
     */
    fun changePass(accessToken: String?, oldPassword: String?, newPassword: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.ChangePass.Resp>) =
        sub(subscribe) {
            call<user.ChangePass.Resp>(user.ChangePass.Req.newBuilder().setAccessToken(accessToken.o).setOldPassword(oldPassword.o)
                .setNewPassword(newPassword.o).build(), listener)
        }

    /**
     * Carries both the old number with its code and the new number with its own code and country
     * code; each null is sent empty.
     */
    fun changePhone(accessToken: String?, countryCode: String?, oldMobile: String?, oldVcode: String?, newMobile: String?, newVcode: String?, newCountryCode: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.ChangePhone.Resp>) =
        sub(subscribe) {
            call<user.ChangePhone.Resp>(user.ChangePhone.Req.newBuilder().setAccessToken(accessToken.o).setCountryCode(countryCode.o).setOldMobile(oldMobile.o)
                .setOldVcode(oldVcode.o).setNewMobile(newMobile.o).setNewVcode(newVcode.o).setNewCountryCode(newCountryCode.o).build(), listener)
        }

    /**
     * Blocking. A null email or code is sent empty, so the server, not this method, decides
     * whether the values are acceptable.
     */
    fun bindEmail(accessToken: String?, email: String?, vcode: String?, listener: OnHeaderRespListener?): user.BindEmail.Resp =
        call(user.BindEmail.Req.newBuilder().setAccessToken(accessToken.o).setEmail(email.o).setVcode(vcode.o).build(), listener)

    /**
     * Blocking phone binding with country code, number and verification code; any non-zero code
     * throws RpcException.
     */
    fun bindPhone(accessToken: String?, countryCode: String?, mobile: String?, vcode: String?, listener: OnHeaderRespListener?): user.BindPhone.Resp =
        call(user.BindPhone.Req.newBuilder().setAccessToken(accessToken.o).setCountryCode(countryCode.o).setMobile(mobile.o).setVcode(vcode.o).build(), listener)

    /**
     * Null entries in userIds are sent as empty strings, so the request keeps one id per list
     * position.
     */
    fun profileGet(accessToken: String?, userIds: List<String?>, listener: OnHeaderRespListener?): user.ProfileGet.Resp =
        call(user.ProfileGet.Req.newBuilder().setAccessToken(accessToken.o).addAllUserIds(userIds.map { it.o }).build(), listener)

    /**
     * Runs the blocking profileGet on an io thread for the subscriber.
     */
    fun profileGet(accessToken: String?, userIds: List<String?>, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.ProfileGet.Resp>) =
        sub(subscribe) { profileGet(accessToken, userIds, listener) }

    /**
     * Queries by account, with its country code and account type, rather than by user id.
     */
    fun profileGetByName(accessToken: String?, account: String?, countryCode: String?, accountType: RpcApi.ACCOUNT_TYPE, listener: OnHeaderRespListener?): user.ProfileGetByName.Resp =
        call(user.ProfileGetByName.Req.newBuilder().setAccessToken(accessToken.o).setAccount(account.o).setCountryCode(countryCode.o)
            .setAccountType(accountType.value()).build(), listener)

    /** Sets the profile values of keys 1, 2 and 3 that are given (key 1 is the nick name). */
    fun profileSet(accessToken: String?, userId: String?, value1: String?, value2: String?, value3: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.ProfileSet.Resp>) =
        sub(subscribe) {
            // Only the given values are sent. For example, (null, "x", null) adds one entry, with
            // profile key 2.
            val req = user.ProfileSet.Req.newBuilder().setAccessToken(accessToken.o).setUserId(userId.o)
            // The position in the list decides the key: index i goes out as profile key i + 1.
            listOf(value1, value2, value3).forEachIndexed { i, v ->
                if (v != null) req.addKv(common.user.UserKV.newBuilder().setProfileKey(i + 1).setStringValue(v))
            }
            call<user.ProfileSet.Resp>(req.build(), listener)
        }

    /**
     * ByteString.copyFrom copies the bytes, so changing pic after the request is built does not
     * alter it.
     */
    fun headPIC(accessToken: String?, picType: Int, pic: ByteArray, listener: OnHeaderRespListener?): user.HeadPIC.Resp =
        call(user.HeadPIC.Req.newBuilder().setAccessToken(accessToken.o).setPicType(picType).setPic(ByteString.copyFrom(pic)).build(), listener)

    /**
     * Subscriber form; the request carries only the access token, which is sent empty when null.
     */
    fun getQRCode(accessToken: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.GetQRCodeinfo.Resp>) =
        sub(subscribe) { call<user.GetQRCodeinfo.Resp>(user.GetQRCodeinfo.Req.newBuilder().setAccessToken(accessToken.o).build(), listener) }

    /**
     * Runs on an io thread. Nothing here clears RpcApi, GrpcCache or the channel, whatever the
     * answer.
     */
    fun logout(accessToken: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.Logout.Resp>) =
        sub(subscribe) { call<user.Logout.Resp>(user.Logout.Req.newBuilder().setAccessToken(accessToken.o).build(), listener) }

    /**
     * Sends the access token together with the password; a non-zero code reaches subscribe's
     * onError as RpcException.
     */
    fun passwordCheck(accessToken: String?, pwd: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.PasswordCheck.Resp>) =
        sub(subscribe) {
            call<user.PasswordCheck.Resp>(user.PasswordCheck.Req.newBuilder().setAccessToken(accessToken.o).setPassword(pwd.o).build(), listener)
        }

    /**
     * Identified by user id and country code. Unlike most requests here, it sends no access token.
     */
    fun unRegister(userId: String?, countryCode: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.UnRegister.Resp>) =
        sub(subscribe) {
            call<user.UnRegister.Resp>(user.UnRegister.Req.newBuilder().setUserId(userId.o).setCountryCode(countryCode.o).build(), listener)
        }

    /**
     * Blocking read carrying only the access token; the overload below reuses it for a subscriber.
     */
    fun unlockGet(accessToken: String?, listener: OnHeaderRespListener?): user.UnlockGet.Resp =
        call(user.UnlockGet.Req.newBuilder().setAccessToken(accessToken.o).build(), listener)

    fun unlockGet(accessToken: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.UnlockGet.Resp>) =
        sub(subscribe) { unlockGet(accessToken, listener) }

    /**
     * unlockType is passed through as a number; this method does not check it against any set of
     * values.
     */
    fun unlockCheck(accessToken: String?, unlockType: Int, unlockValue: String?, listener: OnHeaderRespListener?): user.UnlockCheck.Resp =
        call(user.UnlockCheck.Req.newBuilder().setAccessToken(accessToken.o).setUnlockType(unlockType).setUnlockValue(unlockValue.o).build(), listener)

    /**
     * Runs the blocking unlockCheck on an io thread for the subscriber.
     */
    fun unlockCheck(accessToken: String?, unlockType: Int, unlockValue: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.UnlockCheck.Resp>) =
        sub(subscribe) { unlockCheck(accessToken, unlockType, unlockValue, listener) }

    /**
     * Sends the account password together with the old and new unlock values; null values are sent
     * empty.
     */
    fun unlockSet(accessToken: String?, unlockType: Int, password: String?, oldValue: String?, newValue: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<user.UnlockSet.Resp>) =
        sub(subscribe) {
            call<user.UnlockSet.Resp>(user.UnlockSet.Req.newBuilder().setAccessToken(accessToken.o).setUnlockType(unlockType).setPassword(password.o)
                .setOldValue(oldValue.o).setNewValue(newValue.o).build(), listener)
        }

    /**
     * Blocking. A null file name is sent as an empty string.
     */
    fun logFileUser(accessToken: String?, fileName: String?, listener: OnHeaderRespListener?): user.LogFileUser.Resp =
        call(user.LogFileUser.Req.newBuilder().setAccessToken(accessToken.o).setFileName(fileName.o).build(), listener)

    /**
     * The md5 is sent as given, not computed from data here. data is copied into a ByteString for
     * the request.
     */
    fun userUpFile(accessToken: String?, fileId: String?, fileName: String?, data: ByteArray, md5: String?, listener: OnHeaderRespListener?): user.UserUpFile.Resp =
        call(user.UserUpFile.Req.newBuilder().setAccessToken(accessToken.o).setFileId(fileId.o).setFileName(fileName.o).setData(ByteString.copyFrom(data))
            .setMd5(md5.o).build(), listener)

    /**
     * Blocking download request by file id; the file bytes, if any, come back in the Resp.
     */
    fun userDownFile(accessToken: String?, fileId: String?, listener: OnHeaderRespListener?): user.UserDownFile.Resp =
        call(user.UserDownFile.Req.newBuilder().setAccessToken(accessToken.o).setFileId(fileId.o).build(), listener)

    fun userNotifyGet(accessToken: String?, listener: OnHeaderRespListener?): user.UserNotifyGet.Resp =
        call(user.UserNotifyGet.Req.newBuilder().setAccessToken(accessToken.o).build(), listener)

    /**
     * The tt entries are added as a repeated field in list order; an empty list sends none.
     */
    fun userNotifySet(accessToken: String?, push: Boolean, notifyType: Int, tt: List<common.time.Timetask>, listener: OnHeaderRespListener?): user.UserNotifySet.Resp =
        call(user.UserNotifySet.Req.newBuilder().setAccessToken(accessToken.o).setPush(push).setNotifyType(notifyType).addAllTt(tt).build(), listener)

    /**
     * The plan value is sent as an Int, unchanged.
     */
    fun userPlanProfileSet(accessToken: String?, value: Int, listener: OnHeaderRespListener?): user.UserPlanProfileSet.Resp =
        call(user.UserPlanProfileSet.Req.newBuilder().setAccessToken(accessToken.o).setValue(value).build(), listener)

    fun personalizedProfileSet(accessToken: String?, value: Int, listener: OnHeaderRespListener?): user.PersonalizedProfileSet.Resp =
        call(user.PersonalizedProfileSet.Req.newBuilder().setAccessToken(accessToken.o).setValue(value).build(), listener)

    /**
     * A null push token is sent as an empty string rather than being skipped.
     */
    fun userPushToken(accessToken: String?, pushToken: String?, listener: OnHeaderRespListener?): user.UserPushToken.Resp =
        call(user.UserPushToken.Req.newBuilder().setAccessToken(accessToken.o).setPushToken(pushToken.o).build(), listener)

    // ---- devices, sharing, IoT, places, alerts, cloud storage ----

    fun addDevice(accessToken: String?, deviceId: String?, deviceName: String?, code: String?, bleName: String?, listener: OnHeaderRespListener?): userdevice.AddDevice.Resp =
        call(userdevice.AddDevice.Req.newBuilder().setAccessToken(accessToken.o).setDeviceId(deviceId.o).setDeviceName(deviceName.o).setCode(code.o)
            .setBleName(bleName.o).build(), listener)

    /**
     * Asks about several device ids in one request; null ids become empty strings in place.
     */
    fun deviceAddQuery(accessToken: String?, dids: List<String?>, listener: OnHeaderRespListener?): userdevice.DeviceAddQuery.Resp =
        call(userdevice.DeviceAddQuery.Req.newBuilder().setAccessToken(accessToken.o).addAllDids(dids.map { it.o }).build(), listener)

    /**
     * Runs the blocking deviceAddQuery on an io thread for the subscriber.
     */
    fun deviceAddQuery(accessToken: String?, dids: List<String?>, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.DeviceAddQuery.Resp>) =
        sub(subscribe) { deviceAddQuery(accessToken, dids, listener) }

    /**
     * The paging values and the list and sub types are passed unchanged, with no bounds check
     * here.
     */
    fun deviceList(accessToken: String?, page: Int, pageSize: Int, listType: Int, subType: Int, listener: OnHeaderRespListener?): userdevice.DeviceList.Resp =
        call(userdevice.DeviceList.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize).setListType(listType)
            .setSubType(subType).build(), listener)

    /**
     * Runs the blocking deviceList on an io thread; the listener, if any, is still posted to the
     * main looper.
     */
    fun deviceList(accessToken: String?, page: Int, pageSize: Int, listType: Int, subType: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.DeviceList.Resp>) =
        sub(subscribe) { deviceList(accessToken, page, pageSize, listType, subType, listener) }

    /**
     * Takes the same paging fields as deviceList but is sent as the DeviceListByOwner RPC.
     */
    fun deviceListByOwner(accessToken: String?, page: Int, pageSize: Int, listType: Int, subType: Int, listener: OnHeaderRespListener?): userdevice.DeviceListByOwner.Resp =
        call(userdevice.DeviceListByOwner.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize).setListType(listType)
            .setSubType(subType).build(), listener)

    /**
     * Runs the blocking deviceListByOwner on an io thread for the subscriber.
     */
    fun deviceListByOwner(accessToken: String?, page: Int, pageSize: Int, listType: Int, subType: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.DeviceListByOwner.Resp>) =
        sub(subscribe) { deviceListByOwner(accessToken, page, pageSize, listType, subType, listener) }

    /**
     * Subscriber-only counterpart for DeviceListByShare, with the same paging fields.
     */
    fun deviceListByShare(accessToken: String?, page: Int, pageSize: Int, listType: Int, subType: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.DeviceListByShare.Resp>) =
        sub(subscribe) {
            call<userdevice.DeviceListByShare.Resp>(userdevice.DeviceListByShare.Req.newBuilder().setAccessToken(accessToken.o).setPage(page)
                .setPageSize(pageSize).setListType(listType).setSubType(subType).build(), listener)
        }

    /**
     * Renames device did; a null name is sent as an empty one.
     */
    fun editDevice(accessToken: String?, did: String?, name: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.EditDevice.Resp>) =
        sub(subscribe) {
            call<userdevice.EditDevice.Resp>(userdevice.EditDevice.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setName(name.o).build(), listener)
        }

    /**
     * reset is sent as a number chosen by the caller.
     */
    fun deleteDevice(accessToken: String?, did: String?, reset: Int, listener: OnHeaderRespListener?): userdevice.DeleteDevice.Resp =
        call(userdevice.DeleteDevice.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setReset(reset).build(), listener)

    /**
     * Runs the blocking deleteDevice on an io thread for the subscriber.
     */
    fun deleteDevice(accessToken: String?, did: String?, reset: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.DeleteDevice.Resp>) =
        sub(subscribe) { deleteDevice(accessToken, did, reset, listener) }

    /**
     * Carries only the access token; the Resp reaches subscribe on the main thread.
     */
    fun getAddSecCode(accessToken: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.GetAddSeccode.Resp>) =
        sub(subscribe) { call<userdevice.GetAddSeccode.Resp>(userdevice.GetAddSeccode.Req.newBuilder().setAccessToken(accessToken.o).build(), listener) }

    /**
     * Blocking query by QR code content; the subscriber form below wraps it.
     */
    fun querySecCode(accessToken: String?, qrcodeCode: String?, listener: OnHeaderRespListener?): userdevice.QueryAddSeccode.Resp =
        call(userdevice.QueryAddSeccode.Req.newBuilder().setAccessToken(accessToken.o).setQrcodeCode(qrcodeCode.o).build(), listener)

    fun querySecCode(accessToken: String?, qrcodeCode: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.QueryAddSeccode.Resp>) =
        sub(subscribe) { querySecCode(accessToken, qrcodeCode, listener) }

    /**
     * Carries the access token and device id. The answer, or RpcException for a non-zero code,
     * goes to subscribe.
     */
    fun sendDeviceSeccode(accessToken: String?, did: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.SendDeviceSeccode.Resp>) =
        sub(subscribe) {
            call<userdevice.SendDeviceSeccode.Resp>(userdevice.SendDeviceSeccode.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).build(), listener)
        }

    /**
     * Sends the device id with the code to check; a null code is sent empty.
     */
    fun checkDeviceSeccode(accessToken: String?, did: String?, code: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.CheckDeviceSeccode.Resp>) =
        sub(subscribe) {
            call<userdevice.CheckDeviceSeccode.Resp>(userdevice.CheckDeviceSeccode.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o)
                .setCode(code.o).build(), listener)
        }

    /**
     * shareAcls go out as a repeated field in the collection's iteration order.
     */
    fun addShare(accessToken: String?, did: String?, userId: String?, shareAcls: Collection<Int>, shareName: String?, listener: OnHeaderRespListener?): userdevice.AddShare.Resp =
        call(userdevice.AddShare.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setUserId(userId.o).addAllShareAcls(shareAcls)
            .setShareName(shareName.o).build(), listener)

    /**
     * Identifies the share by did and sdid; the answer reaches subscribe on the main thread.
     */
    fun confirmShare(accessToken: String?, did: String?, sdid: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.ConfirmShare.Resp>) =
        sub(subscribe) {
            call<userdevice.ConfirmShare.Resp>(userdevice.ConfirmShare.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).build(), listener)
        }

    /**
     * Removes user userId from device did; a non-zero code reaches onError as RpcException.
     */
    fun deleteShare(accessToken: String?, did: String?, userId: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.DeleteShare.Resp>) =
        sub(subscribe) {
            call<userdevice.DeleteShare.Resp>(userdevice.DeleteShare.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setUserId(userId.o).build(), listener)
        }

    /**
     * Lists shares of one device; only the token and did are sent.
     */
    fun shareListByDid(accessToken: String?, did: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.ShareListByDid.Resp>) =
        sub(subscribe) {
            call<userdevice.ShareListByDid.Resp>(userdevice.ShareListByDid.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).build(), listener)
        }

    /**
     * Blocking. A null nick name is sent as an empty string.
     */
    fun editShareName(accessToken: String?, did: String?, userId: String?, nickName: String?, listener: OnHeaderRespListener?): userdevice.EditShareName.Resp =
        call(userdevice.EditShareName.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setUserId(userId.o).setNickName(nickName.o).build(), listener)

    /**
     * Subscriber form carrying the token and did only.
     */
    fun userDeviceNoticeGet(accessToken: String?, did: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.UserDeviceNoticeGet.Resp>) =
        sub(subscribe) {
            call<userdevice.UserDeviceNoticeGet.Resp>(userdevice.UserDeviceNoticeGet.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).build(), listener)
        }

    /**
     * tokenRefreshListener is used like the listener elsewhere: it hears the header code on the
     * main thread.
     */
    fun userDeviceNoticeSet(accessToken: String?, did: String?, relation: String?, alert: Int, eventIds: List<Int>, pushFreq: Int, tt: common.time.Timetask?, tokenRefreshListener: OnHeaderRespListener?, subscribe: BaseObserver<userdevice.UserDeviceNoticeSet.Resp>) =
        sub(subscribe) {
            val req = userdevice.UserDeviceNoticeSet.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setRelation(relation.o).setAlert(alert)
                .addAllEventIds(eventIds).setPushFreq(pushFreq)
            // The time task is optional: when tt is null the field stays unset instead of being
            // set.
            if (tt != null) req.setTt(tt)
            call<userdevice.UserDeviceNoticeSet.Resp>(req.build(), tokenRefreshListener)
        }

    /**
     * Takes the same paging and type fields as deviceList but sends the MaaDeviceList RPC.
     */
    fun maaDeviceList(accessToken: String?, page: Int, pageSize: Int, listType: Int, subType: Int, listener: OnHeaderRespListener?): mobappapi.MaaDeviceList.Resp =
        call(mobappapi.MaaDeviceList.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize).setListType(listType)
            .setSubType(subType).build(), listener)

    /**
     * tkeLv is sent as a boolean flag alongside the device id.
     */
    fun maaDeviceInfoGet(accessToken: String?, did: String?, tkeLv: Boolean, listener: OnHeaderRespListener?): mobappapi.MaaDeviceInfoGet.Resp =
        call(mobappapi.MaaDeviceInfoGet.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setTkeLv(tkeLv).build(), listener)

    /**
     * treeId is a Long here but a string field in the request, so it is sent as decimal text; 12
     * becomes "12".
     */
    fun treeNodeListDevice(accessToken: String?, treeCode: String?, treeId: Long, nodeType: Int, page: Int, pageSize: Int, nodeTreeName: String?, nodeId: String?, recursive: Int, listener: OnHeaderRespListener?): userservice.TreeNodeListDevice.Resp =
        call(userservice.TreeNodeListDevice.Req.newBuilder().setAccessToken(accessToken.o).setTreeCode(treeCode.o).setTreeId(treeId.toString()).setNodeType(nodeType)
            .setPage(page).setPageSize(pageSize).setNodeTreeName(nodeTreeName.o).setNodeId(nodeId.o).setRecursive(recursive).build(), listener)

    /**
     * Queries by did and sdid; a null sdid is sent empty.
     */
    fun tBUserDidAclQuery(accessToken: String?, did: String?, sdid: String?, listener: OnHeaderRespListener?): userservice.TBUserDidAclQuery.Resp =
        call(userservice.TBUserDidAclQuery.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).build(), listener)

    /**
     * Null dids are sent as empty strings in their positions.
     */
    fun uSDeviceFlowGet(accessToken: String?, dids: List<String?>, listener: OnHeaderRespListener?): userservice.USDeviceFlowGet.Resp =
        call(userservice.USDeviceFlowGet.Req.newBuilder().setAccessToken(accessToken.o).addAllDids(dids.map { it.o }).build(), listener)

    /**
     * Blocking picture-list query for several device ids.
     */
    fun ipcPicList(accessToken: String?, dids: List<String?>, listener: OnHeaderRespListener?): ipcindex.IpcPicList.Resp =
        call(ipcindex.IpcPicList.Req.newBuilder().setAccessToken(accessToken.o).addAllDids(dids.map { it.o }).build(), listener)

    fun modelConfigGet(accessToken: String?, modelCode: String?, did: String?, listener: OnHeaderRespListener?): device.ModelConfigGet.Resp =
        call(device.ModelConfigGet.Req.newBuilder().setAccessToken(accessToken.o).setModelCode(modelCode.o).setDid(did.o).build(), listener)

    /**
     * Both lists are sent; null entries in either become empty strings.
     */
    fun modelGetCmdSet(accessToken: String?, modelCodes: List<String?>, classCodes: List<String?>, listener: OnHeaderRespListener?): device.ModelGetCmdSet.Resp =
        call(device.ModelGetCmdSet.Req.newBuilder().setAccessToken(accessToken.o).addAllModelCodes(modelCodes.map { it.o })
            .addAllClassCodes(classCodes.map { it.o }).build(), listener)

    /**
     * Blocking firmware check for several device ids at once.
     */
    fun firmwareCheckByUser(accessToken: String?, dids: List<String?>, listener: OnHeaderRespListener?): device.FirmwareCheckByUser.Resp =
        call(device.FirmwareCheckByUser.Req.newBuilder().setAccessToken(accessToken.o).addAllDids(dids.map { it.o }).build(), listener)

    /**
     * Channel numbers go out as a repeated field in list order.
     */
    fun firmwareChanCheckByUser(accessToken: String?, did: String?, channels: List<Int>, listener: OnHeaderRespListener?): device.FirmwareChanCheckByUser.Resp =
        call(device.FirmwareChanCheckByUser.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).addAllChannels(channels).build(), listener)

    /**
     * deviceInfo is not nullable here, which matches the protobuf setter that rejects null.
     */
    fun dSGetConfigByUser(accessToken: String?, deviceInfo: common.device.QueryDevice, cids: List<Int>, listener: OnHeaderRespListener?): device.DSGetConfigByUser.Resp =
        call(device.DSGetConfigByUser.Req.newBuilder().setAccessToken(accessToken.o).setDeviceInfo(deviceInfo).addAllCids(cids).build(), listener)

    /**
     * Sends each config command in confs as a repeated entry, in list order.
     */
    fun dSSetConfigByUser(accessToken: String?, deviceInfo: common.device.QueryDevice, confs: List<common.iot.PpiotCmd>, listener: OnHeaderRespListener?): device.DSSetConfigByUser.Resp =
        call(device.DSSetConfigByUser.Req.newBuilder().setAccessToken(accessToken.o).setDeviceInfo(deviceInfo).addAllConfs(confs).build(), listener)

    /**
     * Full form: query list, channel ids and state type are all sent as given.
     */
    fun iotStateGet(accessToken: String?, querys: List<iotpublic.IotStateGet.Query>, cids: List<Int>, stateType: Int, listener: OnHeaderRespListener?): iotpublic.IotStateGet.Resp =
        call(iotpublic.IotStateGet.Req.newBuilder().setAccessToken(accessToken.o).addAllQuerys(querys).addAllCids(cids).setStateType(stateType).build(), listener)

    /**
     * Shorthand that sends no channel ids and state type 0.
     */
    fun iotStateGet(accessToken: String?, querys: List<iotpublic.IotStateGet.Query>, listener: OnHeaderRespListener?): iotpublic.IotStateGet.Resp =
        iotStateGet(accessToken, querys, emptyList(), 0, listener)

    /**
     * Runs the full blocking iotStateGet on an io thread for the subscriber.
     */
    fun iotStateGet(accessToken: String?, querys: List<iotpublic.IotStateGet.Query>, cids: List<Int>, stateType: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<iotpublic.IotStateGet.Resp>) =
        sub(subscribe) { iotStateGet(accessToken, querys, cids, stateType, listener) }

    /**
     * state and chanNum are Longs set on the request unchanged.
     */
    fun iotSwitchCtrl(accessToken: String?, state: Long, did: String?, sdid: String?, chanNum: Long, listener: OnHeaderRespListener?): iotpublic.IotSwitchCtrl.Resp =
        call(iotpublic.IotSwitchCtrl.Req.newBuilder().setAccessToken(accessToken.o).setState(state).setDid(did.o).setSdid(sdid.o).setChanNum(chanNum).build(), listener)

    /**
     * Blocking power command; state is passed as an Int.
     */
    fun iotPowerSet(accessToken: String?, state: Int, did: String?, sdid: String?, listener: OnHeaderRespListener?): iotpublic.IotPowerSet.Resp =
        call(iotpublic.IotPowerSet.Req.newBuilder().setAccessToken(accessToken.o).setState(state).setDid(did.o).setSdid(sdid.o).build(), listener)

    /**
     * Sends the zone name with the daylight flag and raw offset as the caller computed them.
     */
    fun iotTZSet(accessToken: String?, did: String?, sdid: String?, timeZone: String?, daylight: Int, rawOffset: Int, listener: OnHeaderRespListener?): iotpublic.IotTZSet.Resp =
        call(iotpublic.IotTZSet.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setTimeZone(timeZone.o).setDaylight(daylight)
            .setRawOffset(rawOffset).build(), listener)

    /**
     * One config command for device did; ppiot must be non-null.
     */
    fun iotConfigSet(accessToken: String?, did: String?, ppiot: common.iot.PpiotCmd, listener: OnHeaderRespListener?): iotpublic.IotConfigSet.Resp =
        call(iotpublic.IotConfigSet.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setPpiot(ppiot).build(), listener)

    /**
     * Pages by page number and command id cid.
     */
    fun iotPBarGet(accessToken: String?, did: String?, sdid: String?, page: Int, cid: Int, listener: OnHeaderRespListener?): iotpublic.IotPBarGet.Resp =
        call(iotpublic.IotPBarGet.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setPage(page).setCid(cid).build(), listener)

    /**
     * Sends the list of queries as a repeated field.
     */
    fun iotCmdQueryUid(accessToken: String?, querys: List<iotdata.IotCmdQueryUid.Query>, listener: OnHeaderRespListener?): iotdata.IotCmdQueryUid.Resp =
        call(iotdata.IotCmdQueryUid.Req.newBuilder().setAccessToken(accessToken.o).addAllQuerys(querys).build(), listener)

    /**
     * Subscriber form; querys are sent in list order.
     */
    fun tamperGet(accessToken: String?, querys: List<iotpublic.TamperGet.QueryInfo>, listener: OnHeaderRespListener?, subscribe: BaseObserver<iotpublic.TamperGet.Resp>) =
        sub(subscribe) {
            call<iotpublic.TamperGet.Resp>(iotpublic.TamperGet.Req.newBuilder().setAccessToken(accessToken.o).addAllQuerys(querys).build(), listener)
        }

    /**
     * Sets the state for one did and sdid pair; the answer goes to subscribe.
     */
    fun tamperSet(accessToken: String?, did: String?, sdid: String?, state: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<iotpublic.TamperSet.Resp>) =
        sub(subscribe) {
            call<iotpublic.TamperSet.Resp>(iotpublic.TamperSet.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setState(state).build(), listener)
        }

    /**
     * Subscriber form taking a list of countdown queries.
     */
    fun countdownGet(accessToken: String?, querys: List<iotpublic.IotCountdownGet.Query>, listener: OnHeaderRespListener?, subscribe: BaseObserver<iotpublic.IotCountdownGet.Resp>) =
        sub(subscribe) {
            call<iotpublic.IotCountdownGet.Resp>(iotpublic.IotCountdownGet.Req.newBuilder().setAccessToken(accessToken.o).addAllQuerys(querys).build(), listener)
        }

    fun countdownStart(accessToken: String?, did: String?, sdid: String?, time: Long, action: Long, startTime: Long, listener: OnHeaderRespListener?, subscribe: BaseObserver<iotpublic.IotCountdownStart.Resp>) =
        sub(subscribe) {
            // action is a Long narrowed by toInt, which keeps its low 32 bits: 4294967297 becomes
            // 1.
            call<iotpublic.IotCountdownStart.Resp>(iotpublic.IotCountdownStart.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o)
                .setTime(time).setAction(action.toInt()).setStartTime(startTime).build(), listener)
        }

    /**
     * Identifies the countdown by its startTime along with did and sdid.
     */
    fun countdownCancel(accessToken: String?, did: String?, sdid: String?, startTime: Long, listener: OnHeaderRespListener?, subscribe: BaseObserver<iotpublic.IotCountdownCancel.Resp>) =
        sub(subscribe) {
            call<iotpublic.IotCountdownCancel.Resp>(iotpublic.IotCountdownCancel.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o)
                .setStartTime(startTime).build(), listener)
        }

    /**
     * Hue, saturation and both times are Longs passed through unscaled.
     */
    fun lampColor(accessToken: String?, did: String?, sdid: String?, jbTime: Long, delayTime: Long, hue: Long, saturation: Long, listener: OnHeaderRespListener?, subscribe: BaseObserver<lamp.LampColor.Resp>) =
        sub(subscribe) {
            call<lamp.LampColor.Resp>(lamp.LampColor.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setJbTime(jbTime)
                .setDelayTime(delayTime).setHue(hue).setSaturation(saturation).build(), listener)
        }

    /**
     * Pages time tasks of one did and sdid.
     */
    fun timeTask(accessToken: String?, page: Int, pageSize: Int, did: String?, sdid: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<iotpublic.IotTimetaskGet.Resp>) =
        sub(subscribe) {
            call<iotpublic.IotTimetaskGet.Resp>(iotpublic.IotTimetaskGet.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize)
                .setDid(did.o).setSdid(sdid.o).build(), listener)
        }

    /**
     * Sends all timetask commands in one request, in list order.
     */
    fun setTimeTask(accessToken: String?, ttcmds: List<common.iot.TimetaskCmd>, listener: OnHeaderRespListener?, subscribe: BaseObserver<iotpublic.IotTimetaskSet.Resp>) =
        sub(subscribe) {
            call<iotpublic.IotTimetaskSet.Resp>(iotpublic.IotTimetaskSet.Req.newBuilder().setAccessToken(accessToken.o).addAllTtcmds(ttcmds).build(), listener)
        }

    /**
     * Deletes the tasks listed in ttids for one did and sdid.
     */
    fun deleteTimeTask(accessToken: String?, did: String?, sdid: String?, ttids: List<Int>, listener: OnHeaderRespListener?, subscribe: BaseObserver<iotpublic.IotTimetaskDel.Resp>) =
        sub(subscribe) {
            call<iotpublic.IotTimetaskDel.Resp>(iotpublic.IotTimetaskDel.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o)
                .addAllTtids(ttids).build(), listener)
        }

    /**
     * classCode is added as the single entry of a repeated field; a null one is sent as one empty
     * entry, not as an empty list.
     */
    fun thresholdGet(accessToken: String?, classCode: String?, querys: List<iotthreshold.ThresholdGet.Query>, thresholdType: Int, thresholdMode: Int, page: Int, pageSize: Int, listener: OnHeaderRespListener?): iotthreshold.ThresholdGet.Resp =
        call(iotthreshold.ThresholdGet.Req.newBuilder().setAccessToken(accessToken.o).addClassCode(classCode.o).addAllQuerys(querys)
            .setThresholdType(thresholdType).setThresholdMode(thresholdMode).setPage(page).setPageSize(pageSize).build(), listener)

    /**
     * Uses the same single class-code entry as thresholdGet, plus the config list for one did and
     * sdid.
     */
    fun thresholdSet(accessToken: String?, classCode: String?, did: String?, sdid: String?, confs: List<iotthreshold.ThresholdSet.ThresholdConf>, listener: OnHeaderRespListener?): iotthreshold.ThresholdSet.Resp =
        call(iotthreshold.ThresholdSet.Req.newBuilder().setAccessToken(accessToken.o).addClassCode(classCode.o).setDid(did.o).setSdid(sdid.o)
            .addAllConfs(confs).build(), listener)

    /**
     * manual and number are sent as given.
     */
    fun petfFeed(accessToken: String?, did: String?, sdid: String?, manual: Boolean, number: Int, listener: OnHeaderRespListener?): iotsfpr.PetfFeed.Resp =
        call(iotsfpr.PetfFeed.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setManual(manual).setNumber(number).build(), listener)

    /**
     * Blocking read for one did and sdid.
     */
    fun petfAudioGet(accessToken: String?, did: String?, sdid: String?, listener: OnHeaderRespListener?): iotsfpr.PetfAudioGet.Resp =
        call(iotsfpr.PetfAudioGet.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).build(), listener)

    /**
     * The numeric fields are sent unchanged, and a null fileId is sent as an empty string.
     */
    fun petfAudioSet(accessToken: String?, did: String?, sdid: String?, codec: Int, rate: Int, bit: Int, track: Int, length: Int, fileId: String?, listener: OnHeaderRespListener?): iotsfpr.PetfAudioSet.Resp =
        call(iotsfpr.PetfAudioSet.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setCodec(codec).setRate(rate).setBit(bit)
            .setTrack(track).setLength(length).setFileId(fileId.o).build(), listener)

    /**
     * Blocking action command; action is sent as an Int.
     */
    fun sfprActCtrl(accessToken: String?, did: String?, sdid: String?, action: Int, listener: OnHeaderRespListener?): iotsfpr.SfprActCtrl.Resp =
        call(iotsfpr.SfprActCtrl.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setAction(action).build(), listener)

    /**
     * The Int code goes into a string field as decimal text; 3 becomes "3".
     */
    fun sfprSpeedCtrl(accessToken: String?, did: String?, sdid: String?, code: Int, listener: OnHeaderRespListener?): iotsfpr.SfprSpeedCtrl.Resp =
        call(iotsfpr.SfprSpeedCtrl.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setCode(code.toString()).build(), listener)

    /**
     * Uses the same Int-to-text conversion as sfprSpeedCtrl.
     */
    fun sfprTrackCtrl(accessToken: String?, did: String?, sdid: String?, code: Int, listener: OnHeaderRespListener?): iotsfpr.SfprTrackCtrl.Resp =
        call(iotsfpr.SfprTrackCtrl.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setCode(code.toString()).build(), listener)

    /**
     * fileType is numeric, and a null fileId is sent as an empty string.
     */
    fun filePlay(accessToken: String?, did: String?, sdid: String?, fileType: Int, fileId: String?, listener: OnHeaderRespListener?): iotsfpr.FilePlay.Resp =
        call(iotsfpr.FilePlay.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setFileType(fileType).setFileId(fileId.o).build(), listener)

    /**
     * Subscriber form for one did and sdid.
     */
    fun sLConfigGet(accessToken: String?, did: String?, sdid: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<smartlock.SLConfigGet.Resp>) =
        sub(subscribe) {
            call<smartlock.SLConfigGet.Resp>(smartlock.SLConfigGet.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).build(), listener)
        }

    /**
     * Blocking lock command; the overload below runs it for a subscriber.
     */
    fun sLCtrl(accessToken: String?, did: String?, sdid: String?, action: Int, listener: OnHeaderRespListener?): smartlock.SLCtrl.Resp =
        call(smartlock.SLCtrl.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setAction(action).build(), listener)

    /**
     * Runs the blocking sLCtrl on an io thread; the listener and subscriber both hear on the main
     * thread.
     */
    fun sLCtrl(accessToken: String?, did: String?, sdid: String?, action: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<smartlock.SLCtrl.Resp>) =
        sub(subscribe) { sLCtrl(accessToken, did, sdid, action, listener) }

    /**
     * Paging here uses start and pageSize rather than page.
     */
    fun sLProUserList(accessToken: String?, did: String?, start: Int, pagesize: Int, listener: OnHeaderRespListener?): smartlock.SLProUserList.Resp =
        call(smartlock.SLProUserList.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setStart(start).setPageSize(pagesize).build(), listener)

    /**
     * Deletes one password by its index pwdIdx.
     */
    fun sLPwdDel(accessToken: String?, did: String?, sdid: String?, pwdIdx: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<smartlock.SLPwdDel.Resp>) =
        sub(subscribe) {
            call<smartlock.SLPwdDel.Resp>(smartlock.SLPwdDel.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setPwdIdx(pwdIdx).build(), listener)
        }

    /**
     * Identifies the user by userIdx; a null visibleName is sent empty.
     */
    fun sLPwdEdit(accessToken: String?, userIdx: Int, did: String?, visibleName: String?, listener: OnHeaderRespListener?): smartlock.SLPwdEdit.Resp =
        call(smartlock.SLPwdEdit.Req.newBuilder().setAccessToken(accessToken.o).setUserIdx(userIdx).setDid(did.o).setVisibleName(visibleName.o).build(), listener)

    /**
     * Blocking paged list with only token and paging fields.
     */
    fun placeList(accessToken: String?, page: Int, pageSize: Int, listener: OnHeaderRespListener?): place.PlaceList.Resp =
        call(place.PlaceList.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize).build(), listener)

    /**
     * state is sent as a number chosen by the caller.
     */
    fun placePeopleInviteConfirm(accessToken: String?, placeId: String?, state: Int, listener: OnHeaderRespListener?): place.PlacePeopleInviteConfirm.Resp =
        call(place.PlacePeopleInviteConfirm.Req.newBuilder().setAccessToken(accessToken.o).setPlaceId(placeId.o).setState(state).build(), listener)

    /**
     * Pages the areas of one place.
     */
    fun placeAreaList(accessToken: String?, placeId: String?, page: Int, pageSize: Int, listener: OnHeaderRespListener?): place.PlaceAreaList.Resp =
        call(place.PlaceAreaList.Req.newBuilder().setAccessToken(accessToken.o).setPlaceId(placeId.o).setPage(page).setPageSize(pageSize).build(), listener)

    /**
     * A null areaId is sent as an empty string.
     */
    fun placeDeviceList(accessToken: String?, placeId: String?, areaId: String?, listener: OnHeaderRespListener?): place.PlaceDeviceList.Resp =
        call(place.PlaceDeviceList.Req.newBuilder().setAccessToken(accessToken.o).setPlaceId(placeId.o).setAreaId(areaId.o).build(), listener)

    /**
     * Adds or removes a device according to the action value the caller passes.
     */
    fun placeDeviceSet(accessToken: String?, placeId: String?, areaId: String?, deviceId: String?, sdid: String?, action: Int, listener: OnHeaderRespListener?): place.PlaceDeviceSet.Resp =
        call(place.PlaceDeviceSet.Req.newBuilder().setAccessToken(accessToken.o).setPlaceId(placeId.o).setAreaId(areaId.o).setDeviceId(deviceId.o)
            .setSdid(sdid.o).setAction(action).build(), listener)

    /**
     * Blocking; the request carries only the access token.
     */
    fun getDoorbellPickup(accessToken: String?, listener: OnHeaderRespListener?): place.GetDoorbellPickup.Resp =
        call(place.GetDoorbellPickup.Req.newBuilder().setAccessToken(accessToken.o).build(), listener)

    /**
     * Lists the scenes of one place.
     */
    fun sceneList(accessToken: String?, placeId: String?, listener: OnHeaderRespListener?): placerules.SceneList.Resp =
        call(placerules.SceneList.Req.newBuilder().setAccessToken(accessToken.o).setPlaceId(placeId.o).build(), listener)

    /**
     * Activates one scene by id; any non-zero code throws RpcException.
     */
    fun sceneActive(accessToken: String?, sceneId: String?, listener: OnHeaderRespListener?): placerules.SceneActive.Resp =
        call(placerules.SceneActive.Req.newBuilder().setAccessToken(accessToken.o).setSceneId(sceneId.o).build(), listener)

    /**
     * Lists the automation rules of one place.
     */
    fun autoRuleList(accessToken: String?, placeId: String?, listener: OnHeaderRespListener?): placerules.AutoRuleList.Resp =
        call(placerules.AutoRuleList.Req.newBuilder().setAccessToken(accessToken.o).setPlaceId(placeId.o).build(), listener)

    /**
     * prio and enable are sent as Ints, unchanged.
     */
    fun autoRuleSet(accessToken: String?, placeId: String?, ruleId: String?, prio: Int, enable: Int, listener: OnHeaderRespListener?): placerules.AutoRuleSet.Resp =
        call(placerules.AutoRuleSet.Req.newBuilder().setAccessToken(accessToken.o).setPlaceId(placeId.o).setRuleId(ruleId.o).setPrio(prio).setEnable(enable)
            .build(), listener)

    /**
     * Lists the security modes of one place.
     */
    fun securityList(accessToken: String?, placeId: String?, listener: OnHeaderRespListener?): placerules.SecurityList.Resp =
        call(placerules.SecurityList.Req.newBuilder().setAccessToken(accessToken.o).setPlaceId(placeId.o).build(), listener)

    /**
     * type is sent as a number chosen by the caller.
     */
    fun securityActive(accessToken: String?, placeId: String?, type: Int, listener: OnHeaderRespListener?): placerules.SecurityActive.Resp =
        call(placerules.SecurityActive.Req.newBuilder().setAccessToken(accessToken.o).setPlaceId(placeId.o).setType(type).build(), listener)

    /**
     * msgType selects the summary; the token is sent empty when null.
     */
    fun getMsgSummary(accessToken: String?, msgType: Int, listener: OnHeaderRespListener?): push.GetMsgSummary.Resp =
        call(push.GetMsgSummary.Req.newBuilder().setAccessToken(accessToken.o).setMsgType(msgType).build(), listener)

    /**
     * Each did is wrapped in its own QueryDevice message, so the request holds one entry per id,
     * with null ids sent as empty dids.
     */
    fun summaryList(accessToken: String?, dids: List<String?>, listener: OnHeaderRespListener?): iotpublic.IotAlertSummary.Resp =
        call(iotpublic.IotAlertSummary.Req.newBuilder().setAccessToken(accessToken.o)
            .addAllDids(dids.map { iotpublic.IotAlertSummary.QueryDevice.newBuilder().setDid(it.o).build() }).build(), listener)

    /**
     * All list fields are repeated entries in list order; null objids are sent as empty strings.
     */
    fun iotMixList(accessToken: String?, page: Int, pageSize: Int, dids: List<iotpublic.IotMixList.QueryDevice>, source: Int, startTime: Long, endTime: Long, uiEvents: List<Int>, exceptions: List<Long>, objids: List<String?>, listener: OnHeaderRespListener?): iotpublic.IotMixList.Resp =
        call(iotpublic.IotMixList.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize).addAllDids(dids).setSource(source)
            .setStartTime(startTime).setEndTime(endTime).addAllUiEvents(uiEvents).addAllExceptions(exceptions).addAllObjids(objids.map { it.o }).build(), listener)

    fun alertSetRead(accessToken: String?, did: String?, sdid: String? = "", listener: OnHeaderRespListener?, subscribe: BaseObserver<iotpublic.IotAlertSetRead.Resp>) =
        sub(subscribe) {
            call<iotpublic.IotAlertSetRead.Resp>(iotpublic.IotAlertSetRead.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).build(), listener)
        }

    /**
     * The default for sdid comes before required parameters, so Kotlin callers that omit it must
     * name the later arguments.
     */
    fun iotAlertDel(accessToken: String?, did: String?, sdid: String? = "", times: List<Long>, listener: OnHeaderRespListener?): iotpublic.IotAlertDel.Resp =
        call(iotpublic.IotAlertDel.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).addAllTimes(times).build(), listener)

    /**
     * year and month are passed as given, with no range check.
     */
    fun alertCSDays(accessToken: String?, did: String?, sdid: String?, year: Int, month: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<iotpublic.AlertCSDays.Resp>) =
        sub(subscribe) {
            call<iotpublic.AlertCSDays.Resp>(iotpublic.AlertCSDays.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setYear(year)
                .setMonth(month).build(), listener)
        }

    /**
     * Pages the objects of one device.
     */
    fun deviceObjList(accessToken: String?, page: Int, pageSize: Int, did: String?, listener: OnHeaderRespListener?): faceUser.DeviceObjectList.Resp =
        call(faceUser.DeviceObjectList.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize).setDid(did.o).build(), listener)

    /**
     * The time range and paging are passed unchanged.
     */
    fun gpsGetHistoryDate(accessToken: String?, did: String?, sdid: String?, page: Int, pageSize: Int, startTime: Long, endTime: Long, listener: OnHeaderRespListener?): alletec.GpsGetHistoryDate.Resp =
        call(alletec.GpsGetHistoryDate.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setPage(page).setPageSize(pageSize)
            .setStartTime(startTime).setEndTime(endTime).build(), listener)

    /**
     * Requests one point per entry in times.
     */
    fun gpsGetHistoryPoint(accessToken: String?, did: String?, times: List<Long>, listener: OnHeaderRespListener?): alletec.GpsGetHistoryPoint.Resp =
        call(alletec.GpsGetHistoryPoint.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).addAllTimes(times).build(), listener)

    /**
     * Null dids are sent as empty strings in place.
     */
    fun getCSCfgByUser(accessToken: String?, dids: List<String?>, listener: OnHeaderRespListener?): clouds.CSCfgByUser.Resp =
        call(clouds.CSCfgByUser.Req.newBuilder().setAccessToken(accessToken.o).addAllDids(dids.map { it.o }).build(), listener)

    /**
     * tokenType is numeric and goes out with the device list.
     */
    fun getCSTokenByUser(accessToken: String?, tokenType: Int, dids: List<String?>, listener: OnHeaderRespListener?): clouds.CSTokenGetByUser.Resp =
        call(clouds.CSTokenGetByUser.Req.newBuilder().setAccessToken(accessToken.o).setTokenType(tokenType).addAllDids(dids.map { it.o }).build(), listener)

    /**
     * date is an Int passed unchanged alongside paging and the channel.
     */
    fun csHistoryRange(accessToken: String?, did: String?, sdid: String?, channel: Int, page: Int, pageSize: Int, date: Int, listener: OnHeaderRespListener?): clouds.CSHistoryRange.Resp =
        call(clouds.CSHistoryRange.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setChannel(channel).setPage(page)
            .setPageSize(pageSize).setDate(date).build(), listener)

    /**
     * Like thirdLogin, takes a plain code callback that is wrapped to hear only the header code on
     * the main thread.
     */
    fun csHistoryPlay(accessToken: String?, did: String?, sdid: String?, channel: Int, timestamp: Long, listener: (Int) -> Unit): clouds.CSHistoryPlay.Resp =
        call(clouds.CSHistoryPlay.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setChannel(channel).setTimestamp(timestamp)
            .build(), OnHeaderRespListener(listener))

    /**
     * Takes timestamp before channel, the reverse of csHistoryPlay's order.
     */
    fun csHistoryPlayNext(accessToken: String?, did: String?, sdid: String?, timestamp: Long, channel: Int, listener: OnHeaderRespListener?): clouds.CSHistoryPlayNext.Resp =
        call(clouds.CSHistoryPlayNext.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setSdid(sdid.o).setTimestamp(timestamp).setChannel(channel)
            .build(), listener)

    /**
     * Null class codes are sent as empty strings, and the numeric filters are sent unchanged.
     */
    fun resourceList(accessToken: String?, page: Int, pageSize: Int, resType: Int, did: String?, modelCode: String?, classCodes: List<String?>, status: Int, listener: OnHeaderRespListener?): resources.ResourcesList.Resp =
        call(resources.ResourcesList.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize).setResType(resType).setDid(did.o)
            .setModelCode(modelCode.o).addAllClassCodes(classCodes.map { it.o }).setStatus(status).build(), listener)

    /**
     * Attached file ids go in fids; null entries become empty strings.
     */
    fun feedbackAdd(accessToken: String?, fbClass: Int, title: String?, body: String?, fids: List<String?>, did: String?, sdid: String?, listener: OnHeaderRespListener?): feedback.FeedbackAdd.Resp =
        call(feedback.FeedbackAdd.Req.newBuilder().setAccessToken(accessToken.o).setFbClass(fbClass).setTitle(title.o).setBody(body.o)
            .addAllFids(fids.map { it.o }).setDid(did.o).setSdid(sdid.o).build(), listener)

    /**
     * Subscriber form with paging and feedback class.
     */
    fun feedbackList(accessToken: String?, page: Int, pageSize: Int, fbClass: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<feedback.FeedbackList.Resp>) =
        sub(subscribe) {
            call<feedback.FeedbackList.Resp>(feedback.FeedbackList.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize)
                .setFbClass(fbClass).build(), listener)
        }

    /**
     * Blocking read of one ask by id.
     */
    fun feedbackDetail(accessToken: String?, askId: String?, listener: OnHeaderRespListener?): feedback.FeedbackDetail.Resp =
        call(feedback.FeedbackDetail.Req.newBuilder().setAccessToken(accessToken.o).setAskId(askId.o).build(), listener)

    /**
     * Subscriber form with paging only.
     */
    fun getFacePeopleList(accessToken: String?, page: Int, pageSize: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<faceUser.PeopleList.Resp>) =
        sub(subscribe) {
            call<faceUser.PeopleList.Resp>(faceUser.PeopleList.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize).build(), listener)
        }

    /**
     * Null ruleIds entries become empty strings, and null optional fields are sent empty.
     */
    fun peopleAdd(accessToken: String?, peopleId: String?, name: String?, idCard: String?, email: String?, mobile: String?, ruleIds: List<String?>, remark: String?, listener: OnHeaderRespListener?): faceUser.PeopleAdd.Resp =
        call(faceUser.PeopleAdd.Req.newBuilder().setAccessToken(accessToken.o).setPeopleId(peopleId.o).setName(name.o).setIdCard(idCard.o).setEmail(email.o)
            .setMobile(mobile.o).addAllRuleIds(ruleIds.map { it.o }).setRemark(remark.o).build(), listener)

    /**
     * Sends the same fields as peopleAdd for an existing peopleId.
     */
    fun peopleEdit(accessToken: String?, peopleId: String?, name: String?, idCard: String?, email: String?, mobile: String?, ruleIds: List<String?>, remark: String?, listener: OnHeaderRespListener?): faceUser.PeopleEdit.Resp =
        call(faceUser.PeopleEdit.Req.newBuilder().setAccessToken(accessToken.o).setPeopleId(peopleId.o).setName(name.o).setIdCard(idCard.o).setEmail(email.o)
            .setMobile(mobile.o).addAllRuleIds(ruleIds.map { it.o }).setRemark(remark.o).build(), listener)

    /**
     * Subscriber form carrying only the token and peopleId.
     */
    fun peopleDel(accessToken: String?, peopleId: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<faceUser.PeopleDel.Resp>) =
        sub(subscribe) {
            call<faceUser.PeopleDel.Resp>(faceUser.PeopleDel.Req.newBuilder().setAccessToken(accessToken.o).setPeopleId(peopleId.o).build(), listener)
        }

    /**
     * A null faceBody becomes an empty ByteString; otherwise the bytes are copied.
     */
    fun peopleFaceAdd(accessToken: String?, peopleId: String?, md5: String?, faceBody: ByteArray?, faceType: Int, listener: OnHeaderRespListener?): faceUser.PeopleFaceAdd.Resp =
        call(faceUser.PeopleFaceAdd.Req.newBuilder().setAccessToken(accessToken.o).setPeopleId(peopleId.o).setMd5(md5.o)
            .setFaceBody(ByteString.copyFrom(faceBody ?: ByteArray(0))).setFaceType(faceType).build(), listener)

    /**
     * Sends one face id as a single-entry repeated field.
     */
    fun peopleFaceDel(accessToken: String?, peopleId: String?, faceId: String?, listener: OnHeaderRespListener?): faceUser.PeopleFaceDel.Resp =
        call(faceUser.PeopleFaceDel.Req.newBuilder().setAccessToken(accessToken.o).setPeopleId(peopleId.o).addFaceIds(faceId.o).build(), listener)

    /**
     * Subscriber form with paging only.
     */
    fun passRuleList(accessToken: String?, page: Int, pageSize: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<faceUser.PassRuleList.Resp>) =
        sub(subscribe) {
            call<faceUser.PassRuleList.Resp>(faceUser.PassRuleList.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize).build(), listener)
        }

    /**
     * The Boolean state is sent as 1 for true and 0 for false, and tt is required.
     */
    fun passRuleAdd(accessToken: String?, name: String?, state: Boolean, tt: common.time.Timetask, listener: OnHeaderRespListener?, subscribe: BaseObserver<faceUser.PassRuleAdd.Resp>) =
        sub(subscribe) {
            call<faceUser.PassRuleAdd.Resp>(faceUser.PassRuleAdd.Req.newBuilder().setAccessToken(accessToken.o).setName(name.o).setState(if (state) 1 else 0).setTt(tt).build(), listener)
        }

    /**
     * Uses the same Boolean-to-1-or-0 state and required tt as passRuleAdd, for an existing
     * ruleId.
     */
    fun passRuleEdit(accessToken: String?, ruleId: String?, name: String?, state: Boolean, tt: common.time.Timetask, listener: OnHeaderRespListener?, subscribe: BaseObserver<faceUser.PassRuleEdit.Resp>) =
        sub(subscribe) {
            call<faceUser.PassRuleEdit.Resp>(faceUser.PassRuleEdit.Req.newBuilder().setAccessToken(accessToken.o).setRuleId(ruleId.o).setName(name.o)
                .setState(if (state) 1 else 0).setTt(tt).build(), listener)
        }

    /**
     * Subscriber form carrying the token and ruleId.
     */
    fun passRuleDel(accessToken: String?, ruleId: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<faceUser.PassRuleDel.Resp>) =
        sub(subscribe) {
            call<faceUser.PassRuleDel.Resp>(faceUser.PassRuleDel.Req.newBuilder().setAccessToken(accessToken.o).setRuleId(ruleId.o).build(), listener)
        }

    /**
     * Blocking lookup by peopleId and did.
     */
    fun passRuleListByPid(accessToken: String?, peopleId: String?, did: String?, listener: OnHeaderRespListener?): faceUser.PassRuleListByPID.Resp =
        call(faceUser.PassRuleListByPID.Req.newBuilder().setAccessToken(accessToken.o).setPeopleId(peopleId.o).setDid(did.o).build(), listener)

    /**
     * peopleIds go out in list order, with null ids as empty strings.
     */
    fun passRuleSet(accessToken: String?, did: String?, ruleId: String?, peopleIds: List<String?>, action: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<faceUser.PassRuleSet.Resp>) =
        sub(subscribe) {
            call<faceUser.PassRuleSet.Resp>(faceUser.PassRuleSet.Req.newBuilder().setAccessToken(accessToken.o).setDid(did.o).setRuleId(ruleId.o)
                .addAllPeopleIds(peopleIds.map { it.o }).setAction(action).build(), listener)
        }

    // ---- orders, payments, wallet, goods, gifts ----

    fun getSKUList(accessToken: String?, deviceId: String?, bindType: Int, spuType: Int, listener: OnHeaderRespListener?): goods.SKUList.Resp =
        call(goods.SKUList.Req.newBuilder().setAccessToken(accessToken.o).setDeviceId(deviceId.o).setBindType(bindType).setSpuType(spuType).build(), listener)

    /**
     * Runs the blocking getSKUList on an io thread for the subscriber.
     */
    fun getSKUList(accessToken: String?, deviceId: String?, bindType: Int, spuType: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<goods.SKUList.Resp>) =
        sub(subscribe) { getSKUList(accessToken, deviceId, bindType, spuType, listener) }

    /**
     * Blocking lookup of one SKU by code.
     */
    fun getSKU(accessToken: String?, skuCode: String?, listener: OnHeaderRespListener?): goods.SKUGet.Resp =
        call(goods.SKUGet.Req.newBuilder().setAccessToken(accessToken.o).setSkuCode(skuCode.o).build(), listener)

    /**
     * Filters are passed unchanged; the answer goes to subscribe.
     */
    fun spuRetrieve(accessToken: String?, page: Int, pageSize: Int, spuType: Int, bindType: Int, status: Int, listener: OnHeaderRespListener?, subscribe: BaseObserver<goods.SPURetrieve.Resp>) =
        sub(subscribe) {
            call<goods.SPURetrieve.Resp>(goods.SPURetrieve.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize).setSpuType(spuType)
                .setBindType(bindType).setStatus(status).build(), listener)
        }

    /**
     * The device entries are sent as a repeated field in list order.
     */
    fun giftList(accessToken: String?, devices: List<gift.GiftList.Device>, listener: OnHeaderRespListener?): gift.GiftList.Resp =
        call(gift.GiftList.Req.newBuilder().setAccessToken(accessToken.o).addAllDevices(devices).build(), listener)

    fun createOrder(accessToken: String?, isSub: Int, did: String?, upgrade: Int, orderId: String?, sku: order.OrderCreate.SkuInfo?, listener: OnHeaderRespListener?): order.OrderCreate.Resp {
        val req = order.OrderCreate.Req.newBuilder().setAccessToken(accessToken.o).setIsSub(isSub).setDid(did.o).setUpgrade(upgrade).setOrderId(orderId.o)
        // The SKU is optional: a null sku leaves the skus list empty.
        if (sku != null) req.addSkus(sku)
        return call(req.build(), listener)
    }

    /**
     * Runs the blocking createOrder on an io thread for the subscriber.
     */
    fun createOrder(accessToken: String?, isSub: Int, did: String?, upgrade: Int, orderId: String?, sku: order.OrderCreate.SkuInfo?, listener: OnHeaderRespListener?, subscribe: BaseObserver<order.OrderCreate.Resp>) =
        sub(subscribe) { createOrder(accessToken, isSub, did, upgrade, orderId, sku, listener) }

    /**
     * Renews an order by id; the answer reaches subscribe.
     */
    fun renew(accessToken: String?, orderId: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<order.OrderRenew.Resp>) =
        sub(subscribe) { call<order.OrderRenew.Resp>(order.OrderRenew.Req.newBuilder().setAccessToken(accessToken.o).setOrderId(orderId.o).build(), listener) }

    /**
     * payType is sent as a number chosen by the caller.
     */
    fun orderUnSub(accessToken: String?, orderId: String?, payType: Int, listener: OnHeaderRespListener?): order.OrderUnSub.Resp =
        call(order.OrderUnSub.Req.newBuilder().setAccessToken(accessToken.o).setOrderId(orderId.o).setPayType(payType).build(), listener)

    /**
     * orderIds is one string field, not a list; a null value is sent as an empty string.
     */
    fun getOrderList(accessToken: String?, page: Int, pageSize: Int, payStatus: Int, startTime: Long, endTime: Long, orderIds: String?, listener: OnHeaderRespListener?): order.OrderRetrieve.Resp =
        call(order.OrderRetrieve.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize).setPayStatus(payStatus)
            .setStartTime(startTime).setEndTime(endTime).setOrderIds(orderIds.o).build(), listener)

    /**
     * Runs the blocking getOrderList on an io thread for the subscriber.
     */
    fun getOrderList(accessToken: String?, page: Int, pageSize: Int, payStatus: Int, startTime: Long, endTime: Long, orderIds: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<order.OrderRetrieve.Resp>) =
        sub(subscribe) { getOrderList(accessToken, page, pageSize, payStatus, startTime, endTime, orderIds, listener) }

    /**
     * Subscriber form keyed by SKU code.
     */
    fun getPayChoose(accessToken: String?, skuCode: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<pay.PayChoose.Resp>) =
        sub(subscribe) { call<pay.PayChoose.Resp>(pay.PayChoose.Req.newBuilder().setAccessToken(accessToken.o).setSkuCode(skuCode.o).build(), listener) }

    /**
     * The caller builds the whole Req, so no null-to-empty replacement or token filling happens
     * here.
     */
    fun getPayment(req: pay.Payment.Req, listener: OnHeaderRespListener?): pay.Payment.Resp = call(req, listener)

    /**
     * Runs the blocking getPayment on an io thread for the subscriber.
     */
    fun getPayment(req: pay.Payment.Req, listener: OnHeaderRespListener?, subscribe: BaseObserver<pay.Payment.Resp>) =
        sub(subscribe) { getPayment(req, listener) }

    /**
     * Sends no access token, only the subscription flag, payment type and payment info.
     */
    fun payNotify(isSub: Int, payType: Int, payInfo: String?, listener: OnHeaderRespListener?): pay.PayNotify.Resp =
        call(pay.PayNotify.Req.newBuilder().setIsSub(isSub).setPayType(payType).setPayInfo(payInfo.o).build(), listener)

    /**
     * Blocking lookup of payment details for one order.
     */
    fun payInfo(accessToken: String?, orderId: String?, listener: OnHeaderRespListener?): pay.PayInfo.Resp =
        call(pay.PayInfo.Req.newBuilder().setAccessToken(accessToken.o).setOrderId(orderId.o).build(), listener)

    /**
     * Subscriber form carrying only the access token.
     */
    fun balanceGet(accessToken: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<wallet.BalanceGet.Resp>) =
        sub(subscribe) { call<wallet.BalanceGet.Resp>(wallet.BalanceGet.Req.newBuilder().setAccessToken(accessToken.o).build(), listener) }

    /**
     * directionTypes go out as a repeated field in list order.
     */
    fun balanceBillList(accessToken: String?, page: Int, pageSize: Int, directionTypes: List<Int>, startTime: Long, endTime: Long, orderId: String?, listener: OnHeaderRespListener?): wallet.BalanceBillList.Resp =
        call(wallet.BalanceBillList.Req.newBuilder().setAccessToken(accessToken.o).setPage(page).setPageSize(pageSize).addAllDirectionType(directionTypes)
            .setStartTime(startTime).setEndTime(endTime).setOrderId(orderId.o).build(), listener)

    /**
     * Runs the blocking balanceBillList on an io thread for the subscriber.
     */
    fun balanceBillList(accessToken: String?, page: Int, pageSize: Int, directionTypes: List<Int>, startTime: Long, endTime: Long, orderId: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<wallet.BalanceBillList.Resp>) =
        sub(subscribe) { balanceBillList(accessToken, page, pageSize, directionTypes, startTime, endTime, orderId, listener) }

    /**
     * Sends the direction types with an optional order id, which is empty when null.
     */
    fun getTopUpPayType(accessToken: String?, directionTypes: List<Int>, orderId: String?, listener: OnHeaderRespListener?): wallet.TopUpPayType.Resp =
        call(wallet.TopUpPayType.Req.newBuilder().setAccessToken(accessToken.o).addAllDirectionType(directionTypes).setOrderId(orderId.o).build(), listener)

    /**
     * The card number and password are sent as given, and each is sent empty when null.
     */
    fun topUpCardUst(accessToken: String?, cardNumber: String?, cardPassword: String?, listener: OnHeaderRespListener?, subscribe: BaseObserver<wallet.TopUpCardUse.Resp>) =
        sub(subscribe) {
            call<wallet.TopUpCardUse.Resp>(wallet.TopUpCardUse.Req.newBuilder().setAccessToken(accessToken.o).setCardNumber(cardNumber.o)
                .setCardPassword(cardPassword.o).build(), listener)
        }
}
