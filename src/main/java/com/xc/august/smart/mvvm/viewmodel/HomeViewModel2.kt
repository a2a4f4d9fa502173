/*
 * Loads a place's scenes and areas over RPC and publishes them through LiveData as a scene adapter
 * and a pager of device fragments. getPlaceInfo makes both calls inside grpc's block and returns a
 * HomeBean whose titles and areaIds line up by index, with a fixed camera tab at index 0. The
 * success callback then turns each index into a fragment. Place changes arrive over EventBus and
 * are only forwarded to placeChange; nothing is reloaded here.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.net.api.base.RpcManager
import com.xc.august.smart.R
import com.xc.august.smart.cache.UserCache
import com.xc.august.smart.mvvm.adapter.LazyFragmentPagerAdapter
import com.xc.august.smart.mvvm.adapter.SceneAdapter
import com.xc.august.smart.mvvm.fragment.HomeZoomDeviceFragment
import com.xc.august.smart.mvvm.fragment.HomeZoomIpcDeviceFragment
import com.xc.august.smart.utils.TokenRefreshListener

import common.place.PlaceInfo
import common.place.SceneInfo

import androidx.fragment.app.Fragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeViewModel2(application: Application) : HomePlaceBaseViewModel(application) {
    val g = Gson()
    val sceneAdapter = MutableLiveData<SceneAdapter>()
    val pagerAdapter = MutableLiveData<LazyFragmentPagerAdapter>()
    /**
     * Shared field that is cleared and refilled on each load; HomeBean gets this same list object,
     * so a later load also changes an earlier bean's titles.
     */
    val titles = mutableListOf<String>()
    val placeChange = MutableLiveData<PlaceInfo>()
    class HomeBean(val sceneList: MutableList<SceneInfo>, val titles: List<String>, val areaIds: List<String>)
    fun getPlaceInfo(fm: FragmentManager, placeId: String) {
        grpc(block = {
            val accessToken = UserCache.INSTANCE.accessToken
            val sceneList = RpcManager.getInstance().sceneList(
                        accessToken, placeId, object : TokenRefreshListener(mApplication) {
                    // On token refresh the whole load runs again with the same fragment manager
                    // and place, so both RPC calls repeat.
                    override fun loadAgain() {
                        getPlaceInfo(fm, placeId)
                    }

                }).scenesList
            val placeAreaList = RpcManager.getInstance().placeAreaList(
                        accessToken, placeId, 1, Integer.MAX_VALUE, object : TokenRefreshListener(mApplication) {
                    override fun loadAgain() {
                        getPlaceInfo(fm, placeId)
                    }
                })
            titles.clear()
            val listOf = mutableListOf<String>()
            titles.add("摄像头")
            listOf.add("")
            placeAreaList.areasList.forEach {
                titles.add(it.areaName)
                listOf.add(it.areaId)
            }
            HomeBean(sceneList, titles, listOf)
        }, success = {bean->
            val listFragment = mutableListOf<Fragment>()
            bean.areaIds.forEachIndexed { index, areaId ->
                if (index == 0) {
                    listFragment.add(HomeZoomIpcDeviceFragment(placeId))
                } else {
                    listFragment.add(HomeZoomDeviceFragment(placeId, areaId))
                }
            }
            if (sceneAdapter.value == null) {
                sceneAdapter.value = SceneAdapter(R.layout.item_home_scene, bean.sceneList)
            } else {
                sceneAdapter.value?.setNewData(bean.sceneList)
            }
            pagerAdapter.value = LazyFragmentPagerAdapter(fm, listFragment)

        }, false, null, true)
    }
    /**
     * Delivered on the main thread because LiveData.value may only be set there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changePlace(bus: PlaceInfo) {
        placeChange.value = bus
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
