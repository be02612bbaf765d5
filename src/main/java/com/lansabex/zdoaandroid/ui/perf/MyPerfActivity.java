/*
 * Shows a paged list of performance reviews, fetched fifteen at a time by POST and added to
 * perfList, which the adapter displays. Pull-to-refresh resets pageNo to 1 and reloads. Load-more
 * increments pageNo first, and a failed request steps it back so the same page is asked for again.
 * A first-page result clears the list and switches between the empty view and the list. A page
 * with no rows marks that there is no more data. Tapping a row marks it read, redraws, and opens
 * the detail screen with the row's id and name.
 */
package com.lansabex.zdoaandroid.ui.perf;

import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ActivityHelper;
import app.common.Logger;
import app.model2.ExamResult;

import com.lzy.okgo.request.PostRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.perf.adapter.MyPerfAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.lzy.okgo.OkGo;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyPerfActivity extends BaseActivity {

    @BindView(R.id.recycler_my_perf)
    RecyclerView recyclerMyPerf;
    @BindView(R.id.refresh_my_perf)
    SmartRefreshLayout refreshMyPerf;
    @BindView(R.id.empty_txt)
    TextView emptyTxt;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    private MyPerfAdapter adapter;

    /**
     * Handed to the adapter at construction; onSuccess clears it directly and appends through the
     * adapter, and the row click reads from it by position.
     */
    List<ExamResult> perfList = new ArrayList<>();
    /**
     * Page last requested, starting at 1.
     */
    private int pageNo = 1;
    /**
     * Passed to each AesCallBack and cleared in onFinish, so only the first request is made with
     * true.
     */
    boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_perf;
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("我的绩效");

        ActivityHelper.setupStatusBar(context);
        // The request starts before the adapter is created; onSuccess relies on adapter being
        // assigned by the time it runs.
        loadPerfPage(1);

        recyclerMyPerf.setLayoutManager(new LinearLayoutManager(context));
        recyclerMyPerf.setHasFixedSize(true);
        adapter = new MyPerfAdapter(R.layout.perf_rank_item, perfList);
        recyclerMyPerf.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(context, PerfDetailActivity.class);
                // Both extras come from the same row, which PerfDetailActivity reads back by these
                // keys.
                intent.putExtra("extra_rid", perfList.get(position).getRid());
                intent.putExtra("extra_perf_name",perfList.get(position).getName());
                // Marks the row read locally and redraws it before leaving, without a request to
                // the server.
                perfList.get(position).setMessageRead(true);
                adapter.notifyDataSetChanged();
                startActivity(intent);
            }
        });

        refreshMyPerf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, and onSuccess then clears the old rows.
                pageNo = 1;
                loadPerfPage(pageNo);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onError undoes it if this page fails.
                pageNo++;
                loadPerfPage( pageNo);
            }
        });
    }

    private void loadPerfPage(final int pageNo) {

        // Sends the page number as current with a fixed page size of 15.
        PostRequest r = OkGo.post("https://oa.example/inter/api/kpi/all")
                .params("current", pageNo)
                .params("size", "15");
        r.execute(new AesCallBack<List<ExamResult>>(context, false, firstLoad) {

            @Override
            public void onError(Response<List<ExamResult>> response) {
                super.onError(response);
                Logger.logInfo("err", "" + response.getException());
                // The parameter pageNo shadows the field. The field only steps back when this
                // failed response is for the page it still holds, and never for page 1. E.g.
                // load-more to page 3 fails, so the field returns to 2 and the next load-more asks
                // for 3 again.
                if (pageNo > 1 && MyPerfActivity.this.pageNo == pageNo) {
                    MyPerfActivity.this.pageNo--;
                }
                refreshMyPerf.finishLoadMore(0);
            }

            @Override
            public void onSuccess(Response<List<ExamResult>> response) {
                super.onSuccess(response);
                List<ExamResult> dataList = response.body();
                // Page 1 replaces rather than appends: the list is cleared first. An empty first
                // page hides the refresh layout and shows the empty message instead.
                if (pageNo == 1) {
                    perfList.clear();
                    if (dataList.size() == 0) {
                        llEmptyView.setVisibility(View.VISIBLE);
                        refreshMyPerf.setVisibility(View.GONE);
                        emptyTxt.setText("您还没有绩效哦~");
                    } else {
                        llEmptyView.setVisibility(View.GONE);
                        refreshMyPerf.setVisibility(View.VISIBLE);
                    }
                }
                // A non-empty page is appended and load-more is ended normally. An empty page
                // switches the footer to no-more-data, so further load-more stops.
                if (dataList.size() != 0) {
                    adapter.addData(dataList);
                    refreshMyPerf.finishLoadMore(0);
                } else {
                    refreshMyPerf.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the refresh spinner always stops
                // here and firstLoad is cleared.
                refreshMyPerf.finishRefresh();
                firstLoad = false;
            }
        });
    }

}
