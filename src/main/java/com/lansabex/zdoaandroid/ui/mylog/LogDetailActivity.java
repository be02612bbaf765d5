/*
 * Shows one work report that it fetches from the server. initData reads the log type, the report
 * id and the came-from-message flag from the launching Intent, then posts them to the report info
 * endpoint. The success callback fills the header, the work sections, an optional picture and a
 * receiver grid. The report type returned by the server picks the title, the section labels and
 * whether the next-period card is shown, while the log type from the Intent decides whether
 * receivers are listed. The back control only finishes the activity.
 */
package com.lansabex.zdoaandroid.ui.mylog;

import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.request.PostRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.approve.ZoomimageActivity;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveAttachments;
import com.lansabex.zdoaandroid.ui.mylog.adapter.LogReceiverAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.request.RequestOptions;

import app.logmodel.LogDetail;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import app.common.StatusBarUtils;

import com.lzy.okgo.OkGo;

public class LogDetailActivity extends BaseActivity {
    @BindView(R.id.title_textview_tsp)
    TextView titleTextviewTsp;
    @BindView(R.id.img_header_log_detail)
    RoundedImageView imgHeaderLogDetail;
    @BindView(R.id.tv_name_log_detail)
    TextView tvNameLogDetail;
    @BindView(R.id.tv_date_log_detail)
    TextView tvDateLogDetail;
    @BindView(R.id.tv_finish_first_work_log_detail)
    TextView tvFinishFirstWorkLogDetail;
    @BindView(R.id.tv_now_finish_work_log_detail)
    TextView tvNowFinishWorkLogDetail;
    @BindView(R.id.tv_next_finish_work_log_detail)
    TextView tvNextFinishWorkLogDetail;
    @BindView(R.id.tv_coordinating_work_log_detail)
    TextView tvCoordinatingWorkLogDetail;
    @BindView(R.id.tv_mark_log_detail)
    TextView tvMarkLogDetail;
    @BindView(R.id.img_pic_log_detail)
    ImageView imgPicLogDetail;
    @BindView(R.id.ll_pic_log_detail)
    LinearLayout llPicLogDetail;
    @BindView(R.id.recycler_receiver_log)
    RecyclerView recyclerReceiverLog;
    @BindView(R.id.ll_receiver_log)
    LinearLayout llReceiverLog;
    @BindView(R.id.tv_undone_second_work_log_detail)
    TextView tvUndoneSecondWorkLogDetail;
    @BindView(R.id.tv_undone_work_log_detail)
    TextView tvUndoneWorkLogDetail;
    @BindView(R.id.ll_header_log_detail)
    LinearLayout llHeaderLogDetail;
    @BindView(R.id.tv_next_second_work_log_detail)
    TextView tvNextSecondWorkLogDetail;
    @BindView(R.id.card_view_next_log_detail)
    CardView cardViewNextLogDetail;
    @BindView(R.id.card_view_receiver_log)
    CardView cardViewReceiverLog;
    /**
     * Read from the "extra_log_type" extra, defaulting to 0; it is sent as the "type" parameter,
     * and only the value 1 shows the receiver grid.
     */
    private int logType;//1.已发日志  2.已收日志
    /**
     * Read from "extra_log_msg", defaulting to false when absent, and sent to the server as
     * "messageRead".
     */
    private boolean fromMessage;

    @Override
    protected int getLayoutId() {
        // Layout holding every view referred to by the @BindView fields above.
        return R.layout.activity_log_detail;
    }

