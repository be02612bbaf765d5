// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served: own code written from the app's callers.
// A change of camera, applied by BaiduMap.setMapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
