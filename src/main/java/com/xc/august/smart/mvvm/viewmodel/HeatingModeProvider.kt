/*
 * Each call builds a new mutable list for 37, 39, 41, 43 and 45; for example, 41 gives
 * VideoConfig("41℃", 41, false).
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.entries.uniform.VideoConfig

val heatingModeProvider = { listOf(37, 39, 41, 43, 45).map { VideoConfig("$it℃", it, false) }.toMutableList() }
