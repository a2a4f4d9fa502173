/*
 * Downloads the file at `url` on an IO coroutine and writes it to the app's external "media"
 * folder as `<did>_<millis>.mp4`. Percentage progress is shown in a bottom dialog that can't be
 * cancelled. UI updates and callbacks switch to the main thread. The download ends by calling
 * `success` or `error` and then dismissing. The response is closed in `finally`.
 */
package com.xc.august.smart.dialog

import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.tencent.bugly.crashreport.CrashReport
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogDownloadBinding
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 录像下载
 */
class DownloadDialog(private val url: String, private val did: String): BaseDialog<DialogDownloadBinding>() {
    val okHttpClient = OkHttpClient()
    /**
     * Converts 115 dp to pixels, with +0.5f rounding. At density 2.75, 316.25 + 0.5 = 316.75
     * becomes 316.
     */
    override fun initHeight(): Int = (115 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()

    override fun initWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initGravity(): Int = Gravity.BOTTOM
    var error:(Exception)->Unit = {}
    /**
     * The JvmName keeps this method from having the same JVM signature as the property's own
     * generated setter.
     */
    @JvmName("setErrorKt") fun setError(value: (Exception)->Unit) { error = value }
    var success:()->Unit = {}
    @JvmName("setSuccessKt") fun setSuccess(value: ()->Unit) { success = value }


    override fun initData() {
        // With back and outside taps blocked, the dialog closes only through the success or error
        // paths.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        lifecycleScope.launch(Dispatchers.IO) {
            var openResponse: Response? = null
            try {
                val request = Request.Builder().url(url).build()
                val response = okHttpClient.newCall(request).execute()
                openResponse = response
                // A non-2xx status becomes an IOException, which goes to the catch block and the
                // `error` callback.
                if (!response.isSuccessful) {
                    throw IOException("download failed with HTTP ${response.code}")
                }
                val responseBody = response.body ?: return@launch
                // This can be -1 when the server sends no length. The progress calculation guards
                // against that and shows 0.
                val fileSize = responseBody.contentLength()

                val dir = requireActivity().getExternalFilesDir("media")?.path
                if(dir == null){
                    // The failure is reported to Bugly and then thrown, so the caller still gets
                    // `error`.
                    CrashReport.postCatchedException(Throwable("创建截图文件夹失败"))
                    throw IOException("external media directory unavailable")
                }
                val parent = File(dir)
                if(!parent.exists()){
                    parent.mkdirs()
                }

                // The timestamp keeps repeated downloads for the same `did` from overwriting each
                // other.
                val file = File("$parent", "${did}_${System.currentTimeMillis()}.mp4")
                responseBody.byteStream().use { inputStream ->
                    file.outputStream().use { outStream ->
                        val buff = ByteArray(1024 * 4)
                        var downloadSize = 0L
                        while (true) {
                            val readCount = inputStream.read(buff)
                            if (readCount == -1) {
                                break
                            }
                            outStream.write(buff, 0, readCount)
                            downloadSize += readCount
                            withContext(Dispatchers.Main){
                                // Multiplying before dividing keeps the Long math exact. For
                                // example, 250,000 of 1,000,000 bytes gives 25,000,000 / 1,000,000
                                // = 25.
                                val pro = if (fileSize > 0) downloadSize * 100 / fileSize else 0L
                                mBinding.downloadProgress.progress = pro.toInt()
                                mBinding.downloadCurProNum.text = "${pro.toInt()}%"
                            }
                        }
                        // This runs inside the output stream's `use` block, so `success` is called
                        // before the file is closed.
                        withContext(Dispatchers.Main){
                            success.invoke()
                            dismiss()
                        }
                    }
                }


            } catch (e: Exception) {
                // The callback and dismiss are switched to the main thread.
                Log.e("msg", "download error $e")
                withContext(Dispatchers.Main) {
                    error.invoke(e)
                    dismiss()
                }
            } finally {
                // `openResponse` is null when `execute` itself threw. Otherwise the response is
                // closed on every exit path.
                openResponse?.close()
            }
        }
    }

}
