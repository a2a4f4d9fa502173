/*
 * Shows a place's smart-home sections (security modes, automation rules and scenes) in a list and
 * routes taps to view-model calls or Flutter pages. Data arrives through HomeSmartViewModel
 * LiveData. The adapter comes through mAdapter and is bound in initObserve, place lists from
 * topPlace feed the drop-down popup, and placeChange switches the place and reloads its info.
 * initData sets up the listeners and requests the first place info. Every click handler reads the
 * mutable placeId at the time of the tap, so switching place changes where later requests go.
 */
package com.xc.august.smart.mvvm.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.bradalia.lib.util.showToast
import com.xc.august.smart.R
import com.xc.august.smart.databinding.FragmentHomeSmartBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.AutoRuleBean
import com.xc.august.smart.entries.BottomNavigation
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.activity.MainActivity
import com.xc.august.smart.mvvm.adapter.HomeSmartAdapter
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.HomeSmartViewModel
import com.xc.august.smart.pop.HomeDropPop
import com.xc.august.smart.widge.SwitchFrameLayout
import common.place.PlaceInfo
import common.place.RuleInfo
import common.place.SceneInfo
import placerules.SecurityList.Resp

/**
 * placeId and placeName are vars because the placeChange observer overwrites them.
 */
class HomeSmartFragment constructor(var placeId: String = "", var placeName: String = "") :
    MiddleFragment<FragmentHomeSmartBinding, HomeSmartViewModel>() {

    private val editData: MutableList<BottomNavigation> = ArrayList()


    override fun initObserve() {
        // The fetched list is saved in MainActivity before the popup opens, so later drop-down
        // taps can reuse it through queryPlaces without a new request.
        mViewModel.topPlace.observe(this, {
            (requireActivity() as MainActivity).savePlaces(it)
            showPlacePop(it)
        })
        // Both fields are updated before getPlaceInfo, so the request and all later click handlers
        // use the new place.
        mViewModel.placeChange.observe(this, {
            placeId = it.placeId
            placeName = it.placeName
            mBinding.homeDropDownContent.text = placeName
            mViewModel.getPlaceInfo(placeId)
        })
        // Each emitted adapter gets a new layout manager and its own listeners, and those
        // listeners capture that adapter as it.
        mViewModel.mAdapter.observe(this, {
            mBinding.homeSmartRy.layoutManager = LinearLayoutManager(requireActivity())
            mBinding.homeSmartRy.adapter = it
            it.bindToRecyclerView(mBinding.homeSmartRy)
            it.setOnItemClickListener { _, view, position ->
                val item = it.getItem(position)!!
                item.apply {
                    // Type 2 holds an AutoRuleBean and type 3 holds a SceneInfo. Other section
                    // types, such as the type 4 security sections built below, do nothing on an
                    // item click.
                    when (type) {
                        2 -> {
                            val rule = bean as AutoRuleBean
                            rule.apply {
                                val info = ruleInfo
                                // These locals shadow the fragment's fields, so the page opens for
                                // the rule's own place rather than the selected one.
                                val placeId = info.placeId
                                val ruleId = info.ruleId
                                FlutterPageRouter.sharedInstance()
                                    .pushToAutoRuleSetPage(context, placeId, ruleId)
                            }
                        }
                        3 -> {

                            val scene = bean as SceneInfo
                            scene.apply {
                                val placeId = scene.placeId
                                val sceneId = scene.sceneId
                                FlutterPageRouter.sharedInstance()
                                    .pushToSceneSetPage(context, placeId, sceneId)
                            }
                        }
                    }
                }
            }
            // Child clicks are dispatched by view id. Results replace the section at the same
            // position through setData.
            it.setOnItemChildClickListener { _, view, position ->
                val item = it.getItem(position)!!
                val homeSmartSection = item
                homeSmartSection.apply {
                    when (view.id) {
                        R.id.security_leave -> {
                            // A selected mode button is ignored, so only unselected buttons send a
                            // request.
                            if (!view.isSelected) {
                                val bean = bean as Resp
                                // Mode 1 is requested only when checkSecurity approves the
                                // response. Otherwise a dialog offers the setup page for mode 1.
                                val check = checkSecurity(bean, 1)
                                if (check) {
                                    mViewModel.securityActive(placeId, 1) { resp ->
                                        val section = HomeSmartAdapter.HomeSmartSection(resp, 4)
                                        it.setData(position, section)
                                    }
                                } else {
                                    setSecurityAlert(1)
                                }
                            }
                        }
                        R.id.security_at_home -> {
                            if (!view.isSelected) {
                                val bean = bean as Resp
                                // Same flow as the mode 1 branch, using mode 2 for both the check
                                // and the request.
                                val check = checkSecurity(bean, 2)
                                if (check) {
                                    mViewModel.securityActive(placeId, 2) { resp ->
                                        val section = HomeSmartAdapter.HomeSmartSection(resp, 4)
                                        it.setData(position, section)
                                    }
                                } else {
                                    setSecurityAlert(2)
                                }
                            }
                        }
                        R.id.security_cancel -> {
                            if (!view.isSelected) {
                                // Mode 3 skips checkSecurity, so it is sent without any section
                                // check.
                                mViewModel.securityActive(placeId, 3) { resp ->
                                    val section = HomeSmartAdapter.HomeSmartSection(resp, 4)
                                    it.setData(position, section)
                                }
                            }
                        }
                        R.id.home_smart_rule_switch -> {
                            val rule = bean as AutoRuleBean
                            // The switch is fetched from the adapter to read its current state. If
                            // toggle is true the request sends 2, otherwise it sends 1.
                            val toggle = it.getViewByPosition(position,view.id) as SwitchFrameLayout
                            rule.apply {
                                mViewModel.ruleActive(placeId, ruleInfo.ruleId,
                                    ruleInfo.prio, if (toggle.toggle) 2 else 1,
                                    {
                                        //设置成功
                                        val info = ruleInfo
                                        // The RuleInfo message is rebuilt from its builder,
                                        // copying every field except enable. Enable becomes 2 when
                                        // it was 1 and 1 for any other value.
                                        val copy = RuleInfo.newBuilder()
                                            .setDid(info.did).setEnable(if (info.enable == 1) 2 else 1)
                                            .addAllLhs(info.lhsList)
                                            .addAllRhs(info.rhsList)
                                            .setRuleId(info.ruleId)
                                            .setRuleName(info.ruleName)
                                            .setPrio(info.prio)
                                            .setOnlyTime(info.onlyTime)
                                            .setIsEnd(info.isEnd)
                                            .setRuleType(info.ruleType)
                                            .setPlaceId(info.placeId)
                                            .setUid(info.uid)
                                            .build()
                                        // Writing back into the bean lets later taps read the
                                        // updated enable. The switch is flipped by hand instead of
                                        // refreshing the adapter row.
                                        ruleInfo = copy
                                        toggle.toggle = !toggle.toggle
                                    }) {
                                    // On failure only a toast appears. Neither ruleInfo nor the
                                    // switch changes.
                                    showToast(requireContext(), requireContext().string(R.string.error_failed))
                                }
                            }
                        }
                        R.id.home_smart_scene_active -> {
                            val scene = bean as SceneInfo
                            scene.apply {
                                // No callback is passed, so this handler changes nothing in the
                                // list.
                                mViewModel.sceneActive(sceneId)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * type is the security mode (1 or 2) whose section check failed. Confirming the dialog opens
     * the security setup page for the current placeId and that mode.
     */
    private fun setSecurityAlert(type: Int) {
        val tips = resources.getString(R.string.family_setting_3_6_6_security_mode_edit_note)
        val dialog = SureDialog(tips)
        dialog.setL {
            FlutterPageRouter.sharedInstance().pushToSecuritySetPage(context, placeId, type)
        }
        dialog.show(childFragmentManager, "Security")
    }

    // The result follows the last section of the requested type
    private fun checkSecurity(bean: Resp,type:Int):Boolean {
        // An empty section list fails the check at once.
        if (bean.sectInfoList.isEmpty()) return false
        // ok stays false when no section has the requested type. A matching section passes only if
        // it has at least one lhs entry and at least one action.
        var ok = false
        for (info in bean.sectInfoList) {
            if (info.securityType == type) {
                // For example, type 1 sections with counts (2 lhs, 1 action) followed by (0 lhs, 3
                // actions) give false.
                ok = info.lhsCount > 0 && info.action.actionCount > 0
            }
        }
        return ok
    }

    override fun initData() {
        editData.add(BottomNavigation(R.drawable.au_add_home_samrt, activity!!.string(R.string.home_add_smart)))
        editData.add(BottomNavigation(R.drawable.au_action_record, activity!!.string(R.string.home_perform_record)))
        mBinding.homeDropDownContent.text = placeName

        // Cached places from MainActivity open the popup directly. Otherwise getPlaces(true)
        // fetches them and the topPlace observer opens the popup.
        mBinding.homeDropDown.setOnClickListener {
            val places = (requireActivity() as MainActivity).queryPlaces()
            if (places != null) showPlacePop(places) else mViewModel.getPlaces(true)
        }
        mViewModel.getPlaceInfo(placeId)
        mBinding.homeToSmart.setOnClickListener {
            FlutterPageRouter.sharedInstance().pushToAddIntelligentPage(context, placeId)
        }
        mBinding.homeSmartRefresh.setOnRefreshListener {
            // Pull-to-refresh calls getPlaceInfo with false as its second argument. The spinner is
            // stopped later in onRefreshEnd.
            mViewModel.getPlaceInfo(placeId, false)
        }
    }

    override fun onRefreshEnd() {
        super.onRefreshEnd()
        // Clears the pull-to-refresh indicator after the base class has handled the end of the
        // refresh.
        mBinding.homeSmartRefresh.isRefreshing = false
    }

    private fun showPlacePop(data: List<PlaceInfo>) {
        // The current placeId is passed to the popup together with the list.
        val pop = HomeDropPop(activity!!, data, placeId)
        pop.setManager {
            val requireActivity = requireActivity()
            mViewModel.jumpToHomeManger(requireActivity, placeId)
        }
        pop.setListener {
            // A place with state 0 opens a dialog with two callbacks. The first sets the place
            // state in MainActivity, and the second removes the place.
            if (it.state == 0) {
                mViewModel.showPlaceDialog(parentFragmentManager, it.placeName, it.placeId, {
                    //set
                    (requireActivity() as MainActivity).setPlaceState(it.placeId)
                }) {
                    (requireActivity() as MainActivity).removePlace(it.placeId)
                }
            } else {
                // A placeId of "0" resets the bottom bar in MainActivity instead of posting a
                // place event. Any other place goes through postPlaceEvent, which can lead back to
                // the placeChange observer.
                if (it.placeId == "0")
                    (requireActivity() as MainActivity).resetBottom(false) else
                    mViewModel.postPlaceEvent(it)
            }
        }
        // The popup is anchored to the drop-down view.
        pop.show(mBinding.homeDropDown)
    }

    override fun reload() {

    }

}
