/*
 * Kinds of marker passed to the map backend; showMarker defaults to Car.
 */
package com.xc.august.smart.widge.map

enum class MapType {
    Car, LERIpc
}
