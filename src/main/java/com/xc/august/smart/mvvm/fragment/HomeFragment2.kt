/*
 * Shows a home screen with the current place's name, a tabbed pager and a horizontal scene list,
 * and lets the user switch places through a drop-down pop-up. initData asks the view model for
 * place info, and the LiveData observers registered in initObserve put each emitted adapter or
 * place list into the views. placeId and placeName are mutable state read by the refresh listener,
 * the add-device handler and the pop-up, and placeChange overwrites them. Several actions cast the
 * host activity to MainActivity, so the fragment must be hosted by it.
 */
package com.xc.august.smart.mvvm.fragment

import android.Manifest
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradalia.lib.util.ShareUtil
import com.xc.august.smart.databinding.FragmentHome2Binding
import com.xc.august.smart.mvvm.activity.DeviceAddTypeActivity
import com.xc.august.smart.mvvm.activity.MainActivity
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.HomeViewModel2
import com.xc.august.smart.pop.HomeDropPop
import common.place.PlaceInfo
import common.place.SceneInfo

class HomeFragment2(var placeId: String = "", var placeName: String = "") :
    MiddleFragment<FragmentHome2Binding, HomeViewModel2>() {

    override fun initObserve() {
        // Caches the fetched place list in MainActivity before showing it, so a later drop-down
        // tap can use queryPlaces instead of fetching again.
        mViewModel.topPlace.observe(this) {
            (requireActivity() as MainActivity).savePlaces(it)
            showPlacePop(it)
        }
        mViewModel.pagerAdapter.observe(this) {
            mBinding.homeZoomPager.adapter = it
            // Resets the tab strip to the first tab for the new adapter, and reads the titles from
            // the view model at the moment the adapter is emitted.
            mBinding.homeZoomTab.currentTabIndex = 0
            mBinding.homeZoomTab.setViewPager(mBinding.homeZoomPager, mViewModel.titles.toTypedArray())
        }
        mViewModel.sceneAdapter.observe(this) {
            mBinding.topSceneRcy.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            mBinding.topSceneRcy.adapter = it
            // Each new scene adapter gets its own click listener, which maps the tapped position
            // to a SceneInfo and activates that scene by its id.
            it.setOnItemClickListener { adapter, view, position ->
                val sceneInfo = it.getItem(position) as SceneInfo
                mViewModel.sceneActive(sceneInfo.sceneId)
            }
        }
        mViewModel.placeChange.observe(this) {
            // Stores the new id and name before reloading, so later refreshes and the add-device
            // flow use the new place.
            placeId = it.placeId
            placeName = it.placeName
            mBinding.homeDropDownContent.text = placeName
            mViewModel.getPlaceInfo(parentFragmentManager, placeId)
        }

    }

    override fun initData() {
        mBinding.homeDropDownContent.text = placeName
        mBinding.homeEdit2.setOnClickListener {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                // Opens the add-device screen and saves the current placeId under "place_id" in
                // ShareUtil.
                val intent = Intent(requireActivity(), DeviceAddTypeActivity::class.java)
                startActivity(intent)
                ShareUtil.putString("place_id", placeId)
            }
        }
        mBinding.homeDropDown.setOnClickListener {
            (requireActivity() as MainActivity).queryPlaces()?.run {
                showPlacePop(this)
            } ?: mViewModel.getPlaces(true)
        }
        mViewModel.getPlaceInfo(parentFragmentManager, placeId)
        mBinding.homeRefresh.setOnRefreshListener {
            mViewModel.getPlaceInfo(parentFragmentManager, placeId)
        }
    }

    override fun onRefreshEnd() {
        super.onRefreshEnd()
        // Stops the pull-to-refresh spinner once a refresh ends.
        mBinding.homeRefresh.isRefreshing = false
    }

    override fun reload() {

    }

    private fun showPlacePop(data: List<PlaceInfo>) {
        HomeDropPop(requireActivity(), data, placeId)
            .apply {
                setManager {
                    mViewModel.jumpToHomeManger(requireActivity(), this@HomeFragment2.placeId)
                }
                setListener {
                    // A place with state 0 opens a dialog whose first callback sets that place's
                    // state and whose second removes it. Place id "0" resets the bottom bar, and
                    // any other place switches the fragment and posts a place event.
                    if (it.state == 0) {
                        mViewModel.showPlaceDialog(
                            parentFragmentManager,
                            it.placeName,
                            it.placeId, {
                                (requireActivity() as MainActivity).setPlaceState(it.placeId)
                            }
                        ) {
                            (requireActivity() as MainActivity).removePlace(it.placeId)
                        }
                    } else if (it.placeId == "0") {
                        (requireActivity() as MainActivity).resetBottom(false)
                    } else {
                        (requireActivity() as MainActivity).changeFragmentPlace(it)
                        mViewModel.postPlaceEvent(it)
                    }

                }
            }.show(mBinding.homeDropDown)
    }

}
