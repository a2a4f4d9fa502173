package com.xc.august.smart.entries.uniform

/**
 * Device exception type
 */
enum class ExceptionType(val type: Int) {
    /**
     * Each value is an event code, so match incoming ints on type, not ordinal. The codes are
     * sparse and out of order: 0x10 is absent, and VOICE_SNAPPED (0x1e) is declared after 0x85.
     */
    HARDWAREFAULT(0x01),            //Hardware fault
    HIJACKED(0x02),                 //Hijacked
    PRYPROOF(0x03),                 //Pry proof alarm
    ILLEGALKEY(0x04),               //Illegal key alarm
    ILLEGALUNLOCK(0x05),            //Illegal unlock alarm
    DOORNOCLOSE(0x06),              //Door not closed alarm
    MULTIPLEPWDERROR(0x07),         //Multiple password error alarm
    UNLOCKEDTIMESLIMIT(0x08),       //Unlocked times limit
    BATTERY(0x09),                  //Battery percentage alarm
    RECOVER(0x0a),                  //Recover
    KEYNOTOUT(0x0b),                //Key not out
    MOVE(0x0c),                     //Move
    VOICE(0x0d),                    //Voice trigger
    KEEPOUT(0x0e),                  //Keep-out status
    DeviceLocking(0x0f),            //Device locking alarm
    EXTERNALPERSONNEL(0x11),        //External personnel
    PERIMETER(0x12),                //Perimeter
    FOLDLINE(0x13),                 //Fold line
    LACKOFFOOD(0x14),               //Lack of food
    NOTEAT(0x15),                   //Not eat
    PIR(0x28),                      //PIR alarm
    SMOKE(0x2c),                    //Smoke sensor alarm
    GAS(0x2d),                      //Gas sensor alarm
    WATER(0x2e),                    //Water sensor alarm
    SOS(0x2f),                      //SOS button alarm
    HIGHTEMPERATURE(0x30),          //High temperature alarm
    LOWTEMPERATURE(0x31),           //Low temperature alarm
    VOLTAGELOW(0x32),               //Low voltage alarm
    VOLTAGEHIGH(0x33),              //High voltage alarm
    CURRENTHIGH(0x34),              //High current alarm
    LEAKAGEPROTECT(0x35),           //Leakage protection alarm
    OVERPOWER(0x36),                //Power overtopping alarm
    DEVLEAVEMSG(0x3E),              //The device is predicted to have no message above 3/5/10 days after the last device push was successful
    UserFreeze(0x46),               //User is frozen
    FELLDOWN(0x52),                 //Fell down
    DOORBELLTRIGGER(0x53),          //Doorbell trigger
    BODYDETECT(0x54),               //Body detect
    FACEDETECT(0x55),               //Face detect
    FACEALIGNMENTPASS(0x56),        //Face alignment pass
    FACEALIGNMENTRJECT(0x57),       //Face alignment rject
    FACEALIGNMENTSTRANGER(0x58),    //Face alignment stranger
    SIMTRAFFIC(0x63),               //SIM Traffic Exhaustion
    FENCE(0x64),
    PATH(0x6e),
    BLOODPRESSURE(0x6f),
    HEARTRATE(0x70),
    BODYTEMPERATURE(0x71),
    BLOODSUGAR(0x72),
    FIRMWARE(0x77),
    SHRINKVIDEO(0x79),              //The video is too small
    VEHICLECOLLISION(0x7a),         //Vehicle collision
    LOCKVIDEO(0x7b),                //Lock video
    PARKINGALARM(0x7c),             //Parking detection alarm
    TFCARDOUT(0x7d),                //TF card error
    /**
     * 0x81 is also StateChangeType.CLOSE, so the same int matches both enums. Which enum a caller
     * checks first decides how the event is read.
     */
    CLOSE(0x81),                    //close
    DOORBELLTRIGGERSNAP(0x85),
    VOICE_SNAPPED(0x1e),
    ENGINE_ACC_OFF(0x1f),            //Vehicle ignition switch is off
    /**
     * 0xff fits one unsigned byte. If a code arrives as a signed Kotlin Byte, those bits equal -1,
     * so widen it with "and 0xff" before comparing.
     */
    NORMAL_VIDEO(0xff),              //General recording
    TEMP_HIGH(0x22),                 //Temperature high
    TEMP_LOW(0x23),                  //Temperature low
    /**
     * 0x91 is shared with StateChangeType.ENGINE_ACC_ON, like CLOSE above.
     */
    ENGINE_ACC_ON(0x91)              //Vehicle ignition switch is open
}
