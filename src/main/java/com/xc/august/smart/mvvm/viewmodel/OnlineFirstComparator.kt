/*
 * Orders devices so that online ones come first.
 */
package com.xc.august.smart.mvvm.viewmodel

import com.xc.august.smart.entries.DeviceList

class OnlineFirstComparator : Comparator<DeviceList> {
    /**
     * False sorts before true, so online (false) precedes offline (true).
     */
    override fun compare(o1: DeviceList, o2: DeviceList): Int {
        //在线的放在前面
        return (!o1.isOnline).compareTo(!o2.isOnline)
    }

}
