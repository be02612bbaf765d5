/*
 * Draws a red pill-shaped badge with white centred text, sized from the height it is given.
 * onMeasure takes the height from the measure spec, derives the text size and the width from the
 * current text, and stores them in fields that onDraw then reads. For that reason setText calls
 * requestLayout, so the size is recomputed before the next draw. The width spec is ignored, and
 * the badge always takes the width the text needs.
 */
package com.lansabex.zdoaandroid.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lansabex.zdoaandroid.R;

public class BadgeView extends View {
    private RectF badgeRect;
    private String text;
    private Paint textPaint;
    private Paint badgePaint;
    private float textSize;
    private int badgeHeight;
    private int badgeWidth;
    private PaintFlagsDrawFilter drawFilter;

    public BadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // Initial text, drawn until setText replaces it.
        text = "22";
        badgePaint = new Paint();
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setAntiAlias(true);
        badgePaint.setColor(Color.parseColor("#EC5550"));
        badgeRect = new RectF();

        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        badgeRect.set(0, 0, badgeWidth, badgeHeight);
        // A corner radius of half the height gives round ends. The int division truncates, so a
        // height of 15 gives a radius of 7.
        canvas.drawRoundRect(badgeRect, badgeHeight / 2, badgeHeight / 2, badgePaint);

        final Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float top = metrics.top;//为基线到字体上边框的距离
        float bottom = metrics.bottom;//为基线到字体下边框的距离

        // Shifts the baseline so the glyph box is centred: with top -20, bottom 5 and centerY 15,
        // the baseline is 15 + 10 - 2.5 = 22.5, cast to 22.
        int baseLineY = (int) (badgeRect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
        canvas.drawText(text, badgeRect.centerX(), baseLineY, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        badgeHeight = MeasureSpec.getSize(heightMeasureSpec);
        textSize = badgeHeight - getResources().getDimensionPixelSize(R.dimen.badge_view_offset_h);
        textPaint.setTextSize(textSize);
        int textWidth = (int) textPaint.measureText(text);
        // A single character keeps the badge square, so it draws as a circle. Longer text adds its
        // measured width minus one character's average width: height 30 with "22" measuring 20 px
        // gives 30 + 20 - 10 = 40.
        badgeWidth = text.length() > 1 ? (badgeHeight + textWidth - textWidth / text.length()) : badgeHeight;
        setMeasuredDimension(badgeWidth, badgeHeight);
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
    }
}
