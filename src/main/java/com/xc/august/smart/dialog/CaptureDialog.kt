/*
 * Shows a small loading dialog that writes captured bytes to a cache file and, when an end marker
 * arrives, copies that file into the app's media folder as an .mp4 or .jpg. Callers must call
 * createFileOutStream before sending packets with writeFileData. Packets go into a queue that a
 * coroutine on the IO dispatcher drains in order. The end marker runs archived, which closes the
 * stream and copies the file. It then shows endString or a failure message for 1.5 seconds and
 * dismisses. The failure marker shows the failure message and dismisses the same way.
 */
package com.xc.august.smart.dialog

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tencent.bugly.crashreport.CrashReport
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogLoadBinding
import com.xc.august.smart.extension.drawable
import com.xc.august.smart.extension.string
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CaptureDialog(val type: Int, val msg: String, val did:String="",val endString:String="") :
    BaseDialog<DialogLoadBinding>() {
    /**
     * Opened by createFileOutStream and written only by the drain coroutine; once archived or
     * dismiss sets it to null, the safe calls skip any further writes.
     */
    private var outFileStream: FileOutputStream? = null
    private var filePath: String=""
    /**
     * The queue is unbounded, so put in writeFileData never blocks; packets are handled first in,
     * first out, so a marker must be queued after all of its data.
     */
    val queue = LinkedBlockingQueue<ByteArray>()

    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        val layoutParams = window?.attributes
        // A dim amount of 0 leaves the screen behind the dialog at full brightness.
        layoutParams?.dimAmount = 0.0f
        window?.attributes = layoutParams
    }

    /**
     * Converts 120 dp to pixels, rounding by adding 0.5; at density 3.0 this gives 360.5, which
     * becomes 360.
     */
    override fun initWidth(): Int =
        ((120 * MyApp.app.resources.displayMetrics.density) + 0.5f).toInt()

    override fun initHeight() = initWidth()

    override fun initData() {
        // Neither a touch outside nor the back key closes the dialog, so only the marker handling
        // or a caller's dismiss does.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        mBinding.progressBar.indeterminateDrawable = activity?.drawable(R.drawable.loading_progress_rotate)
        mBinding.message.text = msg
    }

    fun setMsg(msg: String) {
        mBinding.message.text = msg
    }

    fun successString() = endString

    var finish: (String) -> Unit = {}
    /**
     * The JvmName keeps this method from clashing with the setter the compiler generates for the
     * finish property.
     */
    @JvmName("setFinishKt") fun setFinish(value: (String) -> Unit) { finish = value }

    override fun dismiss() {
        // Errors from close are ignored so that super.dismiss still runs.
        try {
            outFileStream?.close()
            outFileStream = null
        } catch (e: Exception) {
        }
        super.dismiss()
    }

    fun createFileOutStream(name: String) {
        val parentFile =
            File((requireContext().externalCacheDir ?: requireActivity().cacheDir).path + File.separator + "capture")
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        filePath=File(parentFile,name).path
        // Opening the stream truncates any earlier file with the same name.
        outFileStream = FileOutputStream(filePath)
        lifecycleScope.launch(Dispatchers.IO) {
            var b = true
            // The loop stops after either marker, or when lifecycleScope is cancelled.
            while (b && isActive)
                if (!queue.isEmpty()) {
                    val take = queue.poll()!!
                    // 3-byte packets are control markers: "DNE" ends the capture, "DNF" reports a failure
                    if (take.size == 3) {
                        if ((take[take.size - 3].toInt() and 0xff) == 'D'.code && (take[take.size - 2].toInt() and 0xff) == 'N'.code && (take[take.size - 1].toInt() and 0xff) == 'E'.code) {
                            archived()
                            b = false
                        } else if ((take[take.size - 3].toInt() and 0xff) == 'D'.code && (take[take.size - 2].toInt() and 0xff) == 'N'.code && (take[take.size - 1].toInt() and 0xff) == 'F'.code) {
                            b = false
                            try {
                                outFileStream?.close()
                            } catch (_: Exception) {
                            }
                            // Runs on lifecycleScope's main dispatcher because it changes views.
                            lifecycleScope.launch {
                                mBinding.progressBar.visibility = View.GONE
                                mBinding.message.text = requireContext().string(R.string.error_failed)
                                withContext(Dispatchers.IO) {
                                    delay(1500)
                                }
                                dismiss()
                            }
                        } else {
                            outFileStream?.write(take)
                        }
                    } else {
                        // Every packet that is not exactly 3 bytes is appended as file data; a
                        // 3-byte packet that is not a marker is written as data too.
                        outFileStream?.write(take)
                    }
                }
        }
    }

    fun writeFileData(data: ByteArray) {
        queue.put(data)
    }

    private fun archived() {
        try {
            outFileStream?.flush()
            outFileStream?.close()
            outFileStream=null
        } catch (e: Exception) {
            Log.e("msg","outFileStream close fail  "+e)
        }
        // When external storage is unavailable, this reports a caught exception and returns
        // without copying the file or changing the UI.
        val dir = requireActivity().getExternalFilesDir("media")?.path
        if (dir==null){
            CrashReport.postCatchedException(Throwable("创建截图文件夹失败"))
            return
        }
        val file= File(dir)
        if (!file.exists()){
            file.mkdirs()
        }
        // Type 1 gives .mp4 and any other type gives .jpg; for example, did "A1" at time 123 gives
        // "A1_123.mp4".
        val file1 = if (type==1) File(file, "${did}_${System.currentTimeMillis()}.mp4") else File(file, "${did}_${System.currentTimeMillis()}.jpg")
        var copied = true
        try {
            // Copies the whole cache file from position 0, and use closes both channels even if
            // the copy throws.
            FileInputStream(filePath).channel.use { input ->
                FileOutputStream(file1).channel.use { output ->
                    input.transferTo(0,input.size(),output)
                }
            }
        } catch (e: Exception) {
            copied = false
            Log.e("msg","error  "+e)
        }
        lifecycleScope.launch {
            mBinding.progressBar.visibility = View.GONE
            // The copied flag decides whether endString or the failure text is shown.
            mBinding.message.text = if (copied) endString else requireContext().string(R.string.error_failed)
            withContext(Dispatchers.IO) {
                delay(1500)
            }
            dismiss()
        }
    }
}
