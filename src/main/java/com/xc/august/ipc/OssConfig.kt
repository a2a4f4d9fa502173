package com.xc.august.ipc

/** Credentials of the cloud storage (OSS) bucket that holds a device's alert pictures and videos. */
class OssConfig(
    val endpoint: String,
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val bucket: String,
    val aesKey: String,
    val providerType: Int
)
