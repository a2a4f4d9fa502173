package com.xc.august.smart.entries.uniform

/**
 * Flow of PatternLockActivity, passed as its Int "type" extra.
 */
enum class PatternLockType(val type: Int) {
    SET(0), //first drawing of a new pattern
    SETAGAIN(1), //drawing it again to confirm
    VERIFY(2), //check the stored pattern
    UNREGISTER(3); //check the pattern before deleting the account
}
