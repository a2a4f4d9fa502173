package com.net.api.glbs

import com.net.api.RpcApi
import com.net.api.base.RpcManager
import glbs.GetCountryDomain.Req
import glbs.GetCountryDomain.Resp
import io.grpc.Metadata

/**
 * Client of the global load-balancing service on one host: it tells the API, IoT and glbs gateways
 * of every country. Requests are signed with the app's client credentials. release() closes it.
 */
class GlbsApi(host: String) {

    private val channel = RpcManager.open(host, RpcApi.getPort())

    fun getCountryDomain(): Resp {
        val time = System.currentTimeMillis() / 1000
        val req = Req.newBuilder()
            .setAccessKey(RpcApi.CLIENT_ID)
            .setReqTime(time)
            .setAccessSignkey(RpcManager.sign(time))
            .build()
        val (resp, code) = RpcManager.pcall(channel, req, Resp::class.java, Metadata())
        if (code != 0 || resp == null) throw RpcManager.RpcException(code)
        return resp
    }

    fun release() {
        channel.shutdownNow()
    }
}
