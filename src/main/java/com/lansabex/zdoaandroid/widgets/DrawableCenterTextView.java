/*
 * Centres a compound drawable together with the text by shifting the canvas before the normal
 * TextView drawing runs.
 */
package com.lansabex.zdoaandroid.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView{

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();

        // getCompoundDrawables returns left, top, right and bottom, so only indices 0 and 2 are
        // checked.
        if (drawables!=null && drawables.length>0){
            Drawable left,right;
            float textWidth, drawablePadding, drawableWidth, bodyWidth;

            // For a left drawable, text and icon are left-aligned and the canvas moves right by
            // half the unused width. Width 200, text 60, icon 24 and padding 8 give a body of 92
            // and a shift of 54.
            if (null != (left=drawables[0])){
                textWidth = getPaint().measureText(getText().toString());
                drawablePadding = getCompoundDrawablePadding();
                drawableWidth = left.getIntrinsicWidth();
                bodyWidth = textWidth + drawableWidth + drawablePadding;
                canvas.translate((getWidth() - bodyWidth)/2,0);
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            // For a right drawable, the unused width becomes right padding and the content is
            // right-aligned before the same shift is applied.
            if (null != (right=drawables[2])){
                textWidth = getPaint().measureText(getText().toString());
                drawablePadding = getCompoundDrawablePadding();
                drawableWidth = right.getIntrinsicWidth();
                bodyWidth = textWidth + drawableWidth + drawablePadding;
                setPadding(0,0, (int) (getWidth() - bodyWidth),0);
                canvas.translate((getWidth() - bodyWidth)/2,0);
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        }
        super.onDraw(canvas);
    }
}
