/*
 * Supplies temperature options from 29 down to 17 in steps of 3, each with a ℃ label, the number
 * as its value and false as its flag.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.entries.uniform.VideoConfig

object RefrigerationModeSource: ()-> MutableList<VideoConfig> {
    override fun invoke(): MutableList<VideoConfig> {
        // Each call builds a new mutable list.
        return  listOf(29,26,23,20,17).map{ it -> VideoConfig("${it}℃",it,false)}.toMutableList()
    }
}
