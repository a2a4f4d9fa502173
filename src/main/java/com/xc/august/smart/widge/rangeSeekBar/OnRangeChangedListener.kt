/*
 * Callbacks for a RangeSeekBar's values and for a touch taking up and letting go of a thumb.
 */
package com.xc.august.smart.widge.rangeSeekBar

/**
 * Hears a RangeSeekBar's two thumbs.
 */
interface OnRangeChangedListener {
    /**
     * isFromUser is false when setProgress moved the thumbs.
     */
    fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean)

    fun onStartTrackingTouch(view: RangeSeekBar, isLeftSeekBar: Boolean)

    fun onStopTrackingTouch(view: RangeSeekBar, isLeftSeekBar: Boolean)
}
