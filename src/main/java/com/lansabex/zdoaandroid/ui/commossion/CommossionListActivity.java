/*
 * Shows a paged list of pending approval items fetched from the list endpoint and lets the user
 * pass or reject each one in place. initData wires the RecyclerView, the adapter callbacks and
 * pull-to-refresh, then requests page 1 and registers for the refresh broadcast. loadList,
 * submitApproval and onBroadcastReceived all change the shared items list and switch between the
 * list and the empty view when it runs out of rows. pageIndex, showLoading and refusalCause are
 * fields because asynchronous callbacks and listeners read them after the calling method has
 * returned.
 */
package com.lansabex.zdoaandroid.ui.commossion;

import com.lzy.okgo.model.Response;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.approve.model.ApproveItem;
import com.lansabex.zdoaandroid.ui.commossion.adapter.CommossionListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.common.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.lzy.okgo.OkGo;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class CommossionListActivity extends BaseActivity {

    @BindView(R.id.recycler_commossion_list)
    RecyclerView recyclerCommossionList;
    @BindView(R.id.refresh_commosion_list)
    SmartRefreshLayout refreshCommosionList;

    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.empty_txt)
    TextView emptyTxt;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;


    private CommossionListAdapter adapter;

    /**
     * Rows handed to the adapter at construction; click positions and record ids are looked up
     * here, so its order must match what the list displays.
     */
    private List<ApproveItem> items = new ArrayList<>();

    /**
     * Page most recently requested: 1 at start and on pull-to-refresh, raised by each load-more,
     * and lowered again by onError when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Rejection reason for the request about to be built; the approve listener sets it just before
     * calling submitApproval, and it is null for a pass.
     */
    private String refusalCause;
    /**
     * True only until the first list request finishes, so only the initial load passes true as
     * AesCallBack's third argument.
     */
    boolean showLoading = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commossion_list;
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        // Another screen broadcasts this action with the id of a record it has handled, and rows
        // carrying that id are dropped so the list stops showing it.
        if (intent.getAction().equals("com.lansabex.zdoaandroid.refresh.approve.list")) {
            String recordId = intent.getStringExtra("recordId");
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getRecordId().equals(recordId)) {
                    items.remove(i);
                    adapter.notifyDataSetChanged();
                    // When the last row is removed, the empty view replaces the refresh layout.
                    if (items.size() == 0) {
                        llEmptyView.setVisibility(View.VISIBLE);
                        refreshCommosionList.setVisibility(View.GONE);
                        emptyTxt.setText("您还没有审批哦~");
                    } else {
                        llEmptyView.setVisibility(View.GONE);
                        refreshCommosionList.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }


    @Override
    public void initData() {
        initBackButton();
        setTitleText("待办列表");
        ActivityHelper.setupStatusBar(context);
        recyclerCommossionList.setLayoutManager(new LinearLayoutManager(context));
        recyclerCommossionList.setHasFixedSize(true);
        recyclerCommossionList.setNestedScrollingEnabled(false);
        adapter = new CommossionListAdapter(R.layout.item_commossion_pass_list, items, 2);
        recyclerCommossionList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(context, CommossionDetailActivity.class);
                // position indexes into items, which is why items must mirror the adapter's rows;
                // the detail screen receives the record id and type 1.
                intent.putExtra("extra_record_id", items.get(position).getRecordId());
                intent.putExtra("extra_type", 1);
                startActivity(intent);
            }
        });

        adapter.setListener(new CommossionListAdapter.ApproveListener() {
            @Override
            public void onReject(int position, String cause, String recordId) {
                // Reject sends status "2" with the typed cause. Pass sends "1" and clears any
                // cause left over from an earlier reject so that cause is not posted again.
                refusalCause = cause;
                submitApproval("2", position);
            }

            @Override
            public void onPass(int position, String recordId) {
                refusalCause = null;
                submitApproval("1", position);
            }
        });


        // onRefresh: pull to refresh, onLoadMore: load more
        refreshCommosionList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1, which makes loadList clear items before
                // adding the response.
                pageIndex = 1;
                loadList(pageIndex);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with pages 1 and 2 shown, load-more requests page 3; if that fails,
                // onError sets pageIndex back to 2, so the next load-more asks for page 3 again.
                pageIndex += 1;
                loadList(pageIndex);
            }
        });

        // The initial load uses page 1, matching pageIndex's starting value, while showLoading is
        // still true.
        loadList(1);

        // Registers the same action string that onBroadcastReceived checks for.
        registerActions(
                new String[]{
                        "com.lansabex.zdoaandroid.refresh.approve.list"
                }
        );
    }

    /**
     * Posts the decision for the row at position. On success, the row whose recordId equals
     * the one sent in this request is removed locally.
     */
    private void submitApproval(String status, int position) {
        // The id is captured before sending rather than reusing position in the callback, because
        // the list may be refreshed or shortened while the request is in flight.
        final String submittedRecordId = items.get(position).getRecordId();
        OkGo.<Void>post("https://api.example/inter/api/approve/edit")
                .params("recordId", submittedRecordId)
                .params("status", status)
                .params("refusalCause", refusalCause)
                .execute(new AesCallBack<Void>(context) {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        super.onSuccess(response);
                        for (int i = 0; i < items.size(); i++) {

                            if (items.get(i).getRecordId().equals(submittedRecordId)) {
                                items.remove(i);
                                adapter.notifyDataSetChanged();
                                // The empty message here is a different string from the one the
                                // broadcast path sets.
                                if (items.size() == 0) {
                                    llEmptyView.setVisibility(View.VISIBLE);
                                    refreshCommosionList.setVisibility(View.GONE);
                                    emptyTxt.setText("您还没有待办哦~");
                                } else {
                                    llEmptyView.setVisibility(View.GONE);
                                    refreshCommosionList.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });

    }

    public void loadList(int index) {
        // Posts current=index, 15 rows per page and tab 1. The callback replaces the rows for
        // index 1 and appends them for later pages.
        OkGo.<List<ApproveItem>>post("https://api.example/inter/api/approve/list")
                .params("current", index)
                .params("size", "15")
                .params("tab", "1")
                .execute(new AesCallBack<List<ApproveItem>>(context, false, showLoading) {
                    @Override
                    public void onSuccess(Response<List<ApproveItem>> response) {
                        super.onSuccess(response);
                        List<ApproveItem> list = response.body();
                        // Only page 1 clears items and decides the empty view; a later empty page
                        // leaves the existing rows and view state as they are.
                        if (index == 1) {
                            items.clear();
                            if (list.size() == 0) {
                                llEmptyView.setVisibility(View.VISIBLE);
                                refreshCommosionList.setVisibility(View.GONE);
                                emptyTxt.setText("您还没有待办哦~");
                            } else {
                                llEmptyView.setVisibility(View.GONE);
                                refreshCommosionList.setVisibility(View.VISIBLE);
                            }
                        }
                        // A non-empty page is appended and the footer closes with no delay. An
                        // empty page marks the end of the data so load-more stops asking.
                        if (list.size() != 0) {
                            adapter.addData(list);
                            refreshCommosionList.finishLoadMore(0);
                        } else {
                            refreshCommosionList.finishLoadMoreWithNoMoreData();

                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<List<ApproveItem>> response) {
                        super.onError(response);
                        // A failed page 1 leaves pageIndex at 1. On a later page the counter is
                        // rolled back and the footer is closed so the user can retry.
                        if (index > 1) {
                            pageIndex -= 1;
                            refreshCommosionList.finishLoadMore(0);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the pull-to-refresh header is
                        // closed whichever way the request ended.
                        refreshCommosionList.finishRefresh();
                        // From here on, every request is built with showLoading false.
                        showLoading = false;
                    }
                });
    }


}
