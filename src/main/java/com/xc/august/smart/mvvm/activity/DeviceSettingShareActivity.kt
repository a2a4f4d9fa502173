/*
 * Settings screen for a device shared with the current user. It reads the device, its id and an
 * upgrade flag from the launching intent, then shows the device name. Its rows open device info,
 * remove the share after a confirmation dialog, and open optional operation, purchase and about
 * pages. Which optional rows and dividers appear is worked out once in initData from the device's
 * manualState, buyUrl and about fields, and nothing recomputes them later.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityDeviceSettingShareBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.DeviceSettingShareViewModel
import common.device.DeviceAdvinfo

class DeviceSettingShareActivity :
    MiddleActivity<ActivityDeviceSettingShareBinding, DeviceSettingShareViewModel>() {

    override fun initData() {
        mBinding.toolbar.setL { finish() }
        mViewModel.run {
            // A missing extra leaves device null; every later read goes through device?, so all
            // three optional rows and the top strip then stay hidden.
            device = intent.getSerializableExtra("device") as DeviceAdvinfo?
            did = intent.getStringExtra("did")
        }
        mViewModel.run {
            firmware.value = intent.getBooleanExtra("upgrade", false)
        }
        mBinding.run {
            deviceSettingName.text = mViewModel.device?.name
        }
        mBinding.clickDeviceSettingInfo.setOnClickListener {
            val intent = Intent(this, DeviceInfoActivity::class.java)
            intent.putExtra("device", mViewModel.device)
            startActivity(intent)
        }
        mBinding.liftShare.setOnClickListener {
            val dialog = SureDialog(this.string(R.string.sure_lift_share))
            // deleteDevice runs only from the dialog's confirm callback, not on the row tap
            // itself.
            dialog.setL {
                mViewModel.deleteDevice()
            }
            dialog.show(supportFragmentManager, "SureDialog")
        }
        // manualState and about must equal exactly 1, and buyUrl must be non-null and non-empty,
        // for the matching row to show.
        val hasOperation = mViewModel.device?.manualState == 1
        val hasBuyUrl = mViewModel.device?.buyUrl?.isNotEmpty() ?: false
        val hasAbout = mViewModel.device?.about == 1
        mBinding.run {
            shareClickOperationOf.visibility = if (hasOperation) View.VISIBLE else View.GONE
            shareClickBuyOf.visibility = if (hasBuyUrl) View.VISIBLE else View.GONE
            shareClickAboutOf.visibility = if (hasAbout) View.VISIBLE else View.GONE
        }
        mBinding.run {
            // shareOperationDivider becomes visible only when the operation row has another
            // visible row after it, and shareBuyDivider only when both the buy and about rows
            // show. Example: operation and about shown with no buy URL hits the third branch,
            // which makes the operation divider visible and does not set the buy divider.
            when {
                !hasOperation && !hasBuyUrl -> {
                    shareOperationDivider.visibility = View.GONE
                    shareBuyDivider.visibility = View.GONE
                }
                !hasOperation && hasBuyUrl -> {
                    shareOperationDivider.visibility = View.GONE
                    if (hasAbout) {
                        shareBuyDivider.visibility = View.VISIBLE
                    } else {
                        shareBuyDivider.visibility = View.GONE
                    }
                }
                hasOperation && !hasBuyUrl -> {
                    if (hasAbout) {
                        shareOperationDivider.visibility = View.VISIBLE
                    } else {
                        shareOperationDivider.visibility = View.GONE
                    }
                }
                hasOperation && hasBuyUrl -> {
                    shareOperationDivider.visibility = View.VISIBLE
                    if (hasAbout) {
                        shareBuyDivider.visibility = View.VISIBLE
                    } else {
                        shareBuyDivider.visibility = View.GONE
                    }
                }
            }
        }

        // The top strip shows when at least one of the three optional rows is visible.
        mBinding.shareOpBuyAboutTopV.visibility =
            if (hasOperation || hasBuyUrl || hasAbout) View.VISIBLE else View.GONE
        mBinding.shareClickOperationOf.setOnClickListener {
            // UserCache builds the page URL from the model code; if there is no model code, the
            // tap does nothing.
            if (mViewModel.device?.modelCode != null) {
                val s = UserCache.INSTANCE.webOptionUrl(mViewModel.device!!.modelCode)
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url", s)
                intent.putExtra("title", resources.getString(R.string.device_operation_method))
                startActivity(intent)
            }
        }
        mBinding.shareClickBuyOf.setOnClickListener {
            if (mViewModel.device?.buyUrl != null) {
                val s = mViewModel.device?.buyUrl
                // ACTION_VIEW passes the buy link to whichever app handles it; any exception from
                // parsing or from starting that activity is caught and ignored, so a bad link
                // doesn't end the screen.
                try {
                    val url = Uri.parse(s!!)
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    startActivity(intent)
                } catch (e: Exception) {

                }
            }
        }
        mBinding.shareClickAboutOf.setOnClickListener {
            if (mViewModel.device?.modelCode != null) {
                val s = UserCache.INSTANCE.webDeviceAboutUrl(mViewModel.device!!.modelCode)
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url", s)
                intent.putExtra("title", resources.getString(R.string.about))
                startActivity(intent)
            }
        }
    }

    override fun reload() {

    }

    override fun initObserve() {
        mViewModel.firmware.observe(this) {

        }
    }
}
