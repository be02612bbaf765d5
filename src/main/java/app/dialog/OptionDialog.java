/*
 * Builds a bottom sheet entirely in code: a grey title row, option rows in a scroll view, then a
 * separate cancel row. The constructor does all layout and window set-up. The listener is read
 * only when a row is tapped, so setContentListener may be called after construction. A tapped
 * option dismisses the sheet and then reports its index and content; cancel and outside taps close
 * it without reporting.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

import java.util.List;

/**
 * Bottom sheet listing choices under a title, the current one highlighted. Tapping a choice
 * reports its position (as text) and content to the ContentListener and closes the sheet.
 */
public class OptionDialog extends Dialog {

    public interface ContentListener {
        /**
         * itemNo is the zero-based position in the items list as decimal text, so the third item
         * reports "2".
         */
        void onContent(String itemNo, String content);
    }

    private ContentListener contentListener;

    public OptionDialog(Context context, List<OptionItem> items, String current, String title) {
        super(context, R.style.CommonDialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = row(context, title, Color.parseColor("#999999"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        root.addView(titleView);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final String content = items.get(i).getContent();
            // Exact string equality: every item equal to current is highlighted, and a null
            // content never is.
            boolean chosen = content != null && content.equals(current);
            TextView option = row(context, content, Color.parseColor(chosen ? "#1D82FE" : "#333333"));
            option.setSelected(chosen);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (contentListener != null) {
                        contentListener.onContent(String.valueOf(position), content);
                    }
                }
            });
            list.addView(option);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // The scroll view is capped at half the screen. At 3 px per dp, rows are 150 px, so on a
        // 1920 px screen seven items (1050 px) exceed 960 and fix the height at 960, while six
        // (900 px) wrap. The estimate uses the 50 dp minimum row height, so taller rows may still
        // go past half the screen.
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                items.size() * dp(context, 50) > maxHeight ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = row(context, "取消", Color.parseColor("#999999"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() closes the sheet through the Dialog's cancel path
                // and never calls the content listener.
                cancel();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
        cancelParams.topMargin = dp(context, 8);
        root.addView(cancel, cancelParams);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Removing the decor padding and matching the parent width lets the white content
            // reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PickerAnim);
        }
        setCanceledOnTouchOutside(true);
    }

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    private static TextView row(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(dp(context, 50));
        return view;
    }

    /**
     * Truncates rather than rounds, unlike DensityUtil.dp2px: 50 dp at density 2.75 is 137.5,
     * giving 137.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
