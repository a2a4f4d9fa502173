package com.xc.august.smart.mvvm.viewmodel

import android.content.Context
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.dialog.VideoConfigDialog
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.entries.uniform.AudioNet
import com.xc.august.smart.entries.uniform.VideoConfig
import com.xc.august.smart.extension.needClose
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.NotificationUtil
import com.xc.august.smart.utils.PpmqUtil
import com.xc.august.smart.utils.VideoTalk
import java.util.ArrayList

class IPCViewModel : MiddleViewModel() {

    // 分辨率列表
    var resolutions: MutableList<VideoConfig>? = null
    // 翻转列表
    var overturns: MutableList<VideoConfig>? = null

    // 缓存分辨率配置
    private var cacheQos = 18
    // 缓存翻转配置
    private var cacheOverturn = 1

    private var device: common.device.DeviceAdvinfo? = null
    private var did: String? = null

    var talk: VideoTalk? = null
    val talkEnd = MutableLiveData<Boolean>()

    private var audioPermissionB = true

    private var config: ModeConfig? = null

    fun audioStart(saveState: Boolean = false) {
        // Does nothing while the audio permission flag is false.
        if (!audioPermissionB) return
        // An audio value of 2 in the first mode config counts as one-way; otherwise an active
        // recording is stopped before audio starts.
        val oneWay = config?.mconf?.get(0)?.conf?.audio == 2
        if (!oneWay && talk?.isRecording == true) {
            stopRecordAudio()
        }
        ipc(
            task = { IpcConfigHelper.INSTANCE.audioStart() },
            receive = {
                audio.postValue(AudioNet(audio = it))
                hasAudio = true
                if (saveState) {
                    // lastAudio is set only by a user choice through checkAudio, so the restart in
                    // stopRecordAudio does not change it.
                    lastAudio = true
                }
            },
            empty = { audio.value = AudioNet(false) }
        )
    }

    fun checkAudio(audio: Boolean) {
        if (audio) {
            audioStart(true)
        } else {
            audioPause(true)
        }
    }

    fun showResolution(fm: FragmentManager) {
        if (!controlPermission()) {
            return
        }
        checkResolution()
        // checkResolution always leaves resolutions non-null; with one or no option there is
        // nothing to choose, so no dialog is shown.
        if (resolutions!!.size <= 1) return
        val dialog = VideoConfigDialog(resolutions!!)
        dialog.setL {
            setQos(it)
        }
        dialog.show(fm, "VideoConfigDialog")
    }

    fun showVideoType(videoTypes: List<VideoConfig>, fm: FragmentManager, block: (Int) -> Unit) {
        if (!controlPermission()) {
            return
        }
        val dialog = VideoConfigDialog(videoTypes)
        dialog.setL { block(it) }
        dialog.show(fm, "VideoConfigDialog")
    }

    fun setFlip(flipType: Int) {
        ipc(
            task = { IpcConfigHelper.INSTANCE.setFlip(flipType) },
            receive = {
                overturns?.forEach { it.checked = it.code == flipType }
            },
            empty = {}
        )
    }

    fun setQos(qos: Int) {
        ipc(
            task = { IpcConfigHelper.INSTANCE.setQos(qos) },
            receive = {
                this.qos.postValue(qos)
                resolutions?.forEach {
                    // Only an exact code match is ticked, so a qos that is not one of the listed
                    // codes leaves every entry unticked.
                    it.checked = it.code == qos
                }
            },
            empty = {}
        )
    }


    fun showOverturn(fm: FragmentManager, context: Context, v: View) {
        if (!controlPermission()) {
            return
        }
        checkOverturn()
        val dialog = VideoConfigDialog(overturns!!)
        dialog.setL {
            setFlip(it)
        }
        dialog.show(fm, "VideoConfigDialog")
    }


