/*
 * Backs a motion-detection zone screen where a grid of on/off cells is packed into and read back
 * from the bitmask of zone 0. motion_grid_scale sets the grid shape and derives length and beyond,
 * which both encoding and decoding use, so it should be set before loading or saving.
 * motionZoneGet fills or creates the adapter, the draw methods edit it, and motionZoneSet packs
 * its flags back and signals save.
 */
package com.xc.august.smart.mvvm.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bradalia.lib.util.showToast
import com.xc.august.ipc.Ipc
import com.xc.august.ipc.bean.Encrypt
import com.xc.august.ipc.bean.XCMotionZone
import com.xc.august.lib_db.DB
import com.xc.august.smart.R
import com.xc.august.smart.extension.string
import com.xc.august.smart.mvvm.adapter.MotionAdapter
import com.xc.august.smart.mvvm.factory.MiddleViewModel

class MotionZoneViewModel(application: Application) : MiddleViewModel(application) {
    /**
     * Read only when motionZoneGet first creates the adapter, so it must be set before that call.
     */
    var height = 0
    val mAdapter = MutableLiveData<MotionAdapter>()
    val save = MutableLiveData<Unit>()
    /**
     * Cells carried by the last byte, from 1 to 8; the defaults match the default 4:3 grid.
     */
    var beyond = 4
    var length = 2

    var column = 4
    var row = 3

    /**
     * When false, the screenshot result does not replace the cover.
     */
    var newCover = true

    val cover = MutableLiveData<Any>()

    fun loadCover(did: String) {
        ipc({
            // The stored device image is posted first; the screenshot body replaces it when it
            // arrives.
            val path = DB.devicePath(mApplication, did)
            cover.postValue(path)
            Ipc.INSTANCE.screenshot(0)
        }, {
            if (newCover) {
                cover.value = it.body
            }
        })
    }

    var motion_grid_scale = "4:3"
        set(value) {
            // For example, "4:3" gives 12 cells, which is 1 full byte plus 4 left over, so beyond
            // is 4 and length is 2. "4:2" gives 8 cells, so beyond stays 8 and length is 1.
            val split = value.split(":")
            if (split.size != 2) {
                field = "4:3"
            } else {
                column = Integer.parseInt(split[0])
                row = Integer.parseInt(split[1])

                val total = row * column
                var count = total / 8
                beyond = 8
                if (total % 8 > 0) {
                    beyond = total % 8
                    count++
                }
                length = count
                Log.e("msg", "length  $count    beyond  $beyond")
                field = value
            }
        }

    fun motionZoneSet() {
        if (mAdapter.value == null) {
            showToast(mApplication, mApplication.string(R.string.error_failed))
            mJump.value = null
            return
        }
        ipcUI({
            val data = mAdapter.value!!.data
            // mask is where the last, possibly partial, group starts; earlier cells are packed
            // eight per byte, first cell in the highest bit.
            val mask = data.size - beyond
            val list = ArrayList<Byte>()
            for (i in 0 until mask step 8) {
                val builder = StringBuilder()
                for (j in i until i + 8) {
                    if (j < data.size - 1) {
                        builder.append(if (data[j]) "1" else "0")
                    } else {
                        builder.append("0")
                    }
                }
                Log.e("msg", "${Integer.parseInt(builder.toString(), 2).toByte()}")
                list.add(Integer.parseInt(builder.toString(), 2).toByte())
            }
//最后一组不够补0
            val builder = StringBuilder()
            // The last beyond cells fill the high bits and the low bits are zero, so with 12
            // cells, cells 8 to 11 become the top four bits of the second byte.
            for (i in 0 until beyond) {
                builder.append(if (data[i + mask]) "1" else "0")
                if (i == beyond - 1) {
                    for (j in 0 until (8 - beyond)) {
                        builder.append("0")
                    }
                    list.add(Integer.parseInt(builder.toString(), 2).toByte())
                }
            }
            val zone = XCMotionZone(0, Encrypt.base64Encode(list.toByteArray()), null)
            Ipc.INSTANCE.motionzoneSet(zone)
        }, {
            save.value = Unit
        })
    }

    fun motionZoneGet() {
        ipcUI({
            val zone = Ipc.INSTANCE.motionzoneGet(0)
            var list = ArrayList<Boolean>()
            try {
                val original = zone.bytes
                val add = length - original.size
                original.forEach {
                    // Masking with 0xff reads the byte as unsigned, and leading zeros are restored
                    // as false, so each byte yields eight flags, highest bit first.
                    val s1 = Integer.toString(it.toInt() and 0xff, 2)
                    val length = s1.length
                    val before = 8 - length
                    Log.e("msg", "binary  $s1")
                    for (i in 0 until before) {
                        list.add(false)
                    }
                    for (i in 0 until length) {
                        if (s1[i] == '1') {
                            list.add(true)
                        } else {
                            list.add(false)
                        }
                    }
                }
                // Bytes missing from the reply become all-false groups.
                for (i in 0 until add) {
                    for (j in 0 until 8) {
                        list.add(false)
                    }
                }
                // Drops the last byte's padding bits: 2 bytes give 16 flags, and with beyond 4
                // this leaves 12.
                val after = 8 - beyond
                for (i in 0 until after) {
                    list.removeAt(list.size - 1)
                }
            } catch (e: Exception) {
                // Any decoding failure yields 12 cleared cells, whatever the grid size.
                list = ArrayList()
                for (i in 1..12) {
                    list.add(false)
                }
            }
            list
        }, {
            // The first load builds the adapter with the current row and height; later loads only
            // replace its data.
            if (mAdapter.value == null) {
                mAdapter.value = MotionAdapter(
                    R.layout.item_motion_detect, it, row, height
                )
            } else {
                mAdapter.value?.setNewData(it)
            }
        })
    }

    /**
     * 绘制adapter背景
     * @param cur 要添加的位置
     * @param last 要移除的位置
     */
    fun drawAdapterBg(cur: List<Int>, last: List<Int>?) {
        // Does nothing until the adapter exists; additions run before removals.
        val adapter = mAdapter.value ?: return
        for (position in cur) {
            adapter.addPositions(position)
        }
        if (last != null) {
            for (position in last) {
                adapter.removePositions(position)
            }
        }
    }

    fun drawPoint(position: Int) {
        val adapter = mAdapter.value ?: return
        adapter.saveFirstPosition(position)
    }
}
