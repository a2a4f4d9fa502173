/*
 * Shows a paged, searchable list of devices that can switch between a single-column list and a
 * two-column grid. initData wires the add button, pull-to-refresh, load-more, node-tree search and
 * the mode toggle to the view model. initObserve runs each time the view model posts mAdapter: it
 * attaches click handlers to that adapter and to mAdapter2, and installs the adapter in deviceSv
 * only the first time. The toggle's tag holds the current BListMode and stays null until the first
 * adapter arrives. Location or audio permissions are requested before the add-device flow or a
 * device page opens.
 */
package com.xc.august.smart.mvvm.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.FragmentHomeForBBinding
import com.xc.august.smart.dialog.PermissionTipDialog
import com.xc.august.smart.entries.DeviceList
import com.xc.august.smart.extension.compatibleQPermission
import com.xc.august.smart.extension.toDeviceNext
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.activity.CloudVideoOrder2Activity
import com.xc.august.smart.mvvm.activity.DeviceAddTypeActivity
import com.xc.august.smart.mvvm.adapter.DeviceListAdapter
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.factory.PermissionState
import com.xc.august.smart.mvvm.viewmodel.BListMode
import com.xc.august.smart.mvvm.viewmodel.HomeViewModelForB
import com.xc.august.smart.utils.BaseQuickClickListener
import com.xc.august.smart.utils.ModeConfigUtil
import com.xc.august.smart.widge.EmptyView
import kotlinx.coroutines.launch

class HomeFragmentForB: MiddleFragment<FragmentHomeForBBinding, HomeViewModelForB>() {

    /**
     * Fetches with default arguments and leaves the page number as the view model holds it.
     */
    override fun reload() {
        mViewModel.getDeviceList()
    }

    override fun initObserve() {
        // Every emission resets the toggle tag to List, and setting it is what turns the mode
        // toggle on.
        mViewModel.mAdapter.observe(this){adapter -> //all list
            mBinding.listModeChange.tag = BListMode.List
            // The same listener instance is given to mAdapter2, but it reads items from the
            // observed adapter by position, so both adapters must hold the same devices in the
            // same order.
            adapter.onItemClickListener = BaseQuickClickListener { _, _, position ->
                val data = adapter.getItem(position)!!
                // Statistical rows open nothing.
                if (data.statistical)
                    return@BaseQuickClickListener
                // A device whose class code is "IPAV" asks for RECORD_AUDIO. Any other device
                // passes an empty array. The device page opens only when the callback reports
                // GRANTED.
                requestPermissions(
                    compatibleQPermission(
                        if (ModeConfigUtil.getClassCode(data.ownDevice) == "IPAV") arrayOf(Manifest.permission.RECORD_AUDIO) else arrayOf()
                    )
                ){permission ->
                    if (permission == PermissionState.GRANTED) {
                        toDeviceNext(
                            data
                        )
                    }
                }
            }.also { listener ->
                mViewModel.mAdapter2?.onItemClickListener = listener
            }
            // Handles taps on the switch icon, the message button and the cloud-service button.
            // mAdapter2 gets a copy of this handler that also reads data from the observed
            // adapter.
            adapter.setOnItemChildClickListener { _, view, position ->
                val data = adapter.getItem(position)!!
                when(view.id){
                    R.id.equipment_switch_img -> {
                        // Only the position is passed, so the view model resolves the device
                        // against its own list.
                        mViewModel.switchCtrl(position)
                    }
                    R.id.equipment_message -> {
                        //消息
                        mViewModel.toMsg(data.did,data.name)
                    }
                    R.id.equipment_service -> {
                        //云服务
                        val intent = Intent(requireActivity(),CloudVideoOrder2Activity::class.java)
                        // The order page receives the device id and name under the extras "did"
                        // and "name".
                        intent.putExtra("did",data.did)
                        intent.putExtra("name",data.name)
                        startActivity(intent)
                    }
                }
            }.also {
                mViewModel.mAdapter2?.setOnItemChildClickListener { _, view, position ->
                    val data = adapter.getItem(position)!!
                    when(view.id){
                        R.id.equipment_switch_img -> {
                            mViewModel.switchCtrl(position)
                        }
                        R.id.equipment_message -> {
                            //消息
                            mViewModel.toMsg(data.did,data.name)
                        }
                        R.id.equipment_service -> {
                            //云服务
                            val intent = Intent(requireActivity(),CloudVideoOrder2Activity::class.java)
                            intent.putExtra("did",data.did)
                            intent.putExtra("name",data.name)
                            startActivity(intent)
                        }
                    }
                }
            }

            // Later emissions find an adapter already set and only rebind listeners. The third
            // argument is total <= 15, so a total of 12 gives true and 40 gives false.
            if (mBinding.deviceSv.adapter == null) {
                mBinding.deviceSv.setAdapter(adapter,LinearLayoutManager(requireContext()),adapter.total <= 15,EmptyView(requireContext()).apply {
                    // Asks for fine and coarse location, then opens the device-type picker. The
                    // callback does not look at the result it receives.
                    addDevice = {
                        requestPermissions(
                            permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        ) {
                            jumpDeviceType()
                        }
                    }
                })
                // Settings.canDrawOverlays only exists from API 23, and an empty list has nothing
                // to inspect.
                if (adapter.data.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Ask for the overlay permission if any device reports spec 3
                    lifecycleScope.launch {
                        // Only the first mconf entry of each device is checked, and null or empty
                        // mconf is skipped. For example, specs of 3, 1 and none give a sum of 1,
                        // which triggers checkOverlays once.
                        var sum = 0
                        adapter.data.forEach { device ->
                            if (!device.config.mconf.isNullOrEmpty() && device.config.mconf!![0].conf?.spec == 3)
                                sum ++
                        }
                        if (sum > 0)
                            checkOverlays()
                    }
                }
            }
        }
    }


