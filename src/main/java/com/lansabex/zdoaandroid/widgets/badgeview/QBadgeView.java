/*
 * Draws a count bubble over another view by sitting on top of it in a shared frame. bindTarget
 * moves the target into a BadgeContainer, placed at the target's old index with the target's old
 * layout params, and adds this view over it, both filling the frame; a target already in a
 * BadgeContainer reuses that frame. The number field drives the drawing: setBadgeNumber stores it
 * and redraws, getBadgeText turns it into text, and onDraw sizes a rounded rectangle from the text
 * paint's font metrics and places it by gravity and offsets. hide either fades the view out and
 * then sets 0, or sets 0 at once.
 */
package com.lansabex.zdoaandroid.widgets.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Badge view. bindTarget wraps the target in a FrameLayout that takes the target's place and
 * layout parameters, and this view lies over the target in that frame, drawing the count bubble
 * in the chosen corner.
 */
public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private boolean showShadow = true;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.parseColor("#E84E40"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(toPx(11, TypedValue.COMPLEX_UNIT_SP));
        offsetX = offsetY = toPx(1, TypedValue.COMPLEX_UNIT_DIP);
        applyShadow();
    }

    @Override
    public Badge bindTarget(View target) {
        if (target == null) {
            throw new IllegalArgumentException("target is null");
        }
        // A view can have only one parent, so a second bindTarget first detaches the badge; adding
        // it to the new frame would otherwise throw.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = target.getParent();
        if (parent instanceof BadgeContainer) {
            ((BadgeContainer) parent).addView(this, matchParent());
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // Index and params are read before the target is removed, because after removeView
            // indexOfChild would return -1.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            BadgeContainer container = new BadgeContainer(getContext());
            if (group instanceof RelativeLayout && target.getId() != View.NO_ID) {
                // Sibling rules refer to the target's id; the frame now stands in its place.
                container.setId(target.getId());
            }
            container.addView(target, matchParent());
            container.addView(this, matchParent());
            // The frame goes back at the target's old position with its old params, so margins,
            // weights and order in the layout stay as they were.
            group.addView(container, index, params);
        } else {
            // A target that has not yet been added to a layout cannot be wrapped.
            throw new IllegalStateException("the target must be inside a layout");
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        // A running hide fade is cancelled, and its end action with it, so this count stays.
        animate().cancel();
        // Cancelling leaves alpha wherever the fade stopped, so it is set back to fully opaque.
        setAlpha(1f);
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    /**
     * The text shown in the badge: "" for a dot or a hidden badge.
     */
    private String getBadgeText() {
        // Negative numbers give "", which onDraw draws as a dot; 0 never gets here from onDraw,
        // which returns early.
        if (number <= 0) {
            return "";
        }
        // For example 7 gives "7" and 150 gives "99+".
        return number > 99 ? "99+" : String.valueOf(number);
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSp) {
        textPaint.setTextSize(isSp ? toPx(size, TypedValue.COMPLEX_UNIT_SP) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDp) {
        this.offsetX = isDp ? toPx(offsetX, TypedValue.COMPLEX_UNIT_DIP) : offsetX;
        this.offsetY = isDp ? toPx(offsetY, TypedValue.COMPLEX_UNIT_DIP) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        applyShadow();
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The fade runs only when something is shown and the view is attached to a window;
        // otherwise the count is cleared at once. The end action goes through setBadgeNumber, so a
        // count set during the 200 ms fade cancels this action.
        if (animate && number != 0 && getWindowToken() != null) {
            animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setBadgeNumber(0);
                }
            }).start();
        } else {
            setBadgeNumber(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Never makes the frame bigger than the target: the frame gives this view the target's size.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (number == 0) {
            return;
        }
        String text = getBadgeText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float height;
        float width;
        if (text.isEmpty()) {
            // A dot is a square of 0.6 times the text height, drawn as a circle.
            height = width = textHeight * 0.6f;
        } else {
            // Width is at least the height, so one digit gives a circle and longer text a pill.
            // With a text height of 20 px, height is 24 px and width is the text width plus 16 px,
            // but no less than 24.
            height = textHeight * 1.2f;
            width = Math.max(height, textPaint.measureText(text) + textHeight * 0.8f);
        }
        // START and END are turned into LEFT or RIGHT by layout direction, so the default END is
        // the right corner left to right and the left corner right to left.
        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        float left;
        switch (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = offsetX;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left = (getWidth() - width) / 2f + offsetX;
                break;
            // RIGHT, and any gravity with no horizontal flag, lands here; offsetX moves the bubble
            // in from the right edge.
            default:
                left = getWidth() - width - offsetX;
                break;
        }
        float top;
        switch (absolute & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = getHeight() - height - offsetY;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (getHeight() - height) / 2f + offsetY;
                break;
            // TOP, and any gravity with no vertical flag, lands here.
            default:
                top = offsetY;
                break;
        }
        badgeRect.set(left, top, left + width, top + height);
        // A corner radius of half the height rounds the short sides fully.
        canvas.drawRoundRect(badgeRect, height / 2f, height / 2f, backgroundPaint);
        if (!text.isEmpty()) {
            // ascent is negative, so subtracting the mean of ascent and descent centres the
            // glyphs; with ascent -16 and descent 4 the baseline is 6 px below the rectangle's
            // centre.
            canvas.drawText(text, badgeRect.centerX(), badgeRect.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    private void applyShadow() {
        if (showShadow) {
            // The shadow is set on the paint used for the rounded rectangle, and a software layer
            // is used for it because hardware drawing of shadow layers on shapes is limited on
            // older platforms.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            backgroundPaint.setShadowLayer(toPx(1, TypedValue.COMPLEX_UNIT_DIP), 0,
                    toPx(1, TypedValue.COMPLEX_UNIT_DIP), 0x33000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
    }

    private float toPx(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    /**
     * A new params object each time, so the target and the badge never share one.
     */
    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The frame that takes the target's place in its layout.
     */
    static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
            // With clipping off, this frame does not cut the bubble or its shadow off where they
            // reach past the frame's edges.
            setClipChildren(false);
            setClipToPadding(false);
        }
    }
}