    @OnClick(R.id.title_back_listener_tsp)
    public void onViewClicked(View view) {
        // The back control is the only click handled here, so any other id does nothing.
        switch (view.getId()) {
            case R.id.title_back_listener_tsp:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.color_blue));
        // Both extras must be stored before loadReportDetail runs, because the request builds its
        // parameters from these fields.
        logType = getIntent().getIntExtra("extra_log_type", 0);
        fromMessage = getIntent().getBooleanExtra("extra_log_msg", false);
        loadReportDetail();
    }

    private void loadReportDetail() {
        // Form-style post with three parameters; the id is read straight from the "extra_log_id"
        // extra instead of being kept in a field.
        PostRequest request = OkGo.post("https://api.example/inter/api/report/info")
                .params("type", String.valueOf(logType))
                .params("id", getIntent().getStringExtra("extra_log_id"))
                .params("messageRead", fromMessage);
        request.execute(new AesCallBack<LogDetail>(context, false) {
            @Override
            public void onSuccess(Response<LogDetail> response) {
                // The superclass handler runs before any view is filled.
                super.onSuccess(response);
                LogDetail logDetail = response.body();
                String reportType = logDetail.getReportType();
                // Title by report type: "1" and "2" get their own titles, and every other value,
                // including "3", falls to the last title.
                if (reportType.equals("1")) {
                    titleTextviewTsp.setText("日报详情");
                } else if (reportType.equals("2")) {
                    titleTextviewTsp.setText("周报详情");
                } else {
                    titleTextviewTsp.setText("月报详情");
                }
                tvNameLogDetail.setText(logDetail.getName());
                RequestOptions optionsHeader = new RequestOptions().placeholder(R.drawable.icon_default_header_qzs).error(R.drawable.icon_default_header_qzs);
                Glide.with(context).load(logDetail.getIcon()).apply(optionsHeader).into(imgHeaderLogDetail);
                tvDateLogDetail.setText(logDetail.getCreateTime());
                // Same report type read again; this one drives the section labels below.
                String reportType2=logDetail.getReportType();
                String finishWork = logDetail.getFinishWork();
                tvNowFinishWorkLogDetail.setText(finishWork);
                String unfinishWork = logDetail.getUnfinishWork();
                String statistic = logDetail.getStatistic();
                String nextWork = logDetail.getNextWork();
                tvNextFinishWorkLogDetail.setText(nextWork);
                String wantHelp = logDetail.getWantHelp();
                tvCoordinatingWorkLogDetail.setText(wantHelp);
                String remark = logDetail.getRemark();
                // An empty or null remark shows a placeholder text instead of a blank field.
                if (!TextUtils.isEmpty(remark)) {
                    tvMarkLogDetail.setText(remark);
                } else {
                    tvMarkLogDetail.setText("暂无");
                }
                // Type "1" fills the undone section from unfinishWork and hides the next-period
                // card. Types "2" and "3" fill it from statistic and relabel the next section. Any
                // other type keeps the layout's own labels and leaves the undone text unset.
                if (reportType2.equals("1")) {  //日报。。用未完成工作
                    tvFinishFirstWorkLogDetail.setText("今日完成工作");
                    tvUndoneSecondWorkLogDetail.setText("未完成工作");
                    cardViewNextLogDetail.setVisibility(View.GONE);
                    tvUndoneWorkLogDetail.setText(unfinishWork);

                }  else if (reportType2.equals("2")) {  //周报。。用工作统计
                    tvFinishFirstWorkLogDetail.setText("本周完成工作");
                    tvUndoneSecondWorkLogDetail.setText("本周工作总结");
                    tvNextSecondWorkLogDetail.setText("下周完成工作");
                    tvUndoneWorkLogDetail.setText(statistic);
                } else if (reportType2.equals("3")) {  //月报。，用工作统计
                    tvFinishFirstWorkLogDetail.setText("本月完成工作");
                    tvUndoneSecondWorkLogDetail.setText("本月工作总结");
                    tvNextSecondWorkLogDetail.setText("下月完成工作");
                    tvUndoneWorkLogDetail.setText(statistic);
                }
                String pic = logDetail.getPic();
                // Without a picture URL the whole picture row is hidden, so no empty image slot
                // appears.
                if (TextUtils.isEmpty(pic)) {
                    llPicLogDetail.setVisibility(View.GONE);
                } else {
                    // The same default image is used while loading and on failure.
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.img_moren_qzs).error(R.drawable.img_moren_qzs);
                    Glide.with(context).load(pic).apply(options).into(imgPicLogDetail);
                    // The single picture is wrapped in a one-element list, because the zoom screen
                    // takes a list of images plus a start index.
                    final List<String> imageList = new ArrayList<>();
                    imageList.add(pic);
                    imgPicLogDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ApproveAttachments approveAttachments = new ApproveAttachments();
                            approveAttachments.setArrImage(imageList);
                            Intent intent = new Intent();
                            intent.setClass(context, ZoomimageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("arrImage", approveAttachments);
                            // Index 0 opens the viewer on the only image in the list.
                            bundle.putInt("j", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
                // Receivers are shown only when logType is 1, in a four-column grid; 4 is also
                // passed to LogReceiverAdapter, and every other logType hides the receiver card.
                if (logType == 1) {  //已发日志
                    List<LogDetail.LogReceiver> list = logDetail.getRecipients();
                    recyclerReceiverLog.setLayoutManager(new GridLayoutManager(context,4));
                    LogReceiverAdapter adapter = new LogReceiverAdapter(R.layout.log_receiver_item,list,1,4);
                    recyclerReceiverLog.setAdapter(adapter);
                } else {
                    cardViewReceiverLog.setVisibility(View.GONE);
                }
            }
        });
    }
}
