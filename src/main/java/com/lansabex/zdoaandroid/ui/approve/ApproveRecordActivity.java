/*
 * Shows the approval history of one record. initData sets up the back button, title and status
 * bar, then passes the node list and the cause text from the launching intent to MyStepView.
 */
package com.lansabex.zdoaandroid.ui.approve;

import butterknife.BindView;

import app.common.ActivityHelper;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.widgets.MyStepView;

import java.util.List;

/**
 * 描述：审批记录页
 */

public class ApproveRecordActivity extends BaseActivity {

    @BindView(R.id.step_view_record) MyStepView stepViewRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_record;
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("审批记录");

        ActivityHelper.setupStatusBar(context);

        // Read as a raw List, so the element type is whatever the launching screen put into the
        // extra.
        List nodes = (List) getIntent().getSerializableExtra("extra_record_list");
        String causeReason = getIntent().getStringExtra("extra_cause_reason");
        stepViewRecord.setSteps(context, this, nodes, causeReason);

    }


}
