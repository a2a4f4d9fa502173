/*
 * Collects extension helpers used across the app: turning durations, quality levels and months
 * into display strings, debounced clicks for Views and Compose, copying a local file into the
 * shared media store, sharing a file through a chooser, choosing the screen to open for a device
 * from its pair codes, and converting protocol objects for the camera layer. The helpers keep no
 * state of their own. The Compose click helpers keep theirs in remembered composition state. The
 * save functions are suspend functions that switch to the main dispatcher only to show the toast.
 */
package com.xc.august.smart.extension

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.content.FileProvider
import clouds.CSTokenGetByUser.Resp
import com.bradalia.lib.util.showToast
import com.xc.august.ipc.CloudAlertInfo
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.ipc.OssConfig
import com.xc.august.ipc.bean.BaseCmdExec
import com.xc.august.ipc.bean.PpiotCmdExec
import com.xc.august.lib_db.DB
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.ModeConfig
import com.xc.august.smart.mvvm.activity.DeviceConnActivity
import com.xc.august.smart.mvvm.activity.ManualInputActivity
import com.xc.august.smart.mvvm.activity.PlaceAddDeviceActivity
import com.xc.august.smart.mvvm.activity.UniformResetDeviceActivity
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.NoDoubleClickListener
import common.alert.AlertInfo
import common.device.DeviceAdvinfo
import iotpublic.IotMixList.MixInfo
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *保留期限 s
 */
fun Int.keepTime(context: Context):String{
    // Matches exact second counts only: 604800 s is 7 days, 1296000 s is 15 days and 2592000 s (30
    // days) is shown as one month; any other value, such as 8 days, falls through to "None".
    return  when(this){

        604800-> "7"+context.string(R.string.day)
        1296000-> "15"+context.string(R.string.day)
        2592000-> "1"+context.string(R.string.month)
        else-> "None"
    }
}

/**
 * 服务有效时间 s
 */
fun Int.serviceTime(context: Context):String{

    // 2592000 s (30 days) is labelled per month and 31104000 s (360 days) per year; other
    // durations give "None".
    return when(this){

        2592000-> "/ "+context.string(R.string.month)
        31104000-> "/ "+context.string(R.string.year)
        else-> "None"
    }
}
/**编码类型*/
fun Int.qos(context: Context):String{
    // Ranges are checked in order, so 0 is auto, 7 gives the HD label and 18 gives "1080P";
    // anything above 20, and any negative value, ends in the else branch as "2K".
    return when(this){
        0 -> context.string(R.string.auto)
        in 1..5 -> context.string(R.string.video_sd) //流畅
        in 6..10 -> context.string(R.string.video_hd) //高清
        in 11..15 -> context.string(R.string.video_fhd) //超清
        in 16..20 -> "1080P"
        else -> "2K"
    }
}
/**保留天数 天*/
fun Int.getDay():Int{
   // Integer division truncates, so 172800 gives 2 and 100000 gives 1.
   return this / 86400
}

/**
 * 开关是否需要关闭
 * 定时 或者 延时
 * */
fun ModeConfig.MconfBean.ConfBean?.needClose():Boolean{
    // A null receiver counts as spec 0 and auto_close 0, so it returns false; otherwise it is true
    // when spec is one of the codes Int.needClose accepts or auto_close is nonzero.
    return (this?.spec ?: 0).needClose() || (this?.auto_close ?: 0) != 0
}

fun Int.month(context: Context,lang:String):String{

  // Only the exact code "zh" takes the number-plus-resource form, e.g. 3 becomes "3" followed by
  // the month string; every other language gets an English name.
  return  if(lang =="zh"){
        this.toString()+context.string(R.string.month)
    }else{
        // Values outside 1..12 produce an empty string, not an error.
        when(this){
            1 -> "January"
            2 -> "February"
            3 -> "March"
            4 -> "April"
            5 -> "May"
            6 -> "June"
            7 -> "July"
            8 -> "August"
            9 -> "September"
            10 -> "October"
            11 -> "November"
            12 -> "December"
            else -> ""
        }
    }
}

/**
 * Integer division by 1024 drops the remainder, so 1536 bytes/s shows as "1KB/s" and anything
 * under 1024 shows "0KB/s".
 */
fun Long.netSpeed() = "${(this / 1024)}KB/s"

fun View.click(listener: View.OnClickListener){
    // Wraps the listener in NoDoubleClickListener with its own default interval;
    // setDoubleClickListener is the variant that passes an interval.
    this.setOnClickListener(NoDoubleClickListener(listener))
}

/**
 * 保存图片
 */
