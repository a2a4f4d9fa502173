/*
 * Data class for a nullable object list, each object having an axis list and an obj_type.
 */
package com.xc.august.smart.entries

data class ExtJson constructor(val objs: MutableList<Obj>?=null) {
    companion object {
        const val POSITION = 3
    }
    data class Obj(val axis:List<Int>,val obj_type:Int)
}
