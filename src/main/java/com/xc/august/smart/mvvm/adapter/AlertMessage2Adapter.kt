/*
 * Binds one alert message row by extending AlertMessageAdapter and using state and helpers not
 * declared here, such as zone, editor, format, syncDownloadStream2 and
 * appUnlockChangeRemoteUnlock. convert first picks a display time. For exception and state-change
 * events it then turns the first pintList value into a message line, and level 128 also stores an
 * unlock-method label in msg.addr and sets msg.gps. After that it loads the thumbnail from
 * pstrList and shows the extra line from msg.gps and msg.addr. Last, it sets the cloud video
 * widgets from csState, so later steps override earlier visibility.
 */
package com.xc.august.smart.mvvm.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bradalia.lib.util.logE
import com.xc.august.smart.R
import com.xc.august.smart.entries.uniform.CID
import com.xc.august.smart.entries.uniform.EventInfo
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.BaseHolder
import com.xc.august.smart.mvvm.viewmodel.AlertMsg
import com.xc.august.smart.utils.TimeFormat
import java.util.TimeZone

class AlertMessage2Adapter(
        id: Int,
        data:MutableList<AlertMsg>,
        total:Long,
        zone: TimeZone? =null,
        isCSEnable:Boolean): AlertMessageAdapter(id,data,total,zone,isCSEnable){

    override fun convert(helper: BaseHolder, msg: AlertMsg) {
        val event = msg.event
        //时间
        var time:Long
        // The last pintList value is the event time. If its decimal text is shorter than 13
        // characters it is read as seconds and scaled to milliseconds, e.g. 1700000000 (10 digits)
        // becomes 1700000000000; a 13-digit value is kept as is.
        if(event.pintList.isNotEmpty()){
            val l = event.pintList
            var last =l.last()
            if(last.toString().length <13){
                last *=1000
            }
            time = last
        }else{
            // With no pintList entries, timestamp is taken as seconds and turned into
            // milliseconds.
            time =event.timestamp*1000
        }

        // Exception and state-change events take the level from the first pintList entry and the
        // status from the second, -1 when absent. Rows with no entries skip this block.
        if((event.cid == CID.EXCEPTION.id || event.cid == CID.STATECHANGE.id) && event.pintList.isNotEmpty()){
            val level:Int =event.pintList[0].toInt()
            // status is only used by the fallback branch below; the named levels ignore it.
            val status:Int =event.pintList.getOrNull(1)?.toInt() ?: -1
          when(level){

              // Level 0 sets no text, so the message and time views keep whatever they already
              // show.
              0 -> {}

              83 -> {
                  helper.setVisible(R.id.device_time_text, true)
                  val trigger = mContext.string(R.string.device_exception_doorbell_trigger)
                  // Only pickUp equal to 1 counts as answered; every other value shows the
                  // missed-call label.
                  val callState = if (event.pickUp == 1) {
                      mContext.string(R.string.call_received)
                  } else {
                      mContext.string(R.string.miss_call)
                  }
                  helper.setText(R.id.device_msg_text, "$trigger($callState) ")
                          .setText(R.id.device_time_text, TimeFormat.formatToHMSMD(time,zone))
              }

              113 -> {
                  // The second entry is read in tenths, e.g. 253 gives 25.3, which is appended to
                  // the exception text; with a single entry numero is -1.0 and nothing is
                  // appended.
                  val numero:Double =  if (event.pintList.size>1){
                      event.pintList[1].toInt() / 10.0
                  }else{
                      -1.0
                  }
                  val excptionString = EventInfo.getExcptionString(mContext,level)+if (numero.toInt()>=0) numero.toString() else ""
                  helper.setVisible(R.id.device_time_text, true)
                  helper.setText(R.id.device_msg_text, excptionString)
                          .setText(R.id.device_time_text, TimeFormat.formatToHMSMD(time,zone))
              }

              137 -> {
                  val stateChange = EventInfo.getStateChange(mContext, level)
                  helper.setVisible(R.id.device_time_text, true)
                  helper.setText(R.id.device_msg_text, stateChange)
                          .setText(R.id.device_time_text, TimeFormat.formatToHMSMD(time,zone))
              }
                else ->{
                  var string = EventInfo.getExcptionString(mContext,level,status)
                  // When getExcptionString yields an empty string, the state-change text for the
                  // same level is shown instead.
                  if (string == "") {
                      string = EventInfo.getStateChange(mContext, level)
                  }
                  helper.setVisible(R.id.device_time_text, true)
                  helper.setText(R.id.device_msg_text, string)
                          .setText(R.id.device_time_text, TimeFormat.formatToHMSMD(time,zone))
                          // For level 128, device_msg_text keeps the text set above; the unlock
                          // method is shown separately through msg.addr on device_msg_other.
                          if(level==128 && event.pintList.size>1){
                      // State-change events carry the lock mode directly in the second entry,
                      // while exceptions carry it in the bits above 16, e.g. 0x20005 shr 16 gives
                      // 2, password unlock.
                      var lockMode = if (event.cid == CID.STATECHANGE.id) {
                          event.pintList[1]
                      } else {
                          event.pintList[1] shr 16
                      }
                      when (lockMode) {
                          1L -> {
                              string = mContext.string(R.string.key_unlock)
                              //钥匙开锁
                          }
                          2L -> {//密码开锁
                              // Modes 2, 3, 4, 6, 9 and 10 append the transLockName result in
                              // parentheses; modes 1 and 5 and unlisted modes do not.
                              string = mContext.string(R.string.pwd_unlock) + "(" + msg.transLockName() + ")"
                          }
                          3L -> {//指纹开锁
                              string = mContext.string(R.string.fingerprint_unlock) + "(" + msg.transLockName() + ")"
                          }
                          4L -> {//IC卡开锁
                              string = mContext.string(R.string.ic_card_unlock)+ "(" + msg.transLockName() + ")"
                          }
                          5L -> {//手机APP开锁
                              string =  mContext.string(R.string.app_unlock)
                              // Only mode 5 passes device_msg_other, tagged with the last pintList
                              // value, to appUnlockChangeRemoteUnlock together with cid and did.
                              with(helper.getView<TextView>(R.id.device_msg_other)){
                                  tag = event.pintList.last().toString()
                                  appUnlockChangeRemoteUnlock(this,event.cid,event.pintList.last(),event.did)
                              }
                          }
                          6L -> {//人脸识别开锁
                              string = mContext.string(R.string.face_the_lock)+ "(" + msg.transLockName() + ")"
                          }
                          9L -> {//指静脉开锁
                              string = mContext.string(R.string.open_the_finger_vein)+ "(" + msg.transLockName() + ")"
                          }

                          10L -> {//掌静脉开锁
                              string = mContext.string(R.string.palmar_vein)+ "(" + msg.transLockName() + ")"
                          }
                      else -> {
                          //手机APP开锁
                              string = mContext.string(R.string.app_unlock)
                          }
                      }
                              // These writes change the list item itself, so gps and addr stay on
                              // the message and drive the extra line further down on every later
                              // bind.
                              msg.gps = true
                              msg.addr = string


                  }

              }
          }
        }

        val pstrList = event.pstrList

            // Both cloud views are made visible first; the isCSEnable check below hides them again
            // or adjusts them per csState.
            helper.setVisible(R.id.device_msg_uploading, true)
            helper.setVisible(R.id.device_msg_container, true)
            // Only the first pstrList entry is loaded. The thumbnail's tag is set to that key
            // before syncDownloadStream2 runs.
            if (pstrList.isNotEmpty())
                pstrList[0].toString().let {
                    with(helper.getView<ImageView>(R.id.device_msg_thumb)) {
                        tag = it
                        "res $it".logE()
                        syncDownloadStream2(this, it, event,msg.hotIpc,false)
                    }
                }


  // The extra line and its click target appear only when msg.gps is true; a null or empty addr
  // shows the no-geographic-info string.
  helper.setVisible(R.id.device_msg_other, msg.gps)
          .setVisible(R.id.msg_other_click,msg.gps)
                  .setText(R.id.device_msg_other,if(msg.addr.isNullOrEmpty()){
                      mContext.string(R.string.message_no_geographic_info)
                  }else{
                      msg.addr
                  })
          .addOnClickListener(R.id.msg_other_click)
          .addOnClickListener(R.id.fan_alert_cloud)
          .addOnClickListener(R.id.fan_alert_sd)
    // The selection checkbox mirrors msg.checked and is shown only while editor is true.
    helper.setChecked(R.id.ck_sd,msg.checked)
          .setVisible(R.id.ck_sd,editor)

        if(!isCSEnable){
            helper.setVisible(R.id.device_msg_uploading,false)
            helper.setVisible(R.id.device_msg_container,false)
        }else{
            // csState 0 shows the uploading label, 1 and 11 show the video duration through
            // format, 2, 8, 9, 10 and 12 clear the duration, and 13 leaves it untouched. Any other
            // value has no branch, so the views keep the visibility set above.
            when (event.csState) {
                0 -> {
                    helper.setInVisible(R.id.device_msg_container, false)
                            .setText(R.id.device_msg_uploading, mContext.string(R.string.cloud_video_uploading))
                            .setVisible(R.id.device_msg_uploading, true)
                            .setText(R.id.device_msg_time, "")
                }

                1, 11 -> {
                    helper.setInVisible(R.id.device_msg_container, true)
                            .setVisible(R.id.device_msg_uploading, false)
                            .setGone(R.id.fan_alert_cloud,false)
                            .setText(R.id.device_msg_time, format.format(event.videoDuration))
                }

                9 -> {
                    helper.setInVisible(R.id.device_msg_container, true)
                            .setText(R.id.device_msg_uploading, mContext.string(R.string.cloud_video_expired))
                            .setVisible(R.id.device_msg_uploading, false)
                            .setGone(R.id.fan_alert_cloud,false)
                            .setText(R.id.device_msg_time, "")
                }

                10 -> {
                    helper.setInVisible(R.id.device_msg_container, true)
                            .setText(R.id.device_msg_uploading, mContext.string(R.string.cloud_video_upload_fail))
                            .setVisible(R.id.device_msg_uploading, false)
                            .setGone(R.id.fan_alert_cloud,false)
                            .setText(R.id.device_msg_time, "")
                }


                2 -> {
                    helper.setInVisible(R.id.device_msg_container, true)
                            .setVisible(R.id.device_msg_uploading, false)
                            .setGone(R.id.fan_alert_cloud,false)
                            .setText(R.id.device_msg_time, "")
                }

                12 -> {
                    helper.setInVisible(R.id.device_msg_container, true)
                            .setVisible(R.id.device_msg_uploading, false)
                            .setGone(R.id.fan_alert_cloud,false)
                            .setText(R.id.device_msg_time, "")
                }

                8->{
                    helper.setInVisible(R.id.device_msg_container, true)
                            .setVisible(R.id.device_msg_uploading, false)
                            .setText(R.id.device_msg_uploading, mContext.string(R.string.ipc_3_9_3_did_not_open))
                            .setGone(R.id.fan_alert_cloud,false)
                            .setText(R.id.device_msg_time, "")
                }

                13->{
                    // Unlike the other states, 13 uses setVisible on the container and does not
                    // touch device_msg_time.
                    helper.setVisible(R.id.device_msg_uploading,false)
                          .setVisible(R.id.device_msg_container,true)
                          .setGone(R.id.fan_alert_cloud,false)
                }
            }
        }






    }


}