    private fun checkOverturn() {
        // Built only once, so cacheOverturn and config are read at first use only. With
        // cacheOverturn 1 the upright entry starts ticked.
        if (overturns == null) {
            overturns = ArrayList()
            val flip = ModeConfigUtil.getFlip(config)
            Log.e("msg", "flip $flip")
            // The flip capability picks the entries: 1 gives all four, 2 upright and horizontal, 3
            // upright and vertical, 4 upright and 180. Any other value leaves the list empty.
            when (flip) {
                1 -> {
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_upright),
                            1,
                            1 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_horizontal),
                            2,
                            2 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_vertical),
                            3,
                            3 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_turn_180),
                            4,
                            4 == cacheOverturn
                        )
                    )
                }
                2 -> {
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_upright),
                            1,
                            1 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_horizontal),
                            2,
                            2 == cacheOverturn
                        )
                    )
                }
                3 -> {
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_upright),
                            1,
                            1 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_vertical),
                            3,
                            3 == cacheOverturn
                        )
                    )
                }
                4 -> {
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_upright),
                            1,
                            1 == cacheOverturn
                        )
                    )
                    overturns?.add(
                        VideoConfig(
                            mApplication.string(R.string.video_flip_turn_180),
                            4,
                            4 == cacheOverturn
                        )
                    )
                }
            }
        }
    }

    private fun checkResolution() {
        // Built only once; later changes to config or cacheQos are not picked up. With no mconf or
        // conf the list stays empty.
        if (resolutions == null) {
            resolutions = ArrayList()
            val mconfBean =
                if (config != null && config!!.mconf != null) config!!.mconf!![0] else null

            if (mconfBean?.conf != null) {
                Log.e("msg", "${mconfBean.conf!!.pixel}")
                mconfBean.conf!!.pixel?.apply {
                    // Sorts the config's own pixel array in place, so the list shows the highest
                    // level first; levels outside 0..6 add no entry.
                    sortDescending()
                    forEach {
                        when (it) {
                            // Level 0 maps to code 0 and is ticked only when cacheQos is exactly
                            // 0.
                            0 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        mApplication.string(R.string.auto),
                                        0,
                                        cacheQos == 0
                                    )
                                )
                            }
                            // Pixel level n maps to qos code 5·n and is ticked when cacheQos falls
                            // in the five values ending at that code. With the default cacheQos
                            // 18, level 4 ("1080P", code 20) is ticked because 18 is in 16..20.
                            1 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        mApplication.string(R.string.video_sd),
                                        5,
                                        cacheQos in 1 until 6
                                    )
                                )
                            }
                            2 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        mApplication.string(R.string.video_hd),
                                        10,
                                        cacheQos in 6 until 11
                                    )
                                )
                            }
                            3 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        mApplication.string(R.string.video_fhd),
                                        15,
                                        cacheQos in 11 until 16
                                    )
                                )
                            }
                            4 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        "1080P",
                                        20,
                                        cacheQos in 16 until 21
                                    )
                                )
                            }
                            5 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        "2K",
                                        25,
                                        cacheQos in 21 until 26
                                    )
                                )
                            }
                            6 -> {
                                resolutions?.add(
                                    VideoConfig(
                                        "4K",
                                        30,
                                        cacheQos in 26 until 31
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    fun getRes(): MutableList<VideoConfig> {
        checkResolution()
        return resolutions!!
    }

    fun getOver(): MutableList<VideoConfig> {
        checkOverturn()
        return overturns!!
    }

    fun closeDoorbellCoon() {
        // Only IPAV devices are disconnected here, and only when the first mode config asks for
        // it.
        if (ModeConfigUtil.getClassCode(device) == "IPAV") {
            if (needClose(config?.mconf?.get(0)?.conf)) {
                did?.apply {
                    ConnectPool.INSTANCE.disConnIpc(this)
                }
            }
        }
    }

    override fun onDestroy() {
        PpmqUtil.getInstance().unRegister(this)
        IpcConfigHelper.INSTANCE.setConnPpiotListener(null)
        // Only an explicit false stops the talk; if talkEnd was never set, no stopTalk is sent and
        // talk is not released.
        if (talkEnd.value == false) {
            ipc({ IpcConfigHelper.INSTANCE.stopTalk() }, {}, {})
            talk?.release()
        }
        stopDoorbellTimer()
        if (did != null && ModeConfigUtil.getClassCode(device) == "IPAV") {
            val isLock = device?.classCodeList?.contains("SMLK") == true
            // The connection is dropped only when the config asks for it or the device also lists
            // SMLK, and never when NotificationUtil holds the same did.
            if ((needClose(config?.mconf?.get(0)?.conf) || isLock) && NotificationUtil.INSTANCE.did != did)
                ConnectPool.INSTANCE.disConnIpc(did!!)
        }
        ConnectPool.INSTANCE.unRegisterConn(this)
        UserCache.INSTANCE.temlate_yt = null
        if (isBle()) {
            disConnectBle()
        }
        // Called last, after all listeners, timers and connections tied to this model are
        // released.
        super.onDestroy()
    }


    private fun stopRecordAudio() {
        ipc({ IpcConfigHelper.INSTANCE.stopTalk() }, {
            Log.d("video_talk", "talk back pause success $lastAudio")
            talk?.stopRecordAudio()
            talkEnd.value = true
            // Audio is restarted after the talk ends only if the user last chose audio on.
            if (lastAudio) {
                audioStart()
            }
        }, {})
    }

}
