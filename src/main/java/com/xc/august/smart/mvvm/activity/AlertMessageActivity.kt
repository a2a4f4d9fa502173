/*
 * Shows a device's alert messages, lets the user filter them by event type and by date, opens
 * cloud video or picture screens for single messages, renames lock users, and selects messages for
 * deletion. The view model's LiveData values (own, mAdapter, mShow, mDelete, reset) drive the
 * views through initObserve. Filter and date pickers write query fields into the view model (page,
 * eventIds, objIds, pickup, front_start, front_end) and then call getEventMsg. Edit mode is a flag
 * on the view model: the toolbar turns it on, and closeEdit turns it off after every new query.
 */
package com.xc.august.smart.mvvm.activity

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.CheckBox

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import com.bradalia.lib.util.logE
import com.bradalia.lib.util.showToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.haibin.calendarview.CalUtils
import com.jaeger.library.StatusBarUtil
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityAlertMessageBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.dialog.TipTextDialog
import com.xc.august.smart.entries.OptionLevel
import com.xc.august.smart.entries.uniform.CID
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.string
import com.xc.august.smart.flutter.FlutterPageRouter
import com.xc.august.smart.mvvm.adapter.AlertMessageAdapter
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.AlertMessageViewModel
import com.xc.august.smart.mvvm.viewmodel.AlertMsg
import com.xc.august.smart.pop.CalPop
import com.xc.august.smart.pop.DropMenuPop
import com.xc.august.smart.utils.NoDoubleClickListener
import com.xc.august.smart.utils.TimeFormat

