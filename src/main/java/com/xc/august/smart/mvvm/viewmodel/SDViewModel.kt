/*
 * Backs the storage card screen by loading card 0's info into sdState, building the card-info view
 * and running the format flow. A format opens an UpgradeProgressDialog held in dialog, arms a
 * 60-second timeout on mHandle, then sends the request. Progress comes back through the listener
 * registered in init, which moves the dialog, restarts the timeout, and on -1, 100 or timeout
 * closes the dialog and posts to formatResult. onCleared cancels timeouts and swaps in an empty
 * listener.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.XCStorageFormatRateInterface
import com.xc.august.ipc.bean.XCStorageInfo
import com.xc.august.smart.R
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.dialog.UpgradeProgressDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.activity.SDActivity
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.widge.SDProgressView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Drives the storage card screen: reads card info into sdState, formats card 0 and reports format
 * results through formatResult (true on success, false on failure or timeout).
 */
class SDViewModel(application: Application) : MiddleViewModel(application) {
    val sdState = MutableStateFlow<XCStorageInfo?>(null)
    /**
     * Built with no Looper argument, so timeouts run on the Looper of the thread that creates the
     * ViewModel.
     */
    val mHandle = Handler()
    /**
     * Set with postValue, so the IO coroutine, the listener and the timeouts can all write it from
     * any thread.
     */
    var formatResult = MutableLiveData<Boolean>()
    /**
     * The one progress dialog shared by the format flow, the listener and the timeouts; every
     * closing path sets it back to null.
     */
    var dialog: UpgradeProgressDialog? = null
    fun getSDInfo() {
        ipcUI({
            // Queries card 0, the same index storageFormat uses; the second lambda stores the
            // result.
            Ipc.INSTANCE.storageInfo(0)
        }, {
            sdState.value = it
        })
    }

    init {
        val storageFormat = object : XCStorageFormatRateInterface {
            override fun rateCallback(did: String, channel: Int, rate: Int) {
                // A rate of -1 reports a failed format, so the pending timeout is cancelled and
                // the dialog closed before false is posted.
                if (rate == -1) {
                    mHandle.removeCallbacksAndMessages(null)
                    dialog?.dismissAllowingStateLoss()
                    dialog = null
                    formatResult.postValue(false)
                    return
                }
                dialog?.setProgress(rate)
                // A report of 100 counts as success only while a dialog is open; sdState is then
                // replaced with a new XCStorageInfo that keeps the old total_size, or 0 when none
                // was loaded.
                if (rate == 100 && dialog != null) {
                    mHandle.removeCallbacksAndMessages(null)
                    dialog?.dismissAllowingStateLoss()
                    dialog = null
                    sdState.value = XCStorageInfo(0, sdState.value?.total_size ?: 0L, 0L)
                    formatResult.postValue(true)
                } else {
                    // Any other rate restarts the 60-second timeout, so the limit counts from the
                    // latest progress report rather than from the start of the format.
                    mHandle.removeCallbacksAndMessages(null)
                    mHandle.postDelayed({
                        dialog?.dismissAllowingStateLoss()
                        dialog = null
                        formatResult.postValue(false)
                    }, 60000)
                }
            }
        }
        IpcConfigHelper.INSTANCE.setStorageRateListener(storageFormat)
    }

    override fun onCleared() {
        // Cancelling here stops timeouts from posting to formatResult after the screen is gone;
        // the dialog is only dropped, not dismissed.
        mHandle.removeCallbacksAndMessages(null)
        dialog = null
        IpcConfigHelper.INSTANCE.setStorageRateListener(object : XCStorageFormatRateInterface {
            override fun rateCallback(did: String, channel: Int, rate: Int) {}
        })
        super.onCleared()
    }

    @SuppressLint("InflateParams")
    private fun createErrorView(context: Context, damaged: Boolean): View {
        val view = LayoutInflater.from(context).inflate(R.layout.child_sd_error, null)
        view.findViewById<TextView>(R.id.sd_error_tip).text = string(context,
            if (damaged) R.string.sd_damaged else R.string.no_sd_detected)
        return view
    }

