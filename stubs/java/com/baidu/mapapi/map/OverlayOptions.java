// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served: own code written from the app's callers.
// What an overlay is made from (CircleOptions, MarkerOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
