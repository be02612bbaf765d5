/*
 * Wraps a PopupWindow that is configured through PopupWindowBuilder, created by build(), and then
 * shown with showAsDropDown. createPopupWindow inflates or reuses the content view and can dim the
 * host activity's window. It then sizes the popup, applies the stored options, and sets focus and
 * touch handling according to touchInterceptEnabled. The wrapper registers itself as the popup's
 * dismiss listener, so a dismissal by the popup runs dismiss(), which forwards to the caller's
 * listener and restores the window alpha. showAsDropDown does nothing until build() has run.
 */
package com.lansabex.zdoaandroid.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private View contentView;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private View.OnTouchListener touchListener;
    private Drawable backgroundDrawable;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    /**
     * -1 means no layout resource. setView resets it, and a content view that is already set is
     * never replaced by inflation.
     */
    private int layoutRes = -1;
    private int popWidth;
    private int popHeight;
    private Window window;
    private int animationStyle = -1;
    private boolean clippingEnabled = true;
    private boolean ignoreCheekPress = false;
    /**
     * -1 for inputMode and softInputMode leaves the PopupWindow defaults in place.
     */
    private int inputMode = -1;
    private int softInputMode = -1;
    private boolean touchable = true;
    private Context context;
    //背景透明度
    private boolean dimBackground = false;
    private float dimAmount = 0.0f;
    //是否允许点击外部关闭弹窗
    private boolean touchInterceptEnabled = true;

    private void applyOptions(PopupWindow mPopupWindow) {
        //设置是否裁剪窗口
        mPopupWindow.setClippingEnabled(clippingEnabled);

        //忽略脸颊按压事件
        if (ignoreCheekPress) {
            mPopupWindow.setIgnoreCheekPress();
        }

        if (inputMode != -1) {
            mPopupWindow.setInputMethodMode(inputMode);
        }
        if (softInputMode != -1) {
            mPopupWindow.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null) {
            mPopupWindow.setOnDismissListener(dismissListener);
        }
        if (touchListener != null) {
            mPopupWindow.setTouchInterceptor(touchListener);
        }
        // Both branches of the touchInterceptEnabled check in createPopupWindow set the background
        // again afterwards.
        mPopupWindow.setBackgroundDrawable(backgroundDrawable);
        mPopupWindow.setTouchable(touchable);
    }

    private PopupWindow createPopupWindow() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        }

        // The content view's context has to be an Activity, otherwise this cast throws
        // ClassCastException.
        Activity mCurrentActivity = (Activity) contentView.getContext();
        if (mCurrentActivity != null && dimBackground) {
            // Dim amounts outside the open range 0 to 1, including the default 0, fall back to
            // 0.7.
            float alpha = (dimAmount > 0.0f && dimAmount < 1.0f) ? dimAmount : 0.7f;
            window = mCurrentActivity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }

        // An explicit size needs both dimensions. If either is 0, the popup wraps its content.
        if (popWidth != 0 && popHeight != 0) {
            popupWindow = new PopupWindow(contentView, popWidth, popHeight);
        } else {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //设置动画
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }

        applyOptions(popupWindow);
        //配置完后，再测量
        if (popWidth == 0 || popHeight == 0) {
            // Measuring after the options are applied gives popWidth and popHeight real sizes,
            // which the touch interceptor below uses as the popup bounds.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            //如果外面没有设置宽高的情况下，计算宽高并赋值
            popWidth = popupWindow.getContentView().getMeasuredWidth();
            popHeight = popupWindow.getContentView().getMeasuredHeight();
        }

        // Replaces any dismissListener set in applyOptions; dismiss() calls that listener instead.
        popupWindow.setOnDismissListener(this);


        // Modal mode: the popup takes focus, ignores outside taps, and closes only on the back key
        // or an explicit dismiss. Its touch interceptor also replaces any touchListener applied
        // earlier.
        if (!touchInterceptEnabled) {
            //拦截   屏蔽点击外部其它窗口事件
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
            //设置按钮监听
            popupWindow.getContentView().setFocusable(true);
            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//这里按下返回键推出popupWindow
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            //拦截弹窗外的触摸事件
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int eventX = (int) event.getX();
                    int eventY = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // A down event outside the measured bounds is consumed and does not close
                        // the popup, for example x = -5, or x = 300 when popWidth is 300.
                        if ((eventX < 0) || (eventX >= popWidth) || (eventY < 0)
                                || (eventY >= popHeight)) {
                            return true;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        return true;
                    }
                    return false;
                }
            });

        } else {
            // Non-modal mode uses the builder's focusable and outsideTouchable values with a
            // transparent background.
            popupWindow.setFocusable(focusable);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(outsideTouchable);
        }
        popupWindow.update();

        return popupWindow;
    }

    @Override
    public void onDismiss() {
        this.dismiss();
    }

    /**
     * Runs the caller's listener first, then resets the activity window alpha to 1 if dimming was
     * applied. Only after that does it close the popup, and only if the popup is still showing.
     */
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1.0f;
            window.setAttributes(params);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    /**
     * Private, so instances come only from PopupWindowBuilder.
     */
    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public static class PopupWindowBuilder {
        private CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        public CustomPopWindow build() {
            // The returned PopupWindow is ignored, because createPopupWindow also keeps it in the
            // wrapper's field.
            popWindow.createPopupWindow();
            return popWindow;
        }


        public PopupWindowBuilder setFocusable(boolean focusable) {
            popWindow.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            popWindow.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            popWindow.contentView = view;
            popWindow.layoutRes = -1;
            return this;
        }
    }
}
