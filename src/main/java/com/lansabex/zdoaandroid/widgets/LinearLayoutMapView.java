/*
 * A FrameLayout that stops its ancestors from intercepting a touch gesture from the moment it
 * starts until the finger lifts, so its children receive the whole drag.
 */
package com.lansabex.zdoaandroid.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class LinearLayoutMapView extends FrameLayout {

    public LinearLayoutMapView(Context context) {
        super(context);
    }

    public LinearLayoutMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 禁止父类的组件截获触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 允许父类的组件截获触摸事件
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // The request is set before dispatching, and only ACTION_UP clears it. The event itself is
        // always passed on unchanged.
        return super.dispatchTouchEvent(event);
    }

}
