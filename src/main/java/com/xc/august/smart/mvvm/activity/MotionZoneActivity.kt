/*
 * Lets the user mark cells of a zone grid drawn over a device cover picture. initData configures
 * the view model from the extras, loads the cover and the saved zone, and routes touch-down and
 * move events to the view model. Once the user has edited, finish first saves through
 * motionZoneSet, and the save observer then finishes the screen.
 */
package com.xc.august.smart.mvvm.activity

import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.ActivityMotionZoneBinding
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.MotionZoneViewModel
import com.xc.august.smart.utils.GlideUtil
import com.xc.august.smart.widge.GridItemDecoration
import me.jessyan.autosize.internal.CancelAdapt

class MotionZoneActivity : MiddleActivity<ActivityMotionZoneBinding, MotionZoneViewModel>(),
    CancelAdapt {
    /**
     * Set on the first touch and cleared by the save observer; finish reads it to decide between
     * saving and closing.
     */
    var edit = false

    override fun initData() {
        val did = intent.getStringExtra("did") ?: ""
        mViewModel.apply {
            // Missing extras default to a "4:3" scale, newCover true and height 0. loadCover then
            // receives an empty did.
            motion_grid_scale = intent.getStringExtra("motion_grid_scale") ?: "4:3"
            newCover = intent.getBooleanExtra("newCover", true)
            height = intent.getIntExtra("height", 0)
            loadCover(did)
        }
        mBinding.back.setOnClickListener {
            finish()
        }
        mViewModel.motionZoneGet()
        // A touch-down on the grid marks the zone as edited, so leaving the screen triggers a
        // save.
        mBinding.rvMotion.setDown {
            edit = true
            mViewModel.drawPoint(it)
        }
        // Dragging repaints the background of the cell at pos through the current adapter.
        mBinding.rvMotion.setMove(cb = { pos, adapter ->
            mViewModel.drawAdapterBg(pos, adapter)
        })
    }

    // Unsaved zone edits are saved first; the save observer finishes afterwards
    override fun finish() {
        if (edit) {
            mViewModel.motionZoneSet()
        } else {
            super.finish()
        }
    }

    override fun initObserve() {
        // edit is cleared before finish is called, so this call reaches super.finish instead of
        // starting another save.
        mViewModel.save.observe(this) {
            edit = false
            finish()
        }
        mViewModel.cover.observe(this) {
            // The cover arrives either as raw bytes or as a URL string; any other type is ignored.
            if (it is ByteArray) {
                GlideUtil.loadDeviceScreen(
                    it, mBinding.motionCover
                )
            } else if (it is String) {
                // A signature based on the current time, plus no disk cache, makes Glide fetch the
                // URL again each time rather than reuse a cached copy.
                Glide.with(this).load(it).apply(
                    RequestOptions().signature(ObjectKey(System.currentTimeMillis()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                ).into(
                    mBinding.motionCover
                )
            }

        }
        // Each adapter emission rebuilds the grid with the view model's column, row and height
        // values.
        mViewModel.mAdapter.observe(this) { adapter ->
            val manager = GridLayoutManager(
                this, mViewModel.column
            )
            mBinding.rvMotion.initRect(
                mViewModel.column, mViewModel.row, mViewModel.height
            )
            mBinding.rvMotion.layoutManager = manager
            mBinding.rvMotion.addItemDecoration(
                GridItemDecoration.Builder(this)
                    .setHorizontalSpan((1 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt())
                    .setVerticalSpan((1 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt())
                    .build()
            )
            adapter.bindToRecyclerView(
                mBinding.rvMotion
            )
            mBinding.rvMotion.adapter = adapter
        }
    }

    override fun reload() {

    }


}
