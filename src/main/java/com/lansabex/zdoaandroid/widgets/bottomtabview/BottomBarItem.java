/*
 * Builds one tab entirely in code from its XML attributes: the constructor reads the attributes,
 * builds a frame holding the icon and an unread bubble over the icon's top-right area, then adds
 * the label below it. setStatus swaps the icon resource and label colour between the two looks
 * read at construction, and setUnreadNum sets or hides the bubble. Without a selected icon the
 * normal one is used for both looks.
 */
package com.lansabex.zdoaandroid.widgets.bottomtabview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

/**
 * One tab of a BottomBarLayout: an icon over a label, with an unread-count bubble on the icon's
 * corner. The icon and label colour switch between the normal and selected looks given in XML
 * (declare-styleable BottomBarItem).
 */
public class BottomBarItem extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;
    private final TextView unreadView;
    private final int iconNormal;
    private final int iconSelected;
    private final int textColorNormal;
    private final int textColorSelected;

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        // 0 means no icon was given; setStatus then leaves the image as it is.
        iconNormal = ta.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        iconSelected = ta.getResourceId(R.styleable.BottomBarItem_iconSelected, iconNormal);
        String text = ta.getString(R.styleable.BottomBarItem_itemText);
        // getDimension returns pixels, which is why the label's size is later set with
        // COMPLEX_UNIT_PX.
        float textSize = ta.getDimension(R.styleable.BottomBarItem_itemTextSize, sp(12));
        textColorNormal = ta.getColor(R.styleable.BottomBarItem_textColorNormal, Color.parseColor("#999999"));
        textColorSelected = ta.getColor(R.styleable.BottomBarItem_textColorSelected, Color.parseColor("#1D82FE"));
        // Defaults of 24 dp are truncated to whole pixels.
        int iconWidth = ta.getDimensionPixelSize(R.styleable.BottomBarItem_iconWidth, (int) dp(24));
        int iconHeight = ta.getDimensionPixelSize(R.styleable.BottomBarItem_iconHeight, (int) dp(24));
        int marginTop = ta.getDimensionPixelSize(R.styleable.BottomBarItem_itemMarginTop, (int) dp(3));
        // All attributes are read before the TypedArray is recycled; it must not be used
        // afterwards.
        ta.recycle();

        FrameLayout iconFrame = new FrameLayout(context);
        iconFrame.setClipChildren(false);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(iconWidth, iconHeight));

        unreadView = new TextView(context);
        unreadView.setTextColor(Color.WHITE);
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        unreadView.setGravity(Gravity.CENTER);
        // A 16 dp minimum with an 8 dp corner radius makes a one-digit count a circle; longer text
        // widens it into a pill with 4 dp at each side.
        unreadView.setMinWidth((int) dp(16));
        unreadView.setMinHeight((int) dp(16));
        unreadView.setPadding((int) dp(4), 0, (int) dp(4), 0);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.parseColor("#FF3B30"));
        bubble.setCornerRadius(dp(8));
        unreadView.setBackground(bubble);
        unreadView.setVisibility(GONE);
        FrameLayout.LayoutParams unreadParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        // The bubble starts 8 dp inside the icon's right edge: with a 24 dp icon the margin is 16
        // dp and a minimum-width bubble spans 16 to 32 dp, past the icon by 8 dp, within the 12 dp
        // padding added below.
        unreadParams.leftMargin = iconWidth - (int) dp(8);
        iconFrame.addView(unreadView, unreadParams);
        // The bubble reaches past the icon's right edge, so the frame is widened on that side.
        iconFrame.setPadding(0, 0, (int) dp(12), 0);
        LayoutParams frameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This 12 dp left margin matches the frame's 12 dp right padding, so the icon stays
        // centred over the label.
        frameParams.leftMargin = (int) dp(12);
        addView(iconFrame, frameParams);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(text);
        textView.setSingleLine(true);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = marginTop;
        addView(textView, textParams);

        // Every tab starts in the normal look; the selected one must be set by the caller.
        setStatus(false);
    }

    /**
     * Shows the selected or the normal look.
     */
    public void setStatus(boolean selected) {
        int icon = selected ? iconSelected : iconNormal;
        // With no icon resource the image is left untouched rather than set to 0.
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        textView.setTextColor(selected ? textColorSelected : textColorNormal);
    }

    /**
     * Shows count in the bubble; 0 or less hides it, above 99 shows "99+".
     */
    public void setUnreadNum(int count) {
        if (count <= 0) {
            unreadView.setVisibility(GONE);
        } else {
            // For example 5 shows "5" and 120 shows "99+".
            unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
            unreadView.setVisibility(VISIBLE);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
