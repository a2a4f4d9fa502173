/*
 * Holds one read-only Long, fileId, which is passed to the constructor.
 */
package com.xc.august.smart.entries.bus

class SDBus {
    val fileId: Long

    constructor(fileId:Long) {
        this.fileId = fileId
    }
}
