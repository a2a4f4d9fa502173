/*
 * Shows live video from up to four devices at once, one player and one title view per device id in
 * dids, chosen by the id's position in the list. initData binds the views, asks the view model to
 * connect each id and registers with MediaPool, whose packets go to the player of the matching id.
 * Three collectors started in initObserve route view-model updates (decoder setup, names, playback
 * state) to the views through the same id-keyed maps. onResume and onPause track visibility so
 * that playback is paused on hide and resumed on every later show.
 */
package com.xc.august.smart.mvvm.fragment

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.xc.august.ipc.bean.AVPacket
import com.xc.august.ipc.bean.XCAVInterface
import com.xc.august.smart.databinding.FragmentMultipleIpcBinding
import com.xc.august.smart.entries.uniform.VideoState
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.MultipleIpcFragmentViewModel
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.widge.XCVideoPlayer

class MultipleIpcFragment : MiddleFragment<FragmentMultipleIpcBinding, MultipleIpcFragmentViewModel> {
    /**
     * True between a visible transition and the next invisible one, so each callback runs once per
     * change rather than on every resume or pause.
     */
    private var mIsFragmentVisible = false
    private var mIsFragmentVisibleFirst = true
    /**
     * Filled only by bindDidToView; updates or packets for an id missing here find no player and
     * are dropped.
     */
    val videoPlayerMap: HashMap<String,XCVideoPlayer> = HashMap()
    val videoTitleMap: HashMap<String,TextView> = HashMap()
    var dids :List<String>? = null

    constructor(){}

    /**
     * 确定Fragment对用户是否可见，并调用相应的方法。
     */
    private fun determineFragmentVisible() {
        // All four conditions must hold, and the flag blocks a second onVisible while already
        // visible.
        if (isResumed && !isHidden && userVisibleHint && !mIsFragmentVisible) {
            mIsFragmentVisible = true
            onVisible()
            // The first visible transition only logs; only later ones call videoPlay, since the
            // first connect is made in bindDidToView.
            if (mIsFragmentVisibleFirst) {
                // 第一次可见
                mIsFragmentVisibleFirst = false
                onVisibleFirst()
            } else {
                onVisibleExceptFirst()
            }
        }
    }

    /**
     * Fragment可见时调用。
     */
    private fun onVisible() {
        Log.e("msg", "onVisible: ${dids?.get(0)}")
    }
    /**
     * Fragment不可见时调用，暂停视频。
     */
    private fun onInvisible() {
        Log.e("msg", "onInvisible: ")
        // Passes the whole id list, which is null when the no-argument constructor was used.
        mViewModel.videoPause(dids)
    }


    private fun onVisibleFirst(){
        Log.e("msg", "onVisibleFirst: ")
    }

    private fun onVisibleExceptFirst(){
        mViewModel.videoPlay(dids)
        Log.e("msg", "onVisibleExceptFirst: ")
    }

    private fun determineFragmentInvisible() {
        // A pause with no earlier visible transition does not call videoPause.
        if (mIsFragmentVisible) {
            mIsFragmentVisible = false
            onInvisible()
        }
    }

    override fun onResume() {
        super.onResume()
        determineFragmentVisible()
    }

    override fun onPause() {
        super.onPause()
        determineFragmentInvisible()
    }


    /**
     * Without this constructor dids stays null and bindDidToView binds no views and connects
     * nothing.
     */
    constructor(dids: List<String>) : this() {
        this.dids = dids
    }