suspend fun Context.saveImage(file: File, mime_type: String="image/jpeg", suffix: String="jpg") = file.run {
    // Inside file.run, this is the File, so the Context receiver is captured here for the resolver
    // and toast calls.
    val context = this@saveImage

    val bo= BitmapFactory.Options()
    // With inJustDecodeBounds only the image size is read and no bitmap is allocated; if the file
    // cannot be decoded the standard library leaves outWidth and outHeight at -1, and those values
    // go into WIDTH and HEIGHT.
    bo.inJustDecodeBounds= true
    BitmapFactory.decodeFile(this.path,bo)
    // The timestamp in milliseconds keeps names distinct between saves made more than a
    // millisecond apart.
    val imageName= "Linklemo_"  +System.currentTimeMillis()+"."+suffix

    val values = ContentValues() //负责存储业务逻辑数据

    val weg = System.currentTimeMillis()/1000
    // Below API 29 the row needs an absolute path in DATA; from 29 on MediaStore takes a path
    // relative to shared storage through RELATIVE_PATH.
    val pathStr=  if(Build.VERSION.SDK_INT < 29){
        Environment.getExternalStorageDirectory().absolutePath + File.separator +Environment.DIRECTORY_DCIM+ File.separator +"Linklemo"
    }else{
        Environment.DIRECTORY_DCIM+ File.separator +"Linklemo"
    }
    if(Build.VERSION.SDK_INT >= 29){
        // IS_PENDING = 1 keeps the new row hidden from other apps until the copy finishes and the
        // flag is cleared below.
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        values.put(MediaStore.Images.Media.RELATIVE_PATH, pathStr)
    }else{
        val file = File(pathStr)
        if (!file.exists()){
            // mkdir creates only the last directory level, so the DCIM parent must already exist.
            file.mkdir()
        }
        values.put(MediaStore.Images.Media.DATA, pathStr + File.separator +imageName)
    }
    values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
    values.put(MediaStore.Images.Media.MIME_TYPE, mime_type)
    values.put(MediaStore.Images.Media.WIDTH, bo.outWidth)
    values.put(MediaStore.Images.Media.HEIGHT, bo.outHeight)
    values.put(MediaStore.Images.Media.DATE_ADDED, weg)
    values.put(MediaStore.Images.Media.DATE_MODIFIED, weg)
    val resolver = context.contentResolver  //插入到数据库
    // insert can return null, in which case nothing is copied and no toast is shown.
    val out = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    out?.let {
        // Both streams are closed by use even if a read or write throws.
        resolver.openOutputStream(it)?.use { os ->
            FileInputStream(this).use { input ->

                var len:Int
                val buffer= ByteArray(3*1024)

                // Copies in 3 KB chunks until read returns -1 at end of file; only the len bytes
                // actually read are written each time.
                while (true){
                    len=input.read(buffer)
                    if(len == -1){
                        break
                    }
                    os.write(buffer,0,len)
                }
            }
        }

        if (Build.VERSION.SDK_INT >= 29) {
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            // Clearing IS_PENDING publishes the finished file; values is cleared first so the
            // update changes only this column.
            resolver.update(out, values, null, null)
        }
        // The toast must run on the main thread, while the rest of the function may run on
        // whatever dispatcher the caller chose.
        withContext(Dispatchers.Main){
            context.showToast(context.string(R.string.save_success)+"sdcard"+File.separator+Environment.DIRECTORY_DCIM+ File.separator +"Linklemo")
        }
    }
}

/**
 * 保存视频文件
 */
suspend fun File.saveVideo(context: Context, mime_type: String="video/mp4", suffix: String="mp4") {
    // Shares the same naming, folder and pending-flag steps as Context.saveImage, but inserts into
    // the video collection and writes no width or height.
    val videoName= "Linklemo_"  +System.currentTimeMillis()+"."+suffix
    val values = ContentValues() //负责存储业务逻辑数据
    val weg = System.currentTimeMillis()/1000
    val pathStr=  if(Build.VERSION.SDK_INT < 29){
        Environment.getExternalStorageDirectory().absolutePath + File.separator +Environment.DIRECTORY_DCIM+ File.separator +"Linklemo"
    }else{
        Environment.DIRECTORY_DCIM+ File.separator +"Linklemo"
    }
    Log.e("msg","save path  "+pathStr +"   "+videoName)
    if(Build.VERSION.SDK_INT >= 29){
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        values.put(MediaStore.Images.Media.RELATIVE_PATH, pathStr)
    }else{
        val file = File(pathStr)
        if (!file.exists()){
            file.mkdir()
        }
        values.put(MediaStore.Images.Media.DATA, pathStr + File.separator +videoName)
    }
    values.put(MediaStore.Images.Media.DISPLAY_NAME, videoName)
    values.put(MediaStore.Images.Media.MIME_TYPE, mime_type)
    values.put(MediaStore.Images.Media.DATE_ADDED, weg)
    values.put(MediaStore.Images.Media.DATE_MODIFIED, weg)
    val resolver = context.contentResolver  //插入到数据库
    val out = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    out?.let {
        Log.e("msg","save Uri  $out")
        resolver.openOutputStream(it)?.use { os ->
            FileInputStream(this).use { input ->
                var len:Int
                val buffer= ByteArray(3*1024)

                while (true){
                    len=input.read(buffer)
                    if(len == -1){
                        break
                    }
                    os.write(buffer,0,len)
                }
            }

        }

        if (Build.VERSION.SDK_INT >= 29) {
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(out, values, null, null)
        }
        withContext(Dispatchers.Main){
            context.showToast(context.string(R.string.save_success)+"sdcard"+File.separator+Environment.DIRECTORY_DCIM+ File.separator +"Linklemo")
            // After the row is published, a scan broadcast for the returned content Uri is sent
            // through the application context.
            MyApp.app.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,out))
        }
    }
}

