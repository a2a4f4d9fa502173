package com.xc.august.smart.entries.uniform

/**
 * Codes 0x7e–0x91 share a number space with ExceptionType. CLOSE (0x81) and ENGINE_ACC_ON (0x91)
 * exist in both, so a code's meaning depends on which enum is checked.
 */
enum class StateChangeType(val type: Int) {
    ONLINE(0x7e),              //Online
    OFFLINE(0x7f),             //Offline
    OPEN(0x80),                //open
    CLOSE(0x81),               //close
    NORMALLY_OPEN(0x83),       //Normally open mode
    NORMALLY_CLOSE(0x84),      //Normal closing mode
    GATE_SENSOR_OPEN(0x86),    //Gate sensor opened
    GATE_SENSOR_CLOSE(0x87),   //Gate sensor closed
    WEAR_PUT_ON(0x88),         //Smartwatch is worn
    WEAR_NOT_PUT_ON(0x89),     //Smart watch took off
    PET_EAT(0x8a),             //Pet eat
    STATE_PERSON_LEAVE(0x8d),  //The status of the device personnel is left
    STATE_PERSON(0x8e),         //Enter the state of device personnel
    ENGINE_ACC_ON(0x91)         //Vehicle ignition switch is open

}
