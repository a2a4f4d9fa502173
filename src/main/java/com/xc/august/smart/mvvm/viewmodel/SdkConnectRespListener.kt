/*
 * Built through TokenRefreshListener's no-argument constructor, unlike the application-taking
 * variant, and its loadAgain override is left empty.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.utils.TokenRefreshListener

/**
 * SDK 连接时使用的 token 刷新监听，重新加载时不做处理
 */
class SdkConnectRespListener : TokenRefreshListener() {

      override fun loadAgain() {}


}
