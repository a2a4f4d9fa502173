/*
 * Loads the alert images for the current mixInfo record and hands them to a CloudBigAdapter, and
 * also saves a bitmap to app storage as a JPEG. getCloudImage sends the record as JSON to
 * IpcConfigHelper, which returns file paths. Each path is decoded either as a raw thermal frame
 * (when hotIpc is set) or as a normal image that may be rotated. Decoding a thermal frame also
 * publishes its highest reading to temperature, and the adapter's caption reads that value.
 * Setting mixInfo sets code, which codeToText turns into the status caption.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bradalia.lib.util.showToast
import com.example.flutterimagecompress.ext.rotate
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.R
import com.xc.august.smart.entries.bus.ServiceBus
import com.xc.august.smart.entries.uniform.EventInfo
import com.xc.august.smart.extension.string
import com.xc.august.smart.extension.conversion
import com.xc.august.smart.mvvm.adapter.CloudBigAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel

import iotpublic.IotMixList.MixInfo

import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudBigPicViewModel(application: Application) :MiddleViewModel(application){

    var hotIpc =false
    var mixInfo:MixInfo?=null
        set(value) {
            // code comes from the first pintList entry, and a null record or null list gives 0.
            code = value?.pintList?.get(0)?.toInt()?:0
            field = value
        }
    var code = 0
    lateinit var res: String
    /**
     * 图像旋转方式：1 旋转 90 度，3 旋转 270 度，其余不旋转
     */
    var rotate = 0
    /**
     * This is the thermal frame's width and height, so 32 means 32*32*2 = 2048 bytes of RGB_565
     * pixels at the start of each file.
     */
    private var pixel = 32
    var name = ""
    var did = ""

    val tip = MutableLiveData<Unit>()

    /**
     * Each hot frame overwrites this value, so after the map it holds the maximum of the last
     * decoded frame, not of all frames.
     */
    val temperature = MutableStateFlow(0f)

    val mAdapter = MutableLiveData<CloudBigAdapter>()

    val gson = Gson()

    fun getCloudImage() {
        val info = mixInfo?:return
        grpc({
            val list = IpcConfigHelper.INSTANCE.alertFileGetImages(gson.toJson(info.conversion()))
            list.map {
                if (hotIpc){
                    decodeHotIpcFile(it,true)
                }else{
                    when(rotate){
                        1->BitmapFactory.decodeFile(it).rotate(90)
                        3->BitmapFactory.decodeFile(it).rotate(270)
                        else->{
                            BitmapFactory.decodeFile(it)
                        }
                    }
                }

            }
        }, {
            // Both captions are fixed when the adapter is first built, and later calls only swap
            // the bitmaps.
            if (mAdapter.value == null) {
                mAdapter.value = CloudBigAdapter(
                    R.layout.item_cloud_big,
                    it,
                    hotIpc,
                    "${string(mApplication, R.string.device_state)}: ${codeToText()}",
                    "${string(mApplication,R.string.air_3_33_temp)}: ${temperature.value}"
                )
            } else {
                mAdapter.value?.setNewData(it)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(bus:ServiceBus){
        // Any ServiceBus event fires tip on the main thread, carrying no data.
        tip.value = Unit
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * The file is the pixel block followed by temperature bytes, so a 4096-byte file leaves 2048
     * bytes, which is 1024 readings.
     */
    suspend fun decodeHotIpcFile(path: String,calculate:Boolean = false): Bitmap {
      return  withContext(Dispatchers.IO){
            val bitmap = Bitmap.createBitmap(pixel, pixel, Bitmap.Config.RGB_565)
            val byteArray = File(path).readBytes()
            val imageArray = ByteArray(pixel * pixel * 2)
            val last = ByteArray(byteArray.size - imageArray.size)
            System.arraycopy(byteArray, 0, imageArray, 0, imageArray.size)
            System.arraycopy(byteArray, imageArray.size, last, 0, byteArray.size - imageArray.size)
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(imageArray))
            if (calculate){
                calculateMaxTemp(last)
            }
            bitmap
        }
    }

    /**
     * 温度数据为小端 16 位值，单位 0.1 度，取最大值
     */
    private suspend fun calculateMaxTemp(byteArray: ByteArray){
        val bytes = ByteArray(byteArray.size)
        System.arraycopy(byteArray,0,bytes,0,byteArray.size)
        withContext(Dispatchers.IO){
            var last = -1f
            for (ii in 0 until bytes.size step 2) {
                // The two bytes are joined little-endian, so 0x2C then 0x01 gives 300, which is
                // 30.0 degrees. Starting from -1 means a file with no temperature bytes publishes
                // -1.
                val res = (byteArray[ii].toInt() and 0xff) or ((byteArray[ii+1].toInt() and 0xff) shl 8)
                val t = res/10f
                last = max(t,last)
            }
            withContext(Dispatchers.Main){
                temperature.value = last
            }
        }
    }

    fun codeToText():String{
        return EventInfo.getExcptionString(mApplication, code).let {
            // When no exception text matches the code, this falls back to the state-change text.
            if(it=="") EventInfo.getStateChange(mApplication, code) else it
        }
    }

    fun downloadImage(bitmap: Bitmap){
        viewModelScope.launch {
            // Without an external files directory, the error is reported to Bugly and the save
            // stops without a toast.
            val maps = mApplication.getExternalFilesDir("media")?.path ?: run {
                CrashReport.postCatchedException(Throwable("创建截图文件夹失败"))
                return@launch
            }
            val file = File(maps)
            if (!file.exists()) {
                file.mkdirs()
            }
            // The name uses did and the current millis, and JPEG quality 100 keeps the most
            // detail. The toast shows only after the IO write has finished.
            val path = File(file, "${did}_${System.currentTimeMillis()}.jpg")
            withContext(Dispatchers.IO){
                FileOutputStream(path).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }
            }
            showToast(mApplication, string(mApplication, R.string.save_success))
        }
    }

}
