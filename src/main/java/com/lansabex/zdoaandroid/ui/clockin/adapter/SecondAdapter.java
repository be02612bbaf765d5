/*
 * Binds each approval record to one row of a list of the user's own requests: a status icon and
 * label, a type label, up to three detail lines, and, for leave or overtime, a nested list of time
 * entries. The library calls convert once per bound row. The request type code picks which detail
 * lines and which nested adapter are shown. The status code sets the icon and text, and it also
 * picks the mode passed to the detail screen opened from the row's detail link.
 */
package com.lansabex.zdoaandroid.ui.clockin.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attendance.model.DutyResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.commossion.CommossionDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申请RecyclerView适配器
 */

public class SecondAdapter extends BaseQuickAdapter<DutyResponse.ApproveRecord, BaseViewHolder> {
    /**
     * The row layout given here must contain every view id that convert looks up.
     */
    public SecondAdapter(int layoutResId, @Nullable List<DutyResponse.ApproveRecord> data) {
        super(layoutResId, data);
    }

    /**
     * TextView部分字体变色
     *
     * @param tv    需要变色的tv控件
     * @param start 开始位置
     * @param end   结束位置
     * @param color 颜色值
     */
    private void highlightRange(TextView tv, int start, int end, int color) {
        // The current text is wrapped in a builder, so the span is added without changing the
        // characters. This method always tints with the text_color_hint resource color. Callers
        // pass the label length as start, so only the value after the label is tinted.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tv.getText());//构造一个SpannableStringBuilder
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_hint));//设置字体颜色
        // SPAN_EXCLUSIVE_INCLUSIVE means text added later at the end would also take the color.
        // Here end is already the full length, so the value is covered up to its last character.
        spannableStringBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//改变部分字体颜色
        tv.setText(spannableStringBuilder);
    }

    /**
     * Rows are recycled, so every type branch below sets the visibility of all three detail lines
     * and of the time block itself. If a branch skipped one, a row could show a detail line left
     * over from a request of another type.
     */
    @Override
    protected void convert(BaseViewHolder helper, final DutyResponse.ApproveRecord item) {

        //1为请假，2为外出， 3为出差，4为加班，5为转正，6为离职，7为调动, 8为报销，9为付款，10为采购 其他为通用表单
        String approveId = item.getApproveId();

        TextView typeTv = helper.getView(R.id.myjoinform_type_second);

        TextView detailOne = helper.getView(R.id.detail_one);
        TextView detailTwo = helper.getView(R.id.detail_two);
        TextView detailThree = helper.getView(R.id.detail_three);

        ImageView statusIv = helper.getView(R.id.imgShow_second);
        TextView statusTv = helper.getView(R.id.status_second);
        TextView detailTv = helper.getView(R.id.jump_myjoin_detail);

        LinearLayout linearLayout = helper.getView(R.id.second_leave_time);

        // The nested list is set up again on every bind, and the same view is reused for both
        // leave times and overtime entries.
        RecyclerView recyclerView = helper.getView(R.id.recycle_leave_time);
        //内部列表不可纵向滚动
        recyclerView.setHasFixedSize(true);
        // Turning off vertical scrolling lets the inner list lay out all its items at full height,
        // so vertical swipes scroll the outer list instead.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The status is also captured by the click listener below to choose the detail mode.
        int status = item.getStatus();//0为待审批，1为已批准，2为已拒绝，3为已撤销
        if (status == 0) {
            statusIv.setImageResource(R.mipmap.dosome);
            statusTv.setText("审核中");
            statusTv.setTextColor(mContext.getResources().getColor(R.color.obligatecolor));

        } else if (status == 1) {
            statusIv.setImageResource(R.mipmap.noall);
            statusTv.setText("已通过");
            statusTv.setTextColor(mContext.getResources().getColor(R.color.greencolor));

        } else if (status == 2) {
            statusIv.setImageResource(R.mipmap.nomore);
            statusTv.setText("已拒绝");
            statusTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

        } else if (status == 3) {
            statusIv.setImageResource(R.mipmap.status);
            statusTv.setText("已撤销");
            statusTv.setTextColor(mContext.getResources().getColor(R.color.text_color_hint));
        }

        // The type code is compared as a string, so "1" and "10" are different branches.
        if (approveId.equals("1")) {//1为请假
            typeTv.setText("请假");

            detailOne.setVisibility(View.VISIBLE);
            detailTwo.setVisibility(View.VISIBLE);
            detailThree.setVisibility(View.VISIBLE);

            // For leave, value1 holds the type, value3 the duration and value2 the reason, so the
            // getter order does not follow the display order.
            detailOne.setText("请假类型：" + item.getValue1());
            detailTwo.setText("请假时长：" + item.getValue3());
            detailThree.setText("请假原因：" + item.getValue2());

            // An offset of 5 is the length of "请假类型：", which is four characters plus a full-width
            // colon. For a value such as "年假" the text is 7 characters long, so characters 5 to 7
            // are tinted.
            highlightRange(detailOne, 5, detailOne.getText().length(), R.color.text_color_hint);
            highlightRange(detailTwo, 5, detailTwo.getText().length(), R.color.text_color_hint);
            highlightRange(detailThree, 5, detailThree.getText().length(), R.color.text_color_hint);

            linearLayout.setVisibility(View.VISIBLE);
            String startCardTime = item.getStartCardTime();
            String endCardTime = item.getEndCardTime();
            // This two-item list holds the start time and then the end time. A new
            // LeaveTimeAdapter shows it in the nested list on each bind.
            List<String> times_Value = new ArrayList<>();
            times_Value.add(startCardTime);
            times_Value.add(endCardTime);
            LeaveTimeAdapter timeAdapter = new LeaveTimeAdapter(R.layout.activity_leave_time_item, times_Value);
            recyclerView.setAdapter(timeAdapter);
        } else if (approveId.equals("2")) {//2为外出

            typeTv.setText("外出");

            detailOne.setVisibility(View.VISIBLE);
            // The middle detail line is used only by the leave branch, so all other types hide it.
            detailTwo.setVisibility(View.GONE);
            detailThree.setVisibility(View.VISIBLE);

            detailOne.setText("外出时长：" + item.getValue1());
            detailThree.setText("外出原因：" + item.getValue2());

            highlightRange(detailOne, 5, detailOne.getText().length(), R.color.text_color_hint);
            highlightRange(detailThree, 5, detailThree.getText().length(), R.color.text_color_hint);

            linearLayout.setVisibility(View.GONE);

        } else if (approveId.equals("3")) {//3为出差

            typeTv.setText("出差");

            detailOne.setVisibility(View.VISIBLE);
            detailTwo.setVisibility(View.GONE);
            detailThree.setVisibility(View.VISIBLE);

            detailOne.setText("出差时长：" + item.getValue1());
            detailThree.setText("出差原因：" + item.getValue2());

            highlightRange(detailOne, 5, detailOne.getText().length(), R.color.text_color_hint);
            highlightRange(detailThree, 5, detailThree.getText().length(), R.color.text_color_hint);

            linearLayout.setVisibility(View.GONE);

        } else if (approveId.equals("4")) {//4为加班

            typeTv.setText("加班");

            detailOne.setVisibility(View.VISIBLE);
            detailTwo.setVisibility(View.GONE);
            detailThree.setVisibility(View.VISIBLE);

            detailThree.setText("加班原因：" + item.getValue2());
            //加入RecyclerView
            List<DutyResponse.ApproveRecord.OverWorkInfo> list = item.getOverWorkInfoList();
            // If the overtime list has entries, the time block shows each entry and the first line
            // shows the total from getOverWorkhours with an hours suffix. If the list is empty,
            // the block is hidden and value1 is shown instead.
            if (list.size() != 0) {
                linearLayout.setVisibility(View.VISIBLE);
                //add recyclerview info
                OverTimeAdapter overTimeAdapter = new OverTimeAdapter(R.layout.activity_leave_time_item, list);
                recyclerView.setAdapter(overTimeAdapter);
                detailOne.setText("加班时长：" + item.getOverWorkhours() + "小时");
            } else {
                linearLayout.setVisibility(View.GONE);
                detailOne.setText("加班时长：" + item.getValue1());
            }

            // Highlighting comes after the branch above, because the text of detailOne is only set
            // inside it.
            highlightRange(detailOne, 5, detailOne.getText().length(), R.color.text_color_hint);
            highlightRange(detailThree, 5, detailThree.getText().length(), R.color.text_color_hint);


        } else if (approveId.equals("5")) {//5为转正

            typeTv.setText("转正");

            detailOne.setVisibility(View.VISIBLE);
            detailTwo.setVisibility(View.GONE);
            detailThree.setVisibility(View.GONE);

            detailOne.setText("期望转正时间：" + item.getValue1());

            // The offset here is 7 because the label "期望转正时间：" is longer than the usual
            // five-character labels.
            highlightRange(detailOne, 7, detailOne.getText().length(), R.color.text_color_hint);

            linearLayout.setVisibility(View.GONE);

        } else if (approveId.equals("6")) {//6为离职

            typeTv.setText("离职");

            detailOne.setVisibility(View.VISIBLE);
            detailTwo.setVisibility(View.GONE);
            detailThree.setVisibility(View.GONE);

            detailOne.setText("离职时间：" + item.getValue1());

            highlightRange(detailOne, 5, detailOne.getText().length(), R.color.text_color_hint);

            linearLayout.setVisibility(View.GONE);

        } else if (approveId.equals("7")) {//7为调动

            typeTv.setText("调动");

            detailOne.setVisibility(View.VISIBLE);
            detailTwo.setVisibility(View.GONE);
            detailThree.setVisibility(View.VISIBLE);

            detailOne.setText("原职位：" + item.getValue1());
            detailThree.setText("调入职位：" + item.getValue2());

            // The label "原职位：" is only 4 characters long, so tinting starts at 4, while the next
            // line's label still takes 5.
            highlightRange(detailOne, 4, detailOne.getText().length(), R.color.text_color_hint);
            highlightRange(detailThree, 5, detailThree.getText().length(), R.color.text_color_hint);

            linearLayout.setVisibility(View.GONE);
        } else if (approveId.equals("8")) {//8为报销

            typeTv.setText("报销");

            detailOne.setVisibility(View.VISIBLE);
            detailTwo.setVisibility(View.GONE);
            detailThree.setVisibility(View.VISIBLE);

            detailOne.setText("报销类型：" + item.getValue1());
            // The currency suffix is appended after the value, so the tinted range covers both the
            // amount and "元".
            detailThree.setText("报销金额：" + item.getValue2() + "元");

            highlightRange(detailOne, 5, detailOne.getText().length(), R.color.text_color_hint);
            highlightRange(detailThree, 5, detailThree.getText().length(), R.color.text_color_hint);

            linearLayout.setVisibility(View.GONE);
        } else if (approveId.equals("9")) {//9为付款

            typeTv.setText("付款");

            detailOne.setVisibility(View.VISIBLE);
            detailTwo.setVisibility(View.GONE);
            detailThree.setVisibility(View.GONE);

            // As with reimbursement, the tint runs from offset 5 through the trailing "元".
            detailOne.setText("付款金额：" + item.getValue1() + "元");

            highlightRange(detailOne, 5, detailOne.getText().length(), R.color.text_color_hint);

            linearLayout.setVisibility(View.GONE);
        } else if (approveId.equals("10")) {//10为采购

            typeTv.setText("采购");

            detailOne.setVisibility(View.VISIBLE);
            detailTwo.setVisibility(View.GONE);
            detailThree.setVisibility(View.VISIBLE);

            detailOne.setText("采购类型：" + item.getValue1());
            detailThree.setText("采购名称：" + item.getValue2());

            highlightRange(detailOne, 5, detailOne.getText().length(), R.color.text_color_hint);
            highlightRange(detailThree, 5, detailThree.getText().length(), R.color.text_color_hint);

            linearLayout.setVisibility(View.GONE);
        } else {//其他为通用表单

            typeTv.setText("通用");

            detailOne.setVisibility(View.VISIBLE);
            detailTwo.setVisibility(View.GONE);
            detailThree.setVisibility(View.GONE);

            String value1 = item.getValue1();
            // A null or empty value1 leaves only the label. The highlight then starts and ends at
            // 5, which adds a zero-length span.
            detailOne.setText("申请内容：" + (TextUtils.isEmpty(value1) ? "" : value1));

            highlightRange(detailOne, 5, detailOne.getText().length(), R.color.text_color_hint);

            linearLayout.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on every bind, so a recycled row opens the record it
        // currently shows.
        detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                intent.setClass(mContext, CommossionDetailActivity.class);
                // The record id is the only key passed to the detail screen to say which request
                // to load.
                intent.putExtra("extra_record_id", item.getRecordId());
                // A pending request, with status 0, opens the detail screen in mode 3. Every other
                // status, including codes outside 0 to 3, opens it in mode 4.
                int type = 0;
                if (status == 0) { //审核中
                    type = 3;
                } else {
                    type = 4;
                }
                intent.putExtra("extra_type", type);
                mContext.startActivity(intent);
            }
        });


    }
}
