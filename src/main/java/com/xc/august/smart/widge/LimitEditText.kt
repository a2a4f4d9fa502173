/*
 * Applies an input filter chosen by the first limitText styled attribute: 1, also the default when
 * unset, gives InputFilterUtils.textFilter, 2 gives pwdFilter, and any other value keeps the
 * editor's filters; the typed array is recycled afterwards.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.xc.august.smart.R
import com.xc.august.smart.utils.InputFilterUtils

class LimitEditText : AppCompatEditText {
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, attr: Int = android.R.attr.editTextStyle) : super(
        context, attributeSet, attr
    ) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.limitText)
        when (typedArray.getInt(0, 1)) {
            1 -> filters = arrayOf(InputFilterUtils.textFilter)

            2 -> filters = arrayOf(InputFilterUtils.pwdFilter)

        }
        typedArray.recycle()
    }
}
