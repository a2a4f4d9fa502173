/*
 * Runs the home screen's device list and switches it between a cloud listing and a local mode that
 * is used when the phone's Wi-Fi SSID begins with "LLM_". initObserve connects the network status
 * flow, the shared device cache, EventBus switch events and the view model's LiveData (adapter,
 * places, local flag) to the views, and initData sets up the click and refresh listeners. reload,
 * checkApMode and the network observer use location permission and the current SSID to decide
 * between IPC discovery and a cloud fetch. The localModel header carries a tag of 1 or 2, which
 * checkLocalHeader writes and the header's click listener reads. The EventBus registration in
 * initObserve is paired with the unregister in onDestroy.
 */
package com.xc.august.smart.mvvm.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.bradalia.lib.base.LoadState
import com.bradalia.lib.util.ShareUtil
import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.ipc.IpcConfigHelper
import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.cache.DeviceCache
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.databinding.FragmentHomeBinding
import com.xc.august.smart.dialog.PermissionTipDialog
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.BottomNavigation
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.bus.SwitchStateChangeBus
import com.xc.august.smart.extension.compatibleQPermission
import com.xc.august.smart.extension.permissionGranted
import com.xc.august.smart.extension.string
import com.xc.august.smart.extension.toDeviceNext
import com.xc.august.smart.mvvm.activity.CloudVideoOrder2Activity
import com.xc.august.smart.mvvm.activity.DeviceAddTypeActivity
import com.xc.august.smart.mvvm.activity.MainActivity
import com.xc.august.smart.mvvm.activity.WlanActivity
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.HomeViewModel
import com.xc.august.smart.observer.ConnectivityObserver
import com.xc.august.smart.pop.HomeDropPop
import com.xc.august.smart.utils.BaseQuickClickListener
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.utils.NetworkConnectivityObserver
import com.xc.august.smart.utils.NetworkUtils
import com.xc.august.smart.widge.EmptyView
import common.place.PlaceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Passed as the "type" extra to WlanActivity when the user accepts the local network setup prompt
 * in the mLocalModel observer.
 */
private const val AP_WIFI_JION = 1931

class HomeFragment : MiddleFragment<FragmentHomeBinding, HomeViewModel>() {

    companion object {
        /**
         * Prefix of a ShareUtil key, joined with a device did, that records whether the local
         * network prompt has been shown for that device.
         */
        private const val local_ap = "local_ap"
    }

    /**
     * Holds the network setup dialog that is currently shown, so a later prompt or a Wi-Fi check
     * can dismiss it first. Both dialog buttons set it back to null.
     */
    var devAddNet: SureDialog? = null

    /**
     * Created in initObserve. Its flow of connectivity states is collected while the fragment is
     * at least CREATED.
     */
    var networkConnectivityObserver: NetworkConnectivityObserver? = null

    /**
     * 创建家庭和增加设备的数据
     */
    private val editData = mutableListOf<BottomNavigation>()

    /**
     * Used by both the empty view's add button and the homeEdit button, each only after the
     * location permissions have been requested.
     */
    internal fun jumpDeviceType() {
        startActivity(Intent(requireActivity(), DeviceAddTypeActivity::class.java))
    }

