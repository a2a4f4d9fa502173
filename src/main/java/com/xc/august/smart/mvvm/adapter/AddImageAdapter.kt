/*
 * Lists picked images as type 2 rows with a delete button and type 1 rows using the add layout,
 * showing at most nine rows; convert binds only type 2 rows.
 */
package com.xc.august.smart.mvvm.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xc.august.smart.R
import com.xc.august.smart.entries.ImageBean
import com.xc.august.smart.mvvm.factory.BaseHolder

class AddImageAdapter(data:MutableList<MultiItemEntity>): BaseMultiItemQuickAdapter<MultiItemEntity, BaseHolder>(data){

    init {
        addItemType(2, R.layout.square_image_delete)

        addItemType(1, R.layout.square_image_add)
    }

    override fun getItemCount(): Int {
        return if(data.size > 9){
            9
        }else{
            super.getItemCount()
        }
    }

    fun addNotify(data:List<ImageBean>){
        // New images go in before the last entry: with three images and one trailing entry
        // itemCount is 4, so they land at index 3; once data exceeds nine, itemCount stays 9 and
        // the index is 8.
        mData.addAll(itemCount - 1,data)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseHolder, item: MultiItemEntity) {
       when(item.itemType){
           2 ->{
               val bean = item as ImageBean
               helper.loadImage(R.id.square_image,bean.path)
               helper.addOnClickListener(R.id.square_delete)
           }
       }
    }

}
