/*
 * Binds each approval record (ApproveItem) into a list row. The row shows the applicant avatar,
 * name, time and title, then a status or action area chosen by pageType and role, then up to three
 * label-and-value lines chosen by the approval type id, with the value part coloured by
 * setSpanColor. When pageType is 2, the row's pass and reject buttons open confirmation dialogs
 * and forward the result to the ApproveListener set through setListener. For type "4", a tap on
 * tvDetail fetches the full record with loadRecordInfo and hands it to submitApproval, which posts
 * a new overtime request dated today and then asks the hosting CommossionListActivity to reload.
 * Types without a fixed layout list their attributes in a nested adapter instead.
 */
package com.lansabex.zdoaandroid.ui.commossion.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveItem;
import com.lansabex.zdoaandroid.ui.commossion.CommossionListActivity;
import com.lansabex.zdoaandroid.widgets.ApproveRefuseDialog;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import com.lzy.okgo.model.Response;
import app.common.DateUtils;
import app.common.DebouncedClickListener;
import app.common.ToastUtils;
import app.dialog.InputDialog;
import com.bumptech.glide.request.RequestOptions;
import app.common.DensityUtil;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveRequest;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveDetail;

import java.util.ArrayList;
import java.util.List;

public class CommossionListAdapter extends BaseQuickAdapter<ApproveItem, BaseViewHolder> {

    /**
     * Must be assigned through setListener before any pass or reject dialog on a pageType 2 row is
     * confirmed, because both dialog callbacks call it directly.
     */
    private ApproveListener listener;

    /**
     * Set only through setRole and 0 until then; it is read only when pageType is 1, where roles 1
     * or 3 show a fixed pending label and roles 2 or 4 show the item's status.
     */
    private int role;
    /**
     * A value of 1 selects the read-only status badge and 2 selects the pass and reject buttons;
     * any other value leaves tvPass and tv_state untouched.
     */
    private int pageType;

    /**
     * The role is not taken here and stays 0 until setRole is called.
     */
    public CommossionListAdapter(int layoutResId, @Nullable List<ApproveItem> data, int pageType) {
        super(layoutResId, data);
        this.pageType = pageType;
    }