    /**
     * Chooses between local discovery and a cloud fetch. The SSID is read only when both location
     * permissions are granted and Wi-Fi is enabled; every other case ends in getDeviceList.
     * Example: an SSID of "\"LLM_1\"" is unquoted to "LLM_1", matches the prefix, and starts
     * loading and ipcDiscovery. "\"Home\"" goes to getDeviceList.
     */
    override fun reload() {
        if (
            ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val wifiManager =
                ContextCompat.getSystemService(requireContext(), WifiManager::class.java)!!
            if (wifiManager.isWifiEnabled) {
                // Any open network setup dialog is closed before the mode is decided.
                devAddNet?.dismissAllowingStateLoss()
                // wifi 模式
                var ssid: String? = wifiManager.connectionInfo?.ssid ?: ""
                if (ssid != null) {
                    // WifiManager reports SSIDs wrapped in double quotes. The length check keeps a
                    // single quote character from being cut to an invalid range.
                    if (ssid.length >= 2 && ssid.startsWith("\"") && ssid!!.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length - 1)
                    }
                }
                if (ssid!!.startsWith("LLM_")) {
                    // Loading is shown before the coroutine starts, so the screen reflects the
                    // discovery wait.
                    mViewModel.mLoad.value = LoadState.LOADING
                    lifecycleScope.launch {
                        // checkInternet suspends. The header is first set to its exit state (tag
                        // 1), discovery starts, and the header is then shown only if the internet
                        // check returned true.
                        val internet = IpcConfigHelper.INSTANCE.checkInternet()
                        checkLocalHeader(false)
                        ipcDiscovery()
                        if (!internet) {
                            mBinding.localModel.visibility = View.GONE
                        } else {
                            mBinding.localModel.visibility = View.VISIBLE
                        }
                    }
                } else {
                    mViewModel.getDeviceList()
                }
            } else {
                mViewModel.getDeviceList()
            }
        } else {
            mViewModel.getDeviceList()
        }
    }

    /**
     * Resets the page index to 1 and asks the view model to refresh through its net-error path. If
     * that call returns false, a discovery toast is shown. refresh is true only from the swipe
     * refresh listener.
     */
    private fun ipcDiscovery(refresh: Boolean = false) {
        mViewModel.index = 1
        if (!mViewModel.refreshListWhenNetError(refresh)) {
            requireContext().showToast(getString(R.string.ipc_discovery))
        }
    }

    /**
     * Sets up every observer. The adapter observer below is also what binds the RecyclerView the
     * first time an adapter is posted.
     */
    override fun initObserve() {
        networkConnectivityObserver = NetworkConnectivityObserver(requireContext())
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // collectLatest cancels the handling of the previous state when a new one arrives.
                // Available starts NAT detection on the IO dispatcher and, when both location
                // permissions are granted, reruns checkApMode. Unavailable runs NAT detection with
                // false. Losing and Lost do nothing.
                networkConnectivityObserver?.observer()?.collectLatest { state ->
                    "HomeFragment $state".logE()
                    if (state == ConnectivityObserver.Status.Available) {
                        launch(Dispatchers.IO) {
                            NetworkUtils.natDetect(requireContext(), true)
                        }
                        if (
                            ContextCompat.checkSelfPermission(
                                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            checkApMode()
                        }
                    } else if (state == ConnectivityObserver.Status.Losing) {
                    } else if (state == ConnectivityObserver.Status.Lost) {
                    } else if (state == ConnectivityObserver.Status.Unavailable) {
                        launch(Dispatchers.IO) {
                            NetworkUtils.natDetect(requireContext(), false)
                        }
                    }
                }
            }
        }
        // Registration lets switchStateChanged receive SwitchStateChangeBus events on the main
        // thread until onDestroy unregisters it.
        EventBus.getDefault().register(this)
        // Merges updated device records from the shared cache into the adapter rows. A row is
        // replaced when a non-null cached device has the same bi.did and bi.sdid as that row's
        // ownDevice. Cached devices with no matching row are ignored, and rows are not added or
        // removed here.
        DeviceCache.INSTANCE.observableDeviceList.observe(this) { result ->
            val adapter = mViewModel.mAdapter.value
            val dataList = adapter?.data
            if (adapter != null && !dataList.isNullOrEmpty() && dataList.isNotEmpty()) {
                dataList.forEachIndexed { index, device ->
                    val s = result.firstOrNull {
                        it != null && it.bi.did == device.ownDevice.bi.did && it.bi.sdid == device.ownDevice.bi.sdid
                    }
                    if (s != null) {
                        device.ownDevice = s
                        // setData updates only that row and keeps its position in the list.
                        adapter.setData(index, device)
                    }
                }
            }
        }
        // Places from the view model are saved on MainActivity first, so the dropdown set up in
        // initData can reuse them through queryPlaces. The popup is then shown.
        mViewModel.topPlace.observe(this) {
            // Requires the host activity to be MainActivity; the cast fails otherwise.
            val activity = requireActivity() as MainActivity
            activity.savePlaces(it)
            showPlacePop(it)
        }
        // Runs on each adapter the view model posts. The item and child click listeners are
        // attached every time. The layout manager, empty view, binding and first-run guide are set
        // up only while deviceSv has no adapter yet.
        mViewModel.mAdapter.observe(this) {
            it.setOnItemClickListener(BaseQuickClickListener { _, _, position ->
                val device = it.getItem(position) as DeviceList
                // Rows flagged statistical ignore taps.
                if (device.statistical) {
                    return@BaseQuickClickListener
                }
                // Opening a device first requires the audio recording permission, wrapped by
                // compatibleQPermission, before toDeviceNext runs.
                permissionGranted(
                    compatibleQPermission(arrayOf(Manifest.permission.RECORD_AUDIO))
                ) {
                    toDeviceNext(device)
                }
            })
            // Each child view in a row maps to an action: the message screen, the cloud video
            // order screen with did and name extras, a browser page keyed by the device iccid, or
            // the on/off switch through switchCtrl with the row position.
            it.setOnItemChildClickListener { _, view, pos ->
                val item = it.getItem(pos) as DeviceList
                when (view.id) {
                    R.id.equipment_message -> {
                        mViewModel.toMsg(item.did, item.name, item.config)
                    }
                    R.id.equipment_service -> {
                        val intent = Intent(
                            requireActivity(), CloudVideoOrder2Activity::class.java
                        )
                        intent.putExtra("did", item.did)
                        intent.putExtra("name", item.name)
                        startActivity(intent)
                    }
                    R.id.equipment_flow_service -> {
                        // bi is read through a safe call, so with a null bi the cn query value
                        // becomes the text "null".
                        val bi = item.ownDevice.bi
                        val cesIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://iot.gfsdsz.com/iot/iotCesdetailswux.html?cn=${bi?.iccid}&scheme=scheme")
                        )
                        startActivity(cesIntent)
                    }
                    R.id.equipment_switch_img -> {
                        mViewModel.switchCtrl(pos)
                    }
                }
            }
            // The adapter is unbound only on the first emission, so the layout manager, empty view
            // and binding are set up once.
            if (mBinding.deviceSv.adapter == null) {
                val emptyView = EmptyView(requireContext())
                // The empty view's add button requests both location permissions before opening
                // the device type screen.
                emptyView.addDevice = {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    ) {
                        jumpDeviceType()
                    }
                }
                mBinding.deviceSv.layoutManager = LinearLayoutManager(requireContext())
                // getAddDeviceView later reads the add_device button from this empty view when the
                // guide below is built.
                it.emptyView = emptyView
                it.bindToRecyclerView(mBinding.deviceSv)
                // The guide appears only when the list is empty and the "first_app" flag is still
                // at its default of true. onShowed writes false, so later empty lists skip the
                // guide.
                if (it.data.isNullOrEmpty() || it.data.isEmpty()) {
                    if (ShareUtil.getBoolean("first_app", true)) {
                        // Highlights homeEdit as a circle and the empty view's add button as a
                        // rounded rectangle, each with the view_guide_add_device layout placed to
                        // the left. The dp values are rounded to pixels: at density 3, 18 dp gives
                        // (54 + 0.5).toInt() = 54, so the offset is -54, and 25 dp gives 75 px of
                        // padding.
                        val controller =
                            NewbieGuide.with(activity).alwaysShow(true).setLabel("guide1")
                                .setOnGuideChangedListener(object : OnGuideChangedListener {
                                    override fun onShowed(controller: Controller?) {
                                        ShareUtil.putBoolean("first_app", false)
                                    }

                                    override fun onRemoved(controller: Controller?) {
                                    }

                                }).addGuidePage(
                                GuidePage.newInstance().addHighLight(
                                    mBinding.homeEdit,
                                    HighLight.Shape.CIRCLE,
                                    -3,
                                    RelativeGuide(
                                        R.layout.view_guide_add_device,
                                        Gravity.LEFT,
                                        -(18 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
                                    )
                                ).addHighLight(
                                    getAddDeviceView(),
                                    HighLight.Shape.ROUND_RECTANGLE,
                                    (25 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt(),
                                    Gravity.LEFT,
                                    RelativeGuide(
                                        R.layout.view_guide_add_device,
                                        Gravity.LEFT,
                                        -(18 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
                                    )
                                )
                            )
                        controller.show()
                    }

                } else {
                    // Counts devices whose first mode config has spec 3; the count is not used
                    lifecycleScope.launch {
                        var i = 0
                        for (item in (it.data)) {
                            val conf =
                                item.config.mconf.takeIf { mconf -> !mconf.isNullOrEmpty() }?.get(0)
                                    ?.conf
                            if (conf?.spec == 3) {
                                i++
                            }
                        }
                    }
                }
            }
        }
        // Reacts to the view model's local flag, updating the header first. When local is false
        // and the first listed device has an AP level above 0, a network setup prompt is shown.
        // This happens once per device did, or every time when the level is 2, and never for car
        // devices.
        mViewModel.mLocalModel.observe(this) { local ->
            checkLocalHeader(local)
            if (!local) {
                val adapter = mViewModel.mAdapter.value
                if (adapter != null) {
                    val data = adapter.data
                    if (data.isNotEmpty()) {
                        // Only the first row is checked for AP mode.
                        val apDevice = data.first()
                        val level = ModeConfigUtil.getAp(apDevice.config)
                        if (level > 0) {
                            val key = "${local_ap}_${apDevice.did}"
                            // Example: at level 1, with the key "local_ap_<did>" already stored as
                            // true, the prompt is skipped. At level 2 it passes this check even
                            // then. The key is written as true before the car check and before the
                            // dialog opens, whatever the user then chooses.
                            if (!ShareUtil.getBoolean(key) || level == 2) {
                                ShareUtil.putBoolean(key, true)
                                // 车载设备不弹出配网提示
                                if (!ModeConfigUtil.isCar(apDevice.config)) {
                                    // The previous dialog is dismissed first so prompts do not
                                    // stack.
                                    devAddNet?.dismissAllowingStateLoss()
                                    devAddNet = SureDialog(
                                        requireContext().string(R.string.local_set_network_tips),
                                        requireContext().string(R.string.local_distribution_network)
                                    )
                                    devAddNet?.setC {
                                        devAddNet = null
                                    }
                                    // Accepting clears the holder and opens WlanActivity with the
                                    // device converted by coverDeviceAdvInfo and the AP_WIFI_JION
                                    // type.
                                    devAddNet?.setL {
                                        devAddNet = null
                                        val intent = Intent(
                                            requireContext(), WlanActivity::class.java
                                        ).apply {
                                            putExtra("device", DeviceType.coverDeviceAdvInfo(apDevice.ownDevice))
                                            putExtra("type", AP_WIFI_JION)
                                        }
                                        startActivity(
                                            intent
                                        )
                                    }
                                    devAddNet?.show(
                                        parentFragmentManager, "ap_net_dialog"
                                    )
                                }
                            }
                        }
                    }
                }
                // Outside local mode, the header stays visible only if checkInternet returns true.
                lifecycleScope.launch {
                    val isCan = IpcConfigHelper.INSTANCE.checkInternet()
                    if (isCan) {
                        mBinding.localModel.visibility = View.VISIBLE
                    } else {
                        mBinding.localModel.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Casts the adapter to BaseQuickAdapter and reads its empty view. It is called only while the
     * guide is built, after the empty view has been set and the adapter bound.
     */
    private fun getAddDeviceView(): View {
        val quickAdapter = mBinding.deviceSv.adapter as BaseQuickAdapter<*, *>
        return quickAdapter.emptyView.findViewById<View>(R.id.add_device)
    }

    /**
     * Returns a top margin in pixels: 137 dp when location permissions are granted and the raw
     * quoted SSID begins with "\"LLM_", and 69 dp otherwise. At density 2 this gives 274 or 138
     * px. Unlike reload, this check matches the opening quote instead of stripping it.
     */
    override fun initMargin(): Int {
        return if (wifiPermissions()) {
            val wifiManager =
                requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val ssid: String = wifiInfo?.ssid ?: ""
            if (ssid.startsWith("\"LLM_")) {
                (137 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
            } else {
                (69 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
            }
        } else {
            (69 * MyApp.app.resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    /**
     * True only when both fine and coarse location are granted. Reading the Wi-Fi SSID depends on
     * these permissions.
     */
    private fun wifiPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Sets the header text and tag. When local is false, it shows the "exiting local mode" text,
     * sets tag 1 and leaves visibility alone; callers then set visibility from checkInternet. When
     * local is true and permissions are granted, it shows the "enter local mode" text, sets tag 2
     * and shows the header only on an LLM_ SSID. When local is true without permissions, nothing
     * changes.
     */
    private fun checkLocalHeader(local: Boolean) {
        if (!local) {
            // The header click listener in initData reads this tag: 1 reloads the cloud list from
            // page 1, and 2 runs ipcDiscovery.
            mBinding.localModel.tag = 1
            (mBinding.localModel.getChildAt(1) as TextView).text =
                requireContext().string(R.string.exiting_local_mode)
            return
        }
        if (wifiPermissions()) {
            val wifiManager =
                requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val ssid = wifiInfo?.ssid ?: ""
            (mBinding.localModel.getChildAt(1) as TextView).text =
                requireContext().string(R.string.enter_local_mode)
            mBinding.localModel.tag = 2
            if (ssid.startsWith("\"LLM_")) {
                mBinding.localModel.visibility = View.VISIBLE
            } else {
                mBinding.localModel.visibility = View.GONE
            }
        }
    }

    /**
     * Only when drawing over other apps is not yet allowed, shows a permission tip whose action
     * opens the system overlay permission screen for this package.
     */
    private fun checkOverlays() {
        if (!Settings.canDrawOverlays(requireContext())) {
            val dialog = PermissionTipDialog(9836)
            dialog.set = {
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + requireActivity().packageName)
                    )
                )
            }
            dialog.show(
                parentFragmentManager,
                "PermissionTipDialog"
            )
        }
    }

    /**
     * If local mode is stored in UserCache, the header starts in its exit state and is shown only
     * when checkInternet returns true.
     */
    override fun initData() {
        val localMode = UserCache.INSTANCE.localMode
        if (localMode) {
            checkLocalHeader(false)
            lifecycleScope.launch {
                val isCan = IpcConfigHelper.INSTANCE.checkInternet()
                if (isCan) {
                    mBinding.localModel.visibility = View.VISIBLE
                } else {
                    mBinding.localModel.visibility = View.GONE
                }
            }
        }
        // Reads the tag written by checkLocalHeader. Any other tag value does nothing.
        mBinding.localModel.setOnClickListener {
            val tag = it.tag
            if (tag == 1) {
                mViewModel.index = 1
                mViewModel.getDeviceList()
            } else if (tag == 2) {
                ipcDiscovery()
            }
        }
        // Entries are appended in order, add device first and then create home.
        editData.add(
            BottomNavigation(
                R.drawable.home_add_equipment_icon, requireActivity().string(R.string.add_device)
            )
        )
        editData.add(
            BottomNavigation(
                R.drawable.home_create_home_icon,
                requireActivity().string(R.string.home_create_home)
            )
        )
        mBinding.homeEdit.setOnClickListener {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                jumpDeviceType()
            }
        }
        // The place dropdown is enabled only for country code "86". A click reuses the places
        // cached on MainActivity, or else asks the view model to fetch them, and that result
        // arrives through the topPlace observer.
        if (UserCache.INSTANCE.countryCode == "86") {
            mBinding.homeDropDownImg.visibility = View.VISIBLE
            mBinding.homeDropDown.setOnClickListener {
                val queryPlaces = (requireActivity() as MainActivity).queryPlaces()
                if (queryPlaces != null) {
                    showPlacePop(queryPlaces)
                } else {
                    mViewModel.getPlaces(true)
                }
            }
        }
        // Pull to refresh resets to page 1 and either rediscovers local devices or reloads the
        // cloud list with hide = true. onRefreshEnd stops the spinner.
        mBinding.swipe.setOnRefreshListener {
            mViewModel.index = 1
            if (UserCache.INSTANCE.localMode) {
                ipcDiscovery(true)
            } else {
                mViewModel.getDeviceList(hide = true)
            }
        }
    }

    /**
     * Works like reload but assumes permissions are already handled by the caller. An LLM_ SSID
     * starts local discovery. Otherwise, if local mode is stored, the cloud list is reloaded from
     * page 1. Any other SSID, or Wi-Fi turned off, hides the header. It is called from the network
     * observer and after location permission is granted.
     */
    internal fun checkApMode() {
        val wifiManager = requireContext().getSystemService<WifiManager>()!!
        if (wifiManager.isWifiEnabled) {
            devAddNet?.dismissAllowingStateLoss()
            // wifi 模式
            var ssid: String? = wifiManager.connectionInfo?.ssid ?: ""
            val connectManager = requireContext().getSystemService<ConnectivityManager>()!!
            "checkAp ssid = $ssid  ".logE()
            if (ssid != null) {
                // Strips the surrounding quotes the same way reload does before the prefix check.
                if (ssid.length >= 2 && ssid.startsWith("\"") && ssid!!.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length - 1)
                }
            }
            if (ssid!!.startsWith("LLM_")) {
                mViewModel.mLoad.value = LoadState.LOADING
                lifecycleScope.launch {
                    val internet = IpcConfigHelper.INSTANCE.checkInternet()
                    checkLocalHeader(false)
                    ipcDiscovery()
                    if (!internet) {
                        mBinding.localModel.visibility = View.GONE
                    } else {
                        mBinding.localModel.visibility = View.VISIBLE
                    }
                }
            } else if (UserCache.INSTANCE.localMode) {
                mViewModel.index = 1
                mViewModel.getDeviceList()
            } else {
                mBinding.localModel.visibility = View.GONE
            }
        } else {
            mBinding.localModel.visibility = View.GONE
        }
    }

    /**
     * Shows the place dropdown under homeDropDown. A selected entry with state 0 opens the view
     * model's place dialog, whose two callbacks set or remove that place on MainActivity. Any
     * other state switches the bottom bar to that place, unless its id is "0".
     */
    private fun showPlacePop(places: List<PlaceInfo>) {
        HomeDropPop(
            requireActivity(), places, "0"
        ).apply {
            setListener {
                if (it.state == 0) {
                    mViewModel.showPlaceDialog(
                        parentFragmentManager, it.placeName, it.placeId, {
                            val activity = requireActivity() as MainActivity
                            activity.setPlaceState(it.placeId)
                        }, {
                            val activity = requireActivity() as MainActivity
                            activity.removePlace(it.placeId)
                        })
                } else {
                    if (it.placeId != "0") {
                        val activity = requireActivity() as MainActivity
                        activity.resetBottom(true, it.placeId, it.placeName)
                    }
                }
            }
            show(mBinding.homeDropDown, false)
        }
    }

    /**
     * Called when a load finishes. It stops the swipe spinner that the refresh listener started.
     */
    override fun onRefreshEnd() {
        mBinding.swipe.isRefreshing = false
    }

    fun wakeUpAndUnlock(context: Context) {
        // Acquire a wake lock that turns the screen on
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = pm.newWakeLock(
            PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "DoorBellCall"
        )
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/)


        // Release the wake lock right away
        wakeLock.release()
    }

    /**
     * Applies switch state events. It finds the row with the same did and sdid, and redraws it
     * only if the device needs a switch and its stored state differs, so a repeated event with the
     * same state changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchStateChanged(stateChangeBus: SwitchStateChangeBus) {
        val adapter = mViewModel.mAdapter.value
        val data = adapter?.data
        if (adapter != null && data != null) {
            if (data.isNotEmpty()) {
                val firstOrNull =
                    data.firstOrNull { it.did == stateChangeBus.did && it.sdid == stateChangeBus.sdid }
                if (firstOrNull != null && ModeConfigUtil.needSwitch(firstOrNull.ownDevice) &&
                    firstOrNull.isSwitchOn != stateChangeBus.isOn
                ) {
                    firstOrNull.isSwitchOn = stateChangeBus.isOn
                    // The index is looked up again so setData redraws only the changed row.
                    val indexOf = data.indexOf(firstOrNull)
                    adapter.setData(indexOf, firstOrNull)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the EventBus registration made in initObserve.
        EventBus.getDefault().unregister(this)
    }


    /**
     * After the base class shows the net error view, its content is replaced with a permission
     * request view when either location permission is missing, because the SSID checks here
     * require both.
     */
    override fun showNetError(show: Boolean) {
        super.showNetError(show)
        if (show) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                netErrorView?.let {
                    it.removeAllViews()
                    // Passing -1 for width and height means MATCH_PARENT, so the permission view
                    // fills the error container.
                    it.addView(requestPermissionView(), -1, -1)
                }

            }
        }
    }

    /**
     * Inflated without a parent and sized by the caller. Its button requests both location
     * permissions.
     */
    private fun requestPermissionView(): View {
        return LayoutInflater.from(requireContext()).inflate(R.layout.error_request_permission_view, null)
            .apply {
                findViewById<TextView>(R.id.request_permission).setOnClickListener {
                    // 弹出权限申请窗口
                    requestPermissions(arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )) {
                        // GRANTED clears the error view and reruns checkApMode. Denied and
                        // UnPrompted clear it and open this app's details page in system settings.
                        // Any other state does nothing.
                        when (it) {
                            PermissionState.GRANTED -> {
                                netErrorView?.removeAllViews()
                                checkApMode()
                            }
                            is PermissionState.Denied -> {
                                netErrorView?.removeAllViews()
                                // 跳转到系统设置界面打开权限设置界面
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = Uri.fromParts("package", requireContext().packageName, null)
                                startActivity(intent)
                            }
                            is PermissionState.UnPrompted -> {
                                // 跳转到系统设置界面打开权限设置界面
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = Uri.fromParts("package", requireContext().packageName, null)
                                startActivity(intent)
                                netErrorView?.removeAllViews()
                            }
                            else -> {}
                        }
                    }
                }
            }
    }

    fun addRyHeader() {}
}
