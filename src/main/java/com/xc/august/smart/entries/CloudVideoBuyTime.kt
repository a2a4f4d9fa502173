/*
 * Pairs a purchasable time amount with its price.
 */
package com.xc.august.smart.entries

class CloudVideoBuyTime(val time: Int, val money: Double) {
}
