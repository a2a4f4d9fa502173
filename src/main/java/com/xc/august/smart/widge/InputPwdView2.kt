/*
 * A titled password field sized to wrap its content. It has the same flow as the other password
 * views: a watcher recomputes isEmpty on every edit and passes it to the empty callback. The
 * filters limit what can be typed, and the eye click swaps masking in step with cbPassword. There
 * is no language refresh here, so callers set the title and hint through the setters.
 */
package com.xc.august.smart.widge

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.xc.august.smart.databinding.InputPwdTwoBinding
import com.xc.august.smart.utils.InputFilterUtils

@SuppressLint("ViewConstructor")
/**
 * 带标题的密码输入框，可切换密码显示
 */
class InputPwdView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: InputPwdTwoBinding =
        InputPwdTwoBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        // Unlike the other views, the height comes from the layout content, not a dimension
        // resource.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(binding.root, params)
        binding.pwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // A length of 0 to 5 reports true, and 6 to 16 reports false.
                isEmpty = (s.isEmpty() || s.length < 6)
                empty(isEmpty)
            }
        })
        // Assigning the array drops filters from XML. The length filter stops input at 16
        // characters.
        binding.pwd.filters = arrayOf(InputFilterUtils.getSpaceFilter(), InputFilter.LengthFilter(16))
        binding.eyePwd.setOnClickListener {
            // The checkbox state decides the next mode: unchecked masks the text, and checked
            // shows it.
            if (binding.cbPassword.isChecked) {
                binding.pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.cbPassword.isChecked = false
            } else {
                binding.pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.cbPassword.isChecked = true
            }
            // Keeps the cursor at the end of the text after the switch.
            binding.pwd.setSelection(binding.pwd.text.length)
        }
    }

    var empty: (isEmpty: Boolean) -> Unit = {}
    /**
     * The JVM names differ from the property accessors for empty and isEmpty, so both forms can
     * exist.
     */
    @JvmName("setEmptyKt") fun setEmpty(value: (isEmpty: Boolean) -> Unit) { empty = value }
    var isEmpty = true
    @JvmName("isEmptyKt") fun isEmpty(): Boolean = isEmpty

    /**
     * 设置标题
     */
    fun setInputPwdTitle(title: String) {
        binding.inputPwdTitle.text = title
    }

    /**
     * 设置密码输入框提示
     */
    fun setInputPwdHint(hint: String) {
        binding.pwd.hint = hint
    }

    var text: String
        get() = binding.pwd.text.toString()
        set(value) {
            // setText triggers the watcher, so the callback also runs for text set from code.
            binding.pwd.setText(value)
        }

}
