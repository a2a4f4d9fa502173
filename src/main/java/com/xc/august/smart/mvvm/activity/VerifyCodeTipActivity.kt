/*
 * Shows a numbered list of tips built from string resources: four email tips or three phone tips,
 * chosen by the "email" extra. Each tip is a TextView made by createTipView and appended to
 * tipContainer with one shared set of layout params.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.ActivityVerifyCodeTipBinding
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.OtherActivity

class VerifyCodeTipActivity : OtherActivity<ActivityVerifyCodeTipBinding>() {

    override fun initData() {
        mBinding.toolbar.setL { finish() }
        // Defaults to true, so a launch without this extra shows the four email tips.
        val isEmail = intent.getBooleanExtra("email",true)
        // The same params object is passed to every addView call, so all tips share one size rule
        // and one margin.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Converts 12dp to pixels and rounds to the nearest pixel: at density 3.0, 12 * 3 + 0.5 =
        // 36.5, which becomes 36 px.
        params.topMargin = (12 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
        if(isEmail){
            // The numbers are literal prefixes added in code, so adding or removing a tip means
            // renumbering these lines by hand.
            mBinding.tipContainer.addView(createTipView("1."+string(R.string.register_no_email_vcode_one)),params)
            mBinding.tipContainer.addView(createTipView("2."+string(R.string.register_no_email_vcode_two)),params)
            mBinding.tipContainer.addView(createTipView("3."+string(R.string.register_no_email_vcode_three)),params)
            mBinding.tipContainer.addView(createTipView("4."+string(R.string.register_no_email_vcode_four)),params)
        }else{
            mBinding.tipContainer.addView(createTipView("1."+string(R.string.register_no_phone_vcode_one)),params)
            mBinding.tipContainer.addView(createTipView("2."+string(R.string.register_no_phone_vcode_two)),params)
            mBinding.tipContainer.addView(createTipView("3."+string(R.string.register_no_phone_vcode_three)),params)
        }
    }

    /**
     * Returns a detached 14sp grey TextView; the caller attaches it and supplies its layout
     * params.
     */
    fun createTipView(t:String):View =
        TextView(this).apply {
            text = t
            textSize = 14f
            setTextColor(color(R.color.uniform_text_666666))
        }
}