/**
 * 安全控件的点击
 * */
fun View.setDoubleClickListener(interval :Int =1500,l: View.OnClickListener){

    // The default 1500 ms interval matches the window used by Modifier.intervalClick.
    this.setOnClickListener(NoDoubleClickListener(l,interval))


}
/**
 * 封面路径
 * */
fun DeviceAdvinfo.coverPath(context: Context):String{
    // Only devices whose class code is exactly "IPAV" have a cover path from DB; any other device
    // returns an empty string.
    return  if(ModeConfigUtil.getClassCode(this) == "IPAV"){
        DB.devicePath(context,bi.did)
    } else ""

}
/**
 * 通过秘钥是否存在，判断是否可连接
 * */
fun DeviceAdvinfo.checkSecCode(context: Context,placeId:String=""): Intent {
    val intent:Intent

    // Any one of these five pair codes sends the user to DeviceConnActivity in the check-code
    // mode, before DIRECTLY_CONNECTED is considered.
    if(  pairCodeList.contains(DeviceType.RJ_45)
        || pairCodeList.contains(DeviceType.AP_DEVICE_ADD)
        || pairCodeList.contains(DeviceType.BLE_LINKLEMO_ADD)
        || pairCodeList.contains(DeviceType.AP_LINKLEMO_ADD)
        || pairCodeList.contains(DeviceType.WIFI_DEVICE_ADD)

    ){
        intent = Intent(context,DeviceConnActivity::class.java)
        intent.putExtra("did",bi.did)
        intent.putExtra("type",DeviceConnActivity.LinkType.CHECKCODE)
    }else if (pairCodeList.contains(DeviceType.DIRECTLY_CONNECTED)){
        val currentTime = System.currentTimeMillis()
        // 160*1000 ms is 160 seconds: a device last online longer ago than that goes to the reset
        // screen, otherwise to manual input or, when a placeId is given, to the place screen.
        intent = if( currentTime - lastOnlinems > 160*1000) {
            Intent(context, UniformResetDeviceActivity::class.java)
            .apply { putExtra("device", DeviceType.coverDeviceAdvInfo(this@checkSecCode)) }
        }else{
            if(placeId.isEmpty()){
                Intent(context, ManualInputActivity::class.java)
                .apply { putExtra("device",DeviceType.coverDeviceAdvInfo(this@checkSecCode)) }
            }else{
                Intent(context, PlaceAddDeviceActivity::class.java)
                .apply { putExtra("place_id",placeId) }
            }
        }
        // device_id is added in every branch of the directly-connected case, including the place
        // screen, which otherwise carries only place_id.
        intent.putExtra("device_id",bi.did)
    }else{
        // With no known pair code the result is an empty Intent with no component, so callers get
        // a value that opens no screen.
        intent = Intent()
    }

    return  intent
}

/**
 * 分享文件
 * type 需要调用是文件的type。需要跟清单中intentfilter 的type 保持一致。否则Uri 不会生效。
 * */
fun String.share(context: Context,type:String,block:(Intent)->Unit){
    // The path is used as given; a missing file makes File.share do nothing, and block is never
    // called.
    File(this).share(context =context ,type =type,block =block )
}
/**
 * 分享文件
 * type 需要调用是文件的type。需要跟清单中intentfilter 的type 保持一致。否则Uri 不会生效。
 * */
