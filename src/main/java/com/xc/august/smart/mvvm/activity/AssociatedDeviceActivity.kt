/*
 * Links a device and a traffic rule to the pid passed in the intent. Both pickers load lazily. A
 * tap shows the cached list if one exists; otherwise it asks the view model to fetch with the
 * argument true. The ruleOrDevice emission then opens the device dialog when true and the rule
 * dialog when false. Each choice is written to the view model's did or ruleId, and the submit
 * button unlocks only when both are set. reload refetches both lists without that argument.
 */
package com.xc.august.smart.mvvm.activity

import com.xc.august.smart.databinding.ActivityAssociatedDeviceBinding
import com.xc.august.smart.dialog.DeviceChooseDialog
import com.xc.august.smart.dialog.RuleChooseDialog
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.AssociatedDeviceViewModel

class AssociatedDeviceActivity : MiddleActivity<ActivityAssociatedDeviceBinding, AssociatedDeviceViewModel>() {

    override fun initObserve() {
        mViewModel.ruleOrDevice.observe(this){
            if(it){
                showDeviceDialog()
            }else{
                showRuleDialog()
            }
        }
    }

    private fun showDeviceDialog(){
        // Requires deviceCache to be filled before ruleOrDevice emits true; a null cache throws
        // here.
        val list = mViewModel.deviceCache!!
        DeviceChooseDialog(list.toMutableList()).apply {
            // The callback gives the chosen id and its display text. The id goes to the view model
            // and the text to the button label.
            l = { s, string ->
                mViewModel.did = s
                this@AssociatedDeviceActivity.mBinding.faceAddDevice.text = string
                checkEnable()
            }
        }.show(supportFragmentManager,"DeviceChooseDialog")
    }

    private fun showRuleDialog(){
        val list = mViewModel.ruleCache!!
        RuleChooseDialog(list).apply {
            l = { id, alias ->
                mViewModel.ruleId = id
                this@AssociatedDeviceActivity.mBinding.faceAddRule.text = alias
                checkEnable()
            }
        }.show(supportFragmentManager,"DeviceChooseDialog")
    }

    override fun initData() {
        mViewModel.pid = intent.getStringExtra("pid")?:""
        // Null when the "dids" extra is missing.
        mViewModel.dids = intent.getStringArrayListExtra("dids")
        mBinding.toolbar.setL {
            finish()
        }
        mBinding.clickFaceAddDevice.setOnClickListener {
            if(mViewModel.deviceCache!=null){
                showDeviceDialog()
            }else{
                mViewModel.getOwnDevice(true)
            }
        }
        mBinding.clickFaceAddRule.setOnClickListener {
            if(mViewModel.ruleCache!=null){
                showRuleDialog()
            }else{
                mViewModel.getTrafficRules(true)
            }
        }
        mBinding.submit.setOnClickListener {
            mViewModel.addFaceRuleAndDevice()
        }
    }

    private fun checkEnable(){
        // Both must be non-empty. For example, did "" with ruleId "5" keeps submit disabled.
        mBinding.submit.isEnabled = mViewModel.did.isNotEmpty()&&mViewModel.ruleId.isNotEmpty()
    }

    override fun reload() {
        mViewModel.getOwnDevice()
        mViewModel.getTrafficRules()
    }
}
