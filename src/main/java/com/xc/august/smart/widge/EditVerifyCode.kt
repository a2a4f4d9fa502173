/*
 * Wraps a verification-code input and a get-code button in one FrameLayout. A click on the button
 * only calls the start callback. The caller must call startTimer itself to lock the button and
 * show a seconds countdown, after which the button is re-enabled. Text edits update isEmpty and
 * report it through the empty callback.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.xc.august.smart.R
import com.xc.august.smart.databinding.EditVerifyCodeBinding
import com.xc.august.smart.utils.NoDoubleClickListener

class EditVerifyCode @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    val binding:EditVerifyCodeBinding
    var timer: CountDownTimer? = null
    init {
        binding = EditVerifyCodeBinding.inflate(LayoutInflater.from(context),this,true)
        // The lambda reads start at click time, so a callback set after construction is the one
        // used.
        binding.getCode.setOnClickListener(NoDoubleClickListener({ start() }))
        binding.verifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                isEmpty = p0 == null || p0.isEmpty()
                empty(isEmpty)
            }
        })
    }

    var start: () -> Unit = { }
    /**
     * JvmName avoids a JVM signature clash with the setter Kotlin generates for the start
     * property. The same applies to setEmpty, text and isEmpty below.
     */
    @JvmName("setStartKt") fun setStart(value: () -> Unit) { start = value }
    var empty:(empty:Boolean) -> Unit = { }
    @JvmName("setEmptyKt") fun setEmpty(value: (empty:Boolean) -> Unit) { empty = value }
    fun getText(): String {
        return binding.verifyCode.text.toString()
    }
    @get:JvmName("textKt") val text: String get() = getText()

    fun startTimer() {
        binding.getCode.isEnabled = false
        timer = object : CountDownTimer(91000,1000) {
            override fun onFinish() {
                binding.getCode.isEnabled = true
                binding.getCode.text = context.getString(R.string.get_verification_code)
                timer = null
            }

            override fun onTick(p0: Long) {
                // Whole seconds are truncated, so 45,700 ms left shows 45s.
                binding.getCode.text = "${p0/1000}s"
            }
        }.start()
    }

    var isEmpty = true
    @JvmName("isEmptyKt") fun isEmpty(): Boolean = isEmpty
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.e("msg","onDetachedFromWindow")
        // cancel does not call onFinish, so it is called here to clear timer and restore getCode.
        timer?.apply { cancel(); onFinish() }
    }

    fun setEnable(enable:Boolean) {
        // While a countdown runs, timer is non-null, so the button stays disabled even when enable
        // is true.
        binding.getCode.isEnabled = enable && timer == null
    }
}
