/*
 * Draws a vertical column of characters, highlights the selected one with a filled circle behind
 * it, and maps touches on the column to a character. setCharacterList computes the row height and
 * the first baseline from the view's current height, so it has to be called after layout; onDraw
 * and getIndexAt both depend on those values. onTouchEvent sets selectedIndex on down and move,
 * reports each touched character through onIndexSelected, and reports null on release. It calls
 * onIndexChanged only when the touched row differs from the row of the previous event.
 */
package com.lansabex.zdoaandroid.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lansabex.zdoaandroid.R;

import java.util.ArrayList;
import java.util.List;

public class CharIndexView extends View {
    private List<Character> characters = new ArrayList<>();
    private TextPaint textPaint;
    private float itemHeight;
    private float baseline; //第一个字符的基线
    private float textSize = 35;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.WHITE;
    private Drawable indicatorDrawable;
    /**
     * Row of the previous touch event. -1 means no row, and a release also stores -1 here.
     */
    private int lastIndex = -1;
    private OnIndexChangedListener listener;
    private TextPaint circlePaint = new TextPaint();

    public CharIndexView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CharIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Turns the touch y into a row and clamps it to the list, so touches above or below the column
     * pick the first or last character. For example, paddingTop 10, itemHeight 40 and y 95 give 85
     * / 40 = 2. Returns -1 while no row height has been computed.
     */
    private int getIndexAt(MotionEvent event) {
        if (itemHeight <= 0) {
            return -1;
        }
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
        if (index < 0) {
            index = 0;
        } else if (index >= characters.size()) {
            index = characters.size() - 1;
        }
        return index;
    }

    private void initAttributes(Context context, AttributeSet attr) {
        if (attr != null) {
            TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.CharIndexView);
            // Attributes are read by position, so the styleable has to list normal color, selected
            // color and text size as indices 0, 1 and 2.
            textSize = ta.getDimension(2, textSize);
            normalColor = ta.getColor(0, normalColor);
            selectedColor = ta.getColor(1, selectedColor);
            ta.recycle();
        }

        indicatorDrawable = context.getResources().getDrawable(R.drawable.index_bg);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f; //x轴的中心坐标
        float centerY = getPaddingTop() + baseline; //第一个字符基线的y坐标
        // Skips drawing until the view has a width and setCharacterList has set a baseline.
        if (centerX <= 0 || centerY <= 0) {
            return;
        }

        for (int index = 0; index < characters.size(); index++) {
            circlePaint.setAntiAlias(true);
            if (index == selectedIndex) {
                circlePaint.setColor(Color.parseColor("#6C60FE"));
            } else {
                circlePaint.setColor(Color.TRANSPARENT);
            }
            // Each row draws a circle that is transparent unless the row is selected. The circle
            // is centred 12 px above the baseline, with a radius of 90% of centerX.
            canvas.drawCircle(centerX, centerY - 12.0f, centerX * 0.9f, circlePaint);
            char c = characters.get(index);

            textPaint.setColor(index == selectedIndex ? selectedColor : normalColor);
            canvas.drawText(String.valueOf(c), centerX, centerY, textPaint);
            centerY += itemHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    /**
     * Starts at 0, so the first character is highlighted before any touch. setSelected changes it
     * without firing callbacks.
     */
    private int selectedIndex = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (characters.size() == 0) {
            return false;
        }

        int touchIndex = -1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchIndex = getIndexAt(event);
                selectedIndex = touchIndex;
                if (touchIndex != -1 && listener != null) {
                    char character = characters.get(touchIndex);
                    listener.onIndexSelected(String.valueOf(character));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The highlight stays on selectedIndex after release; only the view background is
                // cleared.
                setBackgroundDrawable(null);
                if (listener != null) {
                    listener.onIndexSelected(null);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                setBackgroundDrawable(null);
                touchIndex = getIndexAt(event);
                selectedIndex = touchIndex;
                if (touchIndex != -1 && listener != null) {
                    char character = characters.get(touchIndex);
                    listener.onIndexSelected(String.valueOf(character));
                }

                break;
        }
        // On release touchIndex is still -1, so lastIndex resets. The next touch on the same row
        // then fires onIndexChanged again.
        if (touchIndex != lastIndex) {
            lastIndex = touchIndex;
            invalidate();
            if (lastIndex != -1 && listener != null) {
                Character character = characters.get(touchIndex);
                listener.onIndexChanged(character);
            }
        }
        return true;
    }

    public void setCharacterList(List<Character> characterList) {
        this.characters = characterList;

        //onCharacterList变更之后，计算文字的基线
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Uses the laid-out height, so a call made before layout leaves itemHeight at 0 and
        // touches resolve to no row.
        itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / characterList.size();

        // Centres the text box in the first row. With itemHeight 40 and font top -24 and bottom 6,
        // the text height is 30, the offset 5 and the baseline 40 - 5 - 6 = 29, so the glyphs span
        // 5 to 35.
        float offset = (itemHeight - textHeight) / 2;

        //计算基线的位移量
        baseline = itemHeight - offset - fm.bottom;

        invalidate();
    }

    public void setOnCharIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    public void setSelected(int index) {
        this.selectedIndex = index;
        invalidate();
    }

    public interface OnIndexChangedListener {
        void onIndexSelected(String c);

        void onIndexChanged(char ch);
    }
}
