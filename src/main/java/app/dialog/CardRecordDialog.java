/*
 * Shows one attendance punch record in a title-less dialog with a transparent window background.
 * The constructor stores the record and builds the whole view at once, so the record must be ready
 * when the dialog is created. Result codes become fixed Chinese labels, and the duty and punch
 * times are joined into one line. An empty remark gets a placeholder text, and the photo row
 * appears only when a picture URL is present, loaded through Glide. Tapping outside or the close
 * icon dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;

import app.attendance.model.CardRecord;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class CardRecordDialog extends Dialog {

    /**
     * Set once in the constructor before initView reads it, and every value shown in the dialog
     * comes from this object.
     */
    private CardRecord record;

    public CardRecordDialog(@NonNull Context context, CardRecord record) {
        super(context);

        this.record = record;

        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the root layout params from the XML are not applied and the
        // window decides the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_card_record, null);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);

        setCanceledOnTouchOutside(true);

        ImageView closeView = view.findViewById(R.id.id_dcrec_close);

        TextView dutyTimeView = view.findViewById(R.id.id_dcrec_duty_time);

        TextView addressView = view.findViewById(R.id.id_dcrec_address);

        TextView remarkView = view.findViewById(R.id.id_dcrec_remark);

        ImageView picView = view.findViewById(R.id.id_dcrec_pic);

        TextView resultView = view.findViewById(R.id.id_dcrec_result);

        LinearLayout picLayout = view.findViewById(R.id.id_dcrec_ll_pic);

        // The code is compared with equals on it, so it must be non-null. A code outside the
        // listed set leaves the result text as the layout defines it, while "99" explicitly blanks
        // it.
        String resultCode = record.getCardResult();

        if (resultCode.equals("0")) {
            resultView.setText("正常");
        } else if (resultCode.equals("1")) {
            resultView.setText("迟到");
        } else if (resultCode.equals("2")) {
            resultView.setText("早退");
        } else if (resultCode.equals("4")) {
            resultView.setText("漏卡");
        } else if (resultCode.equals("5")) {
            resultView.setText("请假");
        } else if (resultCode.equals("7")) {
            resultView.setText("外勤");
        } else if (resultCode.equals("88")) {
            resultView.setText("休息");
        } else if (resultCode.equals("99")) {
            resultView.setText("");
        } else if (resultCode.equals("6")) {
            resultView.setText("加班上班");
        } else if (resultCode.equals("8")) {
            resultView.setText("加班下班");
        }

        // Example: a duty time of "09:00" and a card time of "08:55" show as "09:00 08:55". A null
        // part prints as the text "null" through Java string concatenation.
        dutyTimeView.setText((record.getDutyTime() + " " + record.getCardTime()));

        addressView.setText(record.getCardAdd());

        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the placeholder
        // text.
        if (TextUtils.isEmpty(record.getRemark())) {
            remarkView.setText("暂无");
        } else {
            remarkView.setText(record.getRemark());
        }

        if (TextUtils.isEmpty(record.getPic())) {
            // GONE rather than INVISIBLE, so with no picture URL (null or "") the photo row takes
            // no space.
            picLayout.setVisibility(View.GONE);
        } else {
            picLayout.setVisibility(View.VISIBLE);

            // The same default image is used while loading and when the load fails, so the image
            // view is not left blank.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image);

            Glide.with(context)
                    .load(record.getPic())
                    .apply(options)
                    .into(picView);
        }


        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
