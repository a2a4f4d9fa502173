/*
 * Shows a paged list of recorded history entries for one device and channel, lets the user filter
 * them by event type and by date, and either opens a video screen for a tapped entry or, in edit
 * mode, marks entries for deletion. The activity copies did and channel from its intent into the
 * view model, starts the loads, and reacts to the view model's live data: a new adapter, a request
 * to show the filter menu, whether delete is enabled, and a mode change that reveals a second
 * header button. Edit mode is a flag on the view model that sdMessageClick turns on and closeEdit
 * turns off, restoring the header.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.Observer
import com.haibin.calendarview.CalUtils
import com.jaeger.library.StatusBarUtil
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivitySdmessageBinding
import com.xc.august.smart.entries.HistoryDay
import com.xc.august.smart.entries.uniform.EventInfo
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.SDMessage2ViewModel
import com.xc.august.smart.pop.CalPop
import com.xc.august.smart.pop.DropMenuPop
import com.xc.august.smart.utils.BaseQuickClickListener
import com.xc.august.smart.utils.NoDoubleClickListener
import com.xc.august.smart.utils.TimeFormat
import java.io.File

class SDMessage2Activity : MiddleActivity<ActivitySdmessageBinding,SDMessage2ViewModel>(){

    /**
     * Created on the first date click and reused after that, so its date and dismiss callbacks are
     * registered once.
     */
    var calPop:CalPop?=null
    override fun initObserve() {
        //监听数据变化以及点击事件
       mViewModel.mAdapter.observe(this@SDMessage2Activity, Observer {
           val empty=LayoutInflater.from(this@SDMessage2Activity).inflate(R.layout.empty_message_view,null)
           // A new empty view is inflated for each adapter emitted; the third argument is true
           // when fewer than 15 items arrived.
           mBinding.deviceMsgRv.setAdapter(it, null,it.data.size<15, empty)
           it.setOnItemClickListener(BaseQuickClickListener { baseAdapter, view, i ->
               val historyDay = it.getItem(i)!!


               // In edit mode a tap toggles the entry's checked flag and the visible checkbox; the
               // safe call skips the checkbox when no view is found for that position, and
               // isDelete then re-evaluates the delete button.
               if (mViewModel.edit) {
                   historyDay.checked = !historyDay.checked
                   val v = it.getViewByPosition(i, R.id.ck_sd) as CheckBox?
                   v?.setChecked(historyDay.checked)
                   mViewModel.isDelete()
               } else {
                   val intent = Intent(this, HistoryVideoActivity::class.java)
                   intent.putExtra("fileId", historyDay.day.file_id)
                   intent.putExtra("did", mViewModel.did)
                   // Lengths above 1000 are divided by 1000 and smaller ones pass unchanged, so
                   // 45000 and 45 both give 45.
                   intent.putExtra("max", if (historyDay.day.length > 1000) historyDay.day.length / 1000 else historyDay.day.length)


                   // The opposite scaling: 45000 stays 45000 and 45 becomes 45000, so a start of
                   // 1000000 gives an endTime of 1045000.
                   val length =if (historyDay.day.length > 1000) historyDay.day.length
                   else historyDay.day.length*1000


                   val endTime=historyDay.day.start_time+length
                   intent.putExtra("endTime", endTime)
                   intent.putExtra("startTime", historyDay.day.start_time)

                   Log.e("msg", "${historyDay.day.start_time} +  $endTime  ${historyDay.day.length}")
                   intent.putExtra("time", mViewModel.front)
                   // History type 0 sends an empty title; any other type sends its exception text.
                   intent.putExtra(
                       "title",
                       if (historyDay.day.history_type == 0
                       ) "" else EventInfo.getExcptionString(
                           this,
                           historyDay.day.history_type
                       )
                   )
                   intent.putExtra("channel", mViewModel.channel)
                   intent.putExtra("ratio", mViewModel.ratio)
                   startActivity(intent)
               }
           })
      })


        mViewModel.mShow.observe(this@SDMessage2Activity, Observer {
            showPop()
        })


         mViewModel.mDelete.observe(this@SDMessage2Activity, Observer {
             mBinding.delete.isEnabled=it
        })


        mViewModel.modeChange.observe(this@SDMessage2Activity, Observer {
            // Tagging rlRight2 lets closeEdit know to show it again; a false value changes
            // nothing.
            if(it){
                mBinding.rlRight2.setTag(0)
                mBinding.rlRight2.visibility=View.VISIBLE
            }
        })
    }

    /**
     * Choosing an option shows its label, hides delete, filters by the option key and leaves edit
     * mode. It needs mViewModel.data to be non-null.
     */
    private fun showPop() {

        val pop = DropMenuPop(this)
        pop.setListener { option ->
            if (option != null) {
                mBinding.filter.setText(option.value)
                mBinding.delete.visibility=View.GONE
                mViewModel.filter(option.key!!)
                if (mViewModel.edit) {
                    closeEdit()
                }
            }
        }


        pop.setOnDismiss { mBinding.filterContainer.setSelected(false) }
        pop.showPop(mBinding.filterContainer, mViewModel.data!!)
    }

    override fun onRefreshEnd() {
       mBinding.deviceMsgRv.onRefreshEnd();
    }

    override fun initData() {

        mViewModel.did=intent.getStringExtra("did")
        mViewModel.channel=intent.getIntExtra("channel",0)
        mBinding.filterContainer.setOnClickListener {
            // Before the event types are loaded, a click requests them with true instead of
            // opening the menu.
            if(mViewModel.data==null){
                mViewModel.getEvent(true)
            }else{
                it.setSelected(!it.isSelected())
                showPop();
            }
        }

      mBinding.dateContainer.setOnClickListener(NoDoubleClickListener({ clickListener ->
          if (calPop == null) {
              calPop = CalPop(this@SDMessage2Activity)
              // Picking a date stores it as day and front, turns off the adapter's editor state,
              // and reloads from page 1.
              calPop?.setDate { calendar, from, to ->

                  mViewModel.day=TimeFormat.formatToCal(calendar.getTimeInMillis()).toInt()
                  val front = TimeFormat.formatTimeYMD(calendar.getTimeInMillis())
                  mBinding.date.setText(TimeFormat.formatTimeMD(calendar.getTimeInMillis()))
                  mViewModel.front = front
                  mViewModel.mAdapter.value?.setEditor(false)
                  mBinding.delete.visibility=View.GONE
                  mViewModel.page=1
                  mViewModel.getHistoryMsg()
                  if (mViewModel.edit)
                  {
                      closeEdit();
                  }
              }
              calPop?.setOnDismiss { clickListener.setSelected(false) }
          }

          // The container stays selected while the calendar is open, and the dismiss callback
          // clears it.
          clickListener.isSelected = !clickListener.isSelected
          calPop?.showPop(clickListener)
      }))
        mBinding.date.setText(string(R.string.all))
        mViewModel.getHistoryMsg()
        // Pull-to-refresh resets to page 1 while load-more keeps the current page, and both pass
        // false as the second argument.
        mBinding.deviceMsgRv.setRefresh {
            mViewModel.page = 1
            mViewModel.getHistoryMsg(false, false)
        }
        mBinding.deviceMsgRv.setLoadMore {
            mViewModel.getHistoryMsg(true,false)
        }
        mViewModel.getEvent()

        mBinding.delete.setOnClickListener {
            mViewModel.delete(supportFragmentManager)
        }
    }


    override fun reload() {

    }

    override fun onDestroy() {
        CalUtils.getInstance().setInit(true)

        // File deletion runs on its own thread, and the sd cache folder is emptied only when it
        // holds more than 300 files. With 300 or fewer, every file is kept.
        Thread(Runnable {
            kotlin.run {
                Log.d("sd message", "clear sd message cache ")
                val file = File(cacheDir.getPath() + File.separator + "sd")
                if (file.exists()) {
                    val videos = file.listFiles()
                    if (videos.size > 300) {
                        for (video in videos) {
                            video.delete()
                        }
                    }
                }
            }
        }).start()

        super.onDestroy()
    }

    override fun initStatusBar() {
        StatusBarUtil.setColor(this@SDMessage2Activity, Color.WHITE, 0)
        // The light flag gives dark status icons that stay readable on the white bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * rlRight2 comes back only if modeChange tagged it earlier; otherwise it stays hidden.
     */
    fun closeEdit(){
        mViewModel.edit = false
        mBinding.delete.visibility=View.GONE
        mBinding.ivBack.setImageResource(R.drawable.black_back_icon)
        mBinding.tvRight.visibility=View.GONE
        mBinding.rlRight.visibility=View.VISIBLE
        if(mBinding.rlRight2.getTag()!=null)
            mBinding.rlRight2.visibility=View.VISIBLE
        mBinding.rlRight.visibility=View.VISIBLE
    }



    fun sdMessageClick(view:View){

        when(view.id){
            R.id.rl_back ->{
                // Back first leaves edit mode, and only a tap outside edit mode finishes the
                // screen.
                if (mViewModel.edit) {
                    closeEdit();
                } else {
                    finish()
                }
            }
            R.id.rl_right->{

                // Entering edit mode swaps the back icon for a close icon, shows select-all and
                // delete, and hides both right buttons.
                if(!mViewModel.edit){
                    mBinding.tvRight.setText(string(R.string.choose_all))
                    mViewModel.edit=true
                    mBinding.delete.visibility=View.VISIBLE
                    mBinding.ivBack.setImageResource(R.drawable.black_close_icon)
                    mBinding.tvRight.visibility=View.VISIBLE
                    mBinding.rlRight.visibility=View.GONE
                    mBinding.rlRight2.visibility=View.GONE

                }
            }
           R.id.rl_right_2->{
               // Opens playback for the same device and channel and closes this screen.
               startActivity(Intent(this@SDMessage2Activity,PlaybackActivity::class.java).apply {
                   putExtra("did",mViewModel.did);
                   putExtra("channel",mViewModel.channel);
               })
               finish();
            }
            R.id.tv_right->{
                // Select-all works as a toggle: if every entry is checked it clears them all,
                // otherwise it checks them all. Either way isDelete refreshes the delete button
                // and the label switches.
                if (mViewModel.isAll()) {
                    mViewModel.mAdapter.value?.cancelAll()
                    mViewModel.isDelete()
                    mBinding.tvRight.setText(string(R.string.choose_all))
                } else {
                    mViewModel.mAdapter.value?.checkedAll()
                    mViewModel.isDelete()
                    mBinding.tvRight.setText(string(R.string.select_cancel))
                }
            }
        }

    }
}
