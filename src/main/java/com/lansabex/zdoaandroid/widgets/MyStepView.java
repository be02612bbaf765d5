/*
 * Renders an approval history as a vertical column, one inflated item_approve_step row per
 * ApproveStep. setSteps stores the steps and the refusal reason, then calls buildSteps, which
 * clears the view and rebuilds every row. Each row's icon, color and label come from the step's
 * status string. For a refused step, setReasonText measures the reason and, past two lines, lets
 * ToggleSpan switch between a collapsed and an expanded SpannableString, which are shared fields
 * read at click time.
 */
package com.lansabex.zdoaandroid.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveStep;

import java.util.ArrayList;
import java.util.List;

import app.common.DensityUtil;

public class MyStepView extends LinearLayout {
    private TextView reasonView;
    /**
     * Starts empty, so the buildSteps calls from the constructors add no rows; setSteps replaces
     * it with the caller's list.
     */
    List<ApproveStep> list = new ArrayList<>();
    private SpannableString expandedText, collapsedText;
    private String reason = "";
    private Activity activity ;

    public MyStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        buildSteps(context);
    }

    public MyStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildSteps(context);
    }
    /**
     * Clickable span laid over the two-character link at the end of the collapsed or expanded
     * text. A click switches the TextView to the other text, and the selected flag records which
     * is showing: selected means collapsed.
     */
    class ToggleSpan extends ClickableSpan {

        private TextView textView;

        public ToggleSpan(Context context, TextView textView) {
            this.context = context;
            this.textView = textView;
        }

        private Context context;

        /**
         * Left empty so the superclass does not restyle the range as an underlined link; the color
         * comes from the ForegroundColorSpan set on the same range.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
        /**
         * widget is the TextView that carries this span, the same one given to the constructor, so
         * its selected flag is the one toggled here.
         */
        @Override
        public void onClick(View widget) {
            // 点击事件具体业务代码
            if (widget.isSelected()) {
                textView.setText(expandedText );
                textView.setSelected(false );
            } else {
                textView.setText(collapsedText );
                textView.setSelected(true );
            }

        }
    }
    /**
     * Measures the prefixed reason at the screen width less 72dp, with no extra line spacing. If
     * it needs more than maxLine lines, it shows a truncated text ending in a clickable link;
     * otherwise it shows the plain prefixed text.
     */
    private void setReasonText(Context context, TextView textView, int maxLine, String reasonText) {

        TextPaint textPaint = textView.getPaint();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels - DensityUtil.dp2px(context, 72.0F);

        StaticLayout staticLayout = new StaticLayout(
                "审批拒绝原因："+reasonText, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if (staticLayout.getLineCount() > maxLine) {
            // Character offset where line maxLine begins, which is the total length of the first
            // maxLine lines; with maxLine 2 it is the start of the third line.
            int lineEndIndex = staticLayout.getLineStart(maxLine);
            String expandedTempText = "审批拒绝原因："+reasonText+" 收起";
             expandedText = new SpannableString(expandedTempText);
            // In both texts the last two characters form the toggle link, colored and made
            // clickable over the same range.
            expandedText.setSpan(new ForegroundColorSpan(Color.parseColor("#6C60FE")),
                    expandedTempText.length() - 2, expandedTempText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
             expandedText.setSpan(new ToggleSpan(context,textView),
                     expandedText.toString().length() - 2, expandedText.toString().length(),
                     Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
             // Keeps the prefixed text up to lineEndIndex - 3. For example, with lineEndIndex 40 the
             // first 37 characters remain before "...全文".
             collapsedText = new SpannableString(("审批拒绝原因："+ reasonText).substring(0, lineEndIndex - 1 - 2)
                    + "...全文");
             collapsedText.setSpan(new ForegroundColorSpan(Color.parseColor("#6C60FE")),
                     collapsedText.toString().length() - 2, collapsedText.toString().length(),
                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
             collapsedText.setSpan(new ToggleSpan(context,textView),
                     collapsedText.toString().length() - 2, collapsedText.toString().length(),
                     Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

             textView.setText(collapsedText);
             textView.setSelected(true );
             // LinkMovementMethod is what lets the ClickableSpan receive clicks inside the
             // TextView.
             textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText("审批拒绝原因："+reasonText);
        }
    }

    public void buildSteps(Context context) {
        // Clearing first lets setSteps be called again without the rows piling up.
        this.removeAllViews();
        this.setOrientation(LinearLayout.VERTICAL);
        // With no steps the view is left empty.
        if (list.size() == 0) return;
        for (int i = 0; i < list.size(); i++) {
            View rowView = View.inflate(getContext(), R.layout.item_approve_step, null);
            View topView = rowView.findViewById(R.id.top_line);
            View bottomView = rowView.findViewById(R.id.bottom_line);
            ImageView statusIcon = rowView.findViewById(R.id.status_iv);
            TextView statusText = rowView.findViewById(R.id.status_tv);
            TextView contentText = rowView.findViewById(R.id.content_tv);
            TextView dateText = rowView.findViewById(R.id.date_tv);
            LinearLayout layout_content = rowView.findViewById(R.id.layout_content);
            reasonView = rowView.findViewById(R.id.reason_tv);

            //默认为待审批
            statusIcon.setImageResource(R.drawable.icon_approve_stop);
            // Every row first gets the pending look, which a status other than "1" to "4" keeps.
            // getStatus() must not return null, since equals is called on it.
            statusText.setTextColor(Color.parseColor("#FF7575"));
            statusText.setText("待审批");
            contentText.setText("审批人：" + list.get(i).getContent());
            reasonView.setVisibility(GONE);

            if (list.get(i).getStatus().equals("1")) {
                statusIcon.setImageResource(R.drawable.icon_approve_ok);
                statusText.setTextColor(Color.parseColor("#F79A25"));
                statusText.setText("已审批");
                contentText.setText("审批人：" + list.get(i).getContent());
                reasonView.setVisibility(GONE);
            } else if (list.get(i).getStatus().equals("2")) {
                statusIcon.setImageResource(R.drawable.icon_approve_no);
                statusText.setTextColor(Color.parseColor("#6C60FE"));
                statusText.setText("审批拒绝");
                contentText.setText("审批人：" + list.get(i).getContent());
                // The raw reason set here is replaced at once by setReasonText with the prefixed,
                // possibly truncated text.
                reasonView.setText( reason);
                reasonView.setVisibility(VISIBLE);
                // The same reason string is used for every refused row.
                setReasonText(context,reasonView,2,reason);
            } else if (list.get(i).getStatus().equals("3")) {
                statusIcon.setImageResource(R.drawable.icon_approve_up);
                statusText.setTextColor(Color.parseColor("#0EC5A7"));
                statusText.setText("提交");
                contentText.setText("提交人：" + list.get(i).getContent());
                reasonView.setVisibility(GONE);
            } else if (list.get(i).getStatus().equals("4")) {
                statusIcon.setImageResource(R.drawable.icon_approve_end);
                statusText.setTextColor(Color.parseColor("#d2d2d2"));
                statusText.setText("待审批");
                contentText.setText("审批人：" + list.get(i).getContent());
                reasonView.setVisibility(GONE);
            }

            dateText.setText(list.get(i).getDate());

            // Hides the connector above the first row and below the last, so a single step shows
            // neither line.
            if (i == list.size() - 1) bottomView.setVisibility(INVISIBLE);
            if (i == 0) topView.setVisibility(INVISIBLE);
            this.addView(rowView);
        }
    }

    public void setSteps(Context context,Activity activity, List<ApproveStep> list,String reason) {
        this.list = list;
        this.activity = activity;
        this.reason = reason;
        buildSteps(context);
    }
    public List<ApproveStep> getList(){
        return list;
    }
}
