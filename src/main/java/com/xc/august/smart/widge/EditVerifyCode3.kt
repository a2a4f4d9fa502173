/*
 * A FrameLayout that holds a code-input field, a tip link, an underlined resend button and a
 * separate countdown label. When the field reports the input is complete, the entered string goes
 * to the text callback. The tip link runs tip and the resend button runs start. startTimer clears
 * and refocuses the field, opens the keyboard, and counts down in the label beside the button.
 * When the countdown ends, the label is hidden and the button is enabled again, and detaching the
 * view cancels the countdown.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.xc.august.smart.R
import com.xc.august.smart.databinding.EditVerifyCodeThreeBinding
import com.xc.august.smart.extension.showSoftInput
import com.xc.august.smart.extension.string
import com.xc.august.smart.utils.NoDoubleClickListener

class EditVerifyCode3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    val binding =
        EditVerifyCodeThreeBinding.inflate(LayoutInflater.from(context), this, true)


    var text: (String) -> Unit = { }
    @JvmName("setTextKt") fun setText(value: (String) -> Unit) { text = value }

    var start: () -> Unit = {}
    @JvmName("setStartKt") fun setStart(value: () -> Unit) { start = value }

    var tip: () -> Unit = {}
    @JvmName("setTipKt") fun setTip(value: () -> Unit) { tip = value }

    var timer: CountDownTimer? = null

    init {

        binding.noVerifyCode.setOnClickListener { tip() }
        binding.getCode.setOnClickListener(NoDoubleClickListener({ start() }))
        // The !! throws if the listener ever delivers a null string.
        binding.verifyCode.setInputCompleteListener { _, text2 -> text(text2!!) }
        val textStr = string(context, R.string.register_resend)
        val s = SpannableString(textStr)
        // The span covers the whole string, from index 0 to its length, so the entire resend label
        // is underlined.
        s.setSpan(UnderlineSpan(), 0, textStr.length, 0)
        binding.getCode.text = s
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.e("msg", "onDetachedFromWindow")
        timer?.cancel()
    }

    fun startTimer() {
        binding.getCode.isEnabled = false
        // clear() returns a nullable value, and apply runs only when it is non-null, so focus and
        // the soft keyboard are requested only in that case.
        binding.verifyCode.clear()?.apply {
            requestFocus()
            this@EditVerifyCode3.context.showSoftInput()
        }
        binding.getCode.visibility= View.VISIBLE
        binding.countdownTime.visibility= View.VISIBLE
        // This label is set at once so it is not blank or stale before the first tick arrives.
        binding.countdownTime.text="(90s)"
        timer = object : CountDownTimer(91 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.countdownTime.text =
                    "(${(millisUntilFinished / 1000)}s)"
            }

            override fun onFinish() {
                binding.getCode.visibility= View.VISIBLE
                binding.getCode.isEnabled = true
                // Only the label is hidden; the resend button stays visible and becomes clickable
                // again.
                binding.countdownTime.visibility= View.GONE
                timer = null
            }

        }.start()
    }

}
