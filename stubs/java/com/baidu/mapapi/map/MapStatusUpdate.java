// Stand-in for Baidu Map's MapStatusUpdate (com.baidu.mapapi.map): a new map status to move to.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
