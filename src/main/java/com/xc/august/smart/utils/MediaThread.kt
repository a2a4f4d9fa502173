/*
 * Buffers video and audio packets in two blocking queues and drains each queue from its own
 * coroutine on the supplied scope. putVideo and putAudio fill the queues. startThread launches
 * both consumers once, guarded by play. stopThread clears play, cancels both jobs and empties the
 * queues, so calling either method twice in a row does nothing.
 */
package com.xc.august.smart.utils

import com.xc.august.ipc.bean.AVPacket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.max

class MediaThread(val mScope:CoroutineScope) {
    private  var play = false
    val queue = LinkedBlockingQueue<AVPacket>()
    val audioQueue = LinkedBlockingQueue<AVPacket>()
    var video:(AVPacket)->Unit = {

    }

    var audio:(AVPacket)->Unit = {

    }
    private var delayTime = 0L

    // 开始播放前视频队列中的最小缓存包数
    var cacheMinLength = 0
    private  var job:Job? = null
    private  var audioJob:Job? = null


    fun startThread() {
        if (play) return
        play = true

        job = mScope.launch {
            if (!play) return@launch
            if (!isActive) return@launch
            while (true) {
                // Holds back video until at least cacheMinLength packets are queued, rechecking
                // every 10 ms; with the default of 0 this never waits.
                if (queue.size < cacheMinLength) {
                    delay(10)
                    continue
                } else {
                    if (queue.isNotEmpty()) {
                        val time = System.currentTimeMillis()
                        val packet = queue.poll();
                        video.invoke(packet)

                        // Pacing applies only when delayTime is positive and the backlog is at
                        // most twice cacheMinLength. The time the callback took is subtracted, so
                        // delayTime 66 with a 10 ms callback waits 56 ms, and the wait never goes
                        // below zero.
                        if (delayTime > 0) {
                            // 缓存不多时按帧间隔延时
                            if (queue.size <= cacheMinLength * 2) {
                                val differ = System.currentTimeMillis() - time
                                delay(max(delayTime - differ, 0))
                            }
                        }
                    }
                    if (!play) {
                        break
                    }
                    if (!isActive)  {
                        break
                    }
                }
            }
        }

        audioJob = mScope.launch {
            while (play) {
                if (!isActive) return@launch
                if (audioQueue.isNotEmpty()) {
                    val packet = audioQueue.poll();
                } else {
                    delay(10)
                }
            }
        }
    }


    fun stopThread() {
        if (!play) return
        play = false
        // Both jobs are cancelled and both queues cleared here, so a later startThread begins from
        // empty queues.
        job?.cancel()
        queue.clear()

        audioJob?.cancel()
        audioQueue.clear()

    }

    fun putAudio(packet:AVPacket) {
        audioQueue.put(packet)
    }

    fun putVideo(packet: AVPacket){
        queue.put(packet)
    }



    fun test() {

    }
}
