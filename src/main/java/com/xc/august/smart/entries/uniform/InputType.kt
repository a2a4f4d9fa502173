package com.xc.august.smart.entries.uniform

/**
 * These entries carry no values, so only name and ordinal identify them.
 */
enum class InputType{
    MANUAL, //Manual input
    DEVICE, //Device selection
    NICKNAME, //nick name
    PATTERNLOCK, //hand warp
    NOPATTERNLOCK, //No hand warp
    EDITDECICE, //Edit device
    NAME, //name
    PHONE, //phone
    ID, //id
    EMAIL, //email
    RULE, //Equipment rules
    UNREGISTER,
    LOCKNAME,
    SHARENICKNAME;
}
