/*
 * Builds the about screen: it fills in the logo, contact, app name and build text, and wires taps
 * to copy that text, open agreement and license web pages, flip a stored debug flag, and share or
 * upload logs. Three quick taps on the build text call the view model's shareLog through the
 * counter closure from clickThree. The upload dialog is Compose content shown only while the view
 * model's logDialog flow is true. The upload row sets that flow to true through showLogSendDialog,
 * and the dialog's cancel button sets it back to false. All wiring happens in initData, which
 * relies on the mBinding and mViewModel fields inherited from MiddleActivity.
 */
package com.xc.august.smart.mvvm.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import com.bradalia.lib.util.showToast
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityAboutUsBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.AboutUsViewModel

class AboutUsActivity : MiddleActivity<ActivityAboutUsBinding, AboutUsViewModel>() {
    /**
     * Left empty because the only observed state, logDialog, is collected inside the Compose
     * content set in initData.
     */
    override fun initObserve() {

    }

    override fun reload() {

    }

    /**
     * Holds one closure per activity instance, so the click count and timestamps survive between
     * taps in the closure's captured variables rather than in fields.
     */
    val clickLog = clickThree()

    // Returns true on every third counted click
    fun clickThree(): () -> Boolean {
        var firstClickTime = -1L
        var secondClickTime = -1L
        var clickNum = 0
        return {
            // A value of -1 marks that no counting window is open, so this click starts one.
            if (firstClickTime == -1L) {
                firstClickTime = System.currentTimeMillis()
            }
            secondClickTime = System.currentTimeMillis()
            // The window is measured from its first click, not the previous one. For taps at 0,
            // 1000 and 3500 ms, the third is 3500 ms after the first, so the count restarts at 1
            // and the result is false.
            if (secondClickTime - firstClickTime > 3000) {
                firstClickTime = secondClickTime
                secondClickTime = -1L
                clickNum = 1
            } else {
                clickNum++
            }

            // After a window reset the count is 1, so true is returned only for the third tap
            // inside one 3000 ms window, after which all state clears for the next run.
            if (clickNum == 3) {
                firstClickTime = -1L
                secondClickTime = -1L
                clickNum = 0
                true
            } else {
                false
            }
        }
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        mBinding.aboutUsLogo.setImageResource(R.drawable.login_logo)

        val contact = "contact@mail.example"
        // An empty contact hides the whole contact row instead of showing a blank value.
        if (contact.isEmpty()) {
            mBinding.contactUs.visibility = View.GONE
        } else {
            mBinding.contactUs.visibility = View.VISIBLE
            mBinding.aboutUsContact.text = contact
        }

        mBinding.aboutUsAppName.text = appName()
        mBinding.buildVersion.text = "1.18.33.103_240326"
        mBinding.buildVersion.setOnClickListener { onLogClick(it) }
        // Returning true consumes the long press, so the short-click counter in onLogClick is not
        // also advanced.
        mBinding.buildVersion.setOnLongClickListener {
            try {
                val cmb =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(
                    ClipData.newPlainText(
                        "Label",
                        mBinding.buildVersion.text.toString()
                    )
                )
                showToast(this, string(this, R.string.copy_text_success))
            } catch (e: Exception) {

            }
            true
        }
        mBinding.privacyStatement.setOnClickListener {
            val intent = Intent(this, AgreementWebActivity::class.java)
            // AgreementWebActivity receives the page choice through the type extra; the two
            // agreement rows differ only in this value.
            intent.putExtra("type", 198)
            startActivity(intent)
        }

        mBinding.serviceAgreement.setOnClickListener {
            val intent = Intent(this, AgreementWebActivity::class.java)
            intent.putExtra("type", 199)
            startActivity(intent)
        }
        mBinding.openSourceLicenses.setOnClickListener {
            IpcConfigHelper.INSTANCE.setLogcat()
            val url = UserCache.INSTANCE.webLicenseUrl()
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", resources.getString(R.string.open_source_licenses))
            startActivity(intent)
        }

        mBinding.uploadLog.setOnClickListener {
            mViewModel.showLogSendDialog(true)
        }
        mBinding.compose.setContent {
            // collectAsState recomposes this block when logDialog changes, so setting it to false
            // removes the dialog from the composition.
            if (mViewModel.logDialog.collectAsState().value) {
                LogSendDialog()
            }
        }
        // The toggle starts from the stored mode. Each click flips it and then saves what the
        // toggle reports, so the saved and shown values stay equal.
        mBinding.toggleDebug.setToggle(UserCache.INSTANCE.getDebugMode())
        mBinding.toggleDebug.setOnClickListener {
            mBinding.toggleDebug.setToggle(!mBinding.toggleDebug.getToggle())
            UserCache.INSTANCE.setDebugMode(mBinding.toggleDebug.getToggle())
        }
    }

    private fun onLogClick(view: View) {
        if (clickLog()) {
            showToast(this, "准备分享日志")
            mViewModel.shareLog()
        }
    }

    @Composable
    private fun LogSendDialog() {
        val context = LocalContext.current
        // A null user id becomes an empty string, so the id row still renders and copies.
        val uid = UserCache.INSTANCE.getUserId() ?: ""
        // Runs on every recomposition of the dialog, so it logs each time the dialog is rebuilt.
        Log.e("Recombination", "LogSendDialog")
        Dialog(onDismissRequest = {

        }) {
            //Dialog 内容
            Column {
                Column {
                    Text(
                        text = "1.18.33.103_240326",
                        modifier = Modifier.clickable {
                            val cmb =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            cmb.setPrimaryClip(
                                ClipData.newPlainText(
                                    "version",
                                    "1.18.33.103_240326"
                                )
                            )
                            showToast(context, string(context, R.string.copy_text_success))
                        }
                    )
                    Text(
                        text = uid,
                        modifier = Modifier.clickable {
                            val cmb =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            cmb.setPrimaryClip(
                                ClipData.newPlainText(
                                    "userId",
                                    uid
                                )
                            )
                            showToast(context, string(context, R.string.copy_text_success))
                        }
                    )
                }
                Row {
                    // Cancel only clears logDialog through the view model, which is what removes
                    // the dialog.
                    Button(onClick = {
                        mViewModel.showLogSendDialog(false)
                    }) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                    // OK only starts the upload. The dialog stays on screen until the view model
                    // sets logDialog to false.
                    Button(onClick = {
                        mViewModel.uploadLogToService()
                    }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }

}
