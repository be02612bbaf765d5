/*
 * Shows the user's salary slips as a paged list grouped by year under sticky year headers, and
 * opens SalaryDetailActivity for a tapped month. Each page from the salary list endpoint is a list
 * of PayrollSummary years, each holding monthly details. onSuccess flattens these into
 * PayrollRecord rows in salaryItems, which both MySalaryAdapter and the StickyHeaderDecoration
 * read. Pull-to-refresh resets pageIndex to 1, load-more increments it, and a failed later page
 * rolls it back.
 */
package com.lansabex.zdoaandroid.ui.salary;

import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.common.ActivityHelper;
import app.payroll.PayrollRecord;
import app.payroll.PayrollSummary;

import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lzy.okgo.OkGo;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.salary.adapter.MySalaryAdapter;
import com.lansabex.zdoaandroid.widgets.stickyheader.StickyHeaderDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 我的薪资
 */
public class MySalaryActivity extends BaseActivity {

    @BindView(R.id.recycler_my_salary)
    RecyclerView recyclerMySalary;
    @BindView(R.id.refresh_my_salary)
    SmartRefreshLayout refreshMySalary;
    @BindView(R.id.emptyImg)
    ImageView emptyImg;
    @BindView(R.id.emptyTxt)
    TextView emptyTxt;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    /**
     * Number of the page to request, starting at 1. The refresh callbacks and the error rollback
     * in loadSalaryList both change it.
     */
    private int pageIndex = 1;

    /**
     * Shared with the adapter and changed in place, so the adapter keeps the same reference and
     * notifyDataSetChanged is enough to redraw.
     */
    private List<PayrollRecord> salaryItems = new ArrayList<>();

    private MySalaryAdapter adapter;
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_salary;
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("我的薪资");

        ActivityHelper.setupStatusBar(context);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerMySalary.setLayoutManager(linearLayoutManager);
        recyclerMySalary.setHasFixedSize(true);
        recyclerMySalary.setNestedScrollingEnabled(false);

        adapter = new MySalaryAdapter(salaryItems);
        recyclerMySalary.setAdapter(adapter);
        // The decoration reads the same adapter, so the sticky year headers follow the header
        // flags set on the rows.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recyclerMySalary.addItemDecoration(decoration);

        adapter.setOnItemClickListener(new MySalaryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String messageRead, int sid, final int position) {
                Intent intent = new Intent();
                intent.setClass(context, SalaryDetailActivity.class);
                intent.putExtra("extra_sid", sid + "");
                // "0" marks an unread slip: the detail screen gets false, and the local row is set
                // to "1" and redrawn so its marker clears without a refetch. "1" sends true. Any
                // other value sends no extra, so the detail screen falls back to false.
                if (messageRead.equals("0")) {
                    intent.putExtra("extra_log_msg", false);
                    salaryItems.get(position).setMessageRead("1");
                    adapter.notifyDataSetChanged();
                } else if (messageRead.equals("1")) {
                    intent.putExtra("extra_log_msg", true);
                }
                startActivity(intent);
            }
        });

        refreshMySalary.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadSalaryList(pageIndex);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                loadSalaryList(pageIndex);
            }
        });

        loadSalaryList(pageIndex);
    }

    /**
     * Passed to the callback so only the first request shows the loading indicator; onFinish sets
     * it to false.
     */
    boolean showLoading = true;

    private void loadSalaryList(final int page) {
        // Requests the given page with a fixed page size of 15.
        PostRequest<List<PayrollSummary>> reqSalary = OkGo.<List<PayrollSummary>>post("https://api.example/inter/api/salary/list")
                .params("current", page, new boolean[0])
                .params("size", "15", new boolean[0]);
        reqSalary.execute(new AesCallBack<List<PayrollSummary>>(context, false, showLoading) {
            @Override
            public void onSuccess(Response<List<PayrollSummary>> response) {
                super.onSuccess(response);
                List<PayrollSummary> salaryListResponses = response.body();
                // Only page 1 clears the old rows and chooses between the empty view and the list;
                // later pages append.
                if (page == 1) {
                    salaryItems.clear();
                    if (salaryListResponses.size() == 0) {
                        llEmptyView.setVisibility(View.VISIBLE);
                        refreshMySalary.setVisibility(View.GONE);
                        emptyTxt.setText("您还没有薪资哦~");
                    } else {
                        llEmptyView.setVisibility(View.GONE);
                        refreshMySalary.setVisibility(View.VISIBLE);
                    }
                }
                // An empty page ends paging with no-more-data; a non-empty page just stops the
                // load-more spinner.
                if (salaryListResponses.size() != 0) {
                    //遍历年的
                    for (int year = 0; year < salaryListResponses.size(); year++) {
                        //遍历月的
                        List<PayrollSummary.PayrollDetail> details = salaryListResponses.get(year).getDetails();
                        for (int month = 0; month < details.size(); month++) {
                            PayrollRecord item = new PayrollRecord();
                            // Only a year's first month carries the header flag and the year as
                            // its header name. A year with three months becomes three rows, and
                            // the first of them starts the section.
                            if (month == 0) {
                                item.setHaveHeader(true);
                                item.setHeaderName(salaryListResponses.get(year).getYear());
                            }
                            item.setMessageRead(details.get(month).getMessageRead());
                            item.setMonth(details.get(month).getMonth());
                            item.setSid(details.get(month).getSid());
                            salaryItems.add(item);
                        }
                    }
                    refreshMySalary.finishLoadMore(0);
                } else {
                    refreshMySalary.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response<List<PayrollSummary>> response) {
                super.onError(response);
                // pageIndex steps back only if no newer request has moved it. For example, if page
                // 3 fails while pageIndex is 3, it becomes 2, and the next load-more asks for page
                // 3 again.
                if (page > 1) {
                    if (pageIndex == page) {
                        pageIndex = page - 1;
                    }
                    refreshMySalary.finishLoadMore(0);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh spinner however the request ended, and turns off the loading
                // indicator for later requests.
                refreshMySalary.finishRefresh();
                showLoading = false;
            }
        });
    }
}