    override fun initObserve() {
        Log.e("msg", "initObserve")
        lifecycleScope.launchWhenCreated {
            mViewModel.deviceVideoInitState.collect{
                Log.e("msg", "deviceVideoInitState == ${it.did}")
                // The decoder is set up only when the update carries info and the id has a bound
                // player.
                videoPlayerMap[it.did]?.let { player ->
                    it.info?.let { info -> player.initDecode(info.format, info.render) }
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            for (deviceName in mViewModel.deviceNameState) {
                Log.e("msg", "did == ${deviceName.did}")
                // Names for ids without a bound title view are ignored.
                videoTitleMap[deviceName.did]?.text = deviceName.name
            }
        }

        lifecycleScope.launchWhenCreated {
            mViewModel.deviceVideoState.collect{
                Log.e("msg", "deviceVideoState == ${it.did}")
                val videoPlayer = videoPlayerMap[it.did] ?: return@collect
                // Private mode is cleared before every state, so only a PRIVATE update leaves it
                // on; for example PRIVATE then LOAD ends with private mode off and the loading
                // view shown.
                videoPlayer.setPrivateMode(false)
                when(it.state){
                    VideoState.CONFIG->videoPlayer.configNetwork()
                    VideoState.LOAD->videoPlayer.playLoad()
                    VideoState.STOP->videoPlayer.playStop()
                    VideoState.PRIVATE->videoPlayer.setPrivateMode(true)
                    VideoState.FAIL->videoPlayer.playError()
                    VideoState.SUCCESS->videoPlayer.playSuccess()
                    else -> {}
                }

            }
        }

    }


    private fun bindDidToView(){
        // Indexes 0 to 3 map to views 1 to 4; an id at index 4 or beyond gets no view but is still
        // connected.
        dids?.forEachIndexed { index, s ->
            when(index){
                0 -> {
                    videoPlayerMap[s] = mBinding.videoPlayer1
                    videoTitleMap[s] = mBinding.videoPlayerName1

                    mBinding.videoPlayer1.bindDid(s)
                    mBinding.videoPlayer1.visibility = View.VISIBLE
                    mBinding.videoPlayerName1.visibility = View.VISIBLE
                }
                1 -> {
                    videoPlayerMap[s] = mBinding.videoPlayer2
                    videoTitleMap[s] = mBinding.videoPlayerName2

                    mBinding.videoPlayer2.visibility = View.VISIBLE
                    mBinding.videoPlayerName2.visibility = View.VISIBLE
                    mBinding.videoPlayer2.bindDid(s)
                }
                2 -> {
                    videoPlayerMap[s] = mBinding.videoPlayer3
                    videoTitleMap[s] = mBinding.videoPlayerName3

                    mBinding.videoPlayer3.visibility = View.VISIBLE
                    mBinding.videoPlayerName3.visibility = View.VISIBLE
                    mBinding.videoPlayer3.bindDid(s)
                }
                3 -> {
                    videoPlayerMap[s] = mBinding.videoPlayer4
                    videoTitleMap[s] = mBinding.videoPlayerName4

                    mBinding.videoPlayer4.visibility = View.VISIBLE
                    mBinding.videoPlayerName4.visibility = View.VISIBLE
                    mBinding.videoPlayer4.bindDid(s)
                }
            }
            mViewModel.sdkConnect(s)
        }


        // Only ids bound to a view reach this loop: the retry callback shows loading and
        // reconnects, and the success callback pushes SUCCESS into deviceVideoState so the
        // collector in initObserve calls playSuccess.
        videoPlayerMap.forEach { (s, xcVideoPlayer) ->
                xcVideoPlayer.setZOrderMediaOverlay(true)
                xcVideoPlayer.setObtain {
                    xcVideoPlayer.playLoad()
                    mViewModel.sdkConnect(s)
                }
                xcVideoPlayer.setSuccess {
                    mViewModel.deviceVideoState.value = MultipleIpcFragmentViewModel.DeviceVideoState(s,VideoState.SUCCESS)
                }
            }

        MediaPool.INSTANCE.register(this,object : XCAVInterface{
            override fun avCallback(avPacket: AVPacket) {
                // Only packets whose source is 0 or 1 are passed to a player; others are ignored.
                if (avPacket.source == 1 || avPacket.source == 0) {
                    videoPlayerMap[avPacket.did]?.startVideo(avPacket.payload,avPacket.aviFrame)
                }
            }
        })
    }

    override fun initData() {
        bindDidToView()
    }

    override fun onDestroyView() {
        Log.e("msg", "onDestroyView  $this")
        // Removes the registration made in bindDidToView, keyed by this fragment, before the views
        // are released.
        MediaPool.INSTANCE.unRegister(this)
        super.onDestroyView()
    }

    override fun reload() {

    }

}
