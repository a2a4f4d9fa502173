/*
 * Groups country entries under a shared group label.
 */
package com.xc.august.smart.entries

class Countries(val group: String, val countries: MutableList<CountryCode>) {
}
