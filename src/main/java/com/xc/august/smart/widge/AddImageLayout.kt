/*
 * Hosts an image-picking grid: a four-column RecyclerView whose adapter starts with one seed
 * ImageBean. Tapping an item of type 1 hands the add callback a remaining count, child clicks
 * remove that entry, and addData and getImagePath put items in and read type-2 paths back out.
 */
package com.xc.august.smart.widge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xc.august.smart.databinding.LayoutAddImageBinding
import com.xc.august.smart.entries.ImageBean
import com.xc.august.smart.mvvm.adapter.AddImageAdapter

class AddImageLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attributeSet, defStyle) {
    val binding = LayoutAddImageBinding.inflate(LayoutInflater.from(context), this, true)
    val mAdpter = AddImageAdapter(mutableListOf<MultiItemEntity>(ImageBean("", 1, "")))
    var add: (limit: Int) -> Unit = {}
    /**
     * Renamed for the JVM because the var add already generates a setter with this same name and
     * signature.
     */
    @JvmName("setAddKt") fun setAdd(value: (limit: Int) -> Unit) { add = value }

    init {
        binding.rvAddImage.apply {
            layoutManager = GridLayoutManager(context,4)
            addItemDecoration(GridDividerItemDecoration(10))
            adapter = mAdpter
        }
        mAdpter.setOnItemClickListener { adapter, view, i ->
            val item = mAdpter.getItem(i)!!
            if (item.itemType==1){
                // Passes 10 minus the current item count, so with 3 items in the list the callback
                // receives 7.
                add(10-mAdpter.data.size)
            }
        }
        mAdpter.setOnItemChildClickListener { adapter, view, i ->
            mAdpter.remove(i)
        }
    }

    fun addData(data:List<ImageBean>) {
        mAdpter.addNotify(data)
    }
    fun getImagePath():List<String>{
        // Only type-2 entries are cast to ImageBean and read, so items of other types never add a
        // path.
        return mAdpter.data.filter { it.itemType==2 }.map { (it as ImageBean).path }
    }
}
