package com.xc.august.smart.entries.uniform

/**
 * type is the code matched in getUserFreezeSupplement. There is no entry for 5, so that code shows
 * the generic freeze text.
 */
enum class UserFreezeSupplement(val type: Int) {
    Zero(0),            //Tamper
    One(1),             //Intruded ai
    Two(2),             //Lock inspiration three error
    Three(3),           //Lock password 1 entered error three times
    Four(4),            //Enter error three times in the lock password 2
    Six(6),             //Pir detection
    Seven(7),           //Lock inspiration alarm
    Eight(8),           //Face recognition or watch the door
    Night(9),           //Overspeed
    Ten(10),           //Register in advance
    Eleven(11),        //Lock doorbell
}
