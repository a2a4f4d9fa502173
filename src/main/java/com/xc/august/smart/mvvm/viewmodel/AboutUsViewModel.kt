/*
 * Builds zip archives of the app's daily log folder under filesDir/logger, then either shares one
 * or uploads it. Both public actions work out today's folder from a yyyy-MM-dd string. Each does
 * its file work in the first block of ipcUI, and the value that block returns arrives as it in the
 * second block. shareLog packs every regular file in the folder, while uploadLogToService packs
 * only the newest .log files, asks the server for upload credentials and passes them to
 * IpcConfigHelper. zipFile is the shared step that copies one file into an already open archive.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.OssConfig
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.extension.share
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.TokenRefreshListener
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class AboutUsViewModel(application: Application) : MiddleViewModel(application) {

    /**
     * Holds whether the send-log dialog is shown; showLogSendDialog writes it, and
     * uploadLogToService clears it before starting.
     */
    val logDialog = MutableStateFlow(false)

    fun shareLog() {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = simpleDateFormat.format(System.currentTimeMillis())
        // Today's folder, one per day. If it is missing, the block returns null and the second
        // block does nothing.
        val filePath = mApplication.filesDir.toString() + File.separator + "logger" + File.separator + date
        val file = File(filePath)
        ipcUI({
            if (file.exists()) {
                //压缩文件
                val outFile = File("${mApplication.filesDir.toString()}${File.separator}logger${File.separator}${date}.zip")
                // Deleted first so each share starts from a fresh archive for the day.
                if (outFile.exists()) {
                    outFile.delete()//存在就删除
                }
                val fileOutputStream = FileOutputStream(outFile)
                val zipOutputSteam = ZipOutputStream(fileOutputStream)
                val files = file.listFiles()
                if (!files.isNullOrEmpty()) {
                    for (zipFile in files) {
                        // Subfolders are skipped, and entries carry only the bare file name, so
                        // the archive is flat.
                        if (zipFile.isFile) {
                            zipFile(zipFile, zipOutputSteam)
                        }
                    }
                }
                // finish and close complete the zip before its File is returned for sharing.
                zipOutputSteam.finish()
                zipOutputSteam.close()
                return@ipcUI outFile
            } else {
                return@ipcUI null
            }
        }) {
            if (it != null) {
                val fileName = it.path
                // The MIME type is guessed from the .zip name through the JDK file name map and
                // becomes the share intent's type.
                val fileNameMap = URLConnection.getFileNameMap()
                val type = fileNameMap.getContentTypeFor(fileName)
                logE("mineType $type")
                // share builds the intent and hands it back; posting it to mJump lets the
                // observing screen start it.
                it.share(mApplication, type!!) { intent ->
                    mJump.value = intent
                }
            }

        }

    }


    /**
     * Writes one file as one entry named by its bare name, copying 4096-byte chunks until read
     * returns -1. The input stream is closed here, but the caller owns the zip stream and must
     * finish or close it.
     */
    private fun zipFile(inFile: File, zipOutputSteam: ZipOutputStream) {
        val entry = ZipEntry(inFile.name) // 创建ZipEntry对象
        FileInputStream(inFile).use { fileInputStream ->
            zipOutputSteam.putNextEntry(entry)
            val buf = ByteArray(4096)
            var len: Int
            while ((fileInputStream.read(buf).also { len = it }) != -1) {
                zipOutputSteam.write(buf, 0, len)
            }
            zipOutputSteam.closeEntry()
        }
    }

    /**
     * 压缩最新的日志文件（最多8个）并上传
     */
    fun uploadLogToService() {
        //关闭弹框
        showLogSendDialog(false)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = simpleDateFormat.format(System.currentTimeMillis())
        val filePath = mApplication.filesDir.toString() + File.separator + "logger" + File.separator + date
        val file = File(filePath)

        ipcUI({
            var fileseven: List<File>? = null
            if (file.exists()) {
                val files = file.listFiles()
                // Only .log files are kept, which also leaves out earlier zips that this method
                // writes into the same folder.
                fileseven = files?.filter {
                    it.name.endsWith(".log")
                }?.sortedBy { it.lastModified() }?.reversed()?.let {
                    val tempList = mutableListOf<File>()
                    var index = 0
                    for (item in it) {
                        tempList.add(item)
                        index++
                        if (index == 8) {
                            break
                        }
                        Log.e("upload", "name1 ${item.name}")
                    }
                    tempList
                }
            }

            // Null only when the folder is missing or cannot be listed. An empty folder yields an
            // empty list and still goes on to zip and upload.
            if (fileseven == null) {
                return@ipcUI false
            } else {
                //将文件提交压缩
                val outFile =
                    File("${mApplication.filesDir.toString()}${File.separator}logger${File.separator}${date}${File.separator}/${System.currentTimeMillis()}.zip")
                ZipOutputStream(FileOutputStream(outFile)).use { it ->
                    fileseven.forEach { itFile ->
                        zipFile(itFile, it)
                    }
                }
                val resp = RpcManager.getInstance()
                    .logFileUser(UserCache.INSTANCE.accessToken, outFile.name, object : TokenRefreshListener() {
                        override fun loadAgain() {
                            uploadLogToService()
                        }
                    })
                // A zero code means the response carries storage credentials. These are copied
                // into OssConfig with an empty sixth argument, and IpcConfigHelper then gets the
                // upload URL and the archive path.
                return@ipcUI if (resp!!.code == 0) {
                    val ossConfig = OssConfig(
                        resp.endpoint,
                        resp.accessKeyId,
                        resp.accessKeySecret,
                        resp.securityToken,
                        resp.bucket,
                        "", resp.ossType
                    )
                    IpcConfigHelper.INSTANCE.userLogFilePut(ossConfig, resp.uploadUrl, outFile.path)
                    return@ipcUI true
                } else {
                    return@ipcUI false
                }
            }
        }) { it ->
            if (it) {
                // The boolean from the block chooses between the success toast and the failure
                // toast.
                showToast(mApplication, string(mApplication, R.string.successed))
            } else {
                showToast(mApplication, string(mApplication, R.string.error_failed))
            }
        }

    }

    fun showLogSendDialog( b: Boolean ){
        logDialog.value = b
    }


}
