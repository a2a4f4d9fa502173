/*
 * Wraps a native decoder, reached through external functions, for both video and audio packets,
 * and plays decoded audio through an AudioTrack. Video and audio share the one aVCodecContext
 * value. Each init call passes the current value to native code and stores what comes back, decode
 * calls forward packets only while it is nonzero, and free releases it and resets it to 0. Decoded
 * output returns through callback, which forwards YUV planes to the registered FFYuv, and
 * callAudioBack, which writes PCM into the track.
 */
package com.minotia.player

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.util.Log

class VideoDecode {
    /**
     * Value returned by the native init functions and passed to every native decode and release
     * call; 0 means no decoder is set up.
     */
    private var aVCodecContext: Long = 0
    private var mAudioTrack: AudioTrack? = null

    var yuv: FFYuv? = null
    private var y: ByteArray? = null
    private var u: ByteArray? = null
    private var v: ByteArray? = null

    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * When load is false the native library is not loaded, so the object can exist without it but
     * its external functions cannot be used.
     */
    constructor(load: Boolean = true) {
        if (load) {
            System.loadLibrary("opengl-lib")
        }
    }

    external fun ffmpegCmd(argc: Int, argv: Array<String>): Int


    private fun allocateMemory(width: Int, height: Int) {
        if (y == null) {
            y = ByteArray(width * height)
        }
        if (u == null) {
            u = ByteArray(width * height / 4)
        }
        if (v == null) {
            v = ByteArray(width * height / 4)
        }
    }

    private fun configYuvSize(w: Int, h: Int) {
        if (videoWidth == 0 && videoHeight == 0) {
            Log.e("msg", "configYuvSize w = $w, h = $h")
            videoWidth = w
            videoHeight = h
            allocateMemory(w, h)
        } else if (videoWidth != w || videoHeight != h) {
            Log.e("msg", "reset and configYuvSize  w = $w, h = $h")
            y = null
            u = null
            v = null
            allocateMemory(w, h)
            videoWidth = w
            videoHeight = h
        }
    }

    /**
     * 由jni回调生成yuv图并填充
     */
    fun callback(y: ByteArray, u: ByteArray, v: ByteArray, width: Int, height: Int) {
        // Frames arriving before setYuvCallback has registered an FFYuv are dropped.
        yuv?.callback(y, u, v, width, height)
    }

    private fun renderOnce(width: Int, height: Int) {
        yuv?.callback(y!!, u!!, v!!, width, height)
    }

    fun callAudioBack(audioByte: ByteArray) {
        // Writes the whole buffer; with no track, before initAudioDecode or after free, the audio
        // is dropped.
        mAudioTrack?.write(audioByte, 0, audioByte.size)
    }

    fun initDecode(format: Int) {
        // Asks native code for a decoder using half the available processors, e.g. 8 cores give 4
        // and 1 core gives 0; a result of -1 leaves the previous context value in place.
        val ret = initVideoDecode(
            aVCodecContext,
            format,
            Runtime.getRuntime().availableProcessors() / 2
        )
        if (ret != -1L) {
            Log.d("ffmpeg", "init decode success $ret")
            aVCodecContext = ret
        }
    }


    fun initAudioDecode(
        codecType: Int,
        sampleRate: Int,
        bit: Int,
        channelCount: Int,
        streamType: Int = AudioManager.STREAM_MUSIC
    ) {
        // Returns before touching the context or the track when either the sample rate or the bit
        // depth is 0.
        if (sampleRate == 0 || bit == 0){
            return;
        }

        // Replaces the shared context value with whatever native code returns, including a value
        // set earlier by initDecode.
        aVCodecContext =
            initAudioDecode(codecType, aVCodecContext, sampleRate, bit, channelCount)

        // The track is built only once; later calls reinitialize the native side and keep the
        // first track's sample rate and channel layout.
        if (mAudioTrack != null) {
            return
        }


        val audioSampleRate = sampleRate
        // Only a count of 1 gives mono; 2, 6 or any other count gives stereo.
        val channelConfig =
            if (channelCount == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO

        // Only 8 selects 8-bit PCM; 16, 24 or any other value selects 16-bit.
        val sampleSize =
            if (bit == 8) AudioFormat.ENCODING_PCM_8BIT else AudioFormat.ENCODING_PCM_16BIT

        val bufferSize = AudioTrack.getMinBufferSize(
            audioSampleRate,
            channelConfig,
            AudioFormat.ENCODING_PCM_16BIT
        )

        // STREAM_MUSIC uses the AudioAttributes constructor; any other stream type, such as the
        // voice-call default of the player view, uses the stream-type constructor.
        mAudioTrack = if (streamType == AudioManager.STREAM_MUSIC) {
            Log.e("msg", "initAudioDecode AudioAttributes " + bufferSize)
            AudioTrack(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(streamType)
                    .build(), AudioFormat.Builder()
                    .setSampleRate(audioSampleRate)
                    .setChannelMask(channelConfig)
                    .setEncoding(sampleSize)
                    .build(), bufferSize,
                AudioTrack.MODE_STREAM,
                AudioManager.AUDIO_SESSION_ID_GENERATE
            )
        } else {
            Log.e("msg", "initAudioDecode streamType " + bufferSize)
            @Suppress("DEPRECATION")
            AudioTrack(
                streamType,
                audioSampleRate,
                channelConfig,
                sampleSize,
                bufferSize,
                AudioTrack.MODE_STREAM
            )
        }
        try {
            // play() throws IllegalStateException on a track that failed to initialize; the error
            // is logged and the track stays assigned.
            mAudioTrack!!.play();
        } catch (e: IllegalStateException) {
            Log.e("mAudioTrack", "play() called on uninitialized AudioTrack.")
        }

    }

    fun free() {
        Log.e("msg", "releaseVideoDecode " + aVCodecContext)
        // After native release the value becomes 0, so decode and audioDecode stop forwarding
        // packets.
        releaseVideoDecode(aVCodecContext)
        aVCodecContext = 0
        if (mAudioTrack != null) {
            // The track is stopped, released and cleared only when it reports STATE_INITIALIZED.
            if (mAudioTrack!!.state == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack!!.stop()
                mAudioTrack!!.release()
                mAudioTrack = null
            }
        }
        y = null
        u = null
        v = null
    }

    fun decode(bytes: ByteArray) {
        if (aVCodecContext != 0L) {
            videoDecode(bytes, aVCodecContext)
        }
    }

    fun audioDecode(bytes: ByteArray) {
        if (aVCodecContext != 0L) {
            audioDecode(bytes, aVCodecContext)
        }
    }

    fun setYuvCallback(ffYuv: FFYuv) {
        yuv = ffYuv
    }

    fun setPlaybackRate(speed: Int) {
        if(mAudioTrack!=null){
            val mSampleRate = mAudioTrack!!.sampleRate
            Log.e("msg", "setPlaybackRate $mSampleRate $speed")
            // Multiplies the track's sample rate by an integer factor, e.g. a 16000 Hz track with
            // speed 2 plays at 32000 Hz.
            mAudioTrack?.setPlaybackRate(mSampleRate * speed)
        }
    }

    private external fun initVideoDecode(
        avCodecContext: Long,
        codecType: Int,
        num: Int
    ): Long


    private external fun initAudioDecode(
        codecType: Int,
        avCodecContext: Long,
        sampleRate: Int,
        bit: Int,
        channel: Int
    ): Long

    private external fun videoDecode(packet: ByteArray, context: Long): Int

    private external fun audioDecode(packet: ByteArray, context: Long): Int

    private external fun releaseVideoDecode(avCodecContext: Long)

}
