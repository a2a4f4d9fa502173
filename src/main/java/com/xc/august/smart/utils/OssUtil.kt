/*
 * Sets up one shared OSS client for image storage and remembers its bucket name. initImageOss()
 * configures the client with fixed STS credentials taken from its arguments, and its limits are
 * 15-second timeouts, 5 concurrent requests and 2 retries. Callers read imageOss and imageBucket
 * from INSTANCE, and both stay null until initImageOss() has run.
 */
package com.xc.august.smart.utils

import android.app.Application
import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.net.api.base.RpcManager
import com.xc.august.smart.cache.UserCache

class OssUtil {

    /**
     * Stored so that callers of imageOss know which bucket to address.
     */
    var imageBucket: String? = null
    var imageOss: OSSClient? = null


    /**
     * 初始化图片Oss
     */
    fun initImageOss(
        context: Context,
        endpoint: String,
        accessKeyId: String,
        secretKeyId: String,
        securityToken: String,
        bucket: String
    ) {
        imageBucket = bucket
        val credentialProvider = object : OSSFederationCredentialProvider() {
            override fun getFederationToken(): OSSFederationToken? {
                try {
                    val cstToken = RpcManager.getInstance()
                        .getCSTokenByUser(
                            UserCache.INSTANCE.accessToken,
                            4,
                            mutableListOf(secretKeyId),
                            object : TokenRefreshListener(context as Application) {
                                override fun loadAgain() {

                                }
                            }
                        ).tokensList[0]

                    return OSSFederationToken(
                        cstToken.accessKeyId,
                        cstToken.accessKeySecret,
                        cstToken.securityToken,
                        ""
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }
        }

        // Wraps the access key pair and security token passed in as fixed credentials; the client
        // built below signs requests with them.
        val credentialProviderToken =
            OSSStsTokenCredentialProvider(
                accessKeyId,
                secretKeyId,
                securityToken
            )
        val conf =
            ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时，15秒。
        conf.socketTimeout = 15 * 1000 // socket超时，15秒。
        conf.maxConcurrentRequest = 5 // 最大并发请求数，5个。
        conf.maxErrorRetry = 2 // 失败后最大重试次数，2次。
        // Replaces any earlier client, so calling initImageOss() again switches endpoint and
        // credentials for later users of INSTANCE.
        imageOss = OSSClient(
            context,
            endpoint,
            credentialProviderToken,
            conf
        )
    }

    companion object {
        //保证InstanceOss的唯一性
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OssUtil()
        }
    }
}
