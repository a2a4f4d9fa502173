/*
 * A titled password field. Init adds the inflated layout at the login edit height, then wires a
 * watcher that updates isEmpty and calls the empty callback, sets the input filters, and adds an
 * eye click that toggles masking. Register the callback through setEmpty before input arrives,
 * because earlier changes are not replayed.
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
import com.xc.august.smart.R
import com.xc.august.smart.databinding.InputPwdBinding
import com.xc.august.smart.extension.dimens
import com.xc.august.smart.extension.string
import com.xc.august.smart.utils.InputFilterUtils

@SuppressLint("ViewConstructor")
/**
 * 带标题的密码输入框，可切换密码显示
 */
class InputPwdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching so that init can add it with its own layout params.
     */
    val binding: InputPwdBinding =
        InputPwdBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            context.dimens(R.dimen.login_edit_height)
        )
        addView(binding.root, params)
        binding.pwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Under six characters counts as empty: five characters gives true, six gives
                // false.
                isEmpty = (s.isEmpty() || s.length < 6)
                empty(isEmpty)
            }
        })
        // Replaces any filters set in the layout, and caps input at 16 characters.
        binding.pwd.filters = arrayOf(
            InputFilterUtils.getSpaceFilter(),
            InputFilter.LengthFilter(16)
        )

        //处理密码隐藏 显示
        binding.eyePwd.setOnClickListener {
            // Checked means masked, so a click while checked reveals the text and unchecks the
            // box.
            if (binding.cbPassword.isChecked) {
                binding.pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.cbPassword.isChecked = false
            } else {
                binding.pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.cbPassword.isChecked = true
            }
            // Puts the cursor back at the end after the transformation changes.
            binding.pwd.setSelection(binding.pwd.text.length)
        }
    }

    var empty: (isEmpty: Boolean) -> Unit = {}
    /**
     * Renamed on the JVM so it does not clash with the setter generated for empty. isEmptyKt
     * avoids the same clash with the isEmpty getter.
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
            // This goes through the watcher, so assigning text also updates isEmpty and fires the
            // callback.
            binding.pwd.setText(value)
        }

    fun changeLang() {
        // Reloads the title and hint from resources, overwriting values set through
        // setInputPwdTitle or setInputPwdHint.
        binding.inputPwdTitle.text = context.string(R.string.password)
        binding.pwd.hint = context.string(R.string.password_tip)
    }

}
