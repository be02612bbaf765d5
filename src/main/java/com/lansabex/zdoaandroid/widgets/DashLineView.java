/*
 * Draws one horizontal dashed line across the full width at half the view's height. The line uses
 * a 10 px stroke in the subTxtColor resource, with 8 px dashes and 5 px gaps.
 */
package com.lansabex.zdoaandroid.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lansabex.zdoaandroid.R;

public class DashLineView extends View {
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashLineView(Context context, AttributeSet attrs) {
        super(context,attrs);
        linePaint.setColor(getResources().getColor(R.color.subTxtColor));
        linePaint.setStrokeWidth(10.0F);
        linePaint.setPathEffect(new DashPathEffect(new float[]{8, 5}, 0.0f));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int halfHeight = height / 2;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);  //防止虚线无效
        // The 10 px stroke is centred on halfHeight, so a view shorter than 10 px clips it.
        canvas.drawLine(0, halfHeight, getWidth(), halfHeight, linePaint);

    }
}
