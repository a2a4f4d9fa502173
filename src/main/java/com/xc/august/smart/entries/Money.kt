/*
 * Pairs an amount held as a Float with its unit string.
 */
package com.xc.august.smart.entries

class Money(val money: Float, val unit: String)
