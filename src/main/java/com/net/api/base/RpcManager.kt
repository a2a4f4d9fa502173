package com.net.api.base

import android.os.Handler
import android.os.Looper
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

    companion object {
        /** Result code of a request whose access token has expired. */
        const val TOKEN_EXPIRED = 401

        private val INSTANCE by lazy { RpcManager() }

        @JvmStatic
        fun getInstance(): RpcManager = INSTANCE

        private val RETCODE: Metadata.Key<String> = Metadata.Key.of("retcode", Metadata.ASCII_STRING_MARSHALLER)

        /** A channel to a host the code names; RpcApi decides where it really goes. */
        fun open(host: String, port: Int): ManagedChannel {
            val target = RpcApi.target(host)
            val builder = OkHttpChannelBuilder.forAddress(target, RpcApi.targetPort(port))
            if (target == "127.0.0.1" || target == "localhost") builder.usePlaintext()
            return builder.build()
        }

        /** Makes the unary call of req's RPC on channel; returns the answer (null if failed) and its header code. */
        internal fun <R : Message> pcall(channel: io.grpc.Channel, req: Message, resp: Class<R>, headers: Metadata): Pair<R?, Int> {
            val head = AtomicReference<Metadata>()
            val trail = AtomicReference<Metadata>()
            val ch = ClientInterceptors.intercept(
                channel,
                MetadataUtils.newCaptureMetadataInterceptor(head, trail),
                MetadataUtils.newAttachHeadersInterceptor(headers)
            )
            val retcode = { listOf(head, trail).firstNotNullOfOrNull { it.get()?.get(RETCODE) }?.toIntOrNull() }
            val answer = try {
                ClientCalls.blockingUnaryCall(ch, method(req, resp), CallOptions.DEFAULT.withDeadlineAfter(30, TimeUnit.SECONDS), req)
            } catch (e: StatusRuntimeException) {
                if (retcode() == null) throw e
                null
            }
            return Pair(answer, retcode() ?: 0)
        }

        private val methods = ConcurrentHashMap<Class<*>, MethodDescriptor<Message, Message>>()

        @Suppress("UNCHECKED_CAST")
        private fun <R : Message> method(req: Message, resp: Class<R>): MethodDescriptor<Message, R> =
            methods.getOrPut(req.javaClass) {
                val rpc = req.javaClass.name.substringBeforeLast('.').substringAfterLast('.')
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

    @Volatile
    private var channel: ManagedChannel? = null
    private val main = Handler(Looper.getMainLooper())

    /** Drops the channel, so the next request dials the current host anew (network or host change). */
    fun reset() {
        synchronized(this) {
            channel?.shutdown()
            channel = null
        }
    }

    /** Whether a new password has an acceptable form. */
    fun verifyPwd(pwd: CharSequence?): Boolean = pwd != null && pwd.length in 6..20 && pwd.none { it.isWhitespace() }

    private fun channel(): ManagedChannel = channel ?: synchronized(this) {
        channel ?: open(RpcApi.getHost(), RpcApi.getPort()).also { channel = it }
    }

    private fun headers() = Metadata().apply {
        put(Metadata.Key.of("client_id", Metadata.ASCII_STRING_MARSHALLER), RpcApi.CLIENT_ID)
        headerMap?.forEach { (k, v) -> put(Metadata.Key.of(k, Metadata.ASCII_STRING_MARSHALLER), v) }
    }

    private fun <R : Message> call(req: Message, resp: Class<R>, listener: OnHeaderRespListener?): R {
        val (answer, code) = pcall(channel(), req, resp, headers())
        listener?.let { main.post { it.onHeadResp(code) } }
        if (code != 0 || answer == null) throw RpcException(code)
        return answer
    }

    private inline fun <reified R : Message> call(req: Message, listener: OnHeaderRespListener?): R =
        call(req, R::class.java, listener)

    private fun <R : Any> sub(subscribe: BaseObserver<R>, call: () -> R) {
        Observable.fromCallable(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscribe)
    }

    private val String?.o get() = this ?: ""

    // ---- account ----
}
