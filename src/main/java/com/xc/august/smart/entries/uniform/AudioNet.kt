/*
 * Mutable audio state holder that defaults to playing, not paused, and no info.
 */
package com.xc.august.smart.entries.uniform

import com.xc.august.ipc.bean.XCAudioInfo

class AudioNet(var play:Boolean = true,var pause:Boolean = false,var info: XCAudioInfo?= null)
