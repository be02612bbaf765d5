package com.lansabex.zdoaandroid.ui.mylog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.mylog.adapter.LogListAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.ActivityHelper;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.logmodel.LogEntry;

/**
 * 我的日志. Two tabs list the logs this user sent (type 1) and received (type 2), 15 per page
 * from report/list. A row opens LogDetailActivity with the same type; the three buttons open
 * NewLogActivity for a daily (1), weekly (2) or monthly (3) log. The list reloads when a new log
 * is sent (the refresh.log.list broadcast from NewLogActivity).
 */
public class LogListActivity extends BaseActivity {

    private TextView tvSentLog;
    private TextView tvReceivedLog;
    private SmartRefreshLayout refreshLogList;
    private LinearLayout llEmptyView;
    private TextView emptyTxt;
    private LogListAdapter adapter;
    /**
     * The adapter's own list: only cleared and refilled, never reassigned.
     */
    private List<LogEntry> logList = new ArrayList<>();
    /**
     * 1 = sent logs, 2 = received logs; sent as "type" and passed on as extra_log_type.
     */
    private int logType = 1;
    private int pageNo = 1;
    /**
     * Only the first request shows the loading dialog.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log_list;
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("我的日志");
        ActivityHelper.setupStatusBar(context);
        tvSentLog = findViewById(R.id.tv_sent_log);
        tvReceivedLog = findViewById(R.id.tv_received_log);
        refreshLogList = findViewById(R.id.refresh_log_list);
        llEmptyView = findViewById(R.id.ll_empty_view);
        emptyTxt = findViewById(R.id.empty_txt);
        RecyclerView recyclerLogList = findViewById(R.id.recycler_log_list);

        recyclerLogList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LogListAdapter(R.layout.item_log_list, logList);
        recyclerLogList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                LogEntry entry = logList.get(position);
                Intent intent = new Intent();
                intent.setClass(context, LogDetailActivity.class);
                intent.putExtra("extra_log_id", entry.getId());
                intent.putExtra("extra_log_type", logType);
                // The read state from before opening, as the message list passes it.
                intent.putExtra("extra_log_msg", entry.isMessageRead());
                // Marked read locally, so the unread dot is gone on return.
                entry.setMessageRead(true);
                adapter.notifyDataSetChanged();
                startActivity(intent);
            }
        });

        refreshLogList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                loadLogPage(pageNo);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                loadLogPage(pageNo);
            }
        });

        tvSentLog.setOnClickListener(v -> showLogs(1));
        tvReceivedLog.setOnClickListener(v -> showLogs(2));
        findViewById(R.id.tv_new_daily_log).setOnClickListener(v -> openNewLog(1));
        findViewById(R.id.tv_new_weekly_log).setOnClickListener(v -> openNewLog(2));
        findViewById(R.id.tv_new_monthly_log).setOnClickListener(v -> openNewLog(3));

        registerActions(new String[]{"com.lansabex.zdoaandroid.refresh.log.list"});
        showLogs(1);
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        if ("com.lansabex.zdoaandroid.refresh.log.list".equals(intent.getAction())) {
            pageNo = 1;
            loadLogPage(pageNo);
        }
    }

    /**
     * Switches the tab and reloads from page 1. The unread dots are shown only on the received
     * tab (the adapter's edit mode).
     */
    private void showLogs(int type) {
        logType = type;
        tvSentLog.setSelected(type == 1);
        tvReceivedLog.setSelected(type == 2);
        adapter.setEditMode(type == 2);
        logList.clear();
        adapter.notifyDataSetChanged();
        pageNo = 1;
        loadLogPage(pageNo);
    }

    /**
     * extra_classify_log: 1 daily, 2 weekly, 3 monthly.
     */
    private void openNewLog(int classify) {
        Intent intent = new Intent();
        intent.setClass(context, NewLogActivity.class);
        intent.putExtra("extra_classify_log", classify);
        startActivity(intent);
    }

    private void loadLogPage(final int page) {
        // The tab this request is for: a reply that arrives after a tab switch is dropped.
        final int type = logType;
        PostRequest<List<LogEntry>> request = OkGo.<List<LogEntry>>post("https://api.example/inter/api/report/list")
                .params("current", page, new boolean[0])
                .params("size", "15", new boolean[0])
                .params("type", type, new boolean[0]);
        request.execute(new AesCallBack<List<LogEntry>>(context, false, firstLoad) {
            @Override
            public void onSuccess(Response<List<LogEntry>> response) {
                super.onSuccess(response);
                if (type != logType) {
                    return;
                }
                List<LogEntry> dataList = response.body();
                // Only page 1 clears the list and chooses between the empty view and the list.
                if (page == 1) {
                    logList.clear();
                    if (dataList.size() == 0) {
                        llEmptyView.setVisibility(View.VISIBLE);
                        refreshLogList.setVisibility(View.GONE);
                        emptyTxt.setText("您还没有日志哦~");
                    } else {
                        llEmptyView.setVisibility(View.GONE);
                        refreshLogList.setVisibility(View.VISIBLE);
                    }
                }
                if (dataList.size() != 0) {
                    adapter.addData(dataList);
                    refreshLogList.finishLoadMore(0);
                } else {
                    refreshLogList.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<List<LogEntry>> response) {
                super.onError(response);
                if (type == logType && page > 1 && page == pageNo) {
                    pageNo--;
                }
                refreshLogList.finishLoadMore(0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLogList.finishRefresh();
                firstLoad = false;
            }
        });
    }
}
