/*
 * Records a voice clip by press-and-hold and plays back the saved one. initData copies the
 * "config" and "did" extras into the view model before petfAudioGet loads any existing audio.
 * Touch down starts recording and touch up or cancel stops it. The audioFile observer then
 * switches between the has-audio and no-audio views.
 */
package com.xc.august.smart.mvvm.activity

import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityRecordAudioBinding
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.RecordAudioViewModel

class RecordAudioActivity : MiddleActivity<ActivityRecordAudioBinding, RecordAudioViewModel>() {
    override fun initObserve() {
        mViewModel.audioFile.observe(this) {
            // Every emission restores the hint text, undoing the "talking" label set when the
            // press began.
            mBinding.textRecord.text = string(R.string.press_long_talk)
            if (it.isNullOrEmpty()) {
                mBinding.hasAudio.visibility = View.GONE
                mBinding.noAudio.visibility = View.VISIBLE
            } else {
                mBinding.hasAudio.visibility = View.VISIBLE
                mBinding.noAudio.visibility = View.GONE
                // Shows the view model's length with a quote suffix; for example, a length of 8
                // displays as "8 ''".
                mBinding.audioTime.text=mViewModel.length.toString()+" ''"
            }
        }
    }

    override fun reload() {

    }

    override fun initData() {
        mViewModel.config=(intent.getSerializableExtra("config") as ModeConfig.MconfBean?)
        mViewModel.did=intent.getStringExtra("did")?:""
        mViewModel.petfAudioGet()
        mBinding.tip.text= string(R.string.tips)+":"
        // With no config or no max_length, the prompt falls back to 10; for example, it shows the
        // prompt formatted with "10".
        val maxLength=mViewModel.config?.conf?.max_length?:10
        mBinding.tipContent.text= string(R.string.device_feed_voice_prompt,maxLength.toString())
        mBinding.toolbar.setL {
            finish()
        }
        // CANCEL stops recording too, so it ends when the system takes the gesture away.
        mBinding.record.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mViewModel.startRecord()
                    mBinding.textRecord.text = string(R.string.talking)
                    Log.e("msg","down")
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mViewModel.stopRecord()
                    Log.e("msg","up")

                }
                else -> {}
            }
            // Consuming every event, including DOWN, is what makes the view keep delivering the
            // later UP or CANCEL.
            true
        }
        mBinding.hasAudio.setOnClickListener {
            // The button stays disabled during playback, so taps can't start overlapping plays,
            // until the callback given to playAudio enables it again.
            mBinding.hasAudio.isEnabled=false
            Log.e("msg","可以点击")
            mViewModel.playAudio{
                mBinding.hasAudio.isEnabled=true
                Log.e("msg","不可以点击")
            }
        }
    }
}
