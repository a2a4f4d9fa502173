/*
 * Plays camera audio. prepare builds a MediaCodec decoder for the codec id and an AudioTrack for
 * its PCM. decode feeds one frame in and writes whatever PCM is ready to the track. stopAudio
 * releases both. decode returns at once while codec is null, which is the case before prepare,
 * after a failed prepare and after stopAudio.
 */
package com.minotia.player.mediaCodec

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Log

/**
 * Decodes a camera's audio frames with MediaCodec and plays the PCM.
 *
 * @param audioFormat the camera's codec id: 21 G.711 A-law, 41 G.711 u-law, 101 AAC, 121 PCM
 * @param deep bits per sample (8 or 16)
 */
class AudioDecoder(
    private val audioFormat: Int,
    private val sampleRate: Int,
    private val channelCount: Int,
    private val deep: Int
) {
    private var codec: MediaCodec? = null
    private var track: AudioTrack? = null

    /**
     * Id 121 and any unknown id fall through to the raw PCM type.
     */
    private fun mime(): String = when (audioFormat) {
        21 -> MediaFormat.MIMETYPE_AUDIO_G711_ALAW
        41 -> MediaFormat.MIMETYPE_AUDIO_G711_MLAW
        101 -> MediaFormat.MIMETYPE_AUDIO_AAC
        else -> MediaFormat.MIMETYPE_AUDIO_RAW
    }

    fun prepare() {
        try {
            val format = MediaFormat.createAudioFormat(mime(), sampleRate, channelCount)
            // AAC frames are declared to carry ADTS headers, so no separate codec-specific data is
            // set.
            if (audioFormat == 101) {
                format.setInteger(MediaFormat.KEY_IS_ADTS, 1)
            }
            codec = MediaCodec.createDecoderByType(mime()).apply {
                configure(format, null, null, 0)
                start()
            }
            // Any channel count other than 2 plays as mono, and any depth other than 8 plays as
            // 16-bit.
            val channel = if (channelCount == 2) AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO
            val encoding = if (deep == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT
            track = AudioTrack.Builder()
                .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                .setAudioFormat(AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channel)
                    .setEncoding(encoding).build())
                .setBufferSizeInBytes(AudioTrack.getMinBufferSize(sampleRate, channel, encoding))
                .build().apply { play() }
        } catch (e: Exception) {
            Log.e("AudioDecoder", "prepare $e")
            stopAudio()
        }
    }

    /** Queues one frame and plays whatever PCM the decoder has ready. */
    fun decode(data: ByteArray) {
        val c = codec ?: return
        try {
            // Waits up to 10 ms for an input slot. Without one, the frame is skipped, but output
            // that is ready is still drained below.
            val inIndex = c.dequeueInputBuffer(10_000)
            if (inIndex >= 0) {
                c.getInputBuffer(inIndex)?.apply { clear(); put(data) }
                c.queueInputBuffer(inIndex, 0, data.size, System.nanoTime() / 1000, 0)
            }
            val info = MediaCodec.BufferInfo()
            // A timeout of 0 polls without waiting. Any negative index, format-change notices
            // included, ends the drain until the next decode.
            var outIndex = c.dequeueOutputBuffer(info, 0)
            while (outIndex >= 0) {
                val out = c.getOutputBuffer(outIndex)
                if (out != null && info.size > 0) {
                    val pcm = ByteArray(info.size)
                    out.position(info.offset)
                    out.get(pcm)
                    track?.write(pcm, 0, pcm.size)
                }
                c.releaseOutputBuffer(outIndex, false)
                outIndex = c.dequeueOutputBuffer(info, 0)
            }
        } catch (e: Exception) {
            Log.e("AudioDecoder", "decode $e")
        }
    }

    fun stopAudio() {
        try {
            // stop may throw if the codec never started, so it is tried on its own and release
            // still runs. Setting both fields to null makes a repeat call do nothing.
            codec?.stop()
        } catch (_: Exception) {
        }
        codec?.release()
        codec = null
        track?.release()
        track = null
    }
}