    @SuppressLint("StringFormatMatches", "SetTextI18n")
    fun createNormalView(context: Context, info: XCStorageInfo): View {
        val view = LayoutInflater.from(context).inflate(R.layout.child_sd_nomal, null)
        // Remaining space is total_size minus use_size, each formatted by getStorageSize.
        val storage = string(context, R.string.in_total) + ":${getStorageSize(info.total_size)},${
            string(context,
                R.string.residue)
        }:" +
                getStorageSize(info.total_size - info.use_size)

        val sdSpaceTxt = view.findViewById<TextView>(R.id.sd_storage_space)
        // A status of 10 hides the space line, though its text is still set.
        if (info.status == 10) sdSpaceTxt.visibility = View.GONE
        sdSpaceTxt.text = storage

        // Guarded so an empty card shows 0% instead of dividing by zero; use 512 of total 2048
        // gives 0.25, shown as 25.00%.
        val per: Float = if (info.total_size > 0) info.use_size.toFloat() / info.total_size else 0f
        view.findViewById<SDProgressView>(R.id.sd_storage_progress).setPercent(per)
        view.findViewById<TextView>(R.id.sd_storage_progress_text).text = string(context,
            R.string.sd_use) + String.format("%.2f", per * 100) + "%"

        view.findViewById<TextView>(R.id.format_sd_card).setOnClickListener {
            val dialog = SureDialog(string(context, R.string.storage_format_tip))
            dialog.setL {
                // Both casts require context to be an SDActivity; any other Context throws
                // ClassCastException on click.
                storageUpdate((context as SDActivity).supportFragmentManager)
            }
            dialog.show((context as SDActivity).supportFragmentManager, "SureDialog")
        }
        return view
    }

    /**
     * 格式化储存卡
     */
    @SuppressLint("InflateParams")
    fun storageUpdate(manager: FragmentManager) {

        // On the IO dispatcher the layout is inflated off the main thread; only showing the dialog
        // and arming the timeout switch to Main.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The progress dialog opens before the format request, as the camera's progress
                // reports may come at once. If the request throws, the timeout closes it.
                val view = LayoutInflater.from(mApplication)
                    .inflate(R.layout.child_storage_format, null)
                dialog = UpgradeProgressDialog(view)
                withContext(Dispatchers.Main) {
                    dialog?.show(manager, "UpgradeProgressDialog")

                    mHandle.postDelayed({
                        dialog?.dismissAllowingStateLoss()
                        dialog = null
                        formatResult.postValue(false)
                    }, 60000)
                }
                Ipc.INSTANCE.storageFormat(0)
            } catch (e: Exception) {
                Log.e("msg", "格式化失败 $e")
            }
        }
    }

    @SuppressLint("InflateParams")
    fun updateDialog(fm: FragmentManager) {
        // Opens the same dialog and timeout as storageUpdate but sends no format request, and
        // shows the dialog directly, so it must be called on the main thread.
        val view = LayoutInflater.from(mApplication).inflate(R.layout.child_storage_format, null)
        dialog = UpgradeProgressDialog(view)
        dialog?.show(fm, "UpgradeProgressDialog")
        mHandle.postDelayed({
            dialog?.dismissAllowingStateLoss()
            dialog = null
            formatResult.postValue(false)
        }, 60000)
    }

    private fun getStorageSize(size: Long): String {
        // Divides by 1024 and keeps one decimal, so 2048 becomes 2.0GB and 1536 becomes 1.5GB.
        return String.format("%.1f", size.toFloat() / 1024) + "GB"
    }

    /**
     * 对储存卡未格式化，是否进行格式化
     */
    fun showNoFormatDialog(fm: FragmentManager) {
        val dialog = SureDialog(string(mApplication, R.string.sd_format_hint))
        // The setC action sets mFinish to null, while setL starts the same format flow as the
        // format button in the card-info view.
        dialog.setC {
            mFinish.value = null
        }
        dialog.setL {
            storageUpdate(fm)
        }
        dialog.show(fm, "SureDialog")
    }
}
