/*
 * Binds each CardDetail to a row with a start half and an end half. Each half shows a title, a
 * time line made of a status prefix and the card time, and a coloured tag picked by the result
 * code. The time line gets a base colour, and then setSpanColor recolours everything after the
 * four-character prefix. For code "7" the tag becomes clickable: loadOutCardMsg posts the card id
 * with OkGo and opens a CardRecordDialog with the returned CardRecord.
 */
package com.lansabex.zdoaandroid.ui.clockin.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.OkGo;

import app.attendance.model.CardDetail;
import app.attendance.model.CardRecord;
import app.dialog.CardRecordDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.callback.AesCallBack;

import java.util.List;

public class ClockinAdapter extends BaseQuickAdapter<CardDetail, BaseViewHolder> {

    /**
     * layoutResId must contain every view id that convert looks up, for both halves.
     */
    public ClockinAdapter(int layoutResId, @Nullable List<CardDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardDetail item) {
        // Titles are set for every code, including unlisted ones.
        helper.setText(R.id.tv_title_start,item.getTitleStart());
        helper.setText(R.id.tv_title_end,item.getTitleEnd());

        TextView tvTimeStart = helper.getView(R.id.tv_time_start);
        TextView tvTimeEnd = helper.getView(R.id.tv_time_end);

        // Both result codes must be non-null because equals is called on them. Codes outside the
        // handled set leave the recycled views' text, colors and tags as they were.
        String startCardResult = item.getStartCardResult();
        String endCardResult = item.getEndCardResult();
        TextView tvTagStart = helper.getView(R.id.tv_tag_start);
        TextView tvTagEnd = helper.getView(R.id.tv_tag_end);
        // Rows are recycled, so listeners are cleared first. Without this, a row that once showed
        // code "7" would still open the dialog for the old card after being rebound to another
        // result.
        tvTagStart.setOnClickListener(null);
        tvTagEnd.setOnClickListener(null);

        if (startCardResult.equals("0")){
            // The whole line is first set to grey, and then only the time after the prefix gets
            // the status colour.
            tvTimeStart.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            tvTimeStart.setText("\u5df2\u6253\u5361 "+item.getStartCardTime());
            // The prefix is three escaped characters plus a space, so index 4 is the first
            // character of the card time. For a time "08:59", the span covers indexes 4 to 9,
            // which is the full text length.
            setSpanColor(tvTimeStart,4,tvTimeStart.getText().length(),mContext.getResources().getColor(R.color.blue_33B1FF));
            // The tag is made visible explicitly because the recycled view may have been hidden by
            // code "99".
            tvTagStart.setVisibility(View.VISIBLE);
            tvTagStart.setText("\u6b63\u5e38");
            tvTagStart.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_green));
        }else if (startCardResult.equals("1")){
            tvTimeStart.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            tvTimeStart.setText("\u5df2\u6253\u5361 "+item.getStartCardTime());
            setSpanColor(tvTimeStart,4,tvTimeStart.getText().length(),mContext.getResources().getColor(R.color.red_FF6161));

            tvTagStart.setVisibility(View.VISIBLE);
            tvTagStart.setText("\u8fdf\u5230");
            tvTagStart.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_red));
        }else if (startCardResult.equals("2")){
            tvTimeStart.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            tvTimeStart.setText("\u5df2\u6253\u5361 "+item.getStartCardTime());
            setSpanColor(tvTimeStart,4,tvTimeStart.getText().length(),mContext.getResources().getColor(R.color.yellow_FFB761));

            tvTagStart.setVisibility(View.VISIBLE);
            tvTagStart.setText("\u65e9\u9000");
            tvTagStart.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_yellow));
        }else if (startCardResult.equals("4")){
            // Codes "4", "88" and "99" use a different prefix and pink for both the base colour
            // and the span, so the whole line is uniformly pink.
            tvTimeStart.setTextColor(mContext.getResources().getColor(R.color.pink_FE3369));
            tvTimeStart.setText("\u672a\u6253\u5361 "+item.getStartCardTime());
            setSpanColor(tvTimeStart,4,tvTimeStart.getText().length(),mContext.getResources().getColor(R.color.pink_FE3369));

            tvTagStart.setVisibility(View.VISIBLE);
            tvTagStart.setText("\u6f0f\u5361");
            tvTagStart.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_pink));
        }else if (startCardResult.equals("5")){
            tvTimeStart.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            tvTimeStart.setText("\u5df2\u6253\u5361 "+item.getStartCardTime());
            setSpanColor(tvTimeStart,4,tvTimeStart.getText().length(),mContext.getResources().getColor(R.color.purple_C463B9));

            tvTagStart.setVisibility(View.VISIBLE);
            tvTagStart.setText("\u8bf7\u5047");
            tvTagStart.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_purple));
        }else if (startCardResult.equals("6")){
            tvTimeStart.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            tvTimeStart.setText("\u5df2\u6253\u5361 "+item.getStartCardTime());
            setSpanColor(tvTimeStart,4,tvTimeStart.getText().length(),mContext.getResources().getColor(R.color.orange_FF8433));

            tvTagStart.setVisibility(View.VISIBLE);
            tvTagStart.setText("\u52a0\u73ed");
            tvTagStart.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_orange));

        }else if (startCardResult.equals("7")){
            tvTimeStart.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            tvTimeStart.setText("\u5df2\u6253\u5361 "+item.getStartCardTime());
            setSpanColor(tvTimeStart,4,tvTimeStart.getText().length(),mContext.getResources().getColor(R.color.blue_427CBB));

            tvTagStart.setVisibility(View.VISIBLE);
            tvTagStart.setText("\u5916\u52e4");
            tvTagStart.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_blue));
            // Code "7" is the only code that attaches a listener; every other code relies on the
            // reset at the top of convert.
            tvTagStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty card id skips the request, so tapping the tag does nothing.
                    if (!TextUtils.isEmpty(item.getStartCardId())){
                        loadOutCardMsg(item.getStartCardId());
                    }
                }
            });
        }else if (startCardResult.equals("88")){
            tvTimeStart.setTextColor(mContext.getResources().getColor(R.color.pink_FE3369));
            tvTimeStart.setText("\u672a\u6253\u5361 "+item.getStartCardTime());
            setSpanColor(tvTimeStart,4,tvTimeStart.getText().length(),mContext.getResources().getColor(R.color.pink_FE3369));

            tvTagStart.setVisibility(View.VISIBLE);
            tvTagStart.setText("\u4f11\u606f");
            tvTagStart.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_pink));
        }else if (startCardResult.equals("99")){
            tvTimeStart.setTextColor(mContext.getResources().getColor(R.color.pink_FE3369));
            tvTimeStart.setText("\u672a\u6253\u5361 "+item.getStartCardTime());
            setSpanColor(tvTimeStart,4,tvTimeStart.getText().length(),mContext.getResources().getColor(R.color.pink_FE3369));

            // Code "99" still fills the time line but hides the tag.
            tvTagStart.setVisibility(View.GONE);
        }

        // The end half follows the same code-to-label, colour and drawable table as the start
        // half, and uses its own time, card id and views.
        if (endCardResult.equals("0")){
            tvTimeEnd.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            tvTimeEnd.setText("\u5df2\u6253\u5361 "+item.getEndCardTime());
            setSpanColor(tvTimeEnd,4,tvTimeEnd.getText().length(),mContext.getResources().getColor(R.color.blue_33B1FF));

            // Unlike the start half, text is set before visibility here; the end result is the
            // same.
            tvTagEnd.setText("\u6b63\u5e38");
            tvTagEnd.setVisibility(View.VISIBLE);
            tvTagEnd.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_green));
        }else if (endCardResult.equals("1")){
            tvTimeEnd.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            tvTimeEnd.setText("\u5df2\u6253\u5361 "+item.getEndCardTime());
            setSpanColor(tvTimeEnd,4,tvTimeEnd.getText().length(),mContext.getResources().getColor(R.color.red_FF6161));

            tvTagEnd.setText("\u8fdf\u5230");
            tvTagEnd.setVisibility(View.VISIBLE);
            tvTagEnd.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_red));
        }else if (endCardResult.equals("2")){
            tvTimeEnd.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            tvTimeEnd.setText("\u5df2\u6253\u5361 "+item.getEndCardTime());
            setSpanColor(tvTimeEnd,4,tvTimeEnd.getText().length(),mContext.getResources().getColor(R.color.yellow_FFB761));

            tvTagEnd.setText("\u65e9\u9000");
            tvTagEnd.setVisibility(View.VISIBLE);
            tvTagEnd.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_yellow));
        }else if (endCardResult.equals("4")){
            tvTimeEnd.setTextColor(mContext.getResources().getColor(R.color.pink_FE3369));
            tvTimeEnd.setText("\u672a\u6253\u5361 "+item.getEndCardTime());
            setSpanColor(tvTimeEnd,4,tvTimeEnd.getText().length(),mContext.getResources().getColor(R.color.pink_FE3369));

            tvTagEnd.setText("\u6f0f\u5361");
            tvTagEnd.setVisibility(View.VISIBLE);
            tvTagEnd.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_pink));
        }else if (endCardResult.equals("5")){
            tvTimeEnd.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            tvTimeEnd.setText("\u5df2\u6253\u5361 "+item.getEndCardTime());
            setSpanColor(tvTimeEnd,4,tvTimeEnd.getText().length(),mContext.getResources().getColor(R.color.purple_C463B9));

            tvTagEnd.setText("\u8bf7\u5047");
            tvTagEnd.setVisibility(View.VISIBLE);
            tvTagEnd.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_purple));
        }else if (endCardResult.equals("6")){
            tvTimeEnd.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            tvTimeEnd.setText("\u5df2\u6253\u5361 "+item.getEndCardTime());
            setSpanColor(tvTimeEnd,4,tvTimeEnd.getText().length(),mContext.getResources().getColor(R.color.orange_FF8433));

            tvTagEnd.setText("\u52a0\u73ed");
            tvTagEnd.setVisibility(View.VISIBLE);
            tvTagEnd.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_orange));
        }else if (endCardResult.equals("7")){

            tvTimeEnd.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            tvTimeEnd.setText("\u5df2\u6253\u5361 "+item.getEndCardTime());
            setSpanColor(tvTimeEnd,4,tvTimeEnd.getText().length(),mContext.getResources().getColor(R.color.blue_427CBB));

            tvTagEnd.setText("\u5916\u52e4");
            tvTagEnd.setVisibility(View.VISIBLE);
            tvTagEnd.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_blue));
            // This listener reads the end card id, so a row whose start and end are both code "7"
            // opens a different record from each tag.
            tvTagEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(item.getEndCardId())){
                        loadOutCardMsg(item.getEndCardId());
                    }
                }
            });
        }else if (endCardResult.equals("88")){
            tvTimeEnd.setTextColor(mContext.getResources().getColor(R.color.pink_FE3369));
            tvTimeEnd.setText("\u672a\u6253\u5361 "+item.getEndCardTime());
            setSpanColor(tvTimeEnd,4,tvTimeEnd.getText().length(),mContext.getResources().getColor(R.color.pink_FE3369));

            tvTagEnd.setVisibility(View.VISIBLE);
            tvTagEnd.setText("\u4f11\u606f");
            tvTagEnd.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_pink));
        }else if (endCardResult.equals("99")){

            tvTimeEnd.setTextColor(mContext.getResources().getColor(R.color.pink_FE3369));
            tvTimeEnd.setText("\u672a\u6253\u5361 "+item.getEndCardTime());
            setSpanColor(tvTimeEnd,4,tvTimeEnd.getText().length(),mContext.getResources().getColor(R.color.pink_FE3369));

            tvTagEnd.setVisibility(View.GONE);
        }


    }

    // Loads the details of an out-of-office clock-in and shows them in a dialog
    private void loadOutCardMsg(String cardRecordId){
        // The card id is sent as the cardRecordId request parameter; execute returns immediately
        // and the callback handles the response later.
        PostRequest<CardRecord> postRequest = OkGo.<CardRecord>post("https://oa.example/inter/api/checkIn/getOutCardMsg").params("cardRecordId", cardRecordId);
        postRequest.execute(new AesCallBack<CardRecord>(mContext, false) {
            @Override
            public void onSuccess(Response<CardRecord> response) {
                // The base callback's own success handling runs before the dialog is built.
                super.onSuccess(response);

                CardRecord cardRecord = response.body();
                // A null body shows nothing and gives no feedback on the tapped tag.
                if (cardRecord!=null){
                    CardRecordDialog dialog = new CardRecordDialog(mContext, cardRecord);
                    dialog.show();
                }

            }
        });
    }

    /**
     * Copies the view's current text into a builder, so spans already on it are kept, and then
     * adds a foreground colour span over [start, end). Callers must set the plain text first,
     * because the span is applied to whatever text the view holds at that moment. start and end
     * must fall within the text length, or setSpan throws.
     */
    private void setSpanColor(TextView textView, int start, int end, int color){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at the end would also take the
        // colour, while text inserted at the start would not.
        spannableStringBuilder.setSpan(foregroundColorSpan,start,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Replacing the text with the builder is what makes the span visible; the earlier
        // setTextColor still applies to the uncovered prefix.
        textView.setText(spannableStringBuilder);
    }
}
