/*
 * Fills the staff detail screen from the passed record and routes its taps: back, dial, message,
 * and an avatar tap that opens the picture enlarged. initData sets staffInfo once, and the dial,
 * message and avatar handlers all read that field, so they rely on initData having run.
 */
package com.lansabex.zdoaandroid.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.AppUtils;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.ui.approve.ZoomimageActivity;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveAttachments;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import app.common.StatusBarUtils;

import app.model.ContactUser;

/**
 * Shows one staff member, passed as a serialized ContactUser in extra_data, with call and
 * SMS actions on the mobile number.
 */
public class StaffDetailActivity extends BaseActivity {

    @BindView(R.id.title_text_view_tsp)
    TextView titleTextviewTsp;
    @BindView(R.id.title_left_rl_tsp)
    RelativeLayout titleLeftRlTsp;
    @BindView(R.id.img_header_me)
    RoundedImageView imgHeaderMe;
    @BindView(R.id.tv_name_staff_detail)
    TextView tvNameStaffDetail;
    @BindView(R.id.tv_mobile_staff_detail)
    TextView tvMobileStaffDetail;
    @BindView(R.id.tv_pos_staff_detail)
    TextView tvPosStaffDetail;
    @BindView(R.id.tv_section_staff_detail)
    TextView tvSectionStaffDetail;
    @BindView(R.id.tv_message_staff_detail)
    TextView tvMessageStaffDetail;
    @BindView(R.id.tv_email_staff_detail)
    TextView tvEmailStaffDetail;
    @BindView(R.id.tv_dail_staff_detail)
    TextView tvDailStaffDetail;
    /**
     * Set once in initData from the intent. Both launch paths in SectionContactsLevelActivity put
     * a ContactUser there, so it is non-null when the screen is started from them.
     */
    private ContactUser staffInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_detail;
    }

    @Override
    public void initData() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorBackground));
        titleTextviewTsp.setText("员工详情");
        staffInfo = (ContactUser) getIntent().getSerializableExtra("extra_data");
        tvNameStaffDetail.setText(staffInfo.getName());
        tvMobileStaffDetail.setText(staffInfo.getMobile());
        tvPosStaffDetail.setText(staffInfo.getPositionName());
        tvEmailStaffDetail.setText(staffInfo.getEmail());

        // The default icon shows while the avatar loads and again if loading fails, for example
        // for a missing or broken icon URL.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon);
        Glide.with(context).load(staffInfo.getIcon()).apply(options).into(imgHeaderMe);

        tvSectionStaffDetail.setText(staffInfo.getDeptName());
        imgHeaderMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a non-empty icon opens the zoom view. The icon is wrapped as a one-image
                // ApproveAttachments list, passed under arrImage with j set to 0.
                if (!TextUtils.isEmpty(staffInfo.getIcon())) {
                    List<String> list = new ArrayList<>();
                    list.add(staffInfo.getIcon());
                    ApproveAttachments approveAttachments = new ApproveAttachments();
                    approveAttachments.setArrImage(list);
                    Intent intent = new Intent();
                    intent.setClass(context, ZoomimageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arrImage", approveAttachments);
                    bundle.putInt("j", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Handles the three click ids named in the annotation. The back area finishes the screen. Dial
     * hands the stored mobile number to AppUtils.dialPhone. Message passes that number with an
     * empty string to AppUtils.sendSms. A null or empty mobile number is passed through as it is.
     */
    @OnClick({R.id.title_left_rl_tsp, R.id.tv_dail_staff_detail, R.id.tv_message_staff_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_rl_tsp:
                this.finish();
                break;
            case R.id.tv_dail_staff_detail:
                AppUtils.dialPhone(context, staffInfo.getMobile());
                break;
            case R.id.tv_message_staff_detail:
                AppUtils.sendSms(context,"",staffInfo.getMobile());
                break;
        }
    }
}
