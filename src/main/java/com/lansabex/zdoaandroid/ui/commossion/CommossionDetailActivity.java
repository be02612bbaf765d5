package com.lansabex.zdoaandroid.ui.commossion;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.approve.ApproveRecordActivity;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveDetail;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveFormItem;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveStep;
import com.lansabex.zdoaandroid.ui.commossion.adapter.CommossionDetailAdapter;
import com.lansabex.zdoaandroid.widgets.ApproveRefuseDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.ToastUtils;
import app.dialog.InputDialog;

/**
 * 描述：审批详情
 * Shows one approval record (approve/record/info) on CommossionDetailAdapter. extra_type 1 is a
 * record waiting for this user's decision: pass and reject go to approve/edit, and the lists that
 * show the record drop it on the "refresh.approve.list" broadcast with its recordId.
 */
public class CommossionDetailActivity extends BaseActivity {

    private RecyclerView recyclerCommossionDetail;
    private TextView tvRefuse;
    private TextView tvAgree;

    private String recordId;
    private ApproveDetail recordDetail;
    private List<ApproveFormItem> items = new ArrayList<>();
    private CommossionDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commossion_detail;
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("审批详情");
        recordId = getIntent().getStringExtra("extra_record_id");
        int type = getIntent().getIntExtra("extra_type", 0);
        boolean messageRead = getIntent().getBooleanExtra("extra_log_msg", false);

        recyclerCommossionDetail = findViewById(R.id.recycler_commossion_detail);
        tvRefuse = findViewById(R.id.tv_commossion_refuse);
        tvAgree = findViewById(R.id.tv_commossion_agree);
        TextView tvRecord = findViewById(R.id.tv_commossion_record);

        recyclerCommossionDetail.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommossionDetailAdapter(items);
        recyclerCommossionDetail.setAdapter(adapter);

        // Only a record waiting for this user's decision can be passed or rejected.
        tvAgree.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tvRefuse.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tvAgree.setText("通过");
        tvRefuse.setText("拒绝");
        tvRecord.setText("审批记录");

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final InputDialog inputDialog = new InputDialog(context, "审批通过", "确定审批通过吗?", false, "");
                inputDialog.show();
                inputDialog.setYesOnclickListener(new InputDialog.OnInputListener() {
                    @Override
                    public void onInput(String input) {
                        submitApproval("1", null);
                        inputDialog.dismiss();
                    }
                });
            }
        });
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ApproveRefuseDialog refuseDialog = new ApproveRefuseDialog(context);
                refuseDialog.show();
                refuseDialog.setYesOnclickListener(new ApproveRefuseDialog.OnApproveListener() {
                    @Override
                    public void onApprove(String reason) {
                        if (TextUtils.isEmpty(reason)) {
                            ToastUtils.showToast(context, "请输入拒绝原因");
                            return;
                        }
                        submitApproval("2", reason);
                        refuseDialog.dismiss();
                    }
                });
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recordDetail == null) {
                    return;
                }
                List<ApproveStep> steps = recordDetail.getSteps() != null ? recordDetail.getSteps() : new ArrayList<ApproveStep>();
                Intent intent = new Intent();
                intent.setClass(context, ApproveRecordActivity.class);
                intent.putExtra("extra_record_list", (Serializable) new ArrayList<>(steps));
                intent.putExtra("extra_cause_reason", recordDetail.getRefusalCause());
                startActivity(intent);
            }
        });

        loadRecordInfo(messageRead);
    }

    /**
     * Detail row layout for an attribute type: single dates show as a time row, selects as a part
     * row, employee fields as info rows, files as text rows.
     */
    private int itemTypeOf(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 9:
                // A file row shows its uploaded addresses as text.
                return ApproveFormItem.INPUT;
            case 4:
            case 15:
            case 16:
                return ApproveFormItem.SELECT;
            case 6:
                // The detail's type-2 row shows a single time.
                return 2;
            case 5:
            case 7:
            case 8:
            case 10:
            case 19:
                return type;
            case 11:
            case 12:
            case 13:
            case 14:
            case 17:
            case 18:
            case 20:
                return ApproveFormItem.INFO;
            default:
                return ApproveFormItem.INPUT;
        }
    }

    /**
     * ----------------http-----------------
     */
    private void loadRecordInfo(boolean messageRead) {
        OkGo.<ApproveDetail>post("https://api.example/inter/api/approve/record/info")
                .params("id", recordId)
                .params("messageRead", messageRead)
                .execute(new AesCallBack<ApproveDetail>(context, false) {
                    @Override
                    public void onSuccess(Response<ApproveDetail> response) {
                        super.onSuccess(response);
                        recordDetail = response.body();
                        if (recordDetail == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(recordDetail.getApproveName())) {
                            setTitleText(recordDetail.getApproveName() + "审批");
                        }
                        items.clear();
                        if (recordDetail.getRecordAttributes() != null) {
                            for (ApproveDetail.RecordAttribute attribute : recordDetail.getRecordAttributes()) {
                                items.add(new ApproveFormItem<>(itemTypeOf(attribute.getType()), attribute, null));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * status "1" passes and "2" rejects with the cause.
     */
    private void submitApproval(String status, String refusalCause) {
        OkGo.<Void>post("https://api.example/inter/api/approve/edit")
                .params("recordId", recordId)
                .params("status", status)
                .params("refusalCause", refusalCause)
                .execute(new AesCallBack<Void>(context) {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        super.onSuccess(response);
                        Intent intent = new Intent("com.lansabex.zdoaandroid.refresh.approve.list");
                        intent.putExtra("recordId", recordId);
                        sendBroadcast(intent);
                        finish();
                    }
                });
    }
}
