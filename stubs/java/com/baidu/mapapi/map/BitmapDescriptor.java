// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served: own code written from the app's callers.
// A marker image: the drawable resource it was made from, drawn by MapView.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
