/*
 * Holds an optional set of Int values that is null when no argument is given; because it is a Set,
 * it holds no duplicates.
 */
package com.xc.august.smart.entries.bus

class ShareBus {
    /**
     * 权限列表
     * */
    val acl : Set<Int>?
    constructor(acl: Set<Int>? = null)  {
        this.acl = acl
    }
}
