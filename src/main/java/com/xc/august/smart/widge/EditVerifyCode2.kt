/*
 * A FrameLayout that inflates a verification-code field and a get-code button and reports to its
 * host through replaceable callbacks. A button click runs start, and every edit of the field
 * refreshes isEmpty and passes it to empty. startTimer disables the button and shows the remaining
 * seconds as its label. When the countdown finishes, it re-enables the button, restores the label
 * and clears timer. setEnable checks timer, so the button stays disabled while a countdown runs,
 * and detaching the view cancels any running countdown.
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
import com.xc.august.smart.databinding.EditVerifyCodeTwoBinding
import com.xc.august.smart.utils.NoDoubleClickListener

class EditVerifyCode2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    val binding =
        EditVerifyCodeTwoBinding.inflate(LayoutInflater.from(context), this, true)

     var start: () -> Unit = {}
     /**
      * The JvmName is needed because the var's own JVM setter already has the signature
      * setStart(Function0), and the two would clash.
      */
     @JvmName("setStartKt") fun setStart(value: () -> Unit) { start = value }

     var empty: (Boolean) -> Unit = { _: Boolean -> }
     @JvmName("setEmptyKt") fun setEmpty(value: (Boolean) -> Unit) { empty = value }

    var timer: CountDownTimer? = null

    val text get() = binding.verifyCode.text.toString()

    var isEmpty = true
    /**
     * Renamed for the same reason: the isEmpty property's JVM getter is already named isEmpty().
     */
    @JvmName("isEmptyKt") fun isEmpty(): Boolean = isEmpty

    init {
        // Reads the current callback at click time, so a later-assigned start is used
        binding.getCode.setOnClickListener(NoDoubleClickListener({ start() }))

        binding.verifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Both null and "" count as empty, and the callback runs on every edit, even when
                // the value is unchanged.
                isEmpty = s.isNullOrEmpty()
                empty(isEmpty)
            }

        })
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.e("msg", "onDetachedFromWindow")
        timer?.cancel()
    }

     fun startTimer() {
        binding.getCode.isEnabled = false
        // The countdown runs for 91 seconds with a 1-second interval. Integer division truncates,
        // so 90,998 ms left is shown as "90s".
        timer = object : CountDownTimer(91 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.getCode.text = "${(millisUntilFinished / 1000)}s"
            }

            override fun onFinish() {
                binding.getCode.isEnabled = true
                binding.getCode.text = context.getString(R.string.get_verification_code)
                timer = null
            }

        }.start()
    }

     fun setEnable(enable:Boolean){
        // The button is enabled only when the caller allows it and no countdown is running. For
        // example, setEnable(true) during a countdown still leaves the button disabled.
        binding.getCode.isEnabled = enable&&(timer==null)
     }

}
