/*
 * Specialises AlertMessageViewModel so its list uses AlertMessage2Adapter with the
 * item_doorbell_cloud_message_2 layout. initAdapter passes the events, total, time zone and CS
 * flag through unchanged, and mAdapter is narrowed to that adapter type.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.adapter.AlertMessage2Adapter
import com.xc.august.smart.mvvm.adapter.AlertMessageAdapter
import java.util.TimeZone

class AlertMessage2ViewModel(application: Application) : AlertMessageViewModel(application) {

    override val mAdapter = MutableLiveData<AlertMessage2Adapter>()

    override fun initAdapter(
        eventsList: MutableList<AlertMsg>,
        total: Long,
        zone: TimeZone?,
        isCSEnable: Boolean
    ): AlertMessageAdapter {
        return AlertMessage2Adapter(
            R.layout.item_doorbell_cloud_message_2,
            eventsList,
            total,
            zone,
            isCSEnable
        )
    }
}
