/*
 * Lists the entries the view model loads for a door id and type, and lets the user delete one
 * after confirming. initData starts the load. When an adapter arrives through mAdapter, it is
 * attached to the RecyclerView with an empty view and a delete click handler.
 */
package com.xc.august.smart.mvvm.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.august.smart.R
import com.xc.august.smart.databinding.FragmentOnlyRecyclerViewBinding
import com.xc.august.smart.dialog.SureDialog
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.factory.MiddleFragment
import com.xc.august.smart.mvvm.viewmodel.DoorUserSubViewModel
import smartlock.SLConfigGet.PwdconfInfo

class DoorUserSubFragment(): MiddleFragment<FragmentOnlyRecyclerViewBinding, DoorUserSubViewModel>() {

    // Kept in the arguments so that a fragment the system makes again shows the same list.
    constructor(type:Int, id:String): this() { arguments = bundleOf("type" to type, "id" to id) }

    val type get() = requireArguments().getInt("type")
    /**
     * Throws if the fragment was built without the type-and-id constructor.
     */
    private val id get() = requireArguments().getString("id")!!

    override fun reload() { }

    override fun initObserve() {
        mViewModel.mAdapter.observe(this){ adapter ->
            mBinding.rv.layoutManager=LinearLayoutManager(activity)
            adapter.setOnItemChildClickListener { _, view, position ->
                val pwdInfo = adapter.getItem(position) as PwdconfInfo
                when (view.id){
                    R.id.delete -> {
                        val s=activity!!.string(R.string.sure_delete_door_pass)
                        SureDialog(s).apply {
                            // Runs only from the dialog's setL callback and passes the door id,
                            // the item's pwdIdx and its list position.
                            setL { mViewModel.deleteDoorPwd(this@DoorUserSubFragment.id,pwdInfo.pwdIdx,position) }
                        }.show(fragmentManager!!,"SureDialog")
                    }
                }
            }
            adapter.setEmptyView(R.layout.empty_view,mBinding.rv)
            mBinding.rv.adapter=adapter
        }
    }

    override fun initData() {
        mViewModel.getDoorPwd(id,type)
    }

    enum class DoorUserType(val type: Int){  PWD(2), FINGER(3), IC(4)  }

}
