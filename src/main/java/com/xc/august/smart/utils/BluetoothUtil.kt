/*
 * Shared audio-routing helper for two kinds of session: monitoring audio (audioPlay/audioStop) and
 * talk (talkPlay/talkStop). The talk and audio flags work as a pair. Communication mode is entered
 * when the first session starts, and normal mode returns only when both have stopped. The music
 * flag records that this object took transient audio focus to pause other playback, and that focus
 * is released in changeModeToNormal or startBackMusic. delayConn settles headset connect and
 * disconnect events with a 500 ms timer, then reroutes through connect or disConnect.
 */
package com.xc.august.smart.utils

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.CountDownTimer
import android.util.Log
import androidx.core.app.ActivityCompat

class BluetoothUtil(
    private val audioManager: AudioManager,
    val context: Context
) {
    /**
     * Returns false on Android 12+ without BLUETOOTH_CONNECT. A device with no Bluetooth adapter
     * gives null, which never equals STATE_CONNECTED, so it is also false.
     */
    val connected: Boolean     //耳机是否连接上
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
            return BluetoothAdapter.getDefaultAdapter()
                ?.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
        }

    var talk = false  //是否在通话
    var audio = false //是否在播放监控音频

    var music = false  //是否在播放音乐

    var timer: CountDownTimer? = null
    var request: AudioFocusRequest? = null

    //修改耳机模式为通话模式，蓝牙或者喇叭
    private fun changeModeToCommunication() {
        // The music flag stops focus being requested a second time while it is already held.
        if (audioManager.isMusicActive && !music) {
            music = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                checkRequest()
                // checkRequest fills request first, so the !! never sees null here.
                audioManager.requestAudioFocus(request!!)
            } else {
                audioManager.requestAudioFocus(
                    null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            }
        }
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        // Routes to the headset over SCO when one is connected, otherwise to the loudspeaker.
        if (connected) {
            if (audioManager.isBluetoothScoOn) {
                audioManager.isSpeakerphoneOn = false
            } else {
                audioManager.isSpeakerphoneOn = false
                audioManager.isBluetoothScoOn = true
                audioManager.startBluetoothSco()
                Log.e(
                    "BluetoothUtil",
                    "startTalk connected  " + audioManager.isBluetoothScoOn + " "
                )
            }
        } else {
            audioManager.isSpeakerphoneOn = true
            Log.e(
                "BluetoothUtil",
                "startTalk not connected  " + audioManager.isBluetoothScoOn + " "
            )
        }
    }

    //开启监控音频
    fun audioPlay() {
        audio = true
        // If a talk is already running, the mode was switched by talkPlay and is left as it is.
        if (!talk) {
            changeModeToCommunication()
        }
    }

    //关闭监控音频
    fun audioStop() {
        audio = false
        // Communication mode stays on while a talk still needs it.
        if (talk) {
            return
        }
        changeModeToNormal()
    }

    //开启通话
    fun talkPlay() {
        talk = true
        if (!audio) {
            changeModeToCommunication()
        }
    }

    //关闭通话
    fun talkStop() {
        talk = false
        if (audio) {
            return
        }
        changeModeToNormal()
    }

    //修改耳机模式为正常模式
    private fun changeModeToNormal() {
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = false
        // SCO is stopped only when a headset is connected.
        if (connected) {
            audioManager.stopBluetoothSco()
        }
        if (music) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                checkRequest()
                audioManager.abandonAudioFocusRequest(request!!)
            } else {
                audioManager.abandonAudioFocus(null)
            }
            music = false
        }
    }

    //停止其它后台的播放，比如音乐
    fun stopBackMusic() {
        // During a talk, other playback is left untouched.
        if (talk) {
            return
        }
        if (audioManager.isMusicActive) {
            music = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                checkRequest()
                audioManager.requestAudioFocus(request!!)
            } else {
                audioManager.requestAudioFocus(
                    null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            }
        }
    }

    //恢复其它后台播放，比如音乐
    fun startBackMusic() {
        // Focus is kept while either session is running.
        if (talk || audio) {
            return
        }
        if (music) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                checkRequest()
                audioManager.abandonAudioFocusRequest(request!!)
            } else {
                audioManager.abandonAudioFocus(null)
            }
            music = false
        }
    }

    //恢复默认模式，主要是修改设备对应的耳机蓝牙.
    fun reset() {
        // Clears both session flags but leaves SCO running and does not release focus or clear
        // music.
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = false
        talk = false
        audio = false
        Log.e("BluetoothUtil", "reset  " + audioManager.isBluetoothScoOn + " ")
    }

    /**
     * Builds the transient focus request only once, so the same object is passed to both request
     * and abandon.
     */
    fun checkRequest() {
        if (request == null) {
            request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build()
        }
    }

    fun changeMode(connect: Boolean) {
    }

    /**
     * Cancels any pending delayConn timer. SCO is turned off only during a talk, and speakerphone
     * then follows talk: on during a talk, off otherwise.
     */
    fun disConnect() {
        timer?.cancel()
        timer = null
        if (talk && audioManager.isBluetoothScoOn) {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
        audioManager.isSpeakerphoneOn = talk
    }

    fun connect() {
        timer?.cancel()
        timer = null
        // Only a running talk is moved back onto the headset; an audio-only session is not
        // rerouted.
        if (talk) {
            audioManager.isSpeakerphoneOn = false
            audioManager.isBluetoothScoOn = true
            audioManager.startBluetoothSco()
        }
    }

    //延迟修改耳机模式
    fun delayConn() {
        // Repeated calls within the window don't restart the timer. For example, calls at 0 ms and
        // 300 ms lead to a single check at 500 ms.
        if (timer != null) return
        timer = object : CountDownTimer(500, 500) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Cleared before rerouting so that a later event can schedule a new check.
                timer = null
                Log.e("msg", "connected   $connected")
                if (connected) {
                    connect()
                } else {
                    disConnect()
                }
            }
        }
        timer?.start()
    }

    companion object {
        @Volatile
        private var instance: BluetoothUtil? = null

        fun getInstance(context: Context): BluetoothUtil {
            // Double-checked locking on the volatile field. Only the Context from the first call
            // is kept.
            return instance ?: synchronized(BluetoothUtil::class.java) {
                instance ?: BluetoothUtil(
                    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager,
                    context
                ).also {
                    instance = it
                }
            }
        }
    }

}
