/*
 * Lazily created, synchronized singleton reporting a fixed SDK version string.
 */
package com.minotia.player

class XCAVSDK {
    companion object{
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            XCAVSDK()
        }
    }
    fun ver(): String {
        return "v1.0.0_230731"
    }

}
