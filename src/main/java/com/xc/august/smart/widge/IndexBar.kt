/*
 * The view's height is shared evenly among the letters: a touch's y picks a row, and onDraw
 * centres each letter in its row. selected holds the highlighted index, -1 for none. setLetters
 * and reset clear it, and the listener is called only when the touch reaches a different index.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The letter index beside a sorted list: touching or sliding over a letter reports it once each
 * time the letter under the finger changes, and highlights it until reset.
 */
class IndexBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var letters: List<String> = emptyList()
    private var selected = -1
    private var onIndexChanged: (String) -> Unit = {}
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setLetters(letters: List<String>) {
        this.letters = letters
        selected = -1
        requestLayout()
        invalidate()
    }

    fun setOnIndexChanged(listener: (String) -> Unit) {
        onIndexChanged = listener
    }

    /** Clears the highlight, e.g. when the list is scrolled by hand. */
    fun reset() {
        if (selected != -1) {
            selected = -1
            invalidate()
        }
    }

    /**
     * Zero when there are no letters; onTouchEvent returns before dividing by it in that case.
     */
    private fun rowHeight() = if (letters.isEmpty()) 0f else height.toFloat() / letters.size

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // A height of 260 with 26 letters gives 10px rows, so y = 35 picks index 3; a y
                // above or below the view is clamped to the first or last letter.
                val index = (event.y / rowHeight()).toInt().coerceIn(0, letters.size - 1)
                if (index != selected) {
                    selected = index
                    invalidate()
                    onIndexChanged(letters[index])
                }
            }
        }
        // Consuming every event keeps the MOVE events after a DOWN coming to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val row = rowHeight()
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == selected) Color.parseColor("#2798EB") else Color.parseColor("#666666")
            // Subtracting half of ascent plus descent shifts the baseline so the text's middle
            // sits at the row's centre.
            canvas.drawText(letter, width / 2f, row * i + row / 2 - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }
}
