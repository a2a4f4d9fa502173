/*
 * Maps four named categories to fixed integer ids, read through id.
 */
package com.xc.august.smart.entries.uniform

enum class CID(val id:Int){
    Battery(64),EXCEPTION(66),STATECHANGE(67),Config(70)
}
