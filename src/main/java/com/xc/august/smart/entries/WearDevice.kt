/*
 * A wearable reading: a temperature and its UTC timestamp in milliseconds.
 */
package com.xc.august.smart.entries

class WearDevice(
    val temperature: Double,
    val utcTimeInMill: Long
)
