/*
 * Paces audio playback through a decoder. initPlayer records a start time, works out the minimum
 * gap between frames and creates the decoder. Each play call suspends until that gap has passed
 * since the previous frame, then decodes the payload. stop frees and drops the decoder, so a play
 * call before initPlayer or after stop decodes nothing.
 */
package com.xc.august.smart.utils

import com.minotia.player.VideoDecode
import kotlinx.coroutines.delay

/**
 * @ClassName: PlayAudio
 */
class PlayAudio {
    private var startTime = 0L
    private var delayTime = 0
    private var codec = 0

    private var videoDecode: VideoDecode? = null

    fun initPlayer(
        sampleRate: Int,
        channelCount: Int,
        deep: Int,
        codec: Int
    ) {
        startTime = System.currentTimeMillis()
        // codec 101: pace frames by 1024 samples per frame, otherwise a fixed 40 ms
        delayTime = if (codec == 101) 1024000 / sampleRate else 40
        this.codec = codec
        videoDecode = VideoDecode()
        videoDecode?.initDecode(1)
        videoDecode?.initAudioDecode(codec, sampleRate, deep, channelCount, 3)
    }

    suspend fun play(payload: ByteArray) {
        val duration = System.currentTimeMillis() - startTime
        // At 16000 Hz with codec 101 the gap is 1024000 / 16000 = 64 ms, so a call coming 20 ms
        // after the last one waits 44 ms.
        if (duration < delayTime) {
            delay(delayTime - duration)
        }
        startTime = System.currentTimeMillis()
        videoDecode?.audioDecode(payload)
    }

    fun stop() {
        videoDecode?.free()
        videoDecode = null
    }
}
