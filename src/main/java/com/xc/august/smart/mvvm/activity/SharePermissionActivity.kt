/*
 * Shows one share recipient's account, name and avatar, with a list of permission groups that can
 * be ticked or unticked to build the set of permission ids in the view model's acl. initData
 * copies the intent extras into the view model and, for an existing share, seeds acl from the
 * recipient's current share ACLs. The adapter observer in initObserve then makes each row tap
 * toggle that group's ids in or out of acl. Editing and confirming work only when the set extra is
 * true; otherwise taps are ignored.
 */
package com.xc.august.smart.mvvm.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.ActivitySharePermissionBinding
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.viewmodel.SharePermissionViewModel
import com.xc.august.smart.utils.GlideUtil
import com.xc.august.smart.widge.DividerDecoration
import common.user.ShareInfo
import com.xc.august.smart.mvvm.factory.MiddleActivity

class SharePermissionActivity :
    MiddleActivity<ActivitySharePermissionBinding,SharePermissionViewModel>() {
    /**
     * Holds the set extra; while it is false, row taps and sharePermissionClick do nothing.
     */
    private var set =false

    override fun initObserve() {
        mViewModel.ipav.observe(this,{
            mBinding.aclBottom.visibility = if (it) View.VISIBLE else View.GONE
        })

        mViewModel.aclAdapter.observe(this,{
            mBinding.aclBottom.visibility = View.VISIBLE
            mBinding.rvAcl.layoutManager = LinearLayoutManager(this)
            mBinding.rvAcl.addItemDecoration(DividerDecoration.getDiverDecoration(this))
            mBinding.rvAcl.adapter = it
            it.setOnItemClickListener { _, _, position ->
                if(set){
                    val item = it.getItem(position) as SharePermissionViewModel.ACL
                    if(item.checked){
                        mViewModel.acl.removeAll(item.acls.toSet())
                    }else{
                        item.acls.forEach { id ->
                            mViewModel.acl.add(id.toInt())
                        }
                    }
                    item.checked = !item.checked

                    // Writes the toggled item back into the adapter so the row redraws with its
                    // new checked state.
                    it.setData(position,item)
                }
            }

        })
    }

    override fun initData() {
        mBinding.toolbar.setL {
            finish()
        }
        mViewModel.did = intent.getStringExtra("did")
        mViewModel.user = intent.getSerializableExtra("info") as ShareInfo
        set = intent.getBooleanExtra("set",false)
        mViewModel.add = intent.getBooleanExtra("add",false)
        if(set){
            mBinding.surePermission.visibility = View.VISIBLE
            mBinding.sharePermission.text = string(R.string.share_permission)
        }else{
            mBinding.sharePermission.text = string(R.string.share_permission_to_me)
        }
        // For a new share (add is true), acl is left as the view model holds it. Otherwise acl
        // starts as a mutable copy of the recipient's current share ACLs, so ticks edit that copy.
        if(!mViewModel.add){
            mViewModel.acl = mViewModel.user.shareAclsList.toMutableSet()
        }

        mViewModel.user = intent.getSerializableExtra("info") as ShareInfo
        // Shows the mobile number, or the email when the mobile number is null or empty.
        mBinding.sharePermissionAccount.text = mViewModel.user.uinfo.mobile.let {
            if(it.isNullOrEmpty()){
                mViewModel.user.uinfo.email
            }else{
                it
            }
        }

        // Scans every profile entry; the last one with profileKey 1 sets the displayed name. If
        // none match, the name view keeps its layout text.
        for (index in 0 until mViewModel.user.uinfo.kvCount){
            if(mViewModel.user.uinfo.getKv(index).profileKey ==  1){
                mBinding.sharePermissionName.text = mViewModel.user.uinfo.getKv(index).stringValue
            }
        }

        //头像图片
        val portrait = mBinding.sharePermissionPortrait
        GlideUtil.loadCirclePortrait(portrait, mViewModel.user.uinfo.headPic)
    }

    override fun reload() {
        mViewModel.getDeviceType()
    }

    fun sharePermissionClick(v:View){
        if(!set) return
        when(v.id){
            R.id.sure_permission->{
                // A new share passes the code extra to setPermission; an existing share calls it
                // with no argument.
                if(mViewModel.add){
                    mViewModel.setPermission(intent.getStringExtra("code"))
                }else{
                    mViewModel.setPermission()
                }
            }
        }
    }

}
