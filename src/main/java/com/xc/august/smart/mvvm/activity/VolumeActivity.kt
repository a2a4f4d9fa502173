/*
 * Shows and sets a volume level with a seek bar. reload asks the view model for the current
 * volume, and each non-null emission moves the bar. Releasing the bar sends its progress to
 * volumeSet. When the activity closes, it hands the view model's last volume back to the caller.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import com.xc.august.smart.databinding.ActivityVolumeBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.VolumeViewModel

class VolumeActivity : MiddleActivity<ActivityVolumeBinding,VolumeViewModel>() {

    override fun initObserve() {
        mViewModel.volume.observe(this, Observer {
            it?.let { mBinding.volumeSeekBar.setProgress(it.toFloat()) }
        })
    }

    /**
     * Overridden so that every exit path through finish, including the toolbar button, returns a
     * result.
     */
    override fun finish() {
        var intent = Intent()
        // -1 is returned when the view model holds no volume value yet.
        intent.putExtra("volume",mViewModel.volume.value?:-1)
        // The result is RESULT_OK even when the volume was never changed.
        setResult(Activity.RESULT_OK,intent)
        super.finish()
    }

    override fun initData() {
        mBinding.toolbar.setL { finish() }
        mBinding.volumeSeekBar.setOnSeekChangeListener(object : OnSeekChangeListener{
            // Progress is sent only on release, so values passed while dragging are not sent.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                mViewModel.volumeSet(seekBar.progress)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onSeeking(seekParams: SeekParams) {
            }
        })

    }

    override fun reload() {
        mViewModel.volumeGet()
    }

}
