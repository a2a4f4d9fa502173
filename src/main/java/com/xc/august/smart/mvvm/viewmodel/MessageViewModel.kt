package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.logE
import com.net.api.base.RpcManager
import com.xc.august.ipc.Ipc
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.bus.IndexMessage
import com.xc.august.smart.entries.bus.PointBus
import com.xc.august.smart.mvvm.activity.AlertMessage2Activity
import com.xc.august.smart.mvvm.activity.AlertMessageActivity
import com.xc.august.smart.mvvm.activity.CloudPlaybackActivity
import com.xc.august.smart.mvvm.adapter.MessageAdapter
import com.xc.august.smart.mvvm.factory.BaseSubscribe
import com.xc.august.smart.mvvm.factory.MiddleViewModel
import com.xc.august.smart.utils.ConnectPool
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.TimeFormat
import com.xc.august.smart.utils.TokenRefreshListener
import common.device.DeviceAdvinfo
import iotpublic.IotAlertSetRead.Resp as IotAlertSetReadResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageViewModel(application: Application) : MiddleViewModel(application) {

    var page: Int = 1
    val mAdapter = MutableLiveData<MessageAdapter>()

    override fun useEventBus(): Boolean = true
    /**
     * r is true for silent refreshes: the loading state is skipped but SUCCESS or FAIL is still
     * posted.
     */
    fun getMsg(r: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!r) {
                mLoad.postValue(LoadState.LOADING)
            }
            try {
                val accessToken: String? = UserCache.INSTANCE.accessToken

                val resp =
                    RpcManager.getInstance().deviceList(
                        accessToken,
                        1,
                        Int.MAX_VALUE, 0, 0,
                        object : TokenRefreshListener(mApplication) {
                            override fun loadAgain() {
                                // After a token refresh this run is cancelled and getMsg restarts
                                // with the same r, so a run with a stale token stops here.
                                this@launch.cancel()
                                getMsg(r)
                            }
                        }
                    )
                val li = ArrayList<String>()
                val map = HashMap<String, DeviceAdvinfo>()
                val wear = ArrayList<DeviceAdvinfo>()
                // Owned WEAR devices are held back; all other owned devices go straight into the
                // summary request.
                resp.ownerDidsList.forEach {
                    if (ModeConfigUtil.getClassCode(it) == "WEAR") {
                        wear.add(it)
                    } else {
                        li.add(it.bi.did)
                        map[it.bi.did] = it
                    }
                }
                resp.shareDidsList.forEach {
                    // shared devices are listed only when both ACL 5 and 6 are granted
                    if (it.shareAclsList.containsAll(arrayListOf(5, 6))) {
                        li.add(it.bi.did)
                        map[it.bi.did] = it
                    }
                }
                // Admin devices join the held-back group whatever their class, so they only change
                // the count below.
                wear.addAll(resp.adminDidsList)
                // Exactly one held-back device is listed like any other; two or more become one
                // system message entry instead.
                if (wear.size == 1) {
                    wear.forEach {
                        li.add(it.bi.did)
                        map[it.bi.did] = it
                    }
                }
                val listData = arrayListOf<IndexMessage>()
                if (li.isNotEmpty()) {
                    val result =
                        RpcManager.getInstance()
                            .summaryList(
                                UserCache.INSTANCE.accessToken,
                                li,
                                object : TokenRefreshListener(mApplication) {
                                    override fun loadAgain() {
                                        this@launch.cancel()
                                        getMsg(r)
                                    }
                                }
                            )

                    result.alertsList.forEach {
                        // Every alert's did must be a key of map; an unknown did throws and the
                        // catch reports FAIL.
                        val info = map[it.did]!!
                        listData.add(
                            IndexMessage(
                                info.name,
                                ModeConfigUtil.getPic(
                                    info.modelPicList
                                ),
                                info.modelCode,
                                it.unreadTotal,
                                it,
                                TimeFormat.getZone(
                                    info.bi.timeZone
                                ),
                                false,
                                null,
                                ModeConfigUtil.getSpec(info.modelConfig)
                            )
                        )
                    }
                    li.clear()
                    map.clear()
                }
                if (wear.size > 1) {
                    val sysMsg =
                        RpcManager.getInstance().getMsgSummary(
                            UserCache.INSTANCE.accessToken,
                            1,
                            object : TokenRefreshListener(mApplication) {
                                override fun loadAgain() {
                                    this@launch.cancel()
                                    getMsg(r)
                                }
                            }
                        )
                    // Index 0 keeps the system message entry above all device entries.
                    listData.add(
                        0,
                        IndexMessage(
                            mApplication.getString(R.string.sys_msg),
                            "", "", -1L, null,
                            TimeFormat.getZone(null),
                            true, sysMsg.info
                        )
                    )
                    wear.clear()
                }

                // The adapter is created once and later only given new data; LiveData values set
                // here must be on the main thread.
                withContext(Dispatchers.Main) {
                    if (mAdapter.value == null) {
                        mAdapter.value = MessageAdapter(R.layout.item_message, listData)
                    } else {
                        mAdapter.value?.setNewData(listData)
                    }
                    mLoad.value = LoadState.SUCCESS
                }
            } catch (e: Exception) {
                mLoad.postValue(LoadState.FAIL)
            }
        }

    }

    /**
     * After a token refresh the request is sent again with the same did.
     */
    fun setRead(did: String) {
        RpcManager.getInstance()
            .alertSetRead(UserCache.INSTANCE.accessToken, did, "",
                object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        setRead(did)
                    }
                },
                object : BaseSubscribe<IotAlertSetReadResp>() {
                    override fun onNext(t: IotAlertSetReadResp) {
                        super.onNext(t)
                        // This view model also receives the event and marks the row read in
                        // read().
                        EventBus.getDefault().post(PointBus(did))

                    }
                })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun read(bus: PointBus) {
        // An empty did reloads the whole list without the loading state; any other did marks only
        // that row.
        if (bus.did.isEmpty()) {
            getMsg(true)
        } else {
            mAdapter.value?.read(bus.did)
        }
    }

    fun toFanMsg(did: String, name: String) {
        ipcUI({
            val resp = RpcManager.getInstance().getCSCfgByUser(UserCache.INSTANCE.accessToken, mutableListOf(did),
                object : TokenRefreshListener() {
                    override fun loadAgain() {
                        toFanMsg(did, name)
                    }
                })
            val result =
                RpcManager.getInstance().getCSCfgByUser(UserCache.INSTANCE.accessToken,
                    mutableListOf(did),
                    object : TokenRefreshListener(mApplication) {
                        override fun loadAgain() {
                            toFanMsg(did, name)
                        }
                    })
            val isCS =
                if (result.servicesList.isEmpty()) {
                    false
                } else {
                    // Expiry is in seconds, so milliseconds are divided by 1000: 5000 ms is 5 s.
                    result.servicesList[0].serviceExpiredTimesec > System.currentTimeMillis() / 1000

                }
            val isSd =
                if (ConnectPool.INSTANCE.connect(did)) {
                    val sd =
                        Ipc.INSTANCE.storageInfo(0)
                    val errCode: Int = sd.status

                    // storage status 0 or 10 selects the SD card message page
                    errCode == 0 || errCode == 10

                } else {
                    false
                }
            Triple(resp, isCS, isSd)
        }, { pair ->
            val resp = pair.first
            val isBuy = pair.second
            val isSd = pair.third
            "buy $isBuy  sd $isSd".logE()
            val intent: Intent =
                when {
                    // SD storage takes priority over the cloud service checks when choosing the
                    // page.
                    isSd -> {
                        Intent(mApplication, AlertMessage2Activity::class.java)
                    }
                    resp.servicesList.isEmpty() -> {
                        Intent(mApplication, AlertMessageActivity::class.java)
                    }
                    // Only the first service in the list decides the page.
                    resp.servicesList[0].serviceType == 200 -> {
                        Intent(mApplication, CloudPlaybackActivity::class.java)
                    }
                    else -> {
                        Intent(mApplication, AlertMessageActivity::class.java)

                    }
                }
            intent.putExtra("did", did)
            intent.putExtra("name", name)
            mJump.value = intent
        }, {
            val intent: Intent = Intent(mApplication, AlertMessageActivity::class.java)
            intent.putExtra("did", did)
            intent.putExtra("name", name)
            mJump.value = intent
        })
    }

    fun toOtherMsg(did: String, name: String) {
        ipcUI({
            RpcManager.getInstance().getCSCfgByUser(UserCache.INSTANCE.accessToken, mutableListOf(did),
                object : TokenRefreshListener() {
                    override fun loadAgain() {
                        toOtherMsg(did, name)
                    }
                })
        }, { resp ->
            val intent: Intent =
                when {
                    resp.servicesList.isEmpty() -> {
                        Intent(mApplication, AlertMessageActivity::class.java)
                    }
                    resp.servicesList[0].serviceType == 200 -> {
                        Intent(mApplication, CloudPlaybackActivity::class.java)
                    }
                    else -> {
                        Intent(mApplication, AlertMessageActivity::class.java)

                    }
                }
            intent.putExtra("did", did)
            intent.putExtra("name", name)
            mJump.value = intent
        }, {
            val intent: Intent = Intent(mApplication, AlertMessageActivity::class.java)
            intent.putExtra("did", did)
            intent.putExtra("name", name)
            mJump.value = intent
        })
    }

    fun toMsg(did: String, name: String, spec: Int) {
        // Spec 17 takes the path that also checks the service expiry and the device's storage;
        // every other spec checks only the service list.
        if (spec == 17) {
            toFanMsg(did, name)
        } else {
            toOtherMsg(did, name)

        }
    }


}