class AlertMessageActivity : MiddleActivity<ActivityAlertMessageBinding, AlertMessageViewModel>(),
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Built the first time the date row is tapped and reused after that, so its date callback and
     * dismiss listener are attached only once.
     */
    var calPop: CalPop? = null;

    override fun initObserve() {
        // Only a true value changes the toolbar; a later false does not remove the edit icon once
        // it has been shown.
        mViewModel.own.observe(this) {
            if (it) {
                mBinding.toolbar.setRightImagView(R.drawable.deivce_image_editor_icon)
            }
        }

        // Every click listener, load-more and swipe-refresh is attached here, each time a new
        // adapter is emitted, so pull-to-refresh has no listener until the first adapter arrives.
        mViewModel.mAdapter.observe(this) {
            mBinding.deviceMsgRv.layoutManager = LinearLayoutManager(this)
            it.setOnLoadMoreListener(this, mBinding.deviceMsgRv);
            it.setEmptyView(R.layout.empty_message_view)
            mBinding.deviceMsgRv.adapter = it
            it.setOnItemClickListener { a, b, position ->
                val msg = a.getItem(position) as AlertMsg;
                ("cid = ${msg.event.cid}  ${msg.event.pintList} ").logE()
                // In edit mode a tap only toggles selection. getViewByPosition can return null for
                // a row that is not bound, and then only the message's checked flag changes.
                // isDelete is called after every toggle.
                if (mViewModel.edit) {
                    msg.checked = !msg.checked
                    a.getViewByPosition(position, R.id.ck_sd)?.let { view ->
                        val box = view as CheckBox;
                        box.isChecked = msg.checked;
                    }
                    mViewModel.isDelete()
                    return@setOnItemClickListener;
                }

                // Gates run in order: with cloud storage disabled nothing happens, and a message
                // in state 0x0D is also ignored.
                if (!mViewModel.isCSEnable) {
                    return@setOnItemClickListener
                }
                val event = msg.event;
                if (msg.event.csState == 0X0D) {
                    return@setOnItemClickListener
                }
                Log.e("msg" , "-->  ${mViewModel.buy}  ${event.csState}  ${mViewModel.cloud}");

                // Unpurchased messages in any state except 0x0C stop here when cloud is nonzero:
                // the owner gets an offer leading to CloudVideoOrder2Activity, anyone else gets a
                // tip. With cloud equal to 0 they fall through to the state switch, so buy=false,
                // csState=0x01, cloud=0 still opens the player.
                if (!mViewModel.buy && event.csState != 0x0C) {
                    if (mViewModel.cloud != 0) {
                        if(mViewModel.own.value == true) {
                            val dialog = SureDialog(string(R.string.open_cloud_video_service_tip))
                            dialog.setL {
                                val intent =
                                    Intent(
                                        this,
                                        CloudVideoOrder2Activity::class.java
                                    );
                                intent.putExtra("did", mViewModel.did);
                                // The name is forwarded from this activity's own launch intent,
                                // not from the view model's deviceName.
                                intent.putExtra("name" , getIntent().getStringExtra("name"))
                                startActivity(intent);
                            }
                            dialog.show(this.supportFragmentManager, "SureDialog")
                        }else {
                            TipTextDialog(string(R.string.device_no_icloud_service_tip)).show(this.supportFragmentManager, "TipTextDialog")
                        }
                        return@setOnItemClickListener
                    }
                }
                when (event.csState) {
                    0x00 -> {//正传
                        this.showToast(string(R.string.cloud_video_uploading));
                    }
                    0x01, 0x0B -> {//准备好
                        // Spec 17 uses LanBallCloudActivity and every other spec uses
                        // CloudHistoryVideoActivity. In both, max is whole seconds, so
                        // videoDuration 45500 gives 45. progress is true only for 0x01 and false
                        // for 0x0B.
                        if (mViewModel.spec == 17) {
                            val intent =
                                Intent(this, LanBallCloudActivity::class.java);
                            intent.putExtra("data", event.toByteArray())
                            intent.putExtra("did", mViewModel.did);
                            intent.putExtra("max", (event.videoDuration / 1000).toInt());
                            intent.putExtra("progress", event.csState == 0x01)
                            intent.putExtra("startTime", event.pintList.last());
                            startActivity(intent)
                        } else {
                            val intent =
                                Intent(this, CloudHistoryVideoActivity::class.java);
                            intent.putExtra("bytes", event.toByteArray())
                            // Keeps everything after the last ".com/" in the first string. If that
                            // marker is absent, substringAfterLast returns the whole string
                            // unchanged.
                            intent.putExtra("url" , event.pstrList[0].toString().substringAfterLast(".com/"))
                            intent.putExtra(
                                "date",
                                TimeFormat.formatTimeYMD(event.timestamp * 1000))
                            intent.putExtra("channel", mViewModel.channel);
                            intent.putExtra("did", mViewModel.did);
                            intent.putExtra("max", (event.videoDuration / 1000).toInt());
                            intent.putExtra("progress", event.csState == 0x01)
                            intent.putExtra("ratio", mViewModel.ratio);
                            intent.putExtra("rotate", mViewModel.rotate)
                            var render = 0;
                            // render becomes 1 only when the fifth int equals 0x65. A list shorter
                            // than five throws inside the try, and render then stays 0.
                            try {
                                render =
                                    if ((event.pintList?.get(4) ?: 0L) == 0x65L) 1 else 0;
                            } catch (e: Exception) {
                            }

                            intent.putExtra("render", render);
                            startActivity(intent)
                        }
                    }
                    0x09 -> {//过期
                        this.showToast(string(R.string.cloud_video_expired));
                    }
                    0x0A -> {//视频存储失败
                        this.showToast(string(R.string.cloud_video_upload_fail));
                    }

                    0x0C -> {//记录图片
                        if (event.pstrList.isNotEmpty()) {
                            val name =
                                event.pstrList[0].toString().substringAfterLast(".com/").substringBeforeLast(".xc");
                            val intent = Intent(
                                this,
                                CloudBigPicActivity::class.java
                            );
                            // The whole event object is passed as an extra, which requires its
                            // type to be Serializable or Parcelable for putExtra to accept it.
                            intent.putExtra("mixInfo", event)
                            intent.putExtra("did", mViewModel.did);
                            intent.putExtra("name", mViewModel.deviceName);
                            intent.putExtra("buy", mViewModel.buy);
                            intent.putExtra("hotIpc", msg.hotIpc)
                            intent.putExtra("rotate", mViewModel.rotate);
                            startActivity(intent)
                        }
                    }
                    0x08 -> {//无视频
                        // The tip only appears when the event has at least one string entry;
                        // otherwise the tap does nothing.
                        if (event.pstrList.isNotEmpty()) {
                            val dialog = TipTextDialog(string(R.string.message_no_video));
                            dialog.show(supportFragmentManager, "TipTextDialog")
                        }
                    }
                    else -> {

                    }
                }
            }



            // Child clicks toggle selection in edit mode just like row clicks. Outside edit mode
            // they only act on EXCEPTION or STATECHANGE events whose first int is 0x80.
            it.setOnItemChildClickListener { a, v, position ->
                val msg = a.getItem(position) as AlertMsg;
                if (mViewModel.edit) {
                    msg.checked = !msg.checked
                    a.getViewByPosition(position, R.id.ck_sd)?.let { view ->
                        val box = view as CheckBox;
                        box.isChecked = msg.checked;
                    }
                    mViewModel.isDelete()
                    return@setOnItemChildClickListener;
                }
                val event = msg.event;
                if (event.cid == CID.EXCEPTION.id || event.cid == CID.STATECHANGE.id) {
                    if (event.pintList.size > 1 && event.pintList[0].toInt() == 0x80) {
                        // STATECHANGE carries the result directly in pintList[1]. EXCEPTION packs
                        // the result in the high 16 bits and the user in the low 16 bits, so
                        // pintList[1] = 0x00030005 gives result 3 and user 5.
                        val result = if (event.cid == CID.STATECHANGE.id) {
                            event.pintList[1]
                        } else {
                            event.pintList[1].shr(16)
                        }
                        if (result == 2L || result == 3L || result == 4L || result == 6L || result == 9L || result == 10L) {
                            val user = if (event.cid == CID.STATECHANGE.id) {
                                event.pintList[2]
                            } else {
                                event.pintList[1] and 0xFFFF
                            }
                            // The user index is stored on the adapter before the name input opens,
                            // so the returned name can later be applied by sLPwdEdit.
                            it.setLockUserIdx(user)
                            val intent = Intent(this, ManualInputActivity::class.java);
                            intent.putExtra("type", InputType.LOCKNAME)
                            lockNameStart.launch(intent)
                        }
                    }
                }
            }

            mBinding.swipe.setOnRefreshListener {
                // A refresh always restarts from the first page.
                mViewModel.page = 1;
                mViewModel.getEventMsg(show = true)
            }
        }

        mViewModel.mShow.observe(this) {
            // Each emission builds a fresh DropMenuPop through showPop.
            showPop()
        }

        mViewModel.mDelete.observe(this) {
            // The delete button is usable only while the view model reports a deletable selection.
            mBinding.delete.isEnabled = it
        }

        mViewModel.reset.observe(this) {
            // A reset leaves edit mode only if it is active.
            if (mViewModel.edit) {
                closeEdit();
            }
        }
    }

    //打开名称
    val lockNameStart =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Registered as a property initializer so it exists before the activity starts, as
                // the Activity Result API requires. A missing name becomes an empty string, and
                // the first and last visible positions are passed to sLPwdEdit with it.
                val data = result.data;
                val name = data?.getStringExtra("data");
                val man = mBinding.deviceMsgRv.layoutManager as LinearLayoutManager;
                val min = man.findFirstVisibleItemPosition();
                val max = man.findLastVisibleItemPosition()
                mViewModel.sLPwdEdit(name ?: "", min, max)
            }
        }

    override fun initData() {
        // did must be set here, before the first getEventMsg below.
        mViewModel.did = intent.getStringExtra("did")
        mBinding.toolbar.setL {
            when (it.id) {
                R.id.rl_back -> {
                    // In edit mode, back leaves edit mode instead of closing the screen.
                    if (mViewModel.edit) {
                        closeEdit()
                    } else {
                        finish()
                    }
                }

                R.id.tv_right -> {
                    // Toggles between selecting all and clearing all. The label then shows the
                    // opposite action, and isDelete is called after each change.
                    if (mViewModel.isAll()) {
                        (mViewModel.mAdapter.value as AlertMessageAdapter?)?.cancelAll()
                        mViewModel.isDelete()
                        mBinding.toolbar.setRightTvTitle(string(R.string.choose_all))
                    } else {
                        (mViewModel.mAdapter.value as AlertMessageAdapter?)?.checkedAll()
                        mViewModel.isDelete()
                        mBinding.toolbar.setRightTvTitle(string(R.string.select_cancel))
                    }
                }

                R.id.rl_right -> {
                    // Entering edit mode swaps the back icon for a close icon and the edit image
                    // for the select-all text. Tapping again while already editing does nothing.
                    if (!mViewModel.edit) {
                        mBinding.toolbar.setRightTvTitle(string(R.string.choose_all))
                        mViewModel.edit = true;
                        mBinding.delete.visibility = View.VISIBLE
                        mBinding.toolbar.setleftImagView(R.drawable.black_close_icon)
                        mBinding.toolbar.setViewVisibility(rightTv = true, rightImg = false)
                    }
                }
            }
        }

        mBinding.filterContainer.setOnClickListener {
            // Taps are ignored until pickers is loaded, because showPop dereferences it with !!.
            if (mViewModel.pickers == null) return@setOnClickListener;
            it.isSelected = !it.isSelected
            showPop()
        }

        // 7632 is passed to CalPop as given. The handler is wrapped in NoDoubleClickListener to
        // absorb rapid repeat taps.
        mBinding.dateContainer.setOnClickListener(NoDoubleClickListener({//设置日历
            if (calPop == null) {

                calPop = CalPop(
                    this,
                    7632,
                    mViewModel.did,
                    true
                );
                calPop!!.setDate { date , startTime , endTime ->
                    mViewModel.page = 1
                    // Parts are joined without zero padding: month 3 and day 7 give the label
                    // "3-7", and front_start becomes the year, 3 and 7 joined by dashes, then a
                    // space and startTime.
                    val t = "${date.year}-${date.month}-${date.day}";
                    mBinding.date.text = "${date.month}-${date.day}"
                    mViewModel.front_start = "$t $startTime";
                    mViewModel.front_end = "$t $endTime"
                    mViewModel.getEventMsg()
                    if (mViewModel.edit) {
                        closeEdit();
                    }

                }
                calPop?.setOnDismiss {
                    it.isSelected = false
                }
            }
            // Selection toggles on every tap, and the popup's dismiss listener clears it again.
            it.isSelected = !it.isSelected

            calPop?.showPop(it)
        }))

        // The label starts as "all" while no date range has been set on the view model.
        mBinding.date.text = string(R.string.all)

        // The first page is requested before the messages are marked read.
        mViewModel.getEventMsg();
        mViewModel.setRead()

        mBinding.delete.setOnClickListener {//删除
            // The view model receives the fragment manager and handles deletion itself.
            mViewModel.delete(supportFragmentManager)

        }

    }

    /**
     * Restores the toolbar and hides the delete button. It does not clear the checked flags on
     * messages.
     */
    fun closeEdit() {
        mViewModel.edit = false;
        mBinding.delete.visibility = View.GONE;
        mBinding.toolbar.setleftImagView(R.drawable.black_back_icon)
        mBinding.toolbar.setViewVisibility(rightTv = false, rightImg = true)

    }


    private fun showPop() {
        val pop = DropMenuPop(this);
        pop.setListener {
            // A null choice is ignored. Any real choice resets paging and pickup before the filter
            // fields are rebuilt.
            it ?: return@setListener
            mViewModel.page = 1
            mViewModel.pickup = 0;
            if (it.key.isNullOrEmpty()) {
                mViewModel.resetEventIds();
            } else {
                mViewModel.resetEventIds();
                val tag = it.key!!;
                // Only key "83" sets pickup, taken from extra and defaulting to 0.
                if (tag == "83") {
                    mViewModel.pickup = it.extra?.toInt() ?: 0
                }
                val p1 = tag.toLong();
                mViewModel.eventIds.clear()
                mViewModel.objIds.clear();
                // A second-level choice filters by its parent's event id plus its own key as an
                // object id. For example, key "12" under parent "40" gives objIds ["12"] and
                // eventIds [40]. A first-level choice only sets eventIds.
                if (it.level == OptionLevel.Second) {//第二级
                    mViewModel.objIds.add(tag);
                    val p = it.parentValue.toLong();
                    mViewModel.eventIds.add(p)
                } else {
                    mViewModel.eventIds.add(p1)
                }
            }
            // The label shows the chosen option's value, and an empty key means no event filter
            // after resetEventIds.
            mBinding.filter.text = it.value
            mViewModel.getEventMsg()
            if (mViewModel.edit) {
                closeEdit();
            }

        }
        pop.setOnDismiss {
            // Closing the popup in any way deselects the filter row.
            mBinding.filterContainer.isSelected = false;
        }
        pop.showPop(mBinding.filterContainer, mViewModel.pickers!!)
    }




    override fun onDestroy() {
        // Runs on the CalUtils singleton before super.onDestroy.
        CalUtils.getInstance().setInit(true);
        super.onDestroy()
    }

    override fun initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so the status bar color and dark
        // icons are only set there.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setColor(this, -0x1, 0);
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun reload() {

    }

    override fun finish() {
        // Reports the "__messageRead__" result through the Flutter router, then closes through
        // homeFinish rather than super.finish.
        FlutterPageRouter.sharedInstance().setResult(this, "__messageRead__")
        homeFinish()
    }

    override fun onRefreshEnd() {
        // Called when a load finishes, to stop the swipe spinner.
        mBinding.swipe.isRefreshing = false;
    }

    /**
     * more = true asks for the next page to be appended rather than replacing the list.
     */
    override fun onLoadMoreRequested() {
        // show = true is passed just as in the swipe refresh.
        mViewModel.getEventMsg(more = true, show = true)
    }
}
