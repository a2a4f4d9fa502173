/*
 * Turns incoming XCPush messages into device actions or system notifications for one process-wide
 * instance. init() must run first: it stores the Application and creates the notification
 * channels, and later calls rely on both. sendNotification() drops repeats using lastPush, then
 * branches on the push's cid and first pint value. A doorbell ring wakes the screen and opens
 * DoorBellCallActivity, and a doorbell snapshot opens a Flutter capture page. Other exceptions and
 * state changes post a notification that opens AlertMessageActivity, numbered by notify_id.
 */
package com.xc.august.smart.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.bradalia.lib.base.AppManager
import com.xc.august.ipc.bean.XCPush
import com.xc.august.smart.R
import com.xc.august.smart.entries.uniform.CID
import com.xc.august.smart.entries.uniform.EventInfo
import com.xc.august.smart.entries.uniform.ExceptionType
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.activity.AlertMessageActivity
import com.xc.august.smart.mvvm.activity.DoorBellCallActivity

class NotificationUtil {

    /**
     * Set only by init(); any method that reads it before init() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mApplication: Application
    var nm: NotificationManager? = null
    /**
     * Used both as the notification ID and as the PendingIntent request code, so each posted
     * notification gets its own PendingIntent.
     */
    var notify_id = 0
    /**
     * Prefix for the channel IDs, giving "com.xc.august.smart.doorbell" and
     * "com.xc.august.smart.warm".
     */
    private val PACKAGE_ID = "com.xc.august.smart."

    /**
     * Device ID of the doorbell that is ringing; set in the ring branch of sendNotification and
     * reset to empty by remove().
     */
    private var curDid: String = ""
    val did get() = curDid
    fun setDid(did: String?) {
        curDid = did ?: ""
    }

    fun init(application: Application) {
        this.mApplication = application
        checkNotification()
    }

    fun remove() {
        curDid = ""
    }

    fun cancelAll() {
        nm?.cancelAll()
    }

    private fun checkNotification() {
        // Channels exist only from Android O, so everything after this assignment is skipped on
        // older versions.
        nm = mApplication.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channels = mutableListOf<NotificationChannel>()

            val doorbellChannel = NotificationChannel(
                PACKAGE_ID + "doorbell",
                mApplication.string(R.string.notification_doorbell),
                NotificationManager.IMPORTANCE_HIGH
            )
            // The ring tone comes from a raw resource addressed by an android.resource URI built
            // from the package name and resource ID.
            doorbellChannel.setSound(
                Uri.parse(
                    "android.resource://" + mApplication.packageName + "/"
                            + R.raw.xc_call_tone
                ), Notification.AUDIO_ATTRIBUTES_DEFAULT
            )
            channels.add(doorbellChannel)

            channels.add(
                NotificationChannel(
                    PACKAGE_ID + "warm", mApplication.string(R.string.notification_warm),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )

            // nm is assigned above on every version, so cancelAll() and notify() work below O too.
            for (channel in channels) {
                // Creates only missing channels, so channels already registered keep the settings
                // the system stored for them.
                if (nm?.getNotificationChannel(channel.id) == null)
                    nm?.createNotificationChannel(channel)
            }

            // 检查通道是否集成
            nm?.notificationChannels?.forEach {
                Log.e("msg", it.id)
            }
        }
    }

