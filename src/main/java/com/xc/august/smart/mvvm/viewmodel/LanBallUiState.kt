/*
 * Holds the immutable UI state of a LAN video player screen: load state, play and mute flags,
 * progress bar values and time texts, and whether the picture-in-picture and full-screen buttons
 * show. The defaults describe a loading, paused, unmuted player at zero.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.ipc.CloudFileFormat
import com.xc.august.smart.entries.uniform.VideoState

data class LanBallUiState(
    /**播放状态*/
    val state: VideoState = VideoState.LOAD,
    /**是否播放*/
    val play: Boolean = false,
    /*是否mp4 则进度条*/
    val mp4: Boolean = false,
    /**是否静音*/
    val mute: Boolean = false,
    /**最大值*/
    val max: Int = 0,
    /**总时长文本*/
    val maxText: String = "00:00:00",
    /**当前时间文本*/
    val curText: String = "00:00:00",
    /**进度开始时间*/
    val start: Long = 0,
    val time: String = "",
    val format: CloudFileFormat? = null,
    /**进度条*/
    val progress: Float = 0.0f,
    /**刷新进度条*/
    val progressUpdate: Boolean = true,
    /**画中画*/
    val picInPic: Boolean = true,
    /**全屏功能按钮*/
    val fullFuncShow: Boolean = true
)
