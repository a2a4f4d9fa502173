/*
 * Screen for creating or editing a pass rule. initData fills the view model and labels from an
 * optional RuleInfo passed as the "rule" extra. Each click opens a dialog, time picker or input
 * activity, and its callback writes the chosen value into the view model and mirrors it in a
 * label. After each change, checkEnable asks the view model whether the form is valid and toggles
 * the confirm button, which hands saving to addTrafficRule.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityTrafficRulesNewBinding
import com.xc.august.smart.dialog.DataRepeatDialog
import com.xc.august.smart.dialog.TrafficRuleDialog
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.TrafficRulesNewViewModel
import com.xc.august.smart.utils.PickerUtil
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.TimeTaskUtil
import faceUser.PassRuleList.RuleInfo

class TrafficRulesNewActivity : MiddleActivity<ActivityTrafficRulesNewBinding, TrafficRulesNewViewModel>() {

    /**
     * Request code for the name input activity, matched again in onActivityResult.
     */
    private val RULE_NAME = 9021
    override fun initData() {
        mBinding.toolbar.setL { finish() }
        // A null extra means a new rule; a present one switches the screen into edit mode below.
        mViewModel.rule = intent.getSerializableExtra("rule") as RuleInfo?
        //编辑
        mViewModel.rule?.let { rule ->
            mViewModel.new = false
            mBinding.ruleName.text = rule.name
            mViewModel.name = rule.name
            // The three checks run in order and each overwrites the label and time, so if several
            // lists are non-empty the month list wins over the weekly list, which wins over the
            // days list. Type codes 0, 1 and 2 match the labels chosen in the repeat dialog
            // callback.
            if (rule.tt.daysList?.isNotEmpty() == true) {
                mBinding.ruleRepeat.text = string(R.string.no_cycle)
                mViewModel.time = DataRepeatDialog.RuleTime(0, rule.tt.daysList)
            }
            if (rule.tt.weekDayList?.isNotEmpty() == true) {
                mBinding.ruleRepeat.text = string(R.string.week_cycle)
                mViewModel.time = DataRepeatDialog.RuleTime(1, rule.tt.weekDayList)
            }
            if (rule.tt.monthDayList?.isNotEmpty() == true) {
                mBinding.ruleRepeat.text = string(R.string.month_cycle)
                mViewModel.time = DataRepeatDialog.RuleTime(2, rule.tt.monthDayList)
            }
            // Only the first time range of the rule is loaded, in seconds.
            mViewModel.timeinfo.start_sec = rule.tt.timeList[0].startSec
            mViewModel.timeinfo.end_sec = rule.tt.timeList[0].endSec
            mBinding.ruleStartTime.text = TimeTaskUtil.getStartTimeName(mViewModel.timeinfo.start_sec)
            // The end label is built from both end and start seconds, unlike the start label.
            mBinding.ruleEndTime.text = TimeTaskUtil.getEndTimeName(
                mViewModel.timeinfo.end_sec,
                mViewModel.timeinfo.start_sec
            )
            mBinding.trafficState.text =
                if (rule.passFlag) string(R.string.through) else string(R.string.refuse)
            mViewModel.state = rule.passFlag
        }
        // Runs for new rules too, so the confirm button starts in the right state.
        checkEnable()
    }

    override fun initObserve() {

    }

    fun trafficRulesNewClick(v: View) {
        when (v.id) {
            //开门状态点击
            R.id.click_traffic_state -> {
                val dialog = TrafficRuleDialog()
                // The callback gets a boolean; true is shown as through and false as refuse.
                dialog.setL {
                    mViewModel.state = it
                    mBinding.trafficState.text =
                        if (it) string(R.string.through) else string(R.string.refuse)
                    checkEnable()
                }
                dialog.show(supportFragmentManager, "TrafficRuleDialog")
            }
            R.id.click_rule_name -> {
                val intent = Intent(this, ManualInputActivity::class.java)
                intent.putExtra("type", InputType.RULE)
                // The entered name comes back through onActivityResult under RULE_NAME.
                startActivityForResult(intent, RULE_NAME)
            }
            R.id.click_rule_start_time -> {
                PickerUtil.timeNoYearPicker(
                    this
                ) {
                    val time = TimeFormat.formatTimeHM(it)
                    // The picked value is divided by 1000 before saving, so 3,600,000 becomes
                    // 3600, matching the second-based values loaded in initData.
                    mViewModel.saveStartTime(it / 1000)
                    mBinding.ruleStartTime.text = time
                    checkEnable()
                }.show()
            }

            R.id.click_rule_end_time -> {
                PickerUtil.timeNoYearPicker(
                    this
                ) {
                    // The end time is saved before nextDay() is asked, so that check sees the new
                    // value.
                    mViewModel.saveEndTime(it / 1000)
                    var time = TimeFormat.formatTimeHM(it)
                    time = if (mViewModel.nextDay()) {
                        string(R.string.next_day) + time
                    } else {
                        time
                    }
                    mBinding.ruleEndTime.text = time
                    checkEnable()
                }.show()
            }
            R.id.click_rule_repeat -> {
                // The dialog is given the current repeat setting; its callback returns a new
                // RuleTime whose type picks the label, and any type other than 0–2 gives an empty
                // label.
                val dialog = DataRepeatDialog(mViewModel.time)
                dialog.l = {
                    mBinding.ruleRepeat.text = when (it.type) {
                        0 -> string(R.string.no_cycle)
                        1 -> string(R.string.week_cycle)
                        2 -> string(R.string.month_cycle)
                        else -> ""
                    }
                    mViewModel.time = it
                    checkEnable()
                }
                dialog.show(supportFragmentManager, "DataRepeatDialog")
            }
            R.id.sure -> {
                // Reachable only while checkEnable has left the button enabled.
                mViewModel.addTrafficRule()
            }
        }
    }


    private fun checkEnable() {
        mBinding.sure.isEnabled = mViewModel.checkEnable()
    }

    override fun reload() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so the name stays unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                RULE_NAME -> {
                    val name = data?.getStringExtra("data")
                    mBinding.ruleName.text = name
                    // If the extra is missing, the label is set to null while the view model
                    // stores an empty string.
                    mViewModel.name = name ?: ""
                    checkEnable()
                }
            }
        }
    }
}
