// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served: own code written from the app's callers.
// The gesture settings of a map. The stand-in map takes no gestures, so there is nothing to set.
package com.baidu.mapapi.map;

public final class UiSettings {

    UiSettings() {
    }
}
