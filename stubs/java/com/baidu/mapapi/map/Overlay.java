// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served: own code written from the app's callers.
// An overlay that a BaiduMap holds and its MapView draws.
package com.baidu.mapapi.map;

public class Overlay {
    private final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    public OverlayOptions getOptions() {
        return options;
    }
}
