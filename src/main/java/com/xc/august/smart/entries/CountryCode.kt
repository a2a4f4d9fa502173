/*
 * Describes a country with its code, a unique key and a selection flag.
 */
package com.xc.august.smart.entries

class CountryCode(val countryName: String, val countryCode: String, val countryUnique: String = "", var checked: Boolean = false) {
}
