/*
 * Shared string constants; the two version keys end with an underscore.
 */
package com.xc.august.smart.entries.uniform

object ApConfig {
    const val LOCAL_MODE = "local_mode"
    const val DEVICE_VER = "device_ver_"
    const val HARDWARE_VER = "hardware_ver_"
}