    private var lastPush: XCPush? = null
    fun sendNotification(push: XCPush) {
        Log.e("msg", push.toString())
        // Drops a push whose last pint value equals that of the previous push. For example, after
        // pint [7, 0, 1700], a new pint [7, 1, 1700] is ignored. Two pushes with empty pint also
        // match, because both lastOrNull() calls give null.
        if (lastPush != null && lastPush?.pint != null && lastPush!!.pint.lastOrNull() == push.pint.lastOrNull()) return

        // Recorded before the empty check below, so even an empty push becomes the base for the
        // next repeat check.
        lastPush = push

        val did = push.did ?: ""

        if (push.pint.isEmpty()) return

        var content = ""
        var channel_id = ""
        var intent: Intent? = null

        push.apply {
            if (this.cid == CID.EXCEPTION.id) {
                // The exception branch reads pint[0] as the exception type and pint[1] as the call
                // state, so it needs at least two entries.
                val type = pint[0].toInt()
                val call = pint[1].toInt()
                // If pstr is null, the interpolated text starts with the word null.
                content = "${this.pstr?.get(0)} ${EventInfo.getExcptionString(mApplication, type)}"
                when (type) {
                    ExceptionType.DOORBELLTRIGGER.type -> {
                        // apply is inline, so this return leaves sendNotification. While the call
                        // screen is on top, only call state 1 gets through, so the screen is not
                        // woken again.
                        if (AppManager.lastActivity is DoorBellCallActivity && call != 1) {
                            return
                        }
                        //屏幕点亮3秒钟
                        val pm =
                            mApplication.getSystemService(Context.POWER_SERVICE) as PowerManager
                        val wl = pm.newWakeLock(
                            PowerManager.SCREEN_DIM_WAKE_LOCK
                                    or PowerManager.ACQUIRE_CAUSES_WAKEUP, "onPushMsg"
                        )
                        // The timeout releases the wake lock by itself after 3000 ms.
                        wl.acquire(3000)

                        when (call) {
                            1 //接通
                            -> {
                                AppManager.closeSpecialActivity(DoorBellCallActivity::class.java)
                            }

                            0 //嘟嘟
                            -> {
                                AppManager.closeSpecialActivity(DoorBellCallActivity::class.java)

                                // Lets the did getter report the device that is ringing.
                                curDid = did
                                val intent = Intent(mApplication, DoorBellCallActivity::class.java)
                                intent.putExtra("did", did)
                                // The last pint value is passed to the call screen as its time.
                                intent.putExtra("time", pint.last())
                                channel_id = PACKAGE_ID + "doorbell"
                                AppManager.goToDoorbellCallActivity(intent, mApplication)
                            }
                            //挂断 其他都不接收处理
                        }
                    }

                    ExceptionType.DOORBELLTRIGGERSNAP.type -> {
                        val pm =
                            mApplication.getSystemService(Context.POWER_SERVICE) as PowerManager
                        val wl = pm.newWakeLock(
                            PowerManager.SCREEN_DIM_WAKE_LOCK
                                    or PowerManager.ACQUIRE_CAUSES_WAKEUP, "onPushMsg"
                        )
                        wl.acquire(3000)

                        // Snapshot events open the capture page with the push's timestamp; no
                        // notification is posted because intent stays null.
                        FlutterPageRouter.sharedInstance()
                            .pushToLockCapturePage(mApplication, did, "", true, timestamp)
                    }

                    else -> {
                        channel_id = PACKAGE_ID + "warm"
                        intent = Intent(mApplication, AlertMessageActivity::class.java)
                    }
                }
            } else if (this.cid == CID.STATECHANGE.id) {
                val type = pint[0].toInt()
                content =
                    "${this.pstr?.get(0)} ${EventInfo.getStateChange(mApplication, type)}"
                channel_id = PACKAGE_ID + "warm"
                intent = Intent(mApplication, AlertMessageActivity::class.java)
            }
        }
        // The outer intent is set only in the generic exception branch and the state-change
        // branch. Only those two cases can post a notification, and only when
        // Flavors.googleChannel is true.
        if (Flavors.googleChannel && intent != null) {
            intent.putExtra("did", did)
            intent.putExtra("ratio", "")
            // From Android S a mutability flag is required, so FLAG_MUTABLE is used there; older
            // versions use FLAG_ONE_SHOT, so the intent fires at most once.
            val pi = PendingIntent.getActivity(
                mApplication, notify_id, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_ONE_SHOT
                }
            )
            nm?.notify(notify_id, getNotification(channel_id, content, pi))
            // Moves to a fresh ID so the next notification does not replace this one.
            notify_id++
        }

    }

    fun getNotification(channel_id: String, content: String, intent: PendingIntent): Notification {
        // Channel-based builders exist only from O; older versions build through
        // NotificationCompat without a channel.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getChannelNotification(content, channel_id, intent).build()
        } else {
            getNotification_25(content, intent).build()
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun getChannelNotification(
        content: String,
        channel_id: String,
        intent: PendingIntent
    ): Notification.Builder {
        return Notification.Builder(
            mApplication,
            channel_id
        )
            .setContentTitle(appName())
            .setContentText(content)
            .setSmallIcon(getSmallIcon())
            .setAutoCancel(true)
            .setContentIntent(intent)
    }

    protected fun appName(): String {
        return mApplication.getString(R.string.app_name)
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun getNotification_25(content: String, intent: PendingIntent): NotificationCompat.Builder {
        // setDefaults replaces the earlier value, so DEFAULT_ALL set below wins over
        // DEFAULT_LIGHTS.
        return NotificationCompat.Builder(mApplication)
            .setContentTitle(appName())
            .setContentText(content)
            .setDefaults(Notification.DEFAULT_LIGHTS)
            .setSmallIcon(getSmallIcon())
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentIntent(intent)
    }

    fun getSmallIcon(): Int {
        return R.drawable.login_logo
    }

    companion object {
        //保证Instance的唯一性
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NotificationUtil()
        }
    }

}
