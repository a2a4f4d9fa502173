/*
 * Runs the payment screen for one order. initData copies the order and service details from the
 * launching Intent into PayViewModel, asks it to load the payment methods, and adds a child view
 * that shows the chosen method. The view model's show, use and end LiveData feed back into the
 * screen: show sets the payment method, use sets the top-up link and the confirm button, and end
 * swaps in a success view. Before end has a value, leaving the screen asks for confirmation; after
 * that, both the confirm button and back just close it. authenticatePay opens a BiometricPrompt,
 * and its success callback calls mViewModel.paymentWallet.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityPayBinding
import com.xc.august.smart.databinding.ChildPayingBinding
import com.xc.august.smart.dialog.PayWayDialog
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.Currency
import com.xc.august.smart.entries.Money
import com.xc.august.smart.entries.uniform.PayWay
import com.xc.august.smart.extension.createPromptInfo
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.PayViewModel
import order.OrderRenew.Resp
import pay.PayChoose.PayInfo

class PayActivity : MiddleActivity<ActivityPayBinding,PayViewModel>(){
    /**
     * Binding of the child layout made by checkChild; it is null before initData and after
     * onDestroy, so callers use safe calls.
     */
    var payBinding : ChildPayingBinding? = null
    private lateinit var biometricPrompt: BiometricPrompt
    /**
     * Built on the first authenticatePay call and reused after that.
     */
    private var promptInfo: BiometricPrompt.PromptInfo? = null

    companion object{
        const val REQUEST_CODE_PAYPAL = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created once here so that authenticatePay can reuse it; the callbacks run on the main
        // executor, so they may touch views directly.
        biometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    when(errorCode){
                        // With no biometrics enrolled, a tip dialog is shown; a user cancel or the
                        // negative button is ignored silently; any other error is shown as a
                        // toast.
                        BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                            this@PayActivity.showTipDialog(this@PayActivity.string(R.string.no_screen_lock_password))
                        }
                        BiometricPrompt.ERROR_USER_CANCELED,BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {

                        }
                        else->{
                            showToast(this@PayActivity,"$errString")
                        }
                    }
                }
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    mViewModel.paymentWallet(this@PayActivity)
                }
                // A rejected attempt; the prompt stays open for another try, so this is only
                // logged.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Log.e("msg","onAuthenticationFailed ")
                }
            })


    }

    override fun initObserve() {
        // show delivers a PayInfo and a top-up flag, applied exactly as if the user had picked
        // them in the dialog.
        mViewModel.show.observe(this) {
            showPayWay(it.pay,it.topUp)
        }
        // end carries the paid Money; the !! means a null value posted here would crash.
        mViewModel.end.observe(this){
            mBinding.payMoney.visibility = View.GONE
            mBinding.sure.text  = string(R.string.complete)
            mBinding.payParent.removeAllViews()
            mBinding.payParent.addView(successView(it!!))
        }
        // While unpaid, true shows the top-up link and disables confirm; once end is set, confirm
        // stays enabled because it now closes the screen.
        mViewModel.use.observe(this){
            payBinding?.topUp?.visibility = if(it) View.VISIBLE else View.INVISIBLE
            if(mViewModel.end.value == null){
                mBinding?.sure?.isEnabled = !it
            }else{
                mBinding?.sure?.isEnabled = true
            }
        }
    }

    private fun successView(m:Money): View {
        val view = LayoutInflater.from(this).inflate(R.layout.child_pay_suceess,null)
        // The amount text is Currency.getUnit(m.unit) joined directly to m.money, with no
        // separator.
        view.findViewById<TextView>(R.id.pay_money).text = Currency.getUnit(m.unit)+m.money
        view.findViewById<TextView>(R.id.service_name).text = mViewModel.name
        view.findViewById<TextView>(R.id.service_time).text = mViewModel.detail
        return view
    }

    /**
     * The toolbar back button and the confirm button both come here; the SureDialog callback calls
     * super.finish so it does not re-enter this check and show the dialog again.
     */
    override fun finish() {
        if(mViewModel.end.value == null){
            val su = SureDialog(string(R.string.cancel_pay_tip)).apply {
                l={ super@PayActivity.finish() }
            }
            su.show(supportFragmentManager,"SureDialog")
        }else{
            super.finish()
        }
    }

    override fun initData() {
        mBinding.toolbar.l= {
            finish()
        }
        // Throws if the "info" extra is missing or is not a Resp.
        mViewModel.order = intent.getSerializableExtra("info") as Resp
        mBinding.payMoney.text = mViewModel.price
        mViewModel.name   =  intent.getStringExtra("service_name")
        mViewModel.detail =  intent.getStringExtra("service_detail")
        // sku_code falls back to an empty string; the other string extras may stay null.
        mViewModel.skuCode = intent.getStringExtra("sku_code")?:""
        mViewModel.did     =  intent.getStringExtra("did")
        mViewModel.orderSub  = intent.getBooleanExtra("orderSub",false)
        mViewModel.initPayWay()
        mBinding.payParent.addView(checkChild())
        // One button does two jobs: it creates the order until end is set, and closes the screen
        // after that.
        mBinding.sure.setOnClickListener {
            if(mViewModel.end.value == null){
                mViewModel.createOrder(this)
            }else{
                finish()
            }
        }
    }

    override fun reload() {

    }

    private fun checkChild(): View {
        payBinding = ChildPayingBinding.inflate(LayoutInflater.from(this))
        payBinding?.serviceThree?.setOnClickListener {
            // A null ways means the methods are not loaded yet, so a tap retries the load instead
            // of opening the dialog, which needs ways to be non-null.
            if(mViewModel.ways == null){
                mViewModel.initPayWay()
            }else{
                showPayDialog()
            }
        }
        // fromHtml renders the markup held in the string resource.
        payBinding?.topUp?.text = Html.fromHtml(string(R.string.insufficient_balance_go_to_recharge))
        payBinding?.topUp?.setOnClickListener {
            startActivity(Intent(this,TopUpActivity::class.java).apply {
                // Falls back to "CNY" when the view model has no unit.
                putExtra("unit",mViewModel.unit?:"CNY")
            })
        }
        payBinding?.serviceName?.text = mViewModel.name
        payBinding?.serviceTime?.text = mViewModel.detail
        return payBinding!!.root
    }


    private fun showPayDialog() {
        // The dialog gets ways and the isTopUp result, and reports the user's choice through way
        // back into showPayWay.
        val topUp = mViewModel.isTopUp()
        val dialog = PayWayDialog(mViewModel.ways!!,topUp).apply {
            way={p,t -> showPayWay(p, t)
            }
        }
        dialog.show(supportFragmentManager,"PayWayDialog")
    }

    /**
     * First hides the top-up link and enables confirm, then maps payType to a PayWay and its
     * label. For example, payType 4 with t true shows the top-up link and disables confirm again.
     * Any unlisted code, such as 6, falls back to PayPal. sub becomes 1 when orderSub is true,
     * otherwise 2.
     */
    private fun showPayWay(p: PayInfo,t:Boolean) {
        payBinding?.topUp?.visibility = View.INVISIBLE
        mBinding?.sure?.isEnabled = true
        with(mViewModel)
        {
            way = when(p.payType){
                1->{
                    payBinding?.payWayName?.text = this@PayActivity.string(R.string.pay_treasure)
                    PayWay.ALIY
                }
                2->{
                    payBinding?.payWayName?.text = this@PayActivity.string(R.string.wechat)
                    PayWay.WECHAT
                }
                3->{
                    payBinding?.payWayName?.text = this@PayActivity.string(R.string.credit_card)
                    PayWay.CARD
                }
                4->{
                    if(t){
                        payBinding?.topUp?.visibility = View.VISIBLE
                        mBinding?.sure?.isEnabled  = false
                    }
                    payBinding?.payWayName?.text = this@PayActivity.string(R.string.wallet)
                    PayWay.WALLET
                }
                5->{
                    payBinding?.payWayName?.text = this@PayActivity.string(R.string.paypal)
                    PayWay.PAYPAL
                }
                7->{
                    payBinding?.payWayName?.text = "Google"
                    PayWay.Google
                }
                else->{
                    payBinding?.payWayName?.text = this@PayActivity.string(R.string.paypal)
                    PayWay.PAYPAL
                }
            }
            if(mViewModel.orderSub){
                sub = 1
            }else{
                sub = 2
            }
        }
    }

    override fun onDestroy() {
        // Cleared before super so that later observers or click handlers see null through their
        // safe calls.
        payBinding = null
        super.onDestroy()
    }

    fun authenticatePay() {
        // Creates the prompt info only on the first call, so the !! below cannot see null.
        promptInfo?: let {promptInfo = this.createPromptInfo()}
        biometricPrompt.authenticate(promptInfo!!)
    }

}
