/*
 * Routes a tapped push notification to the right screen and then finishes. initData first looks
 * for a PushJump JSON in the launch URI's "value" query parameter; if it is absent, oppoJump reads
 * a bare body JSON from the "body" extra. Both paths call RpcApi.checkHost and then jump. jump
 * normalizes the event time and, on the IO dispatcher, reads the device's ring window, which
 * defaults to 30 seconds. It then picks a destination by event_id and ends each branch by
 * finishing this activity.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.net.api.RpcApi
import com.net.api.base.RpcManager
import com.bradalia.lib.base.AppManager
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.ActivityPushBinding
import com.xc.august.smart.entries.PushJump
import com.xc.august.smart.entries.uniform.ExceptionType
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.factory.OtherActivity
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.IpcUtils
import com.xc.august.smart.utils.MediaPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.NotificationUtil
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushActivity : OtherActivity<ActivityPushBinding>() {

    /**
     * One Gson instance serves both entry paths: the full PushJump wrapper from the URI and the
     * bare BodyBean from the extras.
     */
    val gson = Gson()

    override fun initData() {
        // A null here, meaning no URI or no "value" parameter, sends control to oppoJump instead.
        val data = intent.data?.getQueryParameter("value")
        data?.let {
            val jump = gson.fromJson(data, PushJump::class.java)
            Log.e("msg","push event_id " + jump.body.event_id)
            RpcApi.checkHost(this)
            jump(jump.body)
        } ?: run {
            oppoJump()
        }

    }

    /**
     * This fallback expects the payload already unwrapped, so it parses PushJump.BodyBean directly
     * rather than PushJump.
     */
    private fun oppoJump() {
        // With no extras or no "body" string, jump is not called and the activity just finishes.
        intent.extras?.let {
            val data = it.getString("body")
            data?.let {
                val body = gson.fromJson(data,PushJump.BodyBean::class.java)
                Log.e("msg","push event_id " + body.event_id)
                RpcApi.checkHost(this)
                jump(body)
            } ?: finish()
        } ?: finish()
    }

    private fun jump(body: PushJump.BodyBean) {
        // timestamps shorter than 13 digits are in seconds
        body.time_ms?.let {
            // For example, 1700000000 has 10 digits and becomes 1700000000000. A value that
            // already has 13 digits is left as is, so the later millisecond comparisons stay
            // consistent.
            if (it.toString().length < 13) {
                body.time_ms = it * 1000
            }
        }
        // The launch is tied to lifecycleScope, so the lookups and navigation stop if the activity
        // is destroyed first.
        lifecycleScope.launch {
            val time = withContext(Dispatchers.IO){
                // This window is in seconds; later checks compare it against a millisecond age as
                // time * 1000.
                var time = 30
                // Event 2006 is the logout branch below, so it skips the device query and keeps
                // the default window.
                if (body.event_id != 2006L) {
                    IpcUtils.syncInit(application)
                    ConnectPool.INSTANCE.natDetect_flag = true
                    // Any failure here is swallowed and leaves time at 30. That includes the RPC
                    // call, an empty didsList or a failed DeviceAdvinfo cast.
                    try{
                        val deviceAddQuery = RpcManager.getInstance().deviceAddQuery(
                                UserCache.INSTANCE.accessToken,
                                mutableListOf(body.did),
                                object : TokenRefreshListener(){
                                    override fun loadAgain() {
                                    }
                                })
                        val advinfo = deviceAddQuery.didsList[0] as DeviceAdvinfo
                        val ringExp = ModeConfigUtil.getRingExp(advinfo.modelConfig)
                        // A ring value of 0 keeps the 30-second default.
                        if (ringExp != 0)
                            time = ringExp
                    }catch (e: Exception){

                    }
                }
                time

            }
            // For events 2000 and 2001, MainActivity is only started when AppManager does not
            // already hold it, which avoids stacking a second instance.
            if (body.event_id == 2001L || body.event_id == 2000L) {
                if (AppManager.containsActivity(MainActivity::class.java)) {
                    finish()
                } else {
                    startActivity(
                        Intent(
                            applicationContext,
                            MainActivity::class.java
                        )
                    )
                    finish()
                }
            } else if (body.event_id == ExceptionType.DOORBELLTRIGGERSNAP.type.toLong() && (System.currentTimeMillis() - (body.time_ms ?: 0L) <= time * 1000)) {
                // This branch runs only for a doorbell snapshot no older than the window. With
                // time 30, a push up to 30000 ms old qualifies. A null time_ms counts as 0, which
                // makes the age huge, so that push falls to the generic branch instead.
                lifecycleScope.launch {
                    // The Flutter capture page is pushed only after a 2-second delay, and the
                    // activity finishes after the push.
                    delay(2000)
                    val router = FlutterPageRouter.sharedInstance()
                    router.pushToLockCapturePage(this@PushActivity,body.did,"",true,body.time_ms ?: 0L)
                    finish()
                }
            } else {
                // Each branch of this when yields the Intent that is started at the end. The
                // exception is the early return below, which starts nothing.
                val intent: Intent = when (body.event_id) {
                    ExceptionType.DOORBELLTRIGGER.type.toLong() -> {
                        try {
                            Log.e("currentTimeMillis","currentTimeMillis   ===  " + (System.currentTimeMillis() - (body.time_ms ?: 0L))+"    "+(body.time_ms ?: 0L))
                            (if (System.currentTimeMillis() - (body.time_ms ?: 0L) <= time * 1000){
                                // If NotificationUtil already holds this same did, the activity
                                // finishes and return@launch skips startActivity, so no second
                                // call screen opens.
                                if(NotificationUtil.INSTANCE.did == body.did){
                                    finish()
                                    return@launch
                                }
                                // Any open DoorBellCallActivity is closed before the new one is
                                // built for this did and time.
                                AppManager.closeSpecialActivity(DoorBellCallActivity::class.java)
                                Intent(
                                        this@PushActivity,
                                        DoorBellCallActivity::class.java
                                ).apply {
                                    putExtra("did", body.did)
                                    putExtra("time",body.time_ms)
                                }
                            }else {
                                Intent(
                                        this@PushActivity,
                                        AlertMessageActivity::class.java
                                ).apply {
                                    putExtra("did", body.did)
                                }
                            })
                        }catch (e: Exception){
                            // If building the doorbell intent throws, the user lands on
                            // MainActivity with the did attached.
                            e.printStackTrace()
                            Intent(
                                this@PushActivity,
                                MainActivity::class.java
                            ).apply {
                                putExtra("did", body.did)
                            }
                        }

                    }
                    2006L -> {
                        // Event 2006 clears the cached user, IPC config and media pool. It then
                        // opens LoginActivity with CLEAR_TASK and NEW_TASK, which wipes the
                        // existing back stack.
                        UserCache.INSTANCE.clear()
                        IpcConfigHelper.INSTANCE.release()
                        MediaPool.INSTANCE.removeAll()
                        Intent(
                                this@PushActivity,
                                LoginActivity::class.java
                        ).apply {
                            flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    }
                    else -> {
                       // This IO block returns an Intent, either through return@withContext or as
                       // the try/catch's last expression. The apply afterwards adds did to
                       // whichever Intent was chosen.
                       withContext(Dispatchers.IO){
                           try {
                               val deviceAddQuery = RpcManager.getInstance().deviceAddQuery(
                                       UserCache.INSTANCE.accessToken,
                                       mutableListOf(body.did),
                                       object : TokenRefreshListener(){
                                           override fun loadAgain() {
                                           }
                                       })
                               val advinfo = deviceAddQuery.didsList[0] as DeviceAdvinfo
                               // Devices whose model spec is 17, and which have a did, are routed
                               // by their storage state. Any other device falls through to the
                               // cloud-service check.
                               if(ModeConfigUtil.getSpec(advinfo.modelConfig) == 17
                                       && body.did != null){
                                   // A failed connect skips the storage check and returns
                                   // AlertMessageActivity.
                                   val connect = ConnectPool.INSTANCE.connect(body.did, singleton = false)
                                   if(connect){
                                       val ipc = ConnectPool.INSTANCE.getIpc(body.did)
                                       val storageInfo = ipc!!.storageInfo(0)
                                       // Storage status 10 or 0 selects AlertMessage2Activity; any
                                       // other status selects AlertMessageActivity.
                                       if(storageInfo.status == 10 || storageInfo.status == 0)
                                           return@withContext Intent(
                                                   this@PushActivity,
                                                   AlertMessage2Activity::class.java
                                           )
                                       else return@withContext Intent(
                                               this@PushActivity,
                                               AlertMessageActivity::class.java
                                       )
                                   }
                                   return@withContext Intent(
                                           this@PushActivity,
                                           AlertMessageActivity::class.java
                                   )
                               }
                               // This branch is reached only for devices whose spec is not 17. It
                               // asks for the user's cloud services for this did.
                               val response = RpcManager.getInstance().getCSCfgByUser(
                                       UserCache.INSTANCE.accessToken,
                                       mutableListOf(body.did),
                                       object : TokenRefreshListener(){
                                           override fun loadAgain() {
                                           }
                                       })
                               // With no services listed, the push opens the plain alert list.
                               if(response.servicesList.isEmpty()){
                                   Intent(
                                           this@PushActivity,
                                           AlertMessageActivity::class.java
                                   )
                               }else {
                                   // Only the first service is checked. Type 200 opens
                                   // CloudPlaybackActivity; any other type opens
                                   // AlertMessageActivity.
                                   val mode = response.servicesList[0].serviceType
                                   if (mode == 200) Intent(
                                           this@PushActivity,
                                           CloudPlaybackActivity::class.java
                                   )
                                   else Intent(
                                           this@PushActivity,
                                           AlertMessageActivity::class.java
                                   )
                               }
                           }catch (e: Exception){
                               // Any failure in the lookups defaults to AlertMessageActivity, so a
                               // destination is still produced.
                               Intent(
                                       this@PushActivity,
                                       AlertMessageActivity::class.java
                               )
                           }

                       }.apply {
                            putExtra("did", body.did)
                        }
                    }
                }
                // The chosen screen is started before this activity finishes, so the push handler
                // never stays on screen.
                startActivity(intent)
                finish()
            }
        }

    }
}
