/*
 * Lets the user name a device being added to a place and pick one of the place's areas, then
 * submits both through the view model. initData reads the place, device and type extras from the
 * intent, limits the name field and asks the view model for the place's areas. initObserve
 * installs the area adapter that the view model publishes and stores the tapped area on that
 * adapter. The timeout LiveData leads to a dialog that clears the device-setup screens and
 * restarts at the reset screen.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradalia.lib.base.AppManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityPlaceAddDeviceBinding
import com.xc.august.smart.entries.DeviceType
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.showTipDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.PlaceAddDeviceViewModel
import com.xc.august.smart.utils.InputFilterUtils
import java.io.Serializable

class PlaceAddDeviceActivity:MiddleActivity<ActivityPlaceAddDeviceBinding, PlaceAddDeviceViewModel>() {
    var deviceId: String? = null
    var deviceCode: String? = null

    override fun initData() {
        mBinding.toolbar.setL { finish() }
        mViewModel.placeId = intent.getStringExtra("place_id")
        deviceId = intent.getStringExtra("device_id")
        deviceCode = intent.getStringExtra("device_code")
        // Callers must pass a "type" extra of InputType, since this non-null cast throws when the
        // extra is missing or of another type.
        mViewModel.type = intent.getSerializableExtra("type") as InputType
        mBinding.placeDeviceAddName.hint = string(R.string.input_device_name_hint)
        mBinding.placeDeviceAddName.inputType = android.text.InputType.TYPE_CLASS_TEXT
        mBinding.toolbar.setCenterTitle(string(R.string.device_name))
        // Names pass the shared text filter and are cut at 16 characters, so longer pasted text is
        // truncated.
        mBinding.placeDeviceAddName.filters = arrayOf(
            InputFilterUtils.textFilter,InputFilter.LengthFilter(16))
        mViewModel.getPlaceZoom()
        mBinding.placeDeviceAddNext.setOnClickListener {
            // The name is trimmed before sending, and the "bleName" extra is read at click time
            // and may be null.
            mViewModel.addDevice(deviceId,mBinding.placeDeviceAddName.text.toString().trim(),deviceCode,intent.getStringExtra("bleName"))
        }
        mBinding.placeDeviceAddName.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Keeps the next button disabled while the field is empty.
                mBinding.placeDeviceAddNext.isEnabled = !s.isNullOrEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun reload() {

    }

    override fun initObserve() {
        mViewModel.placeAreaAdapter.observe(this,Observer{
            // Runs on every emission, so a new adapter from the view model replaces the old one
            // along with a fresh layout manager.
            mBinding.placeDeviceAddRy.layoutManager = LinearLayoutManager(this)
            mBinding.placeDeviceAddRy.adapter = it
            // The selected area is stored as the adapter's areaId, and the full refresh lets every
            // row redraw against it.
            it.setOnItemClickListener { _, _, position ->
                val item = it.getItem(position)!!
                val areaId = item.areaId
                it.areaId = areaId
                it.notifyDataSetChanged()

            }
        })
        mViewModel.timeout.observe(this,{
            showTipDialog(string(R.string.add_device_4g_timeout)){
                // Closes the earlier setup screens first, so the reset screen started next does
                // not sit on top of stale steps.
                AppManager.closeSpecialActivity(DeviceConnActivity::class.java,
                    CoonDeviceWifiActivity::class.java,
                    UniformResetDeviceActivity::class.java,
                    DeviceAddNextActivity::class.java,
                    DeviceAddNextChooseActivity::class.java)
                val intent = Intent(this, UniformResetDeviceActivity::class.java)
                // The device info is wrapped as Serializable so it can travel as an Intent extra.
                intent.putExtra("device", DeviceType.coverDeviceAdvInfo(it) as Serializable)
                startActivity(intent)
                finish()
            }
        })
    }
}
