/*
 * Shows a device's current firmware version, the offered version and its change log, and runs the
 * upgrade through FirmwareVersionViewModel. initData copies the intent's "did" and "version"
 * extras into the view model, then gives the Compose page a callback that forwards each
 * FirmwareAction to handleAction. The page draws itself from the uiState flow, whose dialog field
 * picks which dialog is shown. Two LiveData observers handle the results: tipSuccess shows a tip
 * that closes the screen, and upgradeResult either closes the listed device screens or shows a
 * failure toast.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Context
import android.text.Html
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.showToast
import com.google.gson.Gson
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityFirmwareVersionBinding
import com.xc.august.smart.dialog.FirmwareUpdateTip
import com.xc.august.smart.entries.bus.FinishActivityBus
import com.xc.august.smart.entries.uniform.UpdateInfo
import com.xc.august.smart.extension.color
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.FirmwareAction
import com.xc.august.smart.mvvm.viewmodel.FirmwareDialog
import com.xc.august.smart.mvvm.viewmodel.FirmwareVersionViewModel
import com.xc.august.smart.ui.SureDialog
import com.xc.august.smart.ui.UpdateProgressDialog
import com.xc.august.smart.utils.MediaPool
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * @Description 固件升级界面
 */
class FirmwareVersionActivity : MiddleActivity<ActivityFirmwareVersionBinding, FirmwareVersionViewModel>() {

    /**
     * Asks the view model to fetch the firmware info again; the page updates once the result
     * reaches uiState.
     */
    override fun reload() {
        mViewModel.firmwareInfo()
    }

    override fun initObserve() {
        mViewModel.tipSuccess.observe(this) {
            // The tip is built inside a lifecycle coroutine, so rebootTime may suspend, and the
            // tip is shown only after it returns. Dismissing the tip through its callback finishes
            // this screen.
            lifecycleScope.launch {
                val intValue = mViewModel.rebootTime()
                val tip = FirmwareUpdateTip(string(R.string.firmware_update_success_tip), intValue) { finish() }
                tip.show(supportFragmentManager, "TipDialog")
            }
        }
        mViewModel.upgradeResult.observe(this@FirmwareVersionActivity) {
            // On true, the listed device screens are closed, a FinishActivityBus is posted to any
            // subscriber, and MediaPool is cleared, so cached media is not reused after the
            // upgrade.
            if (it) {
                //固件升级成功
                AppManager.closeSpecialActivity(
                    BaseIPCActivity::class.java,
                    DeviceSettingShareActivity::class.java,
                    DeviceSettingActivity::class.java,
                    DeviceInfoActivity::class.java,
                    IPC2Activity::class.java,
                    IpcBbqActivity::class.java,
                    IPC3Activity::class.java,
                    LanBallIpcActivity::class.java
                )
                EventBus.getDefault().post(FinishActivityBus())
                MediaPool.INSTANCE.removeAll()
            } else {
                //固件升级失败
                showToast(string(R.string.network_exception_update_fail))
            }
        }
    }

    override fun initData() {
        // A missing "version" extra is passed on as an empty string. did is set before initVer, so
        // initVer can already read it. did itself may be null.
        intent.getStringExtra("version").orEmpty().also {
            mViewModel.did = intent.getStringExtra("did")
            mViewModel.initVer(ver = it)
        }
        // The toolbar's left action only finishes the screen.
        mBinding.toolbar.setL {
            finish()
        }
        //设置布局
        mBinding.composeView.setContent { FirmwareVersionPage(action = { mViewModel.handleAction(action = it) }) }
    }

    /**
     * Exposes the view model's isUpdate flag to callers that hold this activity.
     */
    fun isUpdate() = mViewModel.isUpdate

    @Composable
    private fun FirmwareVersionPage(action: (FirmwareAction) -> Unit) {
        // collectAsState recomposes the page each time the view model emits a new uiState.
        val state = mViewModel.uiState.collectAsState()
        val context: Context = this
        val scrollState = rememberScrollState()
        // remember keeps one TextView across recompositions, so AndroidView reuses the same view
        // instead of creating a new one each time.
        val textView = remember {
            TextView(context).apply {
                setTextColor(context.color(R.color.uniform_text_black_color))
                textSize = 16f
            }
        }
        // The dialog is emitted before the page content and is chosen only by state.dialog. None
        // draws nothing.
        when (state.value.dialog) {
            FirmwareDialog.None -> Unit
            FirmwareDialog.Tip -> {
                val tip = stringResource(R.string.firmware_update_tip)
                // Confirming maps to Update and cancelling maps to None. The choice goes back
                // through handleAction, so the next uiState decides which dialog appears.
                SureDialog(content = tip, action = { select ->
                    action.invoke(FirmwareAction.DialogAction(if (select) FirmwareDialog.Update else FirmwareDialog.None))
                })
            }

            // The progress dialog stays up as long as the dialog state is Update, and it shows
            // state.progress.
            FirmwareDialog.Update -> UpdateProgressDialog(progress = state.value.progress)
        }
        Column(
            Modifier
                .fillMaxSize()
                .background(color = Color.White)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(55.dp),
                Arrangement.Start,
                Alignment.CenterVertically
            ) {
                Text(
                    string(R.string.current_version),
                    color = colorResource(R.color.uniform_text_black_color),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // The weighted spacer takes the free width, which pushes the version text to the
                // right edge.
                Spacer(Modifier.weight(1f))
                Text(
                    state.value.curVersion,
                    color = colorResource(R.color.uniform_text_black_color),
                    fontSize = 14.sp
                )
            }
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colorResource(R.color.login_gray_line_color))
            )
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(55.dp),
                Arrangement.Start,
                Alignment.CenterVertically
            ) {
                Text(
                    string(R.string.new_version),
                    color = colorResource(R.color.uniform_text_black_color),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.weight(1f))
                // The new version comes from the fetched info, not from the intent.
                Text(
                    state.value.info.firmwareVer,
                    color = colorResource(R.color.uniform_text_black_color),
                    fontSize = 14.sp
                )
            }
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colorResource(R.color.login_gray_line_color))
            )
            Text(
                string(R.string.update_content),
                color = colorResource(R.color.uniform_text_black_color),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // weight(1f) gives the change log all the height that is left, so the update button
            // stays at the bottom while a long log scrolls inside this box.
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(top = 25.dp)
                    .verticalScroll(scrollState),
                Alignment.TopStart
            ) {
                // The update block runs again whenever the state it reads changes. changeLog is
                // parsed as JSON into UpdateInfo, and getLog's result is rendered as HTML. Any
                // exception makes the page show the raw changeLog text instead. For example, an
                // empty changeLog makes Gson return null, so the getLog call throws and the empty
                // text is shown.
                AndroidView({ textView }) {
                    it.text = try {
                        Html.fromHtml(Gson().fromJson(state.value.info.changeLog, UpdateInfo::class.java).getLog())
                    } catch (e: Exception) {
                        state.value.info.changeLog
                    }
                }
            }
            // Tapping the button only asks for the Tip dialog. The upgrade starts only after the
            // user confirms in SureDialog.
            Box(
                modifier = Modifier
                    .padding(vertical = 25.dp)
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(
                        color = colorResource(R.color.uniform_bg_blue_color),
                        shape = CircleShape
                    )
                    .clickable { action.invoke(FirmwareAction.DialogAction(FirmwareDialog.Tip)) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.update_right),
                    color = colorResource(R.color.uniform_text_white_color),
                    fontSize = 14.sp
                )
            }
        }
    }

}