    /**
     * Runs on every bind, including when a recycled holder is rebound, so views that differ
     * between branches are reset or set explicitly each time. The type-id branch runs after the
     * pageType branch and never touches tvPass or tv_state.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final ApproveItem item) {
        TextView viewState = holder.getView(R.id.view_state);
        TextView tvTitle = holder.getView(R.id.tv_title);
        RoundedImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        RecyclerView rvContent = holder.getView(R.id.rv_content);
        // Hidden on every bind and made visible again only by the fallback branch when it has
        // attributes, so a recycled row never keeps a nested list from another type.
        rvContent.setVisibility(View.GONE);
        TextView tvValue1 = holder.getView(R.id.tv_value1);
        TextView tvValue3 = holder.getView(R.id.tv_value3);
        TextView tvValue2 = holder.getView(R.id.tv_value2);
        TextView tv_state = holder.getView(R.id.tv_state);
        TextView tvPass = holder.getView(R.id.tv_pass);
        TextView tvDetail = holder.getView(R.id.tv_detail);
        // Reset to hidden on every bind, like rvContent.
        tvDetail.setVisibility(View.GONE);

        // The approval type id, compared with equals against "1" to "12"; any other value falls
        // through to the attribute-list fallback.
        final String id = item.getApproveId();
        // Read only when pageType is 1 and role is 2 or 4. Per the labels set below, 0 is in
        // progress, 1 approved, 2 rejected and 3 withdrawn; any other code leaves tv_state as it
        // was.
        int state = item.getStatus();
        holder.setText(R.id.tv_time, item.getCreateDate());
        // The default avatar serves both as the placeholder while loading and as the image on load
        // failure, so a missing or broken icon URL still shows an avatar.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.moren_tx)
                .error(R.mipmap.moren_tx);
        Glide.with(mContext)
                .load(item.getIcon()).apply(options)
                .into((ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_name, item.getName());
        // The item's approve name with "审批" appended, e.g. a name of "请假" shows "请假审批".
        holder.setText(R.id.tv_title, item.getApproveName() + "审批");

        if (pageType == 1) {
            //我的审批
            tvPass.setVisibility(View.GONE);

            // Roles 1 and 3 always see "待审批" on a gray badge whatever the item status; roles 2 and
            // 4 see the status-specific label and colour.
            if (role == 1 || role == 3) {
                tv_state.setText("待审批");
                tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_gray_radius10));
            } else if (role == 2 || role == 4) {
                if (state == 0) {
                    tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_pink_radius10));
                    tv_state.setText("审批中");
                } else if (state == 1) {
                    tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_green_radius10));
                    tv_state.setText("审批通过");
                } else if (state == 2) {
                    tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_red_radius10));
                    tv_state.setText("审批拒绝");
                } else if (state == 3) {
                    tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_black_radius10));
                    tv_state.setText("审批撤销");
                }
            }
        } else if (pageType == 2) {
            //待我审
            tvPass.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            tvPass.setText("通过");
            tvPass.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_green_radius10));

            // tv_state is reused here as the reject button, so the same view that shows a status
            // badge when pageType is 1 carries "拒绝" and a click listener on this page.
            tv_state.setText("拒绝");
            tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_gray_radius10));

            // The listener is replaced on each bind and captures this bind's item and holder.
            tvPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is used only as a yes/no confirmation; the text passed to onInput
                    // is ignored and only the record id reaches the listener.
                    InputDialog inputDialog = new InputDialog(mContext, "审批通过", "确定审批通过吗?", false, "");
                    inputDialog.show();
                    inputDialog.setYesOnclickListener(new InputDialog.OnInputListener() {
                        @Override
                        public void onInput(String input) {
                            // getLayoutPosition is read when the user confirms, not at bind time.
                            // The id sent is the record id, not the approval type id.
                            listener.onPass(holder.getLayoutPosition(), item.getRecordId());
                            inputDialog.dismiss();
                        }
                    });
                }
            });

            tv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApproveRefuseDialog inputDialog = new ApproveRefuseDialog(mContext);
                    inputDialog.show();
                    inputDialog.setYesOnclickListener(new ApproveRefuseDialog.OnApproveListener() {
                        @Override
                        public void onApprove(String reason) {
                            // An empty or null reason shows a toast and returns without
                            // dismissing, so the dialog stays open for the user to type a reason.
                            if (TextUtils.isEmpty(reason)) {
                                ToastUtils.showToast(mContext, "请输入拒绝原因");
                                return;
                            }
                            listener.onReject(holder.getLayoutPosition(), reason, item.getRecordId());
                            inputDialog.dismiss();
                        }
                    });
                }
            });
        }

        // Each of types "1" to "12" sets the colour strip on viewState and chooses which of the
        // three value lines are visible. The start index passed to setSpanColor equals its label's
        // length, e.g. "请假类型：" is five characters (four plus the full-width colon), so only the
        // value after the label is coloured.
        if (id.equals("1")) {
            viewState.setBackgroundColor(Color.parseColor("#0EC5A7"));
            tvValue1.setVisibility(View.VISIBLE);//请假类型
            tvValue3.setVisibility(View.VISIBLE);//请假时长
            tvValue2.setVisibility(View.VISIBLE);//请假原因
            tvValue1.setText("请假类型：" + item.getValue1());
            tvValue3.setText("请假时长：" + item.getValue3());
            tvValue2.setText("请假原因：" + item.getValue2());
            // With a value of "年假" the text is seven characters long and the span covers indices 5
            // to 7, colouring just "年假". The type uses R.color.lv and the duration and reason use
            // R.color.pink.
            setSpanColor(tvValue1, 5, tvValue1.getText().length(), R.color.lv);
            setSpanColor(tvValue3, 5, tvValue3.getText().length(), R.color.pink);
            setSpanColor(tvValue2, 5, tvValue2.getText().length(), R.color.pink);
        } else if (id.equals("2")) {
            viewState.setBackgroundColor(Color.parseColor("#FF7A10"));
            tvValue1.setVisibility(View.VISIBLE);//外出时长
            tvValue3.setVisibility(View.GONE);
            tvValue2.setVisibility(View.VISIBLE);//外出原因
            tvValue1.setText("外出时长：" + item.getValue1());
            tvValue2.setText("外出原因：" + item.getValue2());
            setSpanColor(tvValue1, 5, tvValue1.getText().length(), R.color.pink);
            setSpanColor(tvValue2, 5, tvValue2.getText().length(), R.color.pink);
        } else if (id.equals("3")) {
            viewState.setBackgroundColor(Color.parseColor("#43DA81"));
            tvValue1.setVisibility(View.VISIBLE);//出差时长
            tvValue3.setVisibility(View.GONE);
            tvValue2.setVisibility(View.VISIBLE);//出差原因
            tvValue1.setText("出差时长：" + item.getValue1());
            tvValue2.setText("出差原因：" + item.getValue2());
            setSpanColor(tvValue1, 5, tvValue1.getText().length(), R.color.pink);
            setSpanColor(tvValue2, 5, tvValue2.getText().length(), R.color.pink);
        } else if (id.equals("4")) {
            viewState.setBackgroundColor(Color.parseColor("#52ADF4"));
            tvValue1.setVisibility(View.VISIBLE);//加班时长
            tvValue3.setVisibility(View.GONE);
            tvValue2.setVisibility(View.VISIBLE);//加班原因
            tvValue1.setText("加班时长：" + item.getValue1());
            tvValue2.setText("加班原因：" + item.getValue2());
            setSpanColor(tvValue1, 5, tvValue1.getText().length(), R.color.pink);
            setSpanColor(tvValue2, 5, tvValue2.getText().length(), R.color.pink);
            //加班：按原记录以当天日期重新提交
            tvDetail.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    loadRecordInfo(item.getRecordId());
                }
            });
        } else if (id.equals("5")) {
            //期望转正时间
            viewState.setBackgroundColor(Color.parseColor("#FE9F5F"));
            tvValue1.setVisibility(View.VISIBLE);//期望转正时间
            tvValue3.setVisibility(View.GONE);
            tvValue2.setVisibility(View.GONE);

            tvValue1.setText("期望转正时间：" + item.getValue1());
            // "期望转正时间：" is seven characters (six plus the colon), hence the start of 7.
            setSpanColor(tvValue1, 7, tvValue1.getText().length(), R.color.pink);
        } else if (id.equals("6")) {
            //离职
            viewState.setBackgroundColor(Color.parseColor("#5859F3"));
            tvValue1.setVisibility(View.VISIBLE);//离职时间
            tvValue3.setVisibility(View.GONE);
            tvValue2.setVisibility(View.GONE);

            tvValue1.setText("离职时间：" + item.getValue1());
            setSpanColor(tvValue1, 5, tvValue1.getText().length(), R.color.pink);
        } else if (id.equals("7")) {
            //调岗
            viewState.setBackgroundColor(Color.parseColor("#FF5954"));
            tvValue1.setVisibility(View.VISIBLE);//原职位
            tvValue3.setVisibility(View.GONE);
            tvValue2.setVisibility(View.VISIBLE);//调入职位
            tvValue1.setText("原职位：" + item.getValue1());
            tvValue2.setText("调入职位：" + item.getValue2());
            // "原职位：" is only four characters, so this span starts at 4, while "调入职位：" on the next
            // line starts at 5.
            setSpanColor(tvValue1, 4, tvValue1.getText().length(), R.color.pink);
            setSpanColor(tvValue2, 5, tvValue2.getText().length(), R.color.pink);
        } else if (id.equals("8")) {
            //报销
            viewState.setBackgroundColor(Color.parseColor("#FFC13C"));
            tvValue1.setVisibility(View.VISIBLE);//报销类型
            tvValue3.setVisibility(View.GONE);
            tvValue2.setVisibility(View.VISIBLE);//报销金额

            tvValue1.setText("报销类型：" + item.getValue1());
            // The span runs to the full text length, so the "元" suffix is coloured along with the
            // amount.
            tvValue2.setText("报销金额：" + item.getValue2() + "元");
            setSpanColor(tvValue1, 5, tvValue1.getText().length(), R.color.pink);
            setSpanColor(tvValue2, 5, tvValue2.getText().length(), R.color.pink);
        } else if (id.equals("9")) {
            //付款
            viewState.setBackgroundColor(Color.parseColor("#2E82FF"));
            tvValue1.setVisibility(View.VISIBLE);//付款金额
            tvValue3.setVisibility(View.GONE);
            tvValue2.setVisibility(View.GONE);

            tvValue1.setText("付款金额：" + item.getValue1() + "元");
            setSpanColor(tvValue1, 5, tvValue1.getText().length(), R.color.pink);
        } else if (id.equals("10")) {
            //采购
            viewState.setBackgroundColor(Color.parseColor("#FE6C53"));
            tvValue1.setVisibility(View.VISIBLE);//采购类型
            tvValue3.setVisibility(View.GONE);
            tvValue2.setVisibility(View.VISIBLE);//采购名称

            tvValue1.setText("采购类型：" + item.getValue1());
            tvValue2.setText("采购名称：" + item.getValue2());
            setSpanColor(tvValue1, 5, tvValue1.getText().length(), R.color.pink);
            setSpanColor(tvValue2, 5, tvValue2.getText().length(), R.color.pink);
        } else if (id.equals("11")) {
            viewState.setBackgroundColor(Color.parseColor("#5856D5"));
            tvValue1.setVisibility(View.VISIBLE);//申请内容
            tvValue3.setVisibility(View.GONE);
            tvValue2.setVisibility(View.GONE);

            // A null or empty value1 becomes "", so the line shows only the label and the span
            // from 5 to 5 covers no characters.
            tvValue1.setText("申请内容：" + (TextUtils.isEmpty(item.getValue1()) ? "" : item.getValue1()));
            setSpanColor(tvValue1, 5, tvValue1.getText().length(), R.color.pink);
        } else if (id.equals("12")) {
            //调班
            tvValue1.setVisibility(View.VISIBLE);//替班人员
            tvValue3.setVisibility(View.VISIBLE);//调班时间
            tvValue2.setVisibility(View.VISIBLE);//还班时间

            // Null or empty values are turned into "" so that each label is followed by nothing
            // rather than the text "null".
            String value1 = TextUtils.isEmpty(item.getValue1()) ? "" : item.getValue1();
            String value2 = TextUtils.isEmpty(item.getValue2()) ? "" : item.getValue2();
            String value3 = TextUtils.isEmpty(item.getValue3()) ? "" : item.getValue3();

            tvValue1.setText("替班人员：" + value1);
            // tvValue3 sits between the other two lines and here carries value2, while tvValue2
            // carries value3.
            tvValue3.setText("调班时间：" + value2);
            tvValue2.setText("还班时间：" + value3);
            setSpanColor(tvValue1, 5, tvValue1.getText().length(), R.color.lv);
            setSpanColor(tvValue3, 5, tvValue3.getText().length(), R.color.pink);
            setSpanColor(tvValue2, 5, tvValue2.getText().length(), R.color.pink);
        } else {
            // An unmatched type id hides all three value lines. It shows the record's attribute
            // list instead, or nothing below the header when that list is null or empty.
            viewState.setBackgroundColor(Color.parseColor("#FE6C53"));
            tvValue1.setVisibility(View.GONE);
            tvValue3.setVisibility(View.GONE);
            tvValue2.setVisibility(View.GONE);

            if (item.getRecordAttributes() != null && item.getRecordAttributes().size() > 0) {
                rvContent.setVisibility(View.VISIBLE);
                // A new nested adapter is created on every bind over the item's attribute list;
                // each row shows the title plus a full-width colon, then the value.
                rvContent.setAdapter(new BaseQuickAdapter<ApproveDetail.RecordAttribute, BaseViewHolder>(R.layout.item_approve_record_attribute, item.getRecordAttributes()) {

                    @Override
                    protected void convert(BaseViewHolder holder, ApproveDetail.RecordAttribute item) {
                        // Every attribute row except the first gets a 13dp top margin, converted
                        // to pixels for the device density by DensityUtil.
                        if (holder.getAdapterPosition() != 0) {
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                            layoutParams.topMargin = DensityUtil.dp2px(mContext, 13);
                        }

                        holder.setText(R.id.title, item.getTitle() + "：");
                        holder.setText(R.id.value, item.getValue());
                    }
                });
            } else {
                rvContent.setVisibility(View.GONE);
            }
        }
    }


    /**
     * ----------------http-----------------
     */
    private void loadRecordInfo(String id) {
        // Posts the record id with messageRead set to false and, on success, builds the
        // resubmission from the response body. Any exception thrown while building it, such as an
        // attribute list shorter than five entries, is caught and shown as the "当前不可用" toast.
        OkGo.<ApproveDetail>post("https://api.office.example/inter/api/approve/record/info")
                .params("id", id)
                .params("messageRead", false)
                .execute(new AesCallBack<ApproveDetail>(mContext, false) {
                    @Override
                    public void onSuccess(Response<ApproveDetail> response) {
                        super.onSuccess(response);

                        try {
                            submitApproval(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(mContext, "当前不可用");
                        }
                    }
                });
    }

    //提交加班申请
    private void submitApproval(ApproveDetail approveDetail) {
        // Builds an overtime request (approve id "4") from the fetched record. The three approvers
        // are copied as they are, and attributes 11 to 15 are taken in order from record
        // attributes 0 to 4, so the fetched list must hold at least five entries in that order.
        List<ApproveRequest.ApproveRequestAttribute> recordAttributes = new ArrayList<>();

        ApproveRequest approveRequest = new ApproveRequest();
        approveRequest.setApproveId("4");
        approveRequest.setApprover_user1(approveDetail.getApproverUser1());
        approveRequest.setApprover_user2(approveDetail.getApproverUser2());
        approveRequest.setApprover_user3(approveDetail.getApproverUser3());

        ApproveRequest.ApproveRequestAttribute requestAttribute = new ApproveRequest.ApproveRequestAttribute();
        requestAttribute.setAid(11);
        requestAttribute.setValue(approveDetail.getRecordAttributes().get(0).getValue());

        recordAttributes.add(requestAttribute);

        ApproveRequest.ApproveRequestAttribute requestAttribute2 = new ApproveRequest.ApproveRequestAttribute();
        requestAttribute2.setAid(12);

        // The current time in seconds (milliseconds divided by 1000), formatted as yyyy-MM-dd; it
        // becomes the date prefix for the new start and end.
        String now = DateUtils.formatTimestamp(System.currentTimeMillis() / 1000L, "yyyy-MM-dd");
        String start = approveDetail.getRecordAttributes().get(1).getValue();
        // Keeps only the last five characters of the stored start, which is the "HH:mm" clock part
        // when the value ends that way. For example, a value ending in "18:30" makes the new start
        // today's date, a space, then "18:30". A value shorter than five characters throws, and
        // loadRecordInfo's catch reports it as a toast.
        start = start.substring(start.length() - 5, start.length());
        String end = approveDetail.getRecordAttributes().get(1).getValueSpare();
        end = end.substring(end.length() - 5);
        // valueSpare2 is copied unchanged into value_spare2; only the start and end are rewritten.
        String time = approveDetail.getRecordAttributes().get(1).getValueSpare2();

        requestAttribute2.setValue(now + " " + start);
        requestAttribute2.setValue_spare(now + " " + end);
        requestAttribute2.setValue_spare2(time);

        recordAttributes.add(requestAttribute2);

        ApproveRequest.ApproveRequestAttribute requestAttribute3 = new ApproveRequest.ApproveRequestAttribute();
        requestAttribute3.setAid(13);
        requestAttribute3.setValue(approveDetail.getRecordAttributes().get(2).getValue());
        recordAttributes.add(requestAttribute3);

        ApproveRequest.ApproveRequestAttribute requestAttribute4 = new ApproveRequest.ApproveRequestAttribute();
        requestAttribute4.setAid(14);
        requestAttribute4.setValue(approveDetail.getRecordAttributes().get(3).getValue());
        recordAttributes.add(requestAttribute4);

        ApproveRequest.ApproveRequestAttribute requestAttribute5 = new ApproveRequest.ApproveRequestAttribute();
        requestAttribute5.setAid(15);
        requestAttribute5.setValue(approveDetail.getRecordAttributes().get(4).getValue());
        recordAttributes.add(requestAttribute5);

        approveRequest.setRecordAttributes(recordAttributes);

        // The whole request is sent as a single form field, "params", holding its Gson JSON.
        // tag(this) ties the call to this adapter so it can be cancelled by that tag.
        OkGo.<Void>post("https://api.office.example/inter/api/approve/add")
                .tag(this)
                .params("params", new Gson().toJson(approveRequest))
                .execute(new AesCallBack<Void>(mContext, true, false) {
                    @Override
                    public void onError(Response<Void> response) {
                        super.onError(response);

                    }

                    @Override
                    public void onSuccess(Response<Void> response) {
                        super.onSuccess(response);

                        ToastUtils.showToast(mContext, "添加成功");
                        // The cast succeeds only when the adapter's context is a
                        // CommossionListActivity. Otherwise the ClassCastException is caught and
                        // logged, so the success toast still shows but loadList(1) is not called.
                        try {
                            ((CommossionListActivity) mContext).loadList(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Copies the view's current text into a SpannableStringBuilder, colours characters from start
     * up to end, then sets the text back. start must not exceed the text length, and color is a
     * colour resource id resolved through getColor, not a colour value.
     */
    private void setSpanColor(TextView textView, int start, int end, int color) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(color)),
                start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    public void setListener(ApproveListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the screen hosting the list. position is the row's layout position when the
     * dialog is confirmed, and id is the item's record id.
     */
    public interface ApproveListener {
        void onPass(int position, String id);

        void onReject(int position, String reason, String id);
    }

    /**
     * Call before rows bind, because convert reads role and rows already on screen keep the label
     * chosen at their last bind.
     */
    public void setRole(int role) {
        this.role = role;
    }
}
