/*
 * An untitled password field that adds its inflated layout at the login edit height. A watcher
 * reports on each edit whether fewer than six characters are entered, storing the result in
 * isEmpty and passing it to the empty callback. Filters cap the input, and the eye click toggles
 * masking and keeps the cursor at the end. changeLang only refreshes the hint, since there is no
 * title.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.xc.august.smart.R
import com.xc.august.smart.databinding.InputPwdThreeBinding
import com.xc.august.smart.extension.dimens
import com.xc.august.smart.extension.string
import com.xc.august.smart.utils.InputFilterUtils

/**
 * 无标题的密码输入框，可切换密码显示
 */
class InputPwdView3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: InputPwdThreeBinding =
        InputPwdThreeBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            context.dimens(R.dimen.login_edit_height)
        )
        // The fixed height comes from the login edit dimension resource.
        addView(binding.root, params)
        binding.pwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // An empty field and one with five characters both give true, and the callback
                // gets the same value.
                isEmpty = (s.isEmpty() || s.length < 6)
                empty(isEmpty)
            }
        })
        // Overrides XML filters and keeps at most 16 characters.
        binding.pwd.filters = arrayOf(
            InputFilterUtils.getSpaceFilter(),
            InputFilter.LengthFilter(16)
        )

        //处理密码隐藏 显示
        binding.eyePwd.setOnClickListener {
            // A checked box means masked: clicking then reveals the text, otherwise it masks the
            // text and checks the box.
            if (binding.cbPassword.isChecked) {
                binding.pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.cbPassword.isChecked = false
            } else {
                binding.pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.cbPassword.isChecked = true
            }
            // Restores the cursor to the end after the mode changes.
            binding.pwd.setSelection(binding.pwd.text.length)
        }
    }

    var empty: (isEmpty: Boolean) -> Unit = {}
    @JvmName("setEmptyKt") fun setEmpty(value: (isEmpty: Boolean) -> Unit) { empty = value }
    /**
     * Starts true until the first edit. With no renamed accessor, Java reads it through the
     * generated isEmpty getter.
     */
    var isEmpty = true

    /**
     * 设置密码输入框提示
     */
    fun setInputPwdHint(hint: String) {
        binding.pwd.hint = hint
    }

    var text: String
        get() = binding.pwd.text.toString()
        set(value) {
            // Fires the watcher, updating isEmpty and notifying the callback.
            binding.pwd.setText(value)
        }

    fun changeLang() {
        // Overwrites any hint given through setInputPwdHint.
        binding.pwd.hint = context.string(R.string.password_tip)
    }

}
