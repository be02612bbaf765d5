/*
 * Covers the view in white and cuts a transparent circle out of it, outlined by a grey dashed or
 * solid ring. onLayout works out the circle's centre and radius from the view size and stores them
 * for onDraw. On the first layout it also records a square around the circle (faceRect) and a
 * taller rectangle (borderRect); getFaceRoundRect and getRound expose these values. The software
 * layer set in the constructor gives the view its own bitmap for the CLEAR paint to erase.
 */
package com.lansabex.zdoaandroid.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import app.common.DensityUtil;

public class FaceRoundView extends View {
    public static final int BG_COLOR = Color.parseColor("#FFFFFF");
    public static final int HIGHLIGHT_COLOR = Color.parseColor("#FFFFFF");
    public static final int BORDER_COLOR = Color.parseColor("#DCDCDC");
    private Paint backgroundPaint;
    private Paint borderPaint;
    private Paint highlightPaint;
    private Paint clearPaint;
    private Rect faceRect;
    private Rect borderRect;
    private float centerX;
    private float centerY;
    private float radius;
    private PathEffect dashEffect = null;
    private boolean dashed = true;

    public FaceRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The dash intervals are 0 dp on and 12 dp off when the screen is under 1000 px tall,
        // otherwise 0 and 0, with a phase of 1.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //实线的长度
        float solidLineLength = DensityUtil.dp2px(context, 0.f);
        //空白处的长度
        float blankLineLength = DensityUtil.dp2px(context, 12.0f);
        //虚线的宽度
        float dashWidth = DensityUtil.dp2px(context, 2.f);
        //将实线长度和空白处的长度关联起来
        dashEffect = new DashPathEffect(new float[]{solidLineLength,
                (dm.heightPixels < 1000.0f ? blankLineLength : solidLineLength)}, 1.0f);
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setColor(BG_COLOR);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setDither(true);

        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setColor(BORDER_COLOR);
        this.borderPaint.setStrokeWidth(dashWidth);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setDither(true);

        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlightPaint.setColor(HIGHLIGHT_COLOR);
        this.highlightPaint.setStrokeWidth(dashWidth);
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setAntiAlias(true);
        this.highlightPaint.setDither(true);

        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.clearPaint.setColor(BORDER_COLOR);
        this.clearPaint.setStyle(Paint.Style.FILL);
        // Under CLEAR mode the colour has no effect; the circle only erases pixels.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.clearPaint.setAntiAlias(true);
        this.clearPaint.setDither(true);
    }

    public Rect getFaceRoundRect() {
        if (this.faceRect != null)
            this.faceRect.toString();
        // Null until the first layout.
        return this.faceRect;
    }


    public float getRound() {
        return this.radius;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        canvas.drawPaint(this.backgroundPaint);

        if (dashed) {
            this.borderPaint.setPathEffect(dashEffect);
        } else {
            this.borderPaint.setPathEffect(null);
        }


        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.borderPaint);

        // Drawn after the border, so the hole also erases the inner half of the ring's stroke.
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.clearPaint);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float w = (right - left);
        float h = (bottom - top);
        float x, y, length;
        // A portrait view gets a circle raised 10% above centre, with a radius of 67% of half the
        // width. For example, 1080 by 1920 gives centre (540, 864) and a radius of about 361.8.
        // Otherwise the circle is centred and sized from half the height.
        if (w < h) {
            x = w / 2.0f;
            y = (h / 2.0f) - 0.10f * (h / 2.0f);
            length = (w / 2.0f) - 0.33f * (w / 2.0f);
        } else {
            x = w / 2.0f;
            y = h / 2.0f;
            length = (h / 2.0f) - 0.33f * (h / 2.0f);
        }

        // Both rectangles are created only on the first layout, so a later size change moves the
        // circle but not the rectangles.
        if (this.faceRect == null) {
            this.faceRect = new Rect((int) (x - length), (int) (y - length), (int) (x + length), (int) (y + length));
        }


        if (this.borderRect == null) {
            // borderRect keeps the face width but extends 20% further above and below, so 361.8
            // becomes 434.16.
            float borderLength = length + length * 0.2f;
            this.borderRect = new Rect((int) (x - length), (int) (y - borderLength), (int) (x + length), (int) (y + borderLength));
        }

        this.centerX = x;
        this.centerY = y;
        this.radius = length;
    }
}
