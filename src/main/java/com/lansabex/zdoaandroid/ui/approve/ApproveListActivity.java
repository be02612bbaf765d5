/*
 * Shows a paged list of approval records for one of two roles, chosen by the extra_type intent
 * extra, split into an underway tab and a finished tab. initData sets up the list and
 * pull-to-refresh, then loads page 1 and the approval-type options. Each filter change (tab,
 * approval type picked in a popup, start or end date) resets pageIndex to 1 and calls autoRefresh.
 * autoRefresh fires onRefresh, which calls loadApproveList; that method rebuilds the tab code from
 * extraType and showUnderway and posts it with the filters. A broadcast carrying a record id
 * removes that record from the shown list without a new request.
 */
package com.lansabex.zdoaandroid.ui.approve;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.DialogHelper;
import app.common.TimeUtils;
import app.common.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.approve.adapter.ApproveFiltrateAdapter;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveItem;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveOption;
import com.lansabex.zdoaandroid.ui.commossion.CommossionDetailActivity;
import com.lansabex.zdoaandroid.ui.commossion.adapter.CommossionListAdapter;
import com.lansabex.zdoaandroid.widgets.CustomPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.ClickUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.common.StatusBarUtils;

/**
 * 描述：
 * 审批列表页
 */

public class ApproveListActivity extends BaseActivity {

    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_txt)
    TextView emptyTxt;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.recycler_approve_list)
    RecyclerView recyclerApproveList;
    @BindView(R.id.refresh_approve_list)
    SmartRefreshLayout refreshApproveList;
    @BindView(R.id.tv_underway_approve_list) TextView tvUnderwayApproveList;
    @BindView(R.id.tv_finish_approve_list)
    TextView tvFinishApproveList;
    @BindView(R.id.title_left_rl_tsp)
    RelativeLayout titleLeftRlTsp;
    @BindView(R.id.title_textview_tsp)
    TextView titleTextviewTsp;
    @BindView(R.id.view_underway)
    View viewUnderway;
    @BindView(R.id.view_finish)
    View viewFinish;
    @BindView(R.id.img_all)
    ImageView imgAll;
    @BindView(R.id.ll_filtrate_all)
    LinearLayout llFiltrateAll;
    @BindView(R.id.tv_select_approve)
    TextView tvSelectApprove;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Page requested most recently. onRefresh sets it to 1, onLoadMore increments it, and a failed
     * load-more rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Selects the underway tab when true and the finished tab when false. loadApproveList combines
     * it with extraType to get currentTab.
     */
    private boolean showUnderway = true;
    /**
     * Tab code sent as the request's tab param and also given to the adapter and the detail
     * screen. It stays 0 if extraType is neither 1 nor 2.
     */
    private int currentTab;
    private int extraType; //1、我提交的 2、我审批的
    /**
     * Backing list given to listAdapter. Loads add to it, a page-1 load clears it first, and the
     * broadcast handler removes from it.
     */
    private List<ApproveItem> approveRecords = new ArrayList<>();
    /**
     * Approval-type choices shown in the filter popup. loadApproveOptions fills it with an all
     * entry at index 0.
     */
    private List<ApproveOption> approveOptions = new ArrayList<>();
    private CommossionListAdapter listAdapter;
    /**
     * approve_id filter sent with every list request. It starts empty, which matches the id of the
     * entry that loadApproveOptions puts at index 0.
     */
    private String selectedApproveId = "";
    /**
     * Latest popup built by showFiltratePopup, kept so the item click handler can dismiss it.
     */
    private CustomPopWindow filtratePopWindow;

    /**
     * Fetches one page of 15 records for the current tab and filters and merges it into
     * approveRecords. Index 1 replaces the list and chooses between the empty view and the list;
     * any other index appends. Example: extraType 2 with the finished tab gives currentTab 2, and
     * index 3 requests the third page.
     */
    private void loadApproveList(int index, boolean showDialog){
        if (extraType == 1 && showUnderway){
            currentTab = 3;
        } else if (extraType == 1 && !showUnderway){
            currentTab = 4;
        } else if (extraType == 2 && showUnderway){
            currentTab = 1;
        } else if (extraType == 2 && !showUnderway){
            currentTab = 2;
        }

        // Set before the request so that items bound after this load use the same tab code that is
        // sent to the server.
        listAdapter.setRole(currentTab);

        OkGo.<List<ApproveItem>>post("https://api.example/inter/api/approve/list")
                .params("current", index)
                .params("size", "15")
                .params("tab", currentTab)
                .params("approve_id", selectedApproveId)
                .params("beginTime", TextUtils.isEmpty(tvStartTime.getText().toString()) ? "" : tvStartTime.getText().toString())
                .params("endTime", TextUtils.isEmpty(tvEndTime.getText().toString()) ? "" : tvEndTime.getText().toString())
                .execute(new AesCallBack<List<ApproveItem>>(context, false, showDialog) {
                    @Override
                    public void onSuccess(Response<List<ApproveItem>> response) {
                        super.onSuccess(response);
                        List<ApproveItem> list = response.body();
                        // Only a first-page result resets the list and the empty view, so an empty
                        // later page never hides the records already shown.
                        if (index == 1){
                            approveRecords.clear();
                            if (list.size() == 0){
                                llEmptyView.setVisibility(View.VISIBLE);
                                refreshApproveList.setVisibility(View.GONE);
                                emptyTxt.setText("您还没有审批哦~");
                            } else {
                                llEmptyView.setVisibility(View.GONE);
                                refreshApproveList.setVisibility(View.VISIBLE);
                            }
                        }
                        // A non-empty page is appended and load-more ends normally. An empty page,
                        // including an empty first page, puts the layout into its no-more-data
                        // state.
                        if (list.size() != 0){
                            listAdapter.addData(list);
                            refreshApproveList.finishLoadMore(0);
                        } else {
                            refreshApproveList.finishLoadMoreWithNoMoreData();
                        }

                        listAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Response<List<ApproveItem>> response) {
                        super.onError(response);
                        // Only a failed load-more is handled here. pageIndex goes back by one, but
                        // only if no newer request has moved it, so the next pull asks for the
                        // same page again. Example: a failed page 3 leaves pageIndex at 2, and the
                        // next load-more retries page 3.
                        if (index > 1){
                            if (pageIndex == index){
                                pageIndex--;
                            }
                            refreshApproveList.finishLoadMore(0);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and after error, so the pull-to-refresh indicator
                        // stops in both cases.
                        refreshApproveList.finishRefresh();
                    }
                });

    }

    /**
     * Fetches the approval types for the filter popup and puts an entry with an empty id in front.
     * Picking that entry sets selectedApproveId back to its empty starting value.
     */
    private void loadApproveOptions(){
        OkGo.<List<ApproveOption>>post("https://api.example/inter/api/approve/options")
                .execute(new AesCallBack<List<ApproveOption>>(context, false, false) {
                    @Override
                    public void onSuccess(Response<List<ApproveOption>> response) {
                        super.onSuccess(response);

                        List<ApproveOption> list = response.body();
                        list.add(0, new ApproveOption("", "全部"));
                        // Appends rather than replaces; initData is the only caller, so the list
                        // is filled once.
                        approveOptions.addAll(list);
                    }
                });

    }

    /**
     * Wires the screen in the order the loads need. extraType must be read before loadApproveList
     * maps it to a tab code, and listAdapter must exist before loadApproveList calls setRole on
     * it.
     */
    @Override
    public void initData() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bg));

        // The values 1 and 2 select the two roles described at the extraType field. Any other
        // value, including the default 0, gets the second role's title but no tab mapping in
        // loadApproveList.
        extraType = getIntent().getIntExtra("extra_type", 0);
        if (extraType == 1){
            titleTextviewTsp.setText("我提交的");
        } else {
            titleTextviewTsp.setText("我审批的");
        }

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerApproveList.setLayoutManager(new LinearLayoutManager(context));
        recyclerApproveList.setHasFixedSize(true);
        recyclerApproveList.setNestedScrollingEnabled(false);
        listAdapter = new CommossionListAdapter(R.layout.item_commossion_audit_list, approveRecords, 1);
        recyclerApproveList.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped record. currentTab is passed as its
                // extra_type, so the detail screen gets the tab code the list was loaded with.
                Intent intent = new Intent();
                intent.setClass(context, CommossionDetailActivity.class);
                intent.putExtra("extra_record_id", approveRecords.get(position).getRecordId());
                intent.putExtra("extra_type", currentTab);
                startActivity(intent);
            }
        });

        refreshApproveList.setEnableLoadMore(true);
        // Pull-down reloads from page 1 with the loading dialog; pull-up fetches the next page
        // without it.
        refreshApproveList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                loadApproveList(pageIndex, true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                pageIndex ++;
                loadApproveList(pageIndex, false);
            }
        });

        // First load is page 1 with a dialog. Later reloads go through autoRefresh and onRefresh.
        loadApproveList(pageIndex, true);

        // Subscribes to the action that onBroadcastReceived handles to drop a record from the
        // list.
        registerActions(new String[]{"com.lansabex.zdoaandroid.refresh.approve.list"});

        loadApproveOptions();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_list;
    }

    /**
     * One handler for every clickable view bound by ApproveListActivity_ViewBinding. It dispatches
     * on the view id.
     */
    @OnClick({R.id.title_left_rl_tsp, R.id.tv_underway_approve_list, R.id.tv_finish_approve_list,
            R.id.ll_filtrate_all, R.id.start_time, R.id.end_time,
            R.id.clear_start_time, R.id.clear_end_time})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            // Clearing the end date reloads only when a start date remains. With no start date the
            // list is left as it is.
            case R.id.clear_end_time:
                if (!TextUtils.isEmpty(tvEndTime.getText().toString())){
                    tvEndTime.setHint("选择结束时间");
                    tvEndTime.setText("");
                    String startTime = tvStartTime.getText().toString();
                    String endTime = tvEndTime.getText().toString();
                    if (!TextUtils.isEmpty(startTime)) {
                        pageIndex = 1;
                        refreshApproveList.autoRefresh();
                    }
                }

                break;

            // When a start date was set, clearing it also clears the end date and always reloads
            // from page 1.
            case R.id.clear_start_time:
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())){
                    tvStartTime.setHint("选择开始时间");
                    tvEndTime.setHint("选择结束时间");
                    tvStartTime.setText("");;
                    tvEndTime.setText("");
                    pageIndex = 1;
                    refreshApproveList.autoRefresh();
                }

                break;

            case R.id.ll_filtrate_all:
                showFiltratePopup();
                break;

            // A fast repeated tap opens no picker. The picked start date is written first and
            // checked against the current end date; if it is later, the old text is put back. A
            // reload from page 1 runs only once both dates are set.
            case R.id.start_time:
                if (ClickUtils.isFastClick(context)){
                    return;
                }

                DialogHelper.showDatePicker(context, new DialogHelper.StringResultListener() {
                    @Override
                    public void onSelected(String value) {
                        String oldEndTime = tvEndTime.getText().toString();
                        String oldStartTime = tvStartTime.getText().toString();
                        tvStartTime.setText(value);
                        boolean timeErr = false;
                        // startTime is the newly picked start and endTime the existing end date,
                        // both parsed as "yyyy-MM-dd". A start one day after the end gives
                        // -86,400,000 ms and is rejected. The same day is accepted.
                        long startTime = TimeUtils.parseTime(value, "yyyy-MM-dd");
                        long endTime = 0L;
                        if (!TextUtils.isEmpty(oldEndTime)){
                            endTime = TimeUtils.parseTime(oldEndTime, "yyyy-MM-dd");
                        }

                        if (!TextUtils.isEmpty(oldEndTime) && !TextUtils.isEmpty(tvStartTime.getText().toString())
                                && (endTime - startTime) < 0){ //结束和开始时间都选了的情况下，判断结束时间不能早于开始时间
                            timeErr = true;
                        }
                        if (timeErr){//如果不符合，则把设置的开始时间去掉
                            ToastUtils.showToast(context, "开始时间不能晚于结束时间");
                            tvStartTime.setText(oldStartTime);
                        } else {
                            if (!TextUtils.isEmpty(tvStartTime.getText().toString()) && !TextUtils.isEmpty(tvEndTime.getText().toString())){
                                pageIndex = 1;
                                refreshApproveList.autoRefresh();
                            }
                        }

                    }
                });


                break;

            // Same flow for the end date. It is written, checked against the start date, reverted
            // if it is earlier, and reloaded only when both dates are set.
            case R.id.end_time:
                if (ClickUtils.isFastClick(context)){
                    return;
                }

                DialogHelper.showDatePicker(context, new DialogHelper.StringResultListener() {
                    @Override
                    public void onSelected(String value) {
                        String oldStartTime = tvStartTime.getText().toString();
                        String oldEndTime = tvEndTime.getText().toString();
                        tvEndTime.setText(value);
                        boolean timeErr = false;
                        // Mirror of the start picker: endTime is the newly picked end and
                        // startTime the existing start. An end one day before the start gives
                        // -86,400,000 ms and is rejected. The same day is accepted.
                        long endTime = TimeUtils.parseTime(value, "yyyy-MM-dd");
                        long startTime = 0L;
                        if (!TextUtils.isEmpty(oldStartTime)){
                            startTime = TimeUtils.parseTime(oldStartTime, "yyyy-MM-dd");
                        }

                        if (!TextUtils.isEmpty(oldStartTime) && !TextUtils.isEmpty(tvEndTime.getText().toString())
                                && (endTime - startTime) < 0){ //开始和结束时间都选了的情况下，判断结束时间不能早于开始时间
                            timeErr = true;
                        }
                        if (timeErr){//如果不符合，则把设置的结束时间去掉
                            ToastUtils.showToast(context, "结束时间不能早于开始时间");
                            tvEndTime.setText(oldEndTime);
                        } else {
                            if (!TextUtils.isEmpty(tvStartTime.getText().toString()) && !TextUtils.isEmpty(tvEndTime.getText().toString())){
                                pageIndex = 1;
                                refreshApproveList.autoRefresh();
                            }
                        }

                    }
                });


                break;

            case R.id.title_left_rl_tsp:
                finish();
                break;

            // Switching tab changes showUnderway, which loadApproveList maps to a new currentTab,
            // and moves the indicator under the chosen tab.
            case R.id.tv_underway_approve_list:
                showUnderway = true;
                pageIndex = 1;
                refreshApproveList.autoRefresh();

                viewUnderway.setVisibility(View.VISIBLE);
                viewFinish.setVisibility(View.INVISIBLE);

                break;

            case R.id.tv_finish_approve_list:
                showUnderway = false;
                pageIndex = 1;
                refreshApproveList.autoRefresh();

                viewFinish.setVisibility(View.VISIBLE);
                viewUnderway.setVisibility(View.INVISIBLE);

                break;

            default:
                break;
        }
    }

    /**
     * Builds a new content view and popup on each click, so the list in it shows approveOptions as
     * loaded so far. filtratePopWindow is overwritten with the newest popup.
     */
    private void showFiltratePopup() {
        View filtrateView = LayoutInflater.from(this).inflate(R.layout.popup_filtrate_approve_list, null);
        setupFiltrateList(filtrateView);
        filtratePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(filtrateView)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .build();

        filtratePopWindow.showAsDropDown(llFiltrateAll, 0, 0);

    }

    /**
     * Feeds the popup list from approveOptions, so a clicked position indexes straight into that
     * list.
     */
    private void setupFiltrateList(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_filtrate_approve_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final ApproveFiltrateAdapter adapter = new ApproveFiltrateAdapter(R.layout.item_filtrate_approve_list, approveOptions);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Shows the chosen type's name and stores its id as the filter. It then closes the
                // popup and reloads from page 1.
                tvSelectApprove.setText(approveOptions.get(position).getApproveName());
                selectedApproveId = approveOptions.get(position).getApprove_id();

                if (filtratePopWindow != null){
                    filtratePopWindow.dismiss();
                }

                pageIndex = 1;
                refreshApproveList.autoRefresh();

            }
        });
    }

    /**
     * Drops the record whose id comes with the refresh action and switches to the empty view when
     * nothing is left. The server is not asked again.
     */
    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        if (intent.getAction().equals("com.lansabex.zdoaandroid.refresh.approve.list")){
            String recordId = intent.getStringExtra("recordId");
            for (int i = 0; i < approveRecords.size(); i++) {
                if (approveRecords.get(i).getRecordId().equals(recordId)){
                    approveRecords.remove(i);
                    listAdapter.notifyDataSetChanged();
                    if (approveRecords.size() == 0){
                        llEmptyView.setVisibility(View.VISIBLE);
                        refreshApproveList.setVisibility(View.GONE);
                        emptyTxt.setText("您还没有审批哦~");
                    } else {
                        llEmptyView.setVisibility(View.GONE);
                        refreshApproveList.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }
}
