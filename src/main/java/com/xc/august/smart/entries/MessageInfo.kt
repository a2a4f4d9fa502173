/*
 * Holds a total count and per-type counts. highTempNum, lowPowerNum and notWearNum look up data
 * types 1, 2 and 3 in the num list each time they are read.
 */
package com.xc.august.smart.entries

import com.google.gson.annotations.SerializedName

class MessageInfo constructor(val statistical_num: Long,val num: List<TypeInfo>) {
    val highTempNum: Long
        get() = findNumByType(1)
    val lowPowerNum: Long
        get() = findNumByType(2)
    val notWearNum: Long
        get() = findNumByType(3)

    /**
     * Returns the count of the first entry with that type, or 0 if none matches; for example,
     * [{1,5},{1,7}] gives 5 for type 1.
     */
    private fun findNumByType(type: Int): Long {
        num.forEach {
            if (it.data_type == type) {
                return it.get_num()
            }
        }
        return 0
    }

    class TypeInfo constructor(val data_type: Int,@SerializedName("num")private val _num: Long){
        fun get_num(): Long {
            return _num
        }
    }
}
