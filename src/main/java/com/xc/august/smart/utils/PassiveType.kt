/*
 * Closed set of three singleton cases; a when over them needs no else.
 */
package com.xc.august.smart.utils

sealed class PassiveType {
    object None : PassiveType()
    object IPAV : PassiveType()
    object SMLK : PassiveType()
}
