/*
 * Drives a verification code button through a countdown. On each tick it disables the button,
 * shows the remaining whole seconds and swaps in the countdown background. On finish it re-enables
 * the button and restores its label and background. Nothing happens until the caller invokes
 * CountDownTimer.start().
 */
package app.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

public class CountDownButtonTimer extends CountDownTimer {

    private TextView button;

    /**
     * Starts from the constructor argument, becomes true on each tick and false on finish.
     */
    private boolean running;

    /**
     * Used only to look up the two button background drawables.
     */
    private Context context;

    /**
     * @param button               TextVeiw按钮
     * @param running              是否正在倒计时
     * @param millisInFuture       倒计时时长
     * @param countDownInterval    间隔时间
     */
    public CountDownButtonTimer(Context context, TextView button, boolean running, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.button = button;

        this.running = running;

        this.context = context;
    }

    @Override
    public void onFinish() {

        button.setEnabled(true);

        button.setText("获取验证码");

        // Restores the normal background, which onTick replaced.
        button.setBackground(context.getResources().getDrawable(R.drawable.bg_getcode_btn));

        running = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);

        // Integer division truncates, so 59,400 ms left shows as "59S".
        button.setText(millisUntilFinished / 1000 + "S");

        button.setBackground(context.getResources().getDrawable(R.drawable.bg_countdown_btn));

        running = true;
    }
}
