/*
 * Base click listener that forwards a click to onDebouncedClick only when more than intervalMillis
 * has passed since the last forwarded click. The timing state lives in each listener instance.
 */
package app.common;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    //记录上次点击的时间
    private long lastClickTime=0;
    //事件间隔时间,默认1s
    private int intervalMillis=1000;

    @Override
    public void onClick(View v) {
        long currentTimeMillis=Calendar.getInstance().getTimeInMillis();
        // Ignored clicks do not move lastClickTime, and the test is strict. After a forwarded
        // click, clicks 500 and 1000 ms later are dropped and one at 1001 ms passes.
        if(currentTimeMillis-lastClickTime>intervalMillis){
            //更新上次触发的时间
            lastClickTime=currentTimeMillis;
            //回调被限制过的回调
            onDebouncedClick(v);
        }

    }

    /**
     * 点击事件
     * @param view
     */
    public abstract void onDebouncedClick(View view);
}
