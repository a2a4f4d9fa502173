/*
 * Singleton no-argument callback for intercom talk; its invoke body is empty.
 */
package com.xc.august.smart.widge

object XCVideoPlayerTalk: () -> Unit {
    override operator fun invoke() {
        // todo 自己处理对讲下talk的内容
    }

}