    override fun initData() {
        mBinding.homeEdit.setOnClickListener {
            requestPermissions(permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)){
                jumpDeviceType()
            }
        }

        // Pull-to-refresh goes back to page 1 before fetching. Load-more leaves the page as the
        // view model holds it.
        mBinding.deviceSv.refresh = {
            mViewModel.page = 1
            mViewModel.getDeviceList(hide = true)
        }
        mBinding.deviceSv.loadMore = {
            mViewModel.getDeviceList(true, true)
        }

        // A null search text becomes an empty string, and results restart at page 1.
        mBinding.nodeTreeSearch.searchBtn = {
            mViewModel.nodeTreeName = it ?: ""
            mViewModel.page = 1
            mViewModel.getDeviceList()
        }
        mBinding.threeNode.setOnClickListener {
            FlutterPageRouter.sharedInstance().pushToBUserTreeNodePage(this.requireContext())
        }

        mBinding.listModeChange.setOnClickListener {
            // Before the first adapter emission the tag is null, so taps do nothing.
            if (mBinding.listModeChange.tag == null)
                return@setOnClickListener
            when(mBinding.listModeChange.tag as BListMode){
                // Switches to list mode only if mAdapter's value is a DeviceListAdapter. Otherwise
                // the tag and icon stay as they are.
                BListMode.Grid -> {
                    (mViewModel.mAdapter.value as? DeviceListAdapter)?.also {
                        mBinding.listModeChange.tag = BListMode.List
                        mBinding.listModeChange.setImageResource(R.drawable.b_four_list)
                        mBinding.deviceSv.setAdapter(it,LinearLayoutManager(requireContext()),hasMore = it.total <= 15,
                            emptyView = EmptyView(requireContext()).apply {
                                addDevice = {
                                    requestPermissions(
                                        permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                    ) {
                                        jumpDeviceType()
                                    }
                                }
                            })

                    }
                }
                // Switches to grid mode only when mAdapter2 is non-null.
                BListMode.List -> {
                    mViewModel.mAdapter2?.also {
                        mBinding.listModeChange.tag = BListMode.Grid
                        mBinding.listModeChange.setImageResource(R.drawable.b_single_list)
                        // Uses a two-column GridLayoutManager and the same total <= 15 flag as
                        // list mode.
                        mBinding.deviceSv.setGridAdapter(it,
                            GridLayoutManager(context,2),
                            total = it.total <= 15,EmptyView(requireContext()).apply {
                                addDevice = {
                                    requestPermissions(
                                        permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                    ) {
                                        jumpDeviceType()
                                    }
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Opens the device-type picker.
     */
    private fun jumpDeviceType(){
        startActivity(Intent(requireActivity(), DeviceAddTypeActivity::class.java))
    }


    /**
     * Passes the end of a refresh on to the device view.
     */
    override fun onRefreshEnd() {
        mBinding.deviceSv.onRefreshEnd()
    }


    /**
     * Does nothing when overlay drawing is already allowed. Otherwise the dialog's set action
     * opens the system overlay-permission screen for this app's package, and the dialog is shown
     * on the parent fragment manager.
     */
    private fun checkOverlays(){
        if (!Settings.canDrawOverlays(requireContext())) {
            PermissionTipDialog(9836).apply {
                set = {
                    this@HomeFragmentForB.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${this@HomeFragmentForB.requireActivity().packageName}")))
                }
            }.show(parentFragmentManager,"PermissionTipDialog")
        }
    }

}
