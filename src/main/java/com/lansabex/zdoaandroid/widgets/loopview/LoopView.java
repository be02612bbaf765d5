/*
 * Draws a list of strings as a wheel whose whole scroll state is one float, position. Item i is on
 * the centre line when position equals i times itemHeight. While dragging, touch moves position
 * directly; flings and taps are handed to an OverScroller, and computeScroll copies the scroller's
 * offset into position each frame. When motion stops, settle snaps to the nearest item with one
 * more short scroll, then records selectedIndex. reportedIndex limits the listener to one call per
 * new item, and selectIndex, used by code, marks its own index as already reported.
 */
package com.lansabex.zdoaandroid.widgets.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The item on the centre line is the selected one; the user
 * drags or flings the wheel, or taps an item, and it settles on the nearest item, then reports
 * it to the OnItemSelectedListener. Setting items or the position from code does not report.
 */
public class LoopView extends View {
    /**
     * The number of rows the measured height holds. It also bounds the range of items drawn and
     * the distance over which they fade.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private OnItemSelectedListener listener;
    private VelocityTracker velocityTracker;
    private int itemHeight;
    /** Distance in pixels from item 0 to the centre line. */
    private float position;
    private int selectedIndex;
    /**
     * The last index told to the listener or set from code. settle calls the listener only when
     * selectedIndex differs from it.
     */
    private int reportedIndex = -1;
    private float lastY;
    /**
     * lastY feeds the per-move offset, while downY stays at the gesture start for the touch-slop
     * test.
     */
    private float downY;
    /**
     * Turns true once the finger moves more than touchSlop from downY. Until then the gesture is
     * handled as a tap.
     */
    private boolean dragging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#313131"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize * 0.9f);
        outerPaint.setColor(Color.parseColor("#AFAFAF"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#D5D5D5"));
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        // A row is 2.4 times the text size, so a 32 px text size gives (int) 76.8 = 76 px rows.
        itemHeight = (int) (textSize * 2.4f);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Replaces the items. The selection stays where it was, moved onto the last item if the list
     * got shorter.
     */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Stops any running scroll first, so computeScroll doesn't overwrite the position that
        // selectIndex sets.
        scroller.forceFinished(true);
        // Clamps the old index: index 30 with 29 new items becomes 28, and with no items
        // selectedIndex is 0. No listener call is made.
        selectIndex(selectedIndex);
    }

    /**
     * Puts the item at index on the centre line (clamped to the list).
     */
    public void setCurrentPosition(int index) {
        scroller.forceFinished(true);
        selectIndex(index);
    }

    /**
     * Lays out and draws the wheel again.
     */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Index of the selected item, 0 when there are no items.
     */
    public int getSelectedItem() {
        return selectedIndex;
    }

    /**
     * Text of the selected item, "" when there are no items.
     */
    public String getItemString() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    private void selectIndex(int index) {
        // max is 0 for an empty list, so the clamp can't go negative. Setting reportedIndex as
        // well keeps a later settle on this same item silent.
        int max = Math.max(0, items.size() - 1);
        selectedIndex = Math.max(0, Math.min(index, max));
        reportedIndex = selectedIndex;
        // Jumps straight to the row with no animation.
        position = selectedIndex * itemHeight;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows plus padding: 76 px rows give 532 px before padding.
        int wantedHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        // The width is the larger of 1.6 times the width of four digits and the widest item plus
        // one row height. resolveSize then lets the parent's measure spec cap or fix it.
        int wantedWidth = (int) (centerPaint.measureText("0000") * 1.6f) + getPaddingLeft() + getPaddingRight();
        for (String item : items) {
            wantedWidth = Math.max(wantedWidth, (int) centerPaint.measureText(item) + itemHeight
                    + getPaddingLeft() + getPaddingRight());
        }
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (items.isEmpty()) {
            return;
        }
        // Only items within half the visible rows plus one on either side of the centre are drawn.
        // With position 380 and 76 px rows (index 5), first is 5-3-1 = 1 and last is 9.
        int first = (int) Math.floor(position / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(position / itemHeight) + VISIBLE_ITEMS / 2 + 1;
        for (int i = Math.max(0, first); i <= Math.min(items.size() - 1, last); i++) {
            // Item i sits i rows below item 0; subtracting position puts the item at that offset
            // onto centerY.
            float itemCenter = centerY + i * itemHeight - position;
            float distance = Math.abs(itemCenter - centerY);
            // Only the item less than half a row from the centre uses the larger, darker paint.
            Paint paint = distance < itemHeight / 2f ? centerPaint : outerPaint;
            // Alpha falls linearly down to a floor of 20%. With 76 px rows the fade distance is 76
            // × 4 = 304 px, so an item two rows (152 px) away gets (int) (255 × 0.5) = 127.
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f))));
            paint.setAlpha(alpha);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on itemCenter.
            canvas.drawText(items.get(i), centerX, itemCenter - (fm.ascent + fm.descent) / 2f, paint);
        }
        // The two paints are shared across draws, so their alpha is reset to opaque after the
        // loop.
        centerPaint.setAlpha(255);
        outerPaint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the view declines touch events, so nothing can index into an empty list.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching a moving wheel stops it where it is.
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from intercepting the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger down lowers position, which moves items down: a 20 px drag
                    // down from 380 gives 360. clamp keeps the result between 0 and maxPosition.
                    position = clamp(position - (y - lastY));
                    invalidate();
                }
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The velocity is negated because position grows as the content moves up.
                        // The fling is bounded to 0..maxPosition, and computeScroll calls settle
                        // when it ends.
                        scroller.fling(0, (int) position, 0, (int) -velocity, 0, 0, 0, maxPosition());
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else {
                    // A tap: bring the tapped item to the centre line.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // The number of rows from the centre, rounded: a tap 100 px below the centre
                    // with 76 px rows gives round(1.3) = 1, the next item down.
                    int steps = Math.round((event.getY() - centerY) / itemHeight);
                    // Adds the steps to the index nearest the current position. scrollToIndex
                    // clamps the result, and the settle at the end of the scroll reports the new
                    // item.
                    scrollToIndex(Math.round(position / itemHeight) + steps);
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps to the nearest item.
                recycleTracker();
                settle();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Returns false once the scroller has finished, so idle frames do nothing.
        if (scroller.computeScrollOffset()) {
            position = clamp(scroller.getCurrY());
            // The end of every fling or snap goes through settle. A snap ends exactly on a row, so
            // that second settle records the item instead of scrolling again.
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void settle() {
        // Finds the nearest item: position 400 with 76 px rows gives round(5.26) = 5, a target of
        // 380.
        int target = Math.max(0, Math.min(Math.round(position / itemHeight), items.size() - 1));
        int targetPosition = target * itemHeight;
        // Compared as ints because startScroll works in whole pixels. Any gap starts a 200 ms snap
        // whose end calls settle again.
        if ((int) position != targetPosition) {
            scroller.startScroll(0, (int) position, 0, targetPosition - (int) position, 200);
            postInvalidateOnAnimation();
            return;
        }
        position = targetPosition;
        selectedIndex = target;
        invalidate();
        // Only a new item is reported, so snapping back to the same row, or to an index set from
        // code, stays silent.
        if (reportedIndex != selectedIndex) {
            reportedIndex = selectedIndex;
            if (listener != null) {
                listener.onItemSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }

    private void scrollToIndex(int index) {
        int target = Math.max(0, Math.min(index, items.size() - 1));
        scroller.startScroll(0, (int) position, 0, target * itemHeight - (int) position, 200);
        postInvalidateOnAnimation();
    }

    private int maxPosition() {
        // This is 0 for zero or one item, so clamp then pins position at 0.
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    private float clamp(float value) {
        return Math.max(0, Math.min(value, maxPosition()));
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
