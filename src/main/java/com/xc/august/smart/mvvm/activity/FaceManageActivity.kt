/*
 * Lists face people in a paged RecyclerView whose adapter arrives through FaceManageViewModel's
 * mAdapter LiveData. Each emission wires the list's layout, load-more, divider, empty view and
 * row-child clicks. reload fetches with getFacePeople(), and reaching the list's end calls
 * getFacePeople(true). Row children either confirm and delete the person, open FaceNewActivity to
 * edit it, or open TrafficRulesDeviceActivity for its peopleId. The toolbar's right action opens
 * FaceNewActivity with no person, to add one.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityFaceManageBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.FaceManageViewModel
import com.xc.august.smart.widge.DividerDecoration

class FaceManageActivity : MiddleActivity<ActivityFaceManageBinding, FaceManageViewModel>(),
    BaseQuickAdapter.RequestLoadMoreListener {
    override fun reload() {
        getMViewModel().getFacePeople()
    }

    override fun initObserve() {
        getMViewModel().mAdapter.observe(this) {
            getMBinding().rvFace.layoutManager = LinearLayoutManager(this)
            // Load-more is bound to rvFace, so reaching its end calls onLoadMoreRequested on this
            // activity.
            it.setOnLoadMoreListener(this, getMBinding().rvFace)
            getMBinding().rvFace.addItemDecoration(DividerDecoration.getDiverDecoration(this))
            it.setEmptyView(R.layout.empty_view)
            getMBinding().rvFace.adapter = it
            it.setOnItemChildClickListener { adapter, view, position ->
                val p = it.getItem(position)!!
                when (view.id) {
                    R.id.delete -> {
                        SureDialog(string(R.string.sure_delete_face_people)).let {
                            // Deletion runs only after the dialog confirms, and the row position
                            // goes along with the id; for example, deleting the third row passes
                            // 2.
                            it.setL { getMViewModel().deleteFace(p.peopleId, position) }
                            it.show(
                                supportFragmentManager,
                                "SureDialog"
                            )
                        }
                    }
                    R.id.face_people_root ->
                        startActivity(
                            Intent(this, FaceNewActivity::class.java)
                                .putExtra("people", p)
                        )
                    R.id.face_associated -> {
                        startActivity(
                            Intent(this,TrafficRulesDeviceActivity::class.java)
                                .putExtra("peopleId",p.peopleId)
                        )
                    }
                }
            }
        }
    }

    override fun initData() {
        getMBinding().toolbar.setL {
            when (it.id) {
                R.id.rl_back -> finish()
                R.id.rl_right -> startActivity(Intent(this, FaceNewActivity::class.java))
            }
        }
    }

    override fun onLoadMoreRequested() {
        getMViewModel().getFacePeople(true)
    }

}
