package com.xc.august.smart.entries.uniform

/**
 * One index letter of assets/timeZone.txt (a JSON array read by TimeZoneViewModel) and its zones.
 */
class TimeZone(val index: String, val zones: List<Zone>) {
    class Zone(val name: String, val area: String)
}
