// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served: own code written from the app's callers.
// The outline of a circle overlay: width in pixels and ARGB colour.
package com.baidu.mapapi.map;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}
