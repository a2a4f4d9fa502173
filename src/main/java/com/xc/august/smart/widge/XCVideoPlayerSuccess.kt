/*
 * Singleton no-argument callback for playback success; its invoke body is empty.
 */
package com.xc.august.smart.widge

object  XCVideoPlayerSuccess: () -> Unit {
    override operator fun invoke() {
        // todo 自己处理播放成功后执行的内容
    }
}
