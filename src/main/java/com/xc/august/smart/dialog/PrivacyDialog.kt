/*
 * Shows the privacy prompt. The title joins the privacy statement title, the "and" text and the
 * service agreement title. Two underlined link texts each open AgreementWebActivity, and only the
 * "type" extra differs between them. Agree runs the caller's agree callback and then closes. Not
 * agree only closes. Outside taps are disabled, but cancelability is left unchanged.
 */
package com.xc.august.smart.dialog

import android.content.Intent
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogPrivacyBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.AgreementWebActivity

class PrivacyDialog : BaseDialog<DialogPrivacyBinding>() {
    var agree: () -> Unit = {}

    override fun initData() {
        dialog?.setCanceledOnTouchOutside(false)
        // Both titles are kept, so the underline spans below can use their lengths.
        val string = requireContext().string(
            R.string.h5_privacy_statement_title
        )
        val agreementTitle = requireContext().string(
            R.string.h5_service_agreement_title
        )
        mBinding.privacyTitle.text = string + requireContext().string(R.string.login_and) + agreementTitle
        val privacyStatement = SpannableString(string)
        // This looks up the same service agreement string again, so agreementTitle.length covers
        // all of its text.
        val serviceAgreement = SpannableString(
            requireContext().string(
                R.string.h5_service_agreement_title
            )
        )
        // The underline covers the whole text, from 0 to its length, with no flags.
        privacyStatement.setSpan(UnderlineSpan(), 0, string.length, 0)
        serviceAgreement.setSpan(UnderlineSpan(), 0, agreementTitle.length, 0)
        mBinding.privacyStatementRegister.text = privacyStatement
        mBinding.serviceAgreementRegister.text = serviceAgreement
        mBinding.notAgreeRegister.setOnClickListener {
            dismiss()
        }

        mBinding.agreeRegister.setOnClickListener {
            agree()
            dismiss()
        }
        //服务协议
        mBinding.serviceAgreementRegister.setOnClickListener {
            val intent = Intent(
                requireActivity(),
                AgreementWebActivity::class.java
            )
            // The service agreement link sends 199, and the privacy link below sends 198.
            intent.putExtra("type", 199)
            startActivity(intent)
        }
        //隐私政策
        mBinding.privacyStatementRegister.setOnClickListener {
            val intent = Intent(
                requireActivity(),
                AgreementWebActivity::class.java
            )
            intent.putExtra("type", 198)
            startActivity(intent)
        }
    }

    override fun initWidth(): Int {
        // Converts 285 dp to pixels, and the + 0.5f rounds to the nearest value. Example: at
        // density 2.75, 285 × 2.75 = 783.75, plus 0.5 gives 784.25, which truncates to 784.
        return (285 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
    }
}
