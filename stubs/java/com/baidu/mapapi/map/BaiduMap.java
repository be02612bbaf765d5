// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served: own code written from the app's callers.
// The map of a MapView: it keeps what it is given (overlays in order, the camera, the my-location flag)
// and has its MapView draw it again after each change. There are no tiles and no gestures.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BaiduMap {
    static final float DEFAULT_ZOOM = 12f;

    private final Runnable redraw;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus(null, DEFAULT_ZOOM);
    private boolean myLocationEnabled;

    BaiduMap(Runnable redraw) {
        this.redraw = redraw;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        redraw.run();
        return overlay;
    }

    /** The overlays added since the last clear(), oldest first. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
    }

    public void clear() {
        overlays.clear();
        redraw.run();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null && update.status != null) {
            mapStatus = update.status;
            redraw.run();
        }
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
