/*
 * Copies each source URI into a cache folder under the app's external files directory on an IO
 * coroutine, then reports the copied paths. Callers pass string maps to startReadWithUriPathList,
 * which parses them, or parsed Uri maps straight to startRead. startRead walks the list: saveMedia
 * opens each source stream and copies it into the target file that createMediaFile builds from the
 * real path's last segment. The shared isRun flag lets stopWrite end the loop and the copy, and
 * suppresses onComplete.
 */
package com.xc.august.smart.flutter

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WriteFileTask(val context: Context) {

    private val TAG = "写数据"
    /**
     * Collects the target paths of items that copied fully; it is cleared when each run starts,
     * and this same list object is handed to onComplete.
     */
    private val fileList: MutableList<String> = ArrayList()
    /**
     * Checked before each item and after each buffer read; startRead sets it back to true when its
     * coroutine begins.
     */
    var isRun = true //用于手动取消
    var completeCallback: WriteCompleteInterface? = null

    fun stopWrite() {
        isRun = false
    }

    /**
     * 使用Uri地址列表 写数据到缓存文件夹
     */
    fun startReadWithUriPathList(pathList: List<Map<String, Any>>) {
        val readList: MutableList<MutableMap<String, Any>> = ArrayList()
        for (item in pathList) {
            val uriMap: MutableMap<String, Any> = LinkedHashMap()
            // Each item must hold String values under uriPath and realPath; a missing key or
            // another type makes the cast throw before any copying starts.
            val uri = Uri.parse(item["uriPath"] as String)
            uriMap["uriPath"] = uri //uri
            uriMap["realPath"] = item["realPath"] as String //真实地址
            readList.add(uriMap)
        }
        startRead(readList)
    }

    /**
     * 1. 写数据到缓存文件夹
     * 2. 写数据 完成后，调用完成回调
     * @param uriList 含有uri 和 真实地址的列表 包含realpath目的是用于拼装缓存地址
     *
     *  如果此次读取有数据写入，将会写到 /storage/emulated/0/Android/data/包名/files/XCSmart
     */
    fun startRead(uriList: List<Map<String, Any>>) {
        // Runs on the IO dispatcher, so onComplete is called on a background thread, not the
        // caller's thread.
        GlobalScope.launch(Dispatchers.IO) {
            isRun = true
            fileList.clear()
            for (data in uriList) {
                //手动取消
                if (!isRun) break;

                //写数据
                val resultPath = saveMedia(
                    data["uriPath"] as Uri,
                    data["realPath"] as String
                )
                // An item whose copy failed or was cancelled yields null and is left out, so the
                // result can be shorter than uriList.
                if (resultPath != null) {
                    fileList.add(resultPath)
                }
            }
            //完成回调
            if (isRun) {
                // Skipped when stopWrite was called, so a cancelled run reports nothing, even for
                // files already copied.
                completeCallback?.onComplete(fileList)
            }

            Log.d(TAG, "写入完成---------------")
        }
    }

    //生成保存到cache的文件
    @Throws(IOException::class)
    private fun createMediaFile(realPath: String?): File? {
        Log.d(TAG, "1 ====== 创建文件")

        //生成文件
        val rootFile = context.getExternalFilesDir(null)
        var file: File? = null
        if (rootFile != null && realPath != null) {
            // Index of the last separator, or -1 when realPath has none; in that case no file is
            // created and null is returned.
            val len: Int = realPath.lastIndexOf(File.separator)
            //获取不到文件名的时候就不创建文件了
            if (len >= 0 && len <= realPath.length) {
                //根据读出来的文件数据 拼出可用的可缓存的地址
                val fileName = realPath.substring(len, realPath.length)

                //拼接得到缓存中的路径地址，并写入
                val filePath = rootFile.absolutePath + "/XCSmart/_Thumb" + fileName
                // Example: realPath /sdcard/DCIM/a.jpg gives fileName /a.jpg, because the
                // substring keeps the separator, so the target is
                // <externalFilesDir>/XCSmart/_Thumb/a.jpg.
                val newFile = File(filePath)
                val parent: File? = newFile.parentFile
                if (parent != null) {
                    //目录不存在时先创建(如果不能创建，下面的步骤就不执行了)
                    val isDirValid = if (!parent.exists()) {
                        try {
                            parent.mkdirs()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    } else {
                        true
                    }

                    if (isDirValid) {
                        //已存在的旧文件先删除
                        var isDeleted = true
                        // Because any old file is deleted first, two items with the same file name
                        // share one target, and the later copy replaces the earlier one.
                        if (newFile.exists()) {
                            try {
                                isDeleted = newFile.delete()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (isDeleted) {
                            try {
                                // If createNewFile returns false, file stays null, and saveMedia
                                // treats the item as failed.
                                if (newFile.createNewFile()) {
                                    file = newFile
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        //返回实际存储位置
        val msg = file?.path ?: "空"
        Log.d(TAG, "2 ====== 创建文件完成 $msg")
        return file
    }

    /**
     * 保存数据
     * 以uri 为原始文件数据，读出。并写入缓存文件夹，返回新的路径地址
     * @param uri uri 对应的系统文件夹下的地址
     */
    private fun saveMedia(uri: Uri, realPath: String): String? {
        var fileDes: AssetFileDescriptor? = null
        var inputStream: FileInputStream? = null
        var out: FileOutputStream? = null
        var resultPath: String? = null
        try {
            // file: URIs are read directly from their path; any other scheme goes through the
            // content resolver, and that descriptor is closed in finally.
            if (ContentResolver.SCHEME_FILE == uri.scheme) {
                inputStream = FileInputStream(uri.path)
                fileDes = null
            } else {
                fileDes = context.contentResolver.openAssetFileDescriptor(uri, "r", null)
                inputStream = fileDes?.createInputStream()
            }
            val mediaFile = createMediaFile(realPath) //创建缓存文件到对应路径

            // A missing target file or a null stream from the resolver skips the copy, and the
            // item returns null.
            if (mediaFile == null || inputStream == null) {
                Log.d(TAG, "3 ====== fis为null")
            } else {
                Log.d(TAG, "3 ====== 开始写数据")

                //打开读取文件流，和输出文件流
                val buffer = ByteArray(100 * 1024) //选用100k 作为缓存buff

                //输出流
                out = FileOutputStream(mediaFile)
                var length = -1

                //获取到文件内容的流，并写入到读取的每段数据
                while (inputStream!!.read(buffer).also({ length = it }) != -1) {
                    //手动取消
                    if (!isRun) {
                        // Returning here still runs the finally block, which closes every open
                        // resource.
                        return null;
                    }
                    out.write(buffer, 0, length)
                }
                out.flush()

                //文件写入成功，返回新的文件路径
                resultPath = mediaFile.path
            }
        } catch (e: IOException) {
            // IO and permission failures are logged and swallowed, so only this item yields null
            // and the run continues.
            Log.d(TAG, "写数据报错: $e")
            e.printStackTrace()
        } catch (e: SecurityException) {
            Log.d(TAG, "写数据报错 权限: $e")
            e.printStackTrace()
        } finally {
            // Each close has its own try, so one failing close does not prevent the others.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                Log.d(TAG, "inputStream.close 报错: $e")
                e.printStackTrace()
            }
            try {
                out?.close()
            } catch (e: IOException) {
                Log.d(TAG, "out.close 报错: $e")
                e.printStackTrace()
            }
            try {
                fileDes?.close()
            } catch (e: IOException) {
                Log.d(TAG, "fileDes.close 报错: $e")
                e.printStackTrace()
            }
        }
        Log.d(TAG, "4 ====== 写数据完成")
        return resultPath
    }
}
