// Stands in for the cloud's object storage (Aliyun OSS) that devices upload pictures to and the app's OSS SDK
// downloads from: an HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) holding objects in memory per bucket
// and key. It answers GET of "/<bucket>/<key>" (the SDK addresses a bucket on an IP endpoint path-style) with
// the object's bytes, or OSS's NoSuchKey error; it does not check the request's signature.
package stubs.cloud

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

class ObjectStore {

    private val objects = ConcurrentHashMap<String, ByteArray>()
    private var server: HttpServer? = null

    /** What a device's upload leaves: [bytes] under [key] in [bucket]. */
    fun put(bucket: String, key: String, bytes: ByteArray) {
        objects["$bucket/$key"] = bytes
    }

    fun remove(bucket: String, key: String) {
        objects.remove("$bucket/$key")
    }

    /** The address the cloud's tokens name, e.g. "http://127.0.0.1:40123"; the server starts on first use. */
    val endpoint: String
        @Synchronized get() {
            val s = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { serve(it) }
                start()
            }
            server = s
            return "http://127.0.0.1:${s.address.port}"
        }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(ex: HttpExchange) {
        try {
            val bytes = objects[ex.requestURI.path.removePrefix("/")]
            val id = java.lang.Long.toHexString(System.nanoTime())
            ex.responseHeaders.add("x-oss-request-id", id)
            when {
                ex.requestMethod != "GET" -> ex.sendResponseHeaders(405, -1)
                bytes == null -> {
                    val xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>" +
                        "<Message>The specified key does not exist.</Message><RequestId>$id</RequestId></Error>").toByteArray()
                    ex.responseHeaders.add("Content-Type", "application/xml")
                    ex.sendResponseHeaders(404, xml.size.toLong())
                    ex.responseBody.write(xml)
                }
                else -> {
                    val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
                    ex.responseHeaders.add("ETag", "\"$md5\"")
                    ex.responseHeaders.add("Content-Type", "application/octet-stream")
                    ex.sendResponseHeaders(200, bytes.size.toLong())
                    ex.responseBody.write(bytes)
                }
            }
        } finally {
            ex.close()
        }
    }
}
