/*
 * Reuses one text field and one confirm button for many single-value input screens, chosen by the
 * InputType passed in the launching intent. initData reads that type and sets the hint, keyboard
 * class, filters, title and extra views for it, then wires the listeners. The confirm handler
 * branches on the same type: it either returns the trimmed text to the caller as an activity
 * result under "data", or hands the text to the view model. initObserve reacts to view model
 * output: a code value opens the registration-code screen, and a timeout shows a dialog that leads
 * back to the reset screen. type, deviceId and deviceCode are filled in initData and read later by
 * the click listener.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityManualInputBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.ManualInputViewModel
import com.xc.august.smart.utils.InputFilterUtils
import com.xc.august.smart.utils.UpperCaseTransform

import android.text.InputType as AndroidInputType

/**
 * 手动输入
 */
class ManualInputActivity :
    MiddleActivity<ActivityManualInputBinding, ManualInputViewModel>() {
    /**
     * Stays MANUAL until initData overwrites it from the "type" extra; the text watcher and the
     * confirm handler both switch on it, so it always matches the setup applied to the field.
     */
    private var type = InputType.MANUAL

    override fun initObserve() {
        // Each value posted to getCode opens RegisterCodeActivity with that value as "account" and
        // the fixed "type" extra 103; this activity is not finished, so it remains underneath.
        mViewModel.getCode.observe(this) {
            val mIntent = Intent(this, RegisterCodeActivity::class.java)
            mIntent.putExtra("type", 103)
            mIntent.putExtra("account", it)
            startActivity(mIntent)
        }
        // The block passed to showTipDialog runs when the dialog is confirmed; the emitted value
        // is converted by DeviceType.coverDeviceAdvInfo and passed to the reset screen as
        // "device".
        mViewModel.timeout.observe(this) {
            showTipDialog(
                string(R.string.add_device_4g_timeout)
            ) {
                // Closes the listed screens before starting UniformResetDeviceActivity, so the new
                // reset screen is not stacked above older instances of the add-device flow; this
                // activity then finishes itself.
                AppManager.closeSpecialActivity(
                    DeviceConnActivity::class.java,
                    CoonDeviceWifiActivity::class.java,
                    UniformResetDeviceActivity::class.java,
                    DeviceAddNextActivity::class.java,
                    DeviceAddNextChooseActivity::class.java
                )
                val mIntent =
                    Intent(this, UniformResetDeviceActivity::class.java)
                mIntent.putExtra("device", DeviceType.coverDeviceAdvInfo(it))
                startActivity(mIntent)
                finish()
            }
        }
    }

    override fun initData() {
        // The caller must pass an InputType under "type"; exactly one branch of the when below
        // then configures the field for it.
        type = intent.getSerializableExtra("type") as InputType
        when (type) {
            InputType.PHONE -> {
                mBinding.uniformInput.hint = string(R.string.input_phone_hint)
                // Assigning filters replaces the whole filter array, so only the 16-character
                // limit applies to PHONE, on a numeric keyboard.
                mBinding.uniformInput.inputType = AndroidInputType.TYPE_CLASS_NUMBER
                mBinding.toolbar.setCenterTitle(string(R.string.phone))
                mBinding.uniformInput.filters = arrayOf(InputFilter.LengthFilter(16))
            }
            InputType.ID -> {
                mBinding.uniformInput.hint = string(R.string.input_id_number_hint)
                mBinding.uniformInput.inputType = AndroidInputType.TYPE_CLASS_NUMBER
                mBinding.toolbar.setCenterTitle(string(R.string.id_number))
            }
            InputType.EDITDECICE -> {
                // EDITDECICE prefills the current name from "values" and keeps deviceId for
                // editDeviceName on confirm.
                deviceId = intent.getStringExtra("device_id")
                val values = intent.getStringExtra("values")
                mBinding.uniformInput.setText(values)
                mBinding.uniformInput.hint = string(R.string.input_device_name_hint)
                mBinding.uniformInput.inputType = AndroidInputType.TYPE_CLASS_TEXT
                mBinding.toolbar.setCenterTitle(string(R.string.device_name))
                mBinding.uniformInput.filters =
                    arrayOf(InputFilterUtils.textFilter, InputFilter.LengthFilter(16))
            }
            InputType.NOPATTERNLOCK -> {
                // NOPATTERNLOCK, UNREGISTER and PATTERNLOCK are set up nearly the same way: they
                // mask the text, cap it at 16 characters and show forgetLoginPwd. They differ in
                // title, and only UNREGISTER shows unregisterTip.
                mBinding.uniformInput.inputType =
                    AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD
                mBinding.uniformInput.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                mBinding.uniformInput.hint = string(R.string.please_input_login_pwd)
                mBinding.toolbar.setCenterTitle(string(R.string.verify_login_password))
                mBinding.forgetLoginPwd.visibility = View.VISIBLE
                mBinding.uniformInput.filters = arrayOf(InputFilter.LengthFilter(16))
            }
            InputType.UNREGISTER -> {
                mBinding.unregisterTip.visibility = View.VISIBLE
                mBinding.uniformInput.hint = string(R.string.please_input_login_pwd)
                mBinding.uniformInput.inputType =
                    AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD
                mBinding.uniformInput.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                mBinding.toolbar.setCenterTitle(string(R.string.me_2_1_5_cancellation))
                mBinding.forgetLoginPwd.visibility = View.VISIBLE
                mBinding.uniformInput.filters = arrayOf(InputFilter.LengthFilter(16))
            }
            InputType.PATTERNLOCK -> {
                mBinding.uniformInput.hint = string(R.string.please_input_login_pwd)
                mBinding.uniformInput.inputType =
                    AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD
                mBinding.uniformInput.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                mBinding.toolbar.setCenterTitle(string(R.string.verify_login_password))
                mBinding.forgetLoginPwd.visibility = View.VISIBLE
                mBinding.uniformInput.filters = arrayOf(InputFilter.LengthFilter(16))
            }
            InputType.DEVICE -> {
                // DEVICE shows the preset area and the name tip. It keeps deviceId and deviceCode
                // from the intent for addDevice on confirm.
                mBinding.addDevicePreset.visibility = View.VISIBLE
                mBinding.setDeviceNameTip.visibility = View.VISIBLE
                deviceId = intent.getStringExtra("device_id")
                deviceCode = intent.getStringExtra("device_code")
                mBinding.uniformInput.hint = string(R.string.input_device_name_hint)
                mBinding.uniformInput.inputType = AndroidInputType.TYPE_CLASS_TEXT
                mBinding.toolbar.setCenterTitle(string(R.string.device_name))
                mBinding.uniformInput.filters =
                    arrayOf(InputFilterUtils.textFilter, InputFilter.LengthFilter(16))
            }
            InputType.NAME -> {
                mBinding.toolbar.setCenterTitle(string(R.string.name))
                mBinding.uniformInput.hint = string(R.string.name_input_hint)
                mBinding.uniformInput.filters =
                    arrayOf(InputFilterUtils.textFilter, InputFilter.LengthFilter(16))
                mBinding.uniformInput.inputType = AndroidInputType.TYPE_CLASS_TEXT
            }
            InputType.LOCKNAME -> {
                mBinding.toolbar.setCenterTitle(string(R.string.name))
                mBinding.uniformInput.hint = string(R.string.name_input_hint)
                mBinding.uniformInput.filters =
                    arrayOf(InputFilterUtils.textFilter, InputFilter.LengthFilter(16))
                mBinding.uniformInput.inputType = AndroidInputType.TYPE_CLASS_TEXT
            }
            // NICKNAME and SHARENICKNAME share this setup and prefill from "nickname"; they differ
            // only in what confirm calls.
            InputType.NICKNAME, InputType.SHARENICKNAME -> {
                mBinding.uniformInput.setText(intent.getStringExtra("nickname"))
                mBinding.toolbar.setCenterTitle(string(R.string.nickname))
                mBinding.uniformInput.hint = string(R.string.nickname_input_hint)
                mBinding.uniformInput.filters =
                    arrayOf(InputFilterUtils.textFilter, InputFilter.LengthFilter(16))
                mBinding.uniformInput.inputType = AndroidInputType.TYPE_CLASS_TEXT
            }
            InputType.MANUAL -> {
                // MANUAL sets no hint or inputType here, so the layout's values stay. It admits up
                // to 24 letters or digits, shown through UpperCaseTransform. A transformation
                // method changes only how the text is displayed, so the text sent to queryDevice
                // keeps the case as typed.
                mBinding.uniformInput.filters =
                    arrayOf(InputFilterUtils.letterNumFilter, InputFilter.LengthFilter(24))
                mBinding.uniformInput.transformationMethod = UpperCaseTransform()
                mBinding.toolbar.setCenterTitle(string(R.string.manual_input))
            }
            InputType.RULE->{
                mBinding.toolbar.setCenterTitle(string(R.string.name_of))
                mBinding.uniformInput.hint = string(R.string.please_input_rule)
                mBinding.uniformInput.inputType = AndroidInputType.TYPE_CLASS_TEXT
                // RULE has only textFilter and no length limit, unlike the other free-text cases.
                mBinding.uniformInput.filters = arrayOf(InputFilterUtils.textFilter)
            }
            InputType.EMAIL->{
                mBinding.toolbar.setCenterTitle(string(R.string.email))
                mBinding.uniformInput.hint = string(R.string.please_input_email)
                mBinding.uniformInput.inputType = AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                // EMAIL uses an email-address keyboard variation and allows up to 64 characters,
                // with no character filter.
                mBinding.uniformInput.filters = arrayOf(InputFilter.LengthFilter(64))
            }
        }
        mBinding.toolbar.setL {
            finish()
        }


        // The button is visible only in the three password cases; the request itself is made by
        // the view model.
        mBinding.forgetLoginPwd.setOnClickListener {
            mViewModel.getForgetPwdCode()
        }

        // Recomputes the confirm button state after every edit. The setText calls in initData run
        // before this watcher is added, so prefilled text alone does not change the button state.
        mBinding.uniformInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                when (type) {
                    InputType.MANUAL -> {
                        // MANUAL enables confirm only at exactly 18 or 24 characters; for example,
                        // 20 characters leaves it disabled. 24 is also the LengthFilter maximum.
                        mBinding.manualInputSure.isEnabled =
                            s?.length == 18 || s?.length == 24
                    }
                    else -> {
                        // Any non-empty text enables confirm, including whitespace only; the cases
                        // that trim recheck for emptiness on click.
                        mBinding.manualInputSure.isEnabled = !s.isNullOrEmpty()
                    }
                }
            }
        })

        mBinding.livingRoom.setOnClickListener {
            // Appends the button's label to the current text. setText passes the result through
            // the field's filters, so textFilter and the 16-character cap still apply. Because
            // setText also triggers the watcher, the confirm button updates. The cursor is then
            // moved to the end of the text as it was actually stored.
            val string = mBinding.uniformInput.text.toString()
            mBinding.uniformInput.setText(string + mBinding.livingRoom.text)
            mBinding.uniformInput.setSelection(mBinding.uniformInput.length())
        }

        mBinding.bedroom.setOnClickListener {
            val string = mBinding.uniformInput.text.toString()
            mBinding.uniformInput.setText(string + mBinding.bedroom.text)
            mBinding.uniformInput.setSelection(mBinding.uniformInput.length())
        }

        mBinding.corridor.setOnClickListener {
            val string = mBinding.uniformInput.text.toString()
            mBinding.uniformInput.setText(string + mBinding.corridor.text)
            mBinding.uniformInput.setSelection(mBinding.uniformInput.length())
        }

        mBinding.manualInputSure.setOnClickListener {
            // Kept untrimmed for MANUAL, the password checks, UNREGISTER and EDITDECICE; the other
            // branches trim before use.
            val manual =
                mBinding.uniformInput.text.toString()
            when (type) {
                InputType.NICKNAME -> {
                    mViewModel.profileSet(manual.trim())
                }
                InputType.SHARENICKNAME -> {
                    // Missing extras become empty strings, so setShareUserNickName never receives
                    // null here.
                    val mMemerName = intent.getStringExtra("shareUserId") ?: ""
                    val mDid = intent.getStringExtra("did") ?: ""
                    mViewModel.setShareUserNickName(mDid, mMemerName, manual.trim())
                }
                InputType.MANUAL -> {
                    mViewModel.queryDevice(manual)
                }
                InputType.LOCKNAME -> {
                    // LOCKNAME, NAME, RULE, EMAIL, ID and PHONE follow the same pattern. Trimmed
                    // text that is empty, for example "   ", shows a toast and leaves the screen
                    // open. Otherwise the text is returned under "data" with RESULT_OK and the
                    // activity finishes.
                    val mManual = mBinding.uniformInput.text.toString().trim()
                    if (mManual.isEmpty()) {
                        showToast(this, string(R.string.name_input_hint))
                        return@setOnClickListener
                    } else {
                        val mIntent = Intent()
                        mIntent.putExtra("data", mManual)
                        setResult(Activity.RESULT_OK, mIntent)
                        finish()
                    }
                }
                InputType.NAME -> {
                    val mManual = mBinding.uniformInput.text.toString().trim()
                    if (mManual.isEmpty()) {
                        showToast(this, string(R.string.name_input_hint))
                        return@setOnClickListener
                    } else {
                        val mIntent = Intent()
                        mIntent.putExtra("data", mManual)
                        setResult(Activity.RESULT_OK, mIntent)
                        finish()
                    }
                }
                InputType.RULE ->{
                    val mManual = mBinding.uniformInput.text.toString().trim()
                    if (mManual.isEmpty()) {
                        showToast(this, string(R.string.name_input_hint))
                        return@setOnClickListener
                    } else {
                        val mIntent = Intent()
                        mIntent.putExtra("data", mManual)
                        setResult(Activity.RESULT_OK, mIntent)
                        finish()
                    }
                }
                InputType.EMAIL->{
                    val mManual = mBinding.uniformInput.text.toString().trim()
                    if (mManual.isEmpty()) {
                        showToast(this, string(R.string.name_input_hint))
                        return@setOnClickListener
                    } else {
                        val mIntent = Intent()
                        mIntent.putExtra("data", mManual)
                        setResult(Activity.RESULT_OK, mIntent)
                        finish()
                    }
                }
                InputType.ID -> {
                    val mManual = mBinding.uniformInput.text.toString().trim()
                    if (mManual.isEmpty()) {
                        showToast(this, string(R.string.input_id_number_hint))
                        return@setOnClickListener
                    } else {
                        val mIntent = Intent()
                        mIntent.putExtra("data", mManual)
                        setResult(Activity.RESULT_OK, mIntent)
                        finish()
                    }
                }
                InputType.PHONE -> {
                    val mManual = mBinding.uniformInput.text.toString().trim()
                    if (mManual.isEmpty()) {
                        showToast(this, string(R.string.input_phone_hint))
                        return@setOnClickListener
                    } else {
                        val mIntent = Intent()
                        mIntent.putExtra("data", mManual)
                        setResult(Activity.RESULT_OK, mIntent)
                        finish()
                    }
                }
                InputType.DEVICE -> {
                    // bleName is null when the extra is absent and is passed to addDevice
                    // unchanged, like deviceId and deviceCode.
                    val bleName = intent.getStringExtra("bleName")
                    mViewModel.addDevice(
                        deviceId,
                        manual.trim(),
                        deviceCode,
                        bleName
                    )
                }
                InputType.PATTERNLOCK -> {
                    // PATTERNLOCK passes PatternLockActivity's class to checkPassword, as
                    // UNREGISTER does to unregister; NOPATTERNLOCK calls checkPassword with the
                    // password alone.
                    mViewModel.checkPassword(
                        manual,
                        PatternLockActivity::class.java
                    )
                }
                InputType.UNREGISTER -> {
                    mViewModel.unregister(manual, PatternLockActivity::class.java)
                }
                InputType.NOPATTERNLOCK -> {
                    mViewModel.checkPassword(manual)
                }
                InputType.EDITDECICE -> {
                    // deviceId comes from the "device_id" extra read in initData and may be null.
                    mViewModel.editDeviceName(deviceId, manual)
                }
                else -> {

                }
            }

        }
    }

    /**
     * Set only in the EDITDECICE and DEVICE branches of initData; it stays null for every other
     * type.
     */
    var deviceId: String? = null

    /**
     * Set only in the DEVICE branch and passed to addDevice; it stays null otherwise.
     */
    var deviceCode: String? = null

    override fun reload() {
    }
}
