/*
 * Lists the users a device is shared with and routes each row's buttons to deletion, details or
 * nickname editing. reload asks the view model for the list, which arrives as an adapter through
 * mAdapter; initObserve wires the RecyclerView and the row clicks each time one is emitted. The
 * device id read in initData is forwarded to every screen opened from here.
 */
package com.xc.august.smart.mvvm.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivityShareUserListBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.entries.uniform.InputType
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleActivity
import com.xc.august.smart.mvvm.viewmodel.ShareUserListViewModel
import com.xc.august.smart.widge.DividerDecoration

/**
 * 分享列表页面
 */
class ShareUserListActivity :MiddleActivity<ActivityShareUserListBinding,ShareUserListViewModel>(){

    override fun reload() {
        mViewModel.getShareUserList()
    }

    override fun initObserve() {

            // Runs on every adapter emission, replacing the RecyclerView's adapter and showing the
            // empty layout when the adapter has no rows.
            mViewModel.mAdapter.observe(this, {
                val adapter = it
                mBinding.rvShareUser.layoutManager = LinearLayoutManager(this)
                mBinding.rvShareUser.addItemDecoration(DividerDecoration.getDiverDecoration(this))
                adapter.setEmptyView(
                    R.layout.empty_view,
                    mBinding.rvShareUser
                )
                mBinding.rvShareUser.adapter = adapter

                adapter.setOnItemChildClickListener { _, view, position ->
                    val info = adapter.getItem(position)
                    when (view.id) {
                        R.id.delete -> {

                            // Deletion waits for confirmation; the dialog listener passes the user
                            // id and the row position taken at click time, so tapping delete on
                            // the third row passes position 2.
                            val dialog =
                                SureDialog(string(R.string.delete_share_user_tip))//一般模式

                            dialog.setL {
                                mViewModel.deleteShare(info.uinfo.userId,position)
                            }
                            dialog.show(supportFragmentManager, "SureDialog")
                        }
                        R.id.cl_share_user -> {
                             val intent = Intent(this, ShareUserInfoActivity::class.java)
                             intent.putExtra("info",info)
                             intent.putExtra("did",mViewModel.did)
                             startActivity(intent)
                        }
                        // Opens the input screen in nickname mode and identifies the share by the
                        // device id plus the row's user id.
                        R.id.edit_nickname ->{
                            val intent = Intent(this, ManualInputActivity::class.java)
                            intent.putExtra("type",InputType.SHARENICKNAME)
                            intent.putExtra("did",mViewModel.did)
                            intent.putExtra("shareUserId",info.uinfo.userId)
                            startActivity(intent)
                        }
                    }
                }
            })

    }

    override fun initData() {

        mViewModel.did = intent.getStringExtra("did")
        mBinding.toolbar.setL {
            when(it.id){
                R.id.rl_back ->{
                    finish()
                }
                // The right toolbar button opens the screen for adding a new share to the same
                // device.
                R.id.rl_right->{
                   val intent= Intent(this,ShareUserAddActivity::class.java)
                    intent.putExtra("did",mViewModel.did)
                    startActivity(intent)
                }
            }
        }
    }
}
