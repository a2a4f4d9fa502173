/*
 * Connects a Flutter method channel to the device cache and to cloud alert thumbnails.
 * onMethodCall either passes device lists to DeviceCache, queries it, or starts checkAlertImage on
 * the background scope. checkAlertImage fetches a cloud storage token, sets up OssUtil's image
 * client, lists alert records for one device, and returns the local path of a cached or newly
 * downloaded thumbnail. initChannel must run first, because it registers the handler and creates
 * the Gson that checkAlertImage1 needs. Replies to Flutter are sent from the main dispatcher.
 */
package com.xc.august.smart.flutter

import android.util.Base64
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.DeviceCache
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.extension.cloudSavePath
import com.xc.august.smart.extension.conversion
import com.xc.august.smart.extension.ossConfig
import com.xc.august.smart.utils.OssUtil
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.TokenRefreshListener
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import iotpublic.IotMixList.QueryDevice
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared through INSTANCE; all channel calls land on this one object, so its scope and gson are
 * shared by every request.
 */
class DeviceCacheManager : MethodChannel.MethodCallHandler {

    /**
     * SupervisorJob keeps one failed lookup from cancelling other lookups running in the same
     * scope.
     */
    private val mScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    companion object {
        // The synchronized lazy delegate creates the manager once, on first access, even when
        // several threads reach it together.
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DeviceCacheManager() }
    }

    /**
     * Set only by initChannel; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var gson: Gson

    /**
     * Registers this object as the handler for the named channel, then creates the Gson instance.
     */
    fun initChannel(messenger: BinaryMessenger) {
        MethodChannel(messenger, "com.xcthings.device.cache")
                .setMethodCallHandler(this)
        gson = Gson()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        // Arguments that are not a map become an empty map. A missing key then yields null, and
        // null.toString() gives the text "null", so a call without did queries for the did "null".
        val params = (call.arguments as? Map<String, Any>) ?: HashMap()
        when (method) {
            "updateDeviceInfo" -> {
                // Each list element is one serialized device, passed unchanged to
                // refreshDeviceList.
                val deviceList = params["jsonList"] as List<ByteArray>
                DeviceCache.INSTANCE.refreshDeviceList(deviceList)
                result.success(true)
            }
            "queryDevice" -> {
                val did = params["did"].toString()
                val sdid = params["sdid"].toString()
                result.success(DeviceCache.INSTANCE.queryDevice(did, sdid))
            }
            "getOssLockImage" -> {
                val did = params["did"].toString()
                // Returns at once; checkAlertImage answers through result later, from its
                // coroutine.
                checkAlertImage(did, result)
            }
        }
    }

    /**
     * Resolves a device's newest matching alert to a thumbnail file path, or "" when none exists.
     * It fails with ipc_3_9_3_did_not_open when no token comes back, and with error_no_network
     * when the token or list request throws.
     */
    fun checkAlertImage(did: String, result: MethodChannel.Result) {
        mScope.launch(Dispatchers.IO) {
            try {
                // When the listener's loadAgain runs, this coroutine is cancelled and the whole
                // lookup restarts with the same did and result, so the retry repeats every step
                // from the token request onward.
                val rspToken = RpcManager.getInstance().getCSTokenByUser(
                        UserCache.INSTANCE.accessToken,
                        4, mutableListOf(did),
                        object : TokenRefreshListener(MyApp.app) {
                            override fun loadAgain() {
                                this@launch.cancel()
                                checkAlertImage(did, result)
                            }
                        })
                if (rspToken.tokensList.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        result.error("-1", "ipc_3_9_3_did_not_open",
                                "ipc_3_9_3_did_not_open")
                    }
                    return@launch
                }

                // Only the first token is used. initImageOss stores the client and bucket that the
                // download below reads back from OssUtil.
                val token = rspToken.tokensList[0]
                OssUtil.INSTANCE.initImageOss(MyApp.app, token.endpoint,
                        token.accessKeyId, token.accessKeySecret,
                        token.securityToken, token.bucket)

                // Requests page 1 with 15 items for this did, with an empty sdid and the single
                // type value 66.
                val rspData = RpcManager.getInstance().iotMixList(UserCache.INSTANCE.accessToken,
                        1, 15, mutableListOf(
                        QueryDevice.newBuilder().setDid(did).setSdid("").build()
                ), 0, 0, 0, arrayListOf<Int>(66), arrayListOf<Long>(),
                        arrayListOf<String>(), object : TokenRefreshListener(MyApp.app) {
                    override fun loadAgain() {
                        this@launch.cancel()
                        checkAlertImage(did, result)
                    }
                })

                // Only records whose csState is 12 count, and the first one in server order is
                // used.
                val dtlList = rspData.itemsList.filter {
                    it.csState == 12
                }
                if (dtlList.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        result.success("")
                    }
                    return@launch
                }
                val dtl = dtlList.first()
                if (dtl.pstrList.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        result.success("")
                    }
                    return@launch
                }
                // The timestamp is in seconds and is scaled to milliseconds. The day it gives
                // selects the cache folder.
                val date = TimeFormat.formatTimeYMD(dtl.timestamp * 1000)
                // Keeps the object name between the last ".com/" and the last ".xc". For example,
                // a value ending in ".com/a/b.xc" gives "a/b".
                val fileOSSName = dtl.pstrList[0].toString()
                        .substringAfterLast(".com/").substringBeforeLast(".xc")
                val savePath = MyApp.app.cloudSavePath(date)
                // The file is named by the MD5 of the object name, so the same alert always maps
                // to the same cached file. An existing non-empty file skips the download.
                val imageFile = File(savePath, Encrypt.getStringMD5(fileOSSName))
                if (imageFile.exists() && imageFile.length() > 0) {
                    withContext(Dispatchers.Main) {
                        result.success(imageFile.absolutePath)
                    }
                    return@launch
                }

                // For "a/b" the key becomes "thum/a/b.jpg" in the image bucket.
                val path = "thum/$fileOSSName.jpg"
                val ossClient: OSSClient = OssUtil.INSTANCE.imageOss ?: return@launch
                val req = GetObjectRequest(OssUtil.INSTANCE.imageBucket, path)
                try {
                    val getObjectResult = ossClient.getObject(req)
                    val objectInputStream = getObjectResult.objectContent
                    // The whole object is held in memory, in a buffer that starts at contentLength
                    // and grows as needed, before anything is written.
                    val size = getObjectResult.contentLength.toInt()
                    // An unknown length of -1 gives an initial capacity of 0 instead of throwing.
                    val bytes = ByteArrayOutputStream(maxOf(size, 0))
                    var readLen: Int
                    val buf = ByteArray(2048)
                    var index = 0
                    try {
                        // Copies the stream in 2048-byte chunks until read returns -1.
                        do {
                            readLen = objectInputStream.read(buf)
                            if (readLen != -1) {
                                bytes.write(buf, 0, readLen)
                                index += readLen
                            } else {
                                break
                            }
                        } while (true)
                        // The folder and file are created only after the whole object is in
                        // memory.
                        var file = File(savePath)
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        file = File(file, Encrypt.getStringMD5(fileOSSName))
                        file.outputStream().use {
                            bytes.writeTo(it)
                        }
                        withContext(Dispatchers.Main) {
                            result.success(file.absolutePath)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        withContext(Dispatchers.Main) {
                            result.success("")
                        }
                    } finally {
                        // Runs whether or not the copy succeeded, so the object stream is closed
                        // on every path through this block.
                        try {
                            objectInputStream.close()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        result.success("")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    result.error("-1", "error_no_network",
                            "error_no_network")
                }
            }
        }
    }

    /**
     * Returns the file's bytes as Base64, or "" when the file is missing or empty.
     */
    fun readFile(file: File): String {
        return if (file.exists() && file.length() > 0) {
            Base64.encodeToString(file.readBytes(), Base64.DEFAULT)
        } else {
            ""
        }
    }

    /**
     * Uses the same token and record lookup as checkAlertImage, but returns the image as Base64
     * text instead of a path. It resolves the file through IpcConfigHelper rather than downloading
     * it here.
     */
    fun checkAlertImage1(did: String, result: MethodChannel.Result) {
        mScope.launch(Dispatchers.IO) {
            try {
                var ossConfig = false
                val rspToken = RpcManager.getInstance().getCSTokenByUser(
                        UserCache.INSTANCE.accessToken,
                        4, mutableListOf(did),
                        object : TokenRefreshListener(MyApp.app) {
                            override fun loadAgain() {
                                this@launch.cancel()
                                checkAlertImage1(did, result)
                            }
                        })
                // ossConfig calls the block only when it accepts the token response for this did.
                // If the block never runs, the flag stays false and the call fails.
                rspToken.ossConfig(did) { ossConfig = true }
                if (!ossConfig) {
                    withContext(Dispatchers.Main) {
                        result.error("-1", "ipc_3_9_3_did_not_open",
                                "ipc_3_9_3_did_not_open")
                    }
                    return@launch
                }

                val rspData = RpcManager.getInstance().iotMixList(UserCache.INSTANCE.accessToken,
                        1, 15, mutableListOf(
                        QueryDevice.newBuilder().setDid(did).setSdid("").build()
                ), 0, 0, 0, arrayListOf<Int>(66), arrayListOf<Long>(),
                        arrayListOf<String>(), object : TokenRefreshListener(MyApp.app) {
                    override fun loadAgain() {
                        this@launch.cancel()
                        checkAlertImage1(did, result)
                    }
                })

                val dtlList = rspData.itemsList.filter {
                    it.csState == 12
                }
                if (dtlList.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        result.success("")
                    }
                    return@launch
                }
                val dtl = dtlList.first()
                // The record is converted and serialized to JSON for alertFileGetImages. The first
                // entry of the returned list is taken as the image path, and an empty list throws
                // into the outer catch, which gives error_no_network.
                val cloudAlertInfo = dtl.conversion()
                val json = gson.toJson(cloudAlertInfo)

                val fileList = IpcConfigHelper.INSTANCE.alertFileGetImages(json)
                val file = File(fileList[0] as String)
                if (!file.exists() || file.length() <= 0) {
                    withContext(Dispatchers.Main) {
                        result.success("")
                    }
                    return@launch
                }

                var imageByte: ByteArray? = null
                var fin: FileInputStream? = null
                try {
                    fin = FileInputStream(file)
                    // Sizes the buffer from available() and reads the file with a single call.
                    imageByte = ByteArray(fin.available())
                    fin.read(imageByte)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        fin?.close()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // Always answer Flutter, with whatever was read
                    val image = if (imageByte != null)
                        Base64.encodeToString(imageByte, Base64.DEFAULT) else ""
                    withContext(Dispatchers.Main) {
                        result.success(image)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    result.error("-1", "error_no_network",
                            "error_no_network")
                }
            }
        }
    }

    /**
     * Reports error code -1 with a message from errorMessage and, as details, the cause's message
     * or "".
     */
    private fun callFlutterError(result: MethodChannel.Result, e: Throwable) {
        val error = e.cause?.localizedMessage ?: ""
        result.error("-1", errorMessage(e), error)
    }

    /**
     * When localizedMessage is null and toString matches one of the two listed texts, the message
     * becomes "conn is nil". A non-null localizedMessage is returned unchanged.
     */
    private fun errorMessage(e: Throwable): String {
        return if (e.localizedMessage == null) {
            if (e.toString() == "go.Universe\$proxyerror: conn is nil" ||
                    e.toString() == "kotlin.KotlinNullPointerException") {
                "conn is nil"
            } else {
                e.localizedMessage!!
            }
        } else {
            e.localizedMessage!!
        }
    }

}
