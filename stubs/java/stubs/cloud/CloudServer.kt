// Stands in for the app's cloud server: a gRPC server on 127.0.0.1 that answers every unary call
// "<Rpc>.PPRpc/PCall" the app's client (com.net.api) makes, from the in-memory model Cloud. The
// answer's header "retcode" holds the result code (0 = success), as the client reads it.
package stubs.cloud

import io.grpc.InsecureServerCredentials
import io.grpc.HandlerRegistry
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Server
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerMethodDefinition
import io.grpc.Status
import io.grpc.okhttp.OkHttpServerBuilder
import stubs.camera.CameraNet
import java.io.InputStream
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

class CloudServer(val cloud: Cloud = Cloud()) {

    private var server: Server? = null

    /** Starts serving on 127.0.0.1:[port] (0 = any free port); returns the bound port. */
    fun start(port: Int = 0): Int {
        val s = OkHttpServerBuilder.forPort(InetSocketAddress("127.0.0.1", port), InsecureServerCredentials.create())
            .fallbackHandlerRegistry(Registry()).build().start()
        server = s
        // the cameras of this process report to the cloud it serves
        CameraNet.joined = cloud::deviceJoins
        return s.port
    }

    fun stop() {
        server?.shutdownNow()?.awaitTermination(5, TimeUnit.SECONDS)
        server = null
        cloud.store.stop()
    }

    /** Every "<Rpc>.PPRpc/PCall" method, its messages kept as bytes: Cloud parses what it handles. */
    private inner class Registry : HandlerRegistry() {
        override fun lookupMethod(methodName: String, authority: String?): ServerMethodDefinition<*, *>? {
            if (!methodName.endsWith(".PPRpc/PCall")) return null
            val method = MethodDescriptor.newBuilder(Bytes, Bytes).setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName(methodName).build()
            return ServerMethodDefinition.create(method, handler(methodName.removeSuffix(".PPRpc/PCall")))
        }
    }

    private fun handler(rpc: String) = ServerCallHandler<ByteArray, ByteArray> { call, _ ->
        call.request(1)
        object : ServerCall.Listener<ByteArray>() {
            var req = ByteArray(0)

            override fun onMessage(message: ByteArray) {
                req = message
            }

            override fun onHalfClose() {
                val (code, resp) = cloud.answer(rpc, req)
                call.sendHeaders(Metadata().apply { put(RETCODE, code.toString()) })
                call.sendMessage(resp)
                call.close(Status.OK, Metadata())
            }
        }
    }

    private object Bytes : MethodDescriptor.Marshaller<ByteArray> {
        override fun stream(value: ByteArray): InputStream = value.inputStream()
        override fun parse(stream: InputStream): ByteArray = stream.readBytes()
    }

    companion object {
        private val RETCODE = Metadata.Key.of("retcode", Metadata.ASCII_STRING_MARSHALLER)

        /** Runs the stand-in alone on the port given as the first argument, seeded with the demo account. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = CloudServer()
            val a = server.cloud.seedDemo()
            val port = server.start(args.firstOrNull()?.toInt() ?: 0)
            println("stand-in cloud on 127.0.0.1:$port; account ${a.email} / demo1234, access token demo-token, user id ${a.userId}")
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            Thread.currentThread().join()
        }
    }
}
