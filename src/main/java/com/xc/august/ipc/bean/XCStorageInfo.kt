package com.xc.august.ipc.bean

/** SD card: status 0 normal (others: not formatted, damaged, missing), sizes in MB. */
class XCStorageInfo(val status: Int, val total_size: Long, val use_size: Long)
