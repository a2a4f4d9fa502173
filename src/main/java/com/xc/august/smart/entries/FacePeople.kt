/*
 * Pairs a PeopleV2 record with an optional url that is null by default.
 */
package com.xc.august.smart.entries

import common.face.PeopleV2

class FacePeople(val people: PeopleV2, val url: String ?=null) {
}
