/*
 * Builds a row of single-digit EditText boxes from the inputCount and inputSpace attributes and
 * moves focus along them as the user types. Each box's text watcher moves focus forward, or on the
 * last box calls the complete listener with content, which joins every box's text. Each box's key
 * listener steps back on delete. The boxes list gives both the focus order and the order of
 * content.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout
import com.xc.august.smart.R

/**
 * A code input of inputCount one-character boxes: typing moves to the next box, delete on an empty
 * box goes back, and filling the last box reports the whole code to the complete listener.
 */
class VerifyEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Filled in creation order, so index i here is the i-th box on screen; the listeners find
     * their neighbours by that index.
     */
    private val boxes = mutableListOf<EditText>()
    /**
     * Starts as a no-op, so a code filled in before setInputCompleteListener is called reports to
     * nothing.
     */
    private var complete: (VerifyEditText, String?) -> Unit = { _, _ -> }

    /** The code typed so far. */
    val content: String
        get() = boxes.joinToString("") { it.text.toString() }

    init {
        orientation = HORIZONTAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.VerifyEditText)
        // Six boxes when inputCount is not set; a count of 0 builds none, and content is then
        // empty.
        val count = a.getInt(R.styleable.VerifyEditText_inputCount, 6)
        val space = a.getDimensionPixelSize(R.styleable.VerifyEditText_inputSpace, 0)
        a.recycle()
        for (i in 0 until count) {
            val box = EditText(context).apply {
                gravity = Gravity.CENTER
                inputType = InputType.TYPE_CLASS_NUMBER
                // LengthFilter(1) holds each box to one character, so a single keystroke fills it.
                filters = arrayOf(InputFilter.LengthFilter(1))
                isSingleLine = true
            }
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // Clearing a box, by delete or clear(), also fires this; the empty check keeps
                    // focus from moving then. With six boxes, typing in box 2 focuses box 3, and
                    // typing in box 5 (the last) reports all six digits.
                    if (s.isEmpty()) return
                    if (i < boxes.size - 1) boxes[i + 1].requestFocus()
                    else complete(this@VerifyEditText, content)
                }
            })
            // Only a delete pressed on an already empty box steps back: it empties the previous
            // box and focuses it, and returning true consumes the key.
            box.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
                    box.text.isEmpty() && i > 0
                ) {
                    boxes[i - 1].text.clear()
                    boxes[i - 1].requestFocus()
                    true
                } else false
            }
            // Width 0 with weight 1 shares the row equally among the boxes.
            val lp = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            // Space goes between boxes only, never before the first.
            if (i > 0) lp.marginStart = space
            addView(box, lp)
            boxes += box
        }
    }

    fun setInputCompleteListener(listener: (VerifyEditText, String?) -> Unit) {
        complete = listener
    }

    /** Empties every box and returns the first, for the caller to focus. */
    fun clear(): EditText? {
        boxes.forEach { it.text.clear() }
        return boxes.firstOrNull()
    }
}
