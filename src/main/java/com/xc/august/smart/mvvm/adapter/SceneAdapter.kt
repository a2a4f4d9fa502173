/*
 * Shows each SceneInfo as one row holding only its sceneName, and registers no child click
 * targets.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.factory.BaseHolder
import common.place.SceneInfo

class SceneAdapter(id: Int, data: MutableList<SceneInfo>) :
    BaseQuickAdapter<SceneInfo, BaseHolder>(id, data) {
    override fun convert(helper: BaseHolder, item: SceneInfo) {
        helper.setText(R.id.scene_name, item.sceneName)
    }
}
