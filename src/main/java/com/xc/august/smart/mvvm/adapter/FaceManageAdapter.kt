/*
 * Lists face-recognition people, each row showing a portrait, name and mobile number. Three child
 * views are registered for clicks so the host's item-child listener can tell the actions apart.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.mvvm.factory.BaseHolder
import common.face.PeopleV2

class FaceManageAdapter(id: Int, data: MutableList<PeopleV2>) :
        BaseQuickAdapter<PeopleV2, BaseHolder>(id, data) {

    override fun convert(helper: BaseHolder, item: PeopleV2) {
        // A person with no faces gets an empty URL and null bytes. Otherwise only the first face's
        // URL and raw body bytes are used.
        if (item.facesList.isEmpty()){
            helper.loadFacePortrait(R.id.face_portrait, "", null)
        } else {
            helper.loadFacePortrait(R.id.face_portrait, item.facesList[0].url, item.facesList[0].faceBody.toByteArray())
        }
        helper.setText(R.id.face_name, item.name)
                .setText(R.id.face_phone, item.mobile)
                .addOnClickListener(R.id.face_associated)
                .addOnClickListener(R.id.delete)
                .addOnClickListener(R.id.face_people_root)
    }
}
