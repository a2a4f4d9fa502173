/*
 * Each call builds a new list of five VideoConfig entries for 1 to 5, made from the number as
 * text, the number itself and false.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.entries.uniform.VideoConfig

val IPCViewModel.suctionModeSource: () -> List<VideoConfig>
    get() = {
        listOf(1, 2, 3, 4, 5).map { VideoConfig(it.toString(), it, false) }.toMutableList()
    }
