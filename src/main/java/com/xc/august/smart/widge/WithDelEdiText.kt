/*
 * Keeps a clear icon in the end slot of the compound drawables in step with focus and text, and
 * treats a tap released over that slot as a clear. The text watcher and the focus listener both
 * call showDelete, which sets the four drawables again each time.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.xc.august.smart.R

/**
 * An edit box with a clear button at its end, shown while it has focus and text; tapping the
 * button empties the box.
 */
class WithDelEdiText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Bounds are set once here because setCompoundDrawablesRelative uses the drawable's own
     * bounds.
     */
    private val delete: Drawable? = ContextCompat.getDrawable(context, R.drawable.close_cirle_gray_icon)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showDelete()
        })
        setOnFocusChangeListener { _, _ -> showDelete() }
    }

    private fun showDelete() {
        // Start, top and bottom drawables are kept; only the end slot (index 2) is replaced.
        val d = compoundDrawablesRelative
        val show = hasFocus() && !text.isNullOrEmpty()
        setCompoundDrawablesRelative(d[0], d[1], if (show) delete else null, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val d = compoundDrawablesRelative[2]
        // The hit area runs from where the end drawable's space starts to the inner edge of the
        // end padding: in a 300 px wide box with paddingEnd 10 and totalPaddingEnd 50, x from 250
        // to 290 clears.
        if (d != null && event.actionMasked == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingEnd && event.x <= width - paddingEnd
        ) {
            // Setting empty text runs the watcher, which hides the icon again.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
