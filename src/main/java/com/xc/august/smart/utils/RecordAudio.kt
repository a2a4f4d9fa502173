/*
 * Records microphone audio with AudioRecord and passes each PCM block through
 * Coding.INSTANCE.encodePcm. The encoded bytes are appended to a time-stamped file under the app's
 * "feed" external files directory. startRecordAudio blocks in a read loop while the volatile start
 * flag is true. stopRecordAudio is called by another thread or by the timer after time seconds; it
 * clears the flag, closes the stream under the lock the loop writes under, and reports the path
 * and seconds to recordSucc.
 */
package com.xc.august.smart.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.CountDownTimer
import android.util.Log
import com.xc.august.ipc.util.Coding
import java.io.File
import java.io.FileOutputStream

class RecordAudio(
    val context: Context,
    val rate: Int = 8000,
    val bit: Int = 16,
    val track: Int = 1,
    val codec: Int = 101,
    val time: Int
) {

    /**
     * Smallest buffer AudioRecord accepts for the chosen rate, channels and encoding; it sets the
     * recorder's buffer and the size of every read.
     */
    var mRecorderBufferSize: Int = 0
    private var mAudioRecord: AudioRecord
    @Volatile
    var start: Boolean = false
    var writeOus: FileOutputStream? = null
    var audioFile: File? = null
    /**
     * Receives the file path and whole seconds recorded when a recording stops; the default does
     * nothing, so assign it before starting.
     */
    var recordSucc: (String,Int) -> Unit = { p: String,t:Int -> Unit }
    var startTime = 0L

    init {
        // Any bit depth other than 8 falls back to 16-bit PCM, and any track count other than 2
        // uses the default input channel.
        val audioFormat = if (bit == 16) {
            AudioFormat.ENCODING_PCM_16BIT
        } else if (bit == 8) {
            AudioFormat.ENCODING_PCM_8BIT
        } else {
            AudioFormat.ENCODING_PCM_16BIT
        }

        var channelConfiguration = if (track == 1) {
            AudioFormat.CHANNEL_IN_DEFAULT
        } else if (track == 2) {
            AudioFormat.CHANNEL_IN_STEREO
        } else {
            AudioFormat.CHANNEL_IN_DEFAULT
        }
        mRecorderBufferSize = AudioRecord.getMinBufferSize(
            rate,
            channelConfiguration,
            audioFormat
        )

        mAudioRecord = AudioRecord(
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            rate,
            channelConfiguration,
            audioFormat,
            mRecorderBufferSize
        )
        Log.e("msg", "mRecorderBufferSize  ===  $mRecorderBufferSize")

        // The encoder gets the same rate, track count and bit depth as the recorder, plus codec,
        // so the loop's encodePcm calls match the captured data.
        Coding.INSTANCE.initEncodeHandle(rate,track,bit,codec)
    }

    /**
     * Counts down time seconds, e.g. time = 10 gives 10000 ms with a tick each second, then stops
     * the recording; nulling the field makes later start and cancel calls skip it.
     */
    var countDownTimer: CountDownTimer? = object : CountDownTimer(time * 1000L,1000) {
        override fun onTick(millisUntilFinished: Long) {
            Log.e("msg", "$millisUntilFinished    定时器")
        }

        override fun onFinish() {
            stopRecordAudio()
            countDownTimer = null
        }
    }

    @SuppressLint("MissingPermission")
    fun startRecordAudio(){
        countDownTimer?.start()
        // The loop below runs on the caller's thread, which stays blocked until stopRecordAudio
        // clears start.
        val buffer = ByteArray(mRecorderBufferSize)
        mAudioRecord.startRecording()
        start = true
        // codec id selects the file extension: 21 G.711 A-law, 41 G.711 u-law, 101 AAC, 121 PCM
        audioFile = File(
            context.getExternalFilesDir("feed"), when(codec){
                101->"${System.currentTimeMillis()}.aac"
                121->"${System.currentTimeMillis()}.pcm"
                21->"${System.currentTimeMillis()}.g711a"
                41->"${System.currentTimeMillis()}.g711u"
                else -> "${System.currentTimeMillis()}"
            }
        )
        writeOus = FileOutputStream(audioFile)
        startTime = System.currentTimeMillis()
        while (start) {
            val len = mAudioRecord.read(buffer, 0, mRecorderBufferSize)
            // Negative values are read errors; the loop skips them and reads again.
            if (len < 0) {
                continue
            }
            val sourceByte = ByteArray(len)
            System.arraycopy(buffer, 0, sourceByte, 0, len)
            val encodeByte = Coding.INSTANCE.encodePcm(sourceByte, codec)
            if (encodeByte != null) {
                Log.e("msg", "read  ${encodeByte.size} ")
                // Re-checking start under the lock stops a write from reaching the stream after
                // stopRecordAudio has closed it under the same lock.
                synchronized(this) {
                    if (start) {
                        writeOus?.write(encodeByte)
                    }
                }
            }
        }
    }

    fun stopRecordAudio() {
        // Returns early when not recording, so a call after the timer has already stopped the
        // recording does nothing.
        if (!start){
            return
        }
        start = false
        countDownTimer?.cancel()
        try {
            mAudioRecord.stop()
            synchronized(this) { writeOus?.close() }
            audioFile?.let {
                // Whole seconds, truncated: 9.9 s elapsed gives 9.
                val time = (System.currentTimeMillis() - startTime)/1000
                recordSucc.invoke(it.path,time.toInt())
            }
        } catch (ex: IllegalStateException) {
        }
    }

    fun release() {
        // Stops first so a running recording is closed and reported before the recorder and
        // encoder are released; exceptions during release are ignored.
        if (start) {
            stopRecordAudio()
        }
        try {
            countDownTimer = null
            mAudioRecord.release()
            Coding.INSTANCE.releaseEncode()
        } catch (e: Exception) {
        }
    }
}
