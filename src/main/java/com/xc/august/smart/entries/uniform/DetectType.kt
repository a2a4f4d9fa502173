/*
 * Maps the two detection kinds to the integer codes zero and one.
 */
package com.xc.august.smart.entries.uniform

enum class DetectType(val type:Int) {
    MOVE(0),NOISE(1)
}
