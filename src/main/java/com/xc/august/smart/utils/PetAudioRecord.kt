package com.xc.august.smart.utils

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.xc.august.ipc.util.Coding

/**
 * The feeder's voice recorder: initRecord opens the microphone in the feeder's audio format and its
 * encoder, for a recording saved at path. It throws when the microphone cannot be opened.
 */
class PetAudioRecord {

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PetAudioRecord() }
    }

    var path = ""
        private set
    private var audioRecord: AudioRecord? = null

    @SuppressLint("MissingPermission")
    fun initRecord(path: String, rate: Int, bit: Int, track: Int, codec: Int) {
        audioRecord?.release()
        audioRecord = null
        val encoding = if (bit == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT
        val channel = if (track == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_DEFAULT
        val size = AudioRecord.getMinBufferSize(rate, channel, encoding)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, rate, channel, encoding, maxOf(size, 640))
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            throw IllegalStateException("audio record init failed")
        }
        audioRecord = record
        this.path = path
        Coding.INSTANCE.initEncodeHandle(rate, track, bit, codec)
    }
}
