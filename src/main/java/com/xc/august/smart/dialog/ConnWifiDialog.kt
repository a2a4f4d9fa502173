/*
 * Shows a 295 by 94 dp dialog with a rotating progress drawable and a tip line that includes name;
 * a null name appears as the text "null".
 */
package com.xc.august.smart.dialog

import com.xc.august.smart.R
import com.xc.august.smart.app.MyApp
import com.xc.august.smart.databinding.DialogConnWifiBinding
import com.xc.august.smart.extension.drawable

class ConnWifiDialog(val name:String?):BaseDialog<DialogConnWifiBinding>() {
    override fun initWidth(): Int = ((295 * MyApp.app.resources.displayMetrics.density) + 0.5f).toInt()

    override fun initHeight(): Int =((94 * MyApp.app.resources.displayMetrics.density) + 0.5f).toInt()

    override fun initData() {
        mBinding.progressConnWifi.indeterminateDrawable=activity?.drawable(R.drawable.conn_wifi_progress_rotate)
        mBinding.tipConnWifi.text="正在连接$name"
    }

}
