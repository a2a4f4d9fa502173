/*
 * Shows an empty-state layout whose add-device button runs the replaceable addDevice callback.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.xc.august.smart.databinding.EmptyAddDeviceViewBinding

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    val binding =
        EmptyAddDeviceViewBinding.inflate(LayoutInflater.from(context), this, true)


     /**
      * Does nothing by default. It is read at click time, so a value assigned after init takes
      * effect.
      */
     var addDevice: () -> Unit = {

     }

    init {

        binding.addDevice.setOnClickListener {
            addDevice()
        }
    }

}
