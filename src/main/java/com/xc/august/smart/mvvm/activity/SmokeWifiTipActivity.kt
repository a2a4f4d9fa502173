/*
 * Shows four numbered network setup steps for a device passed as the serializable "device" extra,
 * each with its step label colored black ahead of its tip text. It also shows a device picture
 * when enough model pictures exist. The start button forwards the same device to one of two setup
 * screens, chosen by whether the device's types include BLE_SMARTBLELINK_ADD.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivitySmokeWifiTipBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.OtherActivity
import com.xc.august.smart.utils.GlideUtil

class SmokeWifiTipActivity : OtherActivity<ActivitySmokeWifiTipBinding>() {

    var device: DeviceType? = null

    override fun initData() {
        mBinding.toolbar.l = {
            finish()
        }
        device = intent.getSerializableExtra("device") as DeviceType?
        mBinding.startConfigureTheNetwork.setOnClickListener {
            // Both branches end in setClass, which returns the Intent, so let yields the
            // configured Intent.
            val intent = Intent().let {
                it.putExtra("device", device)
                // A null device or null types count as false, which leads to
                // CoonDeviceWifiActivity.
                val aBoolean = (device?.types?.contains(DeviceType.BLE_SMARTBLELINK_ADD)) ?: false
                if (device == null || !aBoolean) {
                    it.setClass(this, CoonDeviceWifiActivity::class.java)
                } else {
                    it.setClass(this, WlanGetActivity::class.java)
                }
            }
            startActivity(intent)
        }
        //一
        var string = string(this, R.string.step_one)
        val s = string(this, R.string.hf_step_one_tip)
        // Label and tip are joined by one space, and the span covers only the label, from 0 to its
        // length. INCLUSIVE_EXCLUSIVE extends the color to text inserted at the label's start but
        // not at its end.
        var spannable = SpannableString("$string $s")
        val colorSpan = ForegroundColorSpan(color(this, R.color.uniform_text_black_color))
        // The same span instance is attached to all four step texts.
        spannable.setSpan(
            colorSpan,
            0, string.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mBinding.stepOne.text = spannable
        //二
        string = string(this, R.string.step_two)
        val sTwo = string(this, R.string.step_one_tip)
        spannable = SpannableString("$string $sTwo")
        spannable.setSpan(
            colorSpan,
            0, string.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mBinding.stepTwo.text = spannable

        //三
        string = string(this, R.string.step_three)
        val sThree = string(this, R.string.hf_step_three_tip)
        spannable = SpannableString("$string $sThree")
        spannable.setSpan(
            colorSpan,
            0, string.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mBinding.stepThree.text = spannable

        //四
        string = string(this, R.string.step_four)
        val sFour = string(this, R.string.step_three_tip)
        spannable = SpannableString("$string $sFour")
        spannable.setSpan(
            colorSpan,
            0, string.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mBinding.stepFour.text = spannable

        // The picture is loaded only when modelPicList holds at least three entries. Otherwise img
        // keeps its layout default.
        var b = false
        device?.let {
            b = (it.modelPicList != null && it.modelPicList.size > 2)
        }
        if (b)
            // Index 2, the third picture, is loaded, with the model code passed alongside.
            GlideUtil.loadDevicePic(
                mBinding.img,
                device?.modelPicList?.get(2),
                device?.modelCode
            )
    }

}
