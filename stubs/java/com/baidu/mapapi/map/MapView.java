// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served: own code written from the app's callers.
// A plain FrameLayout that draws its BaiduMap: the overlays around the camera's centre at its zoom (a
// flat projection, 256-pixel Web-Mercator scale, on a plain background). Its children, in order: 0 the
// map surface, 1 the logo (an ImageView), 2 the zoom controls (ZoomControls), 3 the scale (a TextView).
// onPause stops drawing, onResume draws again, onDestroy clears the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;
    private static final int BACKGROUND = 0xFFF3F1EC;

    private final Surface surface;
    private final ImageView logo;
    private final ZoomControls zoomControls;
    private final TextView scale;
    private final BaiduMap map;
    private boolean paused;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surface = new Surface(context);
        map = new BaiduMap(new Runnable() {
            @Override
            public void run() {
                if (!paused) {
                    surface.invalidate();
                }
            }
        });
        logo = new ImageView(context);
        zoomControls = new ZoomControls(context);
        scale = new TextView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        addView(scale, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT));
        updateScale();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scale.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onResume() {
        paused = false;
        surface.invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        map.clear();
    }

    /** Metres one pixel spans at the camera's centre and zoom. */
    private double metresPerPixel() {
        MapStatus status = map.getMapStatus();
        double lat = status.target != null ? status.target.latitude : 0;
        return EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(lat)) / (256 * Math.pow(2, status.zoom));
    }

    private void updateScale() {
        scale.setText(Math.round(metresPerPixel() * 100) + " m");
    }

    private final class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(BACKGROUND);
            updateScale();
            MapStatus status = map.getMapStatus();
            if (status.target == null) {
                return;
            }
            double mpp = metresPerPixel();
            for (Overlay overlay : map.getOverlays()) {
                OverlayOptions options = overlay.getOptions();
                if (options instanceof CircleOptions) {
                    drawCircle(canvas, (CircleOptions) options, status.target, mpp);
                } else if (options instanceof MarkerOptions) {
                    drawMarker(canvas, (MarkerOptions) options, status.target, mpp);
                }
            }
        }

        private float x(LatLng point, LatLng centre, double mpp) {
            double metres = Math.toRadians(point.longitude - centre.longitude)
                    * Math.cos(Math.toRadians(centre.latitude)) * EARTH_CIRCUMFERENCE_M / (2 * Math.PI);
            return (float) (getWidth() / 2.0 + metres / mpp);
        }

        private float y(LatLng point, LatLng centre, double mpp) {
            double metres = Math.toRadians(point.latitude - centre.latitude) * EARTH_CIRCUMFERENCE_M / (2 * Math.PI);
            return (float) (getHeight() / 2.0 - metres / mpp);
        }

        private void drawCircle(Canvas canvas, CircleOptions circle, LatLng centre, double mpp) {
            if (circle.getCenter() == null) {
                return;
            }
            float cx = x(circle.getCenter(), centre, mpp);
            float cy = y(circle.getCenter(), centre, mpp);
            float r = (float) (circle.getRadius() / mpp);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(cx, cy, r, paint);
            Stroke stroke = circle.getStroke();
            if (stroke != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke.strokeWidth);
                paint.setColor(stroke.color);
                canvas.drawCircle(cx, cy, r, paint);
            }
        }

        private void drawMarker(Canvas canvas, MarkerOptions marker, LatLng centre, double mpp) {
            if (marker.getPosition() == null) {
                return;
            }
            float px = x(marker.getPosition(), centre, mpp);
            float py = y(marker.getPosition(), centre, mpp) - marker.getYOffset();
            Drawable icon = null;
            if (marker.getIcon() != null) {
                try {
                    icon = getContext().getDrawable(marker.getIcon().resourceId);
                } catch (RuntimeException ignore) {
                    // a resource that cannot be loaded is drawn as a plain pin
                }
            }
            if (icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                icon.setBounds(Math.round(px - w / 2f), Math.round(py - h), Math.round(px + w / 2f), Math.round(py));
                icon.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(px, py, 12, paint);
            }
        }
    }
}
