/*
 * Menu screen. Its toolbar callback closes it, and faceAiClick sends taps on face_manage and
 * traffic_rules to FaceManageActivity and TrafficRulesActivity. Any other view id is ignored.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityFaceAiBinding
import com.xc.august.smart.mvvm.factory.OtherActivity

class FaceAiActivity : OtherActivity<ActivityFaceAiBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        getMBinding().toolbar.setL { finish() }
    }

    /**
     * Public and taking a View, the shape a layout's onClick attribute needs; nothing in this
     * class registers it.
     */
    fun faceAiClick(v: View) {
        when(v.id){
            R.id.face_manage-> startActivity(Intent(this,FaceManageActivity::class.java))
            R.id.traffic_rules->startActivity(Intent(this,TrafficRulesActivity::class.java))
        }
    }

}
