package com.xc.august.smart.entries.uniform

/**
 * type is the code matched in getIllegalUnlockSupplement. Codes 1, 5 and 11–30 have no entry and
 * get the generic alarm text.
 */
enum class IllegalUnlockSupplement(val  type : Int) {
    Two(2),             //Two device password errors have been entered in a row
    Three(3),           //Three device password errors have been entered in a row
    Four(4),            //Four device password errors have been entered in a row
    Six(6),             //Lock live body detect
    Seven(7),           //Interior opening
    Eight(8),           //Camera detect entering the door lock
    Night(9),           //Night fence detection and pir alarm
    Ten(10),            //Night enclosure detection
    ThirtyOne(31),      //Device is intruded ai
}
