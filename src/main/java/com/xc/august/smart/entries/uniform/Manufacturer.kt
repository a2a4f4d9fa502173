/*
 * Holds a manufacturer name in two text fields, both null until assigned.
 */
package com.xc.august.smart.entries.uniform

class Manufacturer {
    var cn: String? = null
    var en: String? = null
}
