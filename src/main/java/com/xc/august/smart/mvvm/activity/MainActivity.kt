/*
 * Hosts the app's main screen: a bottom navigation bar whose tabs depend on a cached place string
 * of the form "id####name", giving four tabs when a place is cached and three otherwise.
 * initObserve registers the activity on the default EventBus, and onDestroy unregisters it. In
 * between, PlaceDeleteBus events record a deleted place id, which the "__Back_From_Family__"
 * result later uses to update the place list and tabs. onActivityResult routes the results of
 * launched screens by the "result" entry of a map under the "ActivityResult" extra. The public
 * helpers let other screens read and change the view model's place list and the navigation tabs.
 */
package com.xc.august.smart.mvvm.activity

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.bradalia.lib.base.AppManager
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.jaeger.library.StatusBarUtil
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.bus.EditDeviceBus
import com.xc.august.smart.entries.bus.HomeBus
import com.xc.august.smart.entries.bus.PlaceDeleteBus
import com.xc.august.smart.entries.bus.PointBus
import com.xc.august.smart.entries.bus.TreeCodeBus
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.fragment.HomeFragment
import com.xc.august.smart.mvvm.fragment.HomeFragment2
import com.xc.august.smart.mvvm.fragment.HomeFragmentForB
import com.xc.august.smart.mvvm.fragment.HomeSmartFragment
import com.xc.august.smart.mvvm.fragment.MessageFragment
import com.xc.august.smart.mvvm.fragment.MineFragment
import com.xc.august.smart.mvvm.viewmodel.MainViewModel
import com.xc.august.smart.databinding.ActivityMainBinding
import common.device.DeviceAdvinfo
import common.place.PlaceInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : MiddleActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private var exitTime = 0L
    private val OVERLAY = 165
    /**
     * Written only by onPlaceDeleted and consumed, then reset to null, when the
     * "__Back_From_Family__" result arrives.
     */
    var deletedPlaceId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentFilter()
    }

    override fun initObserve() {
        // Must be paired with the unregister in onDestroy; EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this)

        // The view model's show flag switches the badge point on the bottom navigation on or off.
        mViewModel.show.observe(this, {

            if (it) {
                mBinding.bottomNavigation.showPoint()
            } else {
                mBinding.bottomNavigation.hidePoint()
            }

        })
    }

    override fun onStop() {
        super.onStop()
    }



    override fun initData() {
        val place = UserCache.INSTANCE.place
        // The cached place is written by resetBottom as "placeId####placeName"; an absent or empty
        // value means no place is selected, so only three tabs are built.
        if (place.isNullOrEmpty()) {
            //跳转三个fragment
            initThreeFragment()

        } else {
            // For example, "12####Home" splits into ["12", "Home"], so both place fragments get id
            // "12" and name "Home". A value without "####" splits into one element, split.get(1)
            // throws, and the catch falls back to three tabs.
            try {
                val split = place.split("####")
                mBinding.bottomNavigation.addBottomData()
                mBinding.bottomNavigation.initBottomNavigation(
                    mutableListOf<Fragment>(
                        HomeFragment2(split.get(0), split.get(1)),
                        HomeSmartFragment(split.get(0), split.get(1)),
                        MessageFragment(),
                        MineFragment()
                    ),
                    R.id.index_container,
                    supportFragmentManager
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Undoes the addBottomData call made before the failure, so the bar matches the
                // three-tab layout that follows.
                mBinding.bottomNavigation.removeBottomData()
                initThreeFragment()
            }
        }
        // Tab index 2 gets a dark status bar and every other tab a light one. In the four-tab
        // layout that index is MessageFragment; in the three-tab layout it is MineFragment. The
        // SDK check is needed because status bar light and dark modes only exist from API 23.
        mBinding.bottomNavigation.posChange = {
            if (it == 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarUtil.setDarkMode(this)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StatusBarUtil.setLightMode(this)
                }
            }
        }
    }

    private fun initThreeFragment() {
        // The first tab depends on UserCache.isB(); the message and profile tabs are the same in
        // both cases.
        mBinding.bottomNavigation.initBottomNavigation(
            mutableListOf<Fragment>(
                if (UserCache.isB()) HomeFragmentForB() else HomeFragment(),
                MessageFragment(),
                MineFragment()
            ),
            R.id.index_container,
            supportFragmentManager
        )
    }

    override fun reload() {

    }

    override fun initStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setLightMode(this)
    }

    override fun onBackPressed() {
        // Exits only on a second press within 2000 ms. Example: a press at 10000 shows the toast
        // and sets exitTime; a press at 11500 is 1500 ms later and exits. A press at 12500 would
        // show the toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast(this@MainActivity, this@MainActivity.string(R.string.touch_again_to_exit))
            exitTime = System.currentTimeMillis()
        } else {
            // Clearing the cached place means the next initData builds the three-tab layout.
            UserCache.INSTANCE.place = null
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val extras = data?.extras
        // Only a HashMap under "ActivityResult" that has a "result" key is handled. A Map result
        // is read by its "type" and "data" keys; any other result is cast to a String command.
        when (val ac = extras?.get("ActivityResult")) {
            is HashMap<*, *> -> {
                if (ac.containsKey("result")) {
                    when (val router = (ac as Map<String, Any>)["result"]) {

                        is Map<*, *> -> {
                            router as Map<String, Any>
                            when (router["type"] as String) {
                                "__set_net__" -> {
                                    // The block is handed to the base class's permission helper
                                    // together with both location permissions. It decodes "data"
                                    // as a serialized DeviceAdvinfo, converts it with
                                    // DeviceType.coverDeviceAdvInfo and opens
                                    // UniformResetDeviceActivity with it under the "device" extra.
                                    requestPermissions(
                                        arrayOf(
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                        )
                                    ) {
                                        val bytes = router["data"] as ByteArray
                                        val parseFrom = DeviceAdvinfo.parseFrom(bytes)
                                        val intent = Intent(
                                            this@MainActivity,
                                            UniformResetDeviceActivity::class.java
                                        ).also {
                                            val deviceAdvinfo = DeviceType.coverDeviceAdvInfo(parseFrom)
                                            it.putExtra(
                                                "device",
                                                deviceAdvinfo
                                            )
                                        }
                                        startActivity(intent)
                                    }
                                }
                                "treeNode" -> {
                                    // "data" must be a map with a String "treeCode" and an Int
                                    // "treeId"; both go out as a TreeCodeBus event.
                                    val param = router["data"] as Map<String, Any>
                                    val treeCode = param["treeCode"] as String
                                    val treeId = param["treeId"] as Int
                                    logE("treeCode = $treeCode  treeId = $treeId")
                                    EventBus.getDefault().post(TreeCodeBus(treeCode, treeId))
                                }
                            }

                        }
                        else -> {
                            router as String
                            //处理返回
                            when (router) {
                                "__device_name__" -> {
                                    // Name and did are read from the outer result map, not from
                                    // "result"; toString turns a missing key into "null".
                                    val name: String = ac.get("name").toString()
                                    val did: String = ac.get("did").toString()
                                    EventBus.getDefault().post(EditDeviceBus(name, did))
                                }

                                "__result_reLogin__" -> {
                                    // Clears the user cache and releases the IPC helper before
                                    // jumping to the login screen.
                                    UserCache.INSTANCE.clear()
                                    IpcConfigHelper.INSTANCE.release()
                                    AppManager.goToAssignActivity(LoginActivity::class.java)
                                }
                                //设备删除
                                "__result_delete__" -> {
                                    // Closes the open IPC screens, then posts HomeBus so
                                    // subscribers can refresh after a device is deleted.
                                    AppManager.closeSpecialActivityBySuper(BaseIPCActivity::class.java)
                                    EventBus.getDefault().post(HomeBus())
                                    Log.e("msg", "onActivityResult: main")
                                }
                                "__Back_From_Family__" -> {
                                    // Acts only if a PlaceDeleteBus event set deletedPlaceId
                                    // earlier; the view model's place list is edited in place by
                                    // removing the matching entry.
                                    if(!deletedPlaceId.isNullOrEmpty()) {

                                        val places = queryPlaces()
                                        places?.let { it ->
                                            val deleteAt =
                                                it.firstOrNull { it.placeId == deletedPlaceId }
                                            deleteAt?.let { info ->
                                                it.remove(info)
                                            }

                                            // 判断 当前的位置
                                            var currentPlaceId: String? = null
                                            if (UserCache.INSTANCE.place != null) {
                                                // 存在
                                                val p = UserCache.INSTANCE.place?.split("####")
                                                // Needs both an id and a name part before the first
                                                // part is taken as the current place id.
                                                if (p != null && p.isNotEmpty() && p.size > 1) {
                                                    currentPlaceId = p[0]
                                                }
                                            }
                                            if (currentPlaceId != null) {
                                                val infoZero = it.first()
                                                // After the removal, a first entry with placeId "0"
                                                // makes resetBottom(false) clear the cached place
                                                // and drop the smart tab. Otherwise, if the deleted
                                                // place was the current one, the tabs and the view
                                                // model switch to the first remaining place.
                                                if (infoZero.placeId == "0") {

                                                    this@MainActivity.resetBottom(
                                                        false,
                                                    )

                                                } else if (deletedPlaceId == currentPlaceId) {
                                                    this@MainActivity.changeFragmentPlace(infoZero)

                                                    mViewModel.postPlaceEvent(infoZero)
                                                    // 更新 fragment 底部
                                                    //更新地址信息
                                                }
                                            }
                                        }
                                    }
                                    // Reset on every "__Back_From_Family__" result, so an old
                                    // deletion is never applied twice.
                                    deletedPlaceId = null
                                }
                                "__refresh_read__" -> {
                                    //将消息已读
                                    EventBus.getDefault().post(PointBus(""))
                                }
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Adding writes the same format initData parses; for example, placeId "7" and placeName
     * "Office" are cached as "7####Office". Removing clears the cache, so the next start uses
     * three tabs.
     */
    fun resetBottom(add: Boolean, placeId: String = "", placeName: String = "") {
        if (add) {
            UserCache.INSTANCE.place = placeId + "####" + placeName
            mBinding.bottomNavigation.addSmartFragment(placeId, placeName)
        } else {
            UserCache.INSTANCE.place = null
            mBinding.bottomNavigation.removeSmartFragment()
        }
    }

    fun queryPlaces(): MutableList<PlaceInfo>? {
        // Returns the view model's list itself, so callers such as the "__Back_From_Family__"
        // branch change it directly.
        return mViewModel.places
    }

    fun savePlaces(places: MutableList<PlaceInfo>) {
        mViewModel.places = places
    }

    fun removePlace(placeId: String) {
        mViewModel.removePlace(placeId)
    }

    fun setPlaceState(placeId: String) {
        mViewModel.setPlaceState()
    }

    fun changeFragmentPlace(place: PlaceInfo) {
        // Passes the place to the bottom navigation, which owns the place fragments.
        mBinding.bottomNavigation.changeFragmentPlace(place)
    }

    /**
     * Delivered on the main thread; it only records the id, and the place list is changed later in
     * onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaceDeleted(deleteBus: PlaceDeleteBus) {
        deletedPlaceId = deleteBus.deletePlaceId
    }

    fun pickUp(){
        // Forwards to the view model so that screens holding this activity can call it.
        mViewModel.pickUp()
    }
}