fun File.share(context: Context,type:String,block:(Intent)->Unit){
    if(exists()){

        val intent=Intent(Intent.ACTION_SEND)
        val uri = if(Build.VERSION.SDK_INT >= 24){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // From API 24 a content Uri from FileProvider is used; the authority must match the
            // provider declared as package name plus ".fileprovider", or getUriForFile throws.
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", this)
        }else{
            Uri.fromFile(this)
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type=type
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Every activity that can handle the chooser is granted read and write access to the Uri
        // by package name, before block receives a new chooser intent built from the same send
        // intent.
        val resInfoList =  context.packageManager.queryIntentActivities(Intent.createChooser(intent,"Share File"),PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName: String = resolveInfo.activityInfo.packageName
            Log.e("msg", "packagename $packageName")
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        block.invoke(Intent.createChooser(intent, ""))
    }
}

fun BaseCmdExec.ppiot(did: String): PpiotCmdExec {
    // Wraps this command as the only element of the command array, stamped with the current time
    // in seconds.
    return PpiotCmdExec(0, did, "", arrayOf(this), 0, System.currentTimeMillis() / 1000, true)
}
/**
 * Copies the alert fields position by position into CloudAlertInfo, converting pbs to a byte
 * array; MixInfo.conversion below copies the same fields in the same order.
 */
fun AlertInfo.conversion(): CloudAlertInfo = CloudAlertInfo(
    cid,
    pintList,
    pfloatList,
    pstrList,
    pbs.toByteArray(),
    timestamp,
    csState,
    videoDuration,
    pickUp,
    imgLength,
    cloudsSize,
    imgFace,
)
fun MixInfo.conversion(): CloudAlertInfo = CloudAlertInfo(
    cid,
    pintList,
    pfloatList,
    pstrList,
    pbs.toByteArray(),
    timestamp,
    csState,
    videoDuration,
    pickUp,
    imgLength,
    cloudsSize,
    imgFace,
)



/**
 * True only when cmd appears in the list; an empty list grants nothing.
 */
fun List<Int>.permission(cmd : Int): Boolean = this.contains(cmd)


@Composable
fun Modifier.noRippleClick(onClick: () -> Unit): Modifier {
    // Remembering the interaction source keeps one instance across recompositions of the same call
    // site.
    val mutableInteractionSource = remember {
        MutableInteractionSource()
    }
    // indication = null removes the ripple while keeping the click handling.
    return this.clickable(
        indication = null,
        interactionSource = mutableInteractionSource,
        onClick = onClick
    )
}
@Composable
fun Modifier.intervalClick(onClick:  () -> Unit): Modifier {
    // lastClick lives in composition state, so each modified element keeps its own throttle
    // window.
    var lastClick by remember { mutableStateOf(0L) }
    return this.noRippleClick {
        val currentTime = System.currentTimeMillis()
        // A click counts only if 1500 ms have passed since the last accepted one; rejected clicks
        // do not move lastClick, so a steady stream of taps still fires every 1.5 s.
        if (currentTime - lastClick >= 1500) {
            onClick.invoke()
            lastClick = currentTime
        }
    }
}

fun TextView.text(id: Int){
    setText(context.string(id))
}


fun Resp.ossConfig(did: String,block: (()->Unit)?=null){
    // Does nothing, and skips block, when the token list is null or empty.
    if(!tokensList.isNullOrEmpty()){
        // Only the first token and its extension list are applied; any further tokens in
        // tokensList are ignored.
        val res = tokensList[0]
        val ossConfig = OssConfig(
            res.endpoint,
            res.accessKeyId,
            res.accessKeySecret,
            res.securityToken,
            res.bucket,
            res.aesKey,
            res.providerType,
        )
        IpcConfigHelper.INSTANCE.ossConfig(did,ossConfig)
        // Each extension entry is registered for the same did after the main entry, using the same
        // seven fields.
        res.tokenExtList.forEach {
            IpcConfigHelper.INSTANCE.ossConfig(did, OssConfig(
                it.endpoint,
                it.accessKeyId,
                it.accessKeySecret,
                it.securityToken,
                it.bucket,
                it.aesKey,
                it.providerType,
            )
            )
        }
        block?.invoke()
    }

}


fun Context.createPromptInfo(): BiometricPrompt.PromptInfo {
    // With only BIOMETRIC_WEAK allowed and no device credential, the builder requires a negative
    // button text, so the cancel label cannot be dropped.
    return BiometricPrompt.PromptInfo.Builder().setAllowedAuthenticators(
        BiometricManager.Authenticators.BIOMETRIC_WEAK
    )
        .setTitle(this.string(R.string.verifying_fingerprints))
        .setSubtitle("")
        .setNegativeButtonText(this.string(R.string.cancel))

        .build()
}

fun Int.needClose(): Boolean {
    // Only 3, 14 and 15 return true; every other value, including 0, returns false.
    return when(this){
        15,
        14,
        3->true
        else->false

    }

}
