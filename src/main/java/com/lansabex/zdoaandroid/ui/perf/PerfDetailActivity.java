/*
 * Shows one performance review by posting the review id from the intent. On success it fills the
 * header texts and builds the scorer list for the score screen. It also flattens the response's
 * two-level KPI tree into detailItems, which feed a non-scrolling list with sticky section
 * headers. Tapping an entry opens the item screen with that entry, the whole review and the
 * self-review flag; tapping the score opens the scorer list. perfInfo, scorers and isSelf stay
 * unset until onSuccess runs.
 */
package com.lansabex.zdoaandroid.ui.perf;

import com.lzy.okgo.model.Response;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.Logger;
import app.common.StatusBarUtils;
import app.model2.PerfDetailEntry;
import app.model2.PerfInfo;
import app.model2.PerfScore;

import com.lzy.okgo.request.PostRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.perf.adapter.PerfDetailAdapter;
import com.lansabex.zdoaandroid.widgets.stickyheader.StickyHeaderDecoration;

import com.lzy.okgo.OkGo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PerfDetailActivity extends BaseActivity {


    @BindView(R.id.title_textview_tsp)
    TextView titleTextviewTsp;
    @BindView(R.id.recycler_perf_detail)
    RecyclerView recyclerPerfDetail;
    @BindView(R.id.rl_score_person)
    RelativeLayout rlScorePerson;
    @BindView(R.id.tv_score_perf)
    TextView tvScorePerf;
    @BindView(R.id.tv_score1_perf)
    TextView tvScore1Perf;
    @BindView(R.id.tv_name1_perf)
    TextView tvName1Perf;
    @BindView(R.id.ll_first_perf)
    RelativeLayout llFirstPerf;
    @BindView(R.id.tv_score3_perf)
    TextView tvScore3Perf;
    @BindView(R.id.tv_name3_perf)
    TextView tvName3Perf;
    @BindView(R.id.ll_third_perf)
    RelativeLayout llThirdPerf;
    @BindView(R.id.tv_score2_perf)
    TextView tvScore2Perf;
    @BindView(R.id.tv_name2_perf)
    TextView tvName2Perf;
    @BindView(R.id.ll_second_perf)
    RelativeLayout llSecondPerf;
    @BindView(R.id.tv_perf_name)
    TextView tvPerfName;
    @BindView(R.id.tv_perf_date)
    TextView tvPerfDate;
    @BindView(R.id.tv_score4_perf)
    TextView tvScore4Perf;
    @BindView(R.id.tv_name4_perf)
    TextView tvName4Perf;
    @BindView(R.id.ll_four_perf)
    RelativeLayout llFourPerf;
    @BindView(R.id.tv_score5_perf)
    TextView tvScore5Perf;
    @BindView(R.id.tv_name5_perf)
    TextView tvName5Perf;
    @BindView(R.id.ll_five_perf)
    RelativeLayout llFivePerf;
    /**
     * Shared with the adapter through its constructor; onSuccess clears and refills it, then
     * notifies.
     */
    private List<PerfDetailEntry> detailItems = new ArrayList<>();
    private PerfDetailAdapter adapter;
    private PerfInfo perfInfo;
    /**
     * Built in onSuccess: self score first when the review is a self-review, then one row per
     * non-empty reviewer name.
     */
    private List<PerfScore> scorers;
    /**
     * Copied from the response and forwarded to the item screen.
     */
    private boolean isSelf;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perf_detail;
    }

    @Override
    public void initData() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));

        titleTextviewTsp.setText("绩效考核");

        // The request starts before the adapter exists; onSuccess relies on adapter being assigned
        // by the time it runs.
        loadPerfDetail();


        // The list never scrolls itself; with nested scrolling also switched off below, it takes
        // no part in scroll handling.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerPerfDetail.setLayoutManager(manager);
        recyclerPerfDetail.setNestedScrollingEnabled(false);
        adapter = new PerfDetailAdapter(detailItems);
        recyclerPerfDetail.setAdapter(adapter);
        recyclerPerfDetail.addItemDecoration(new StickyHeaderDecoration(adapter));

        adapter.setListener(new PerfDetailAdapter.OnDetailItemClickListener() {
            @Override
            public void onItemClick(List<PerfDetailEntry> list, int position) {

                Intent intent = new Intent();
                intent.setClass(context, PerfDetailItemActivity.class);
                // Entries exist only after onSuccess has set perfInfo and isSelf, so these extras
                // are filled whenever a row can be tapped.
                intent.putExtra("extra_data", list.get(position));
                intent.putExtra("extra_whole_data", perfInfo);
                intent.putExtra("extra_perf_name", list.get(position).getName());
                intent.putExtra("extra_is_self", isSelf);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取考核详情
     */
    private void loadPerfDetail() {
        // The id comes from extra_rid, defaulting to 0. messageRead comes from extra_log_msg,
        // defaulting to false, which MyPerfActivity does not send, so it is false from there.
        PostRequest mRequest = OkGo.post("https://oa.example/inter/api/kpi/info")
                .params("id",getIntent().getIntExtra("extra_rid",0))
                .params("messageRead",getIntent().getBooleanExtra("extra_log_msg",false));
        mRequest.execute(new AesCallBack<PerfInfo>(context, false) {
            @Override
            public void onError(Response<PerfInfo> response) {
                super.onError(response);
                Logger.logInfo("errrrr", "" + response.getException());
            }

            @Override
            public void onSuccess(Response<PerfInfo> response) {
                super.onSuccess(response);
                perfInfo = response.body();
                // Header shows the review name, its start and end separated by "~", and the final
                // score.
                tvPerfName.setText("考核名称："+perfInfo.getName());
                tvPerfDate.setText(perfInfo.getStartTime()+"~"+perfInfo.getEndTime());
                tvScorePerf.setText("考核得分:"+perfInfo.getFinalScore());

                String name1 = perfInfo.getName1();
                String name2 = perfInfo.getName2();
                String name3 = perfInfo.getName3();
                String name4 = perfInfo.getName4();

                // A new list on each success. Self entry first when isSelf, then names 1 to 4 in
                // order, each skipped if empty; the name4 row carries the final score, not a
                // fourth score. E.g. self-review with names "A", "", "B", "" gives [self, A with
                // score1, B with score3].
                scorers = new ArrayList<>();
                isSelf = perfInfo.isIsSelf();
                if (isSelf) {
                    PerfScore p0 = new PerfScore();
                    p0.setName("自评：");
                    p0.setScore("" + perfInfo.getSelfScore());
                    scorers.add(p0);
                }
                if (!TextUtils.isEmpty(name1)) {
                    PerfScore p1 = new PerfScore();
                    p1.setName(name1 + "：");
                    p1.setScore("" + perfInfo.getScore1());
                    scorers.add(p1);
                }
                if (!TextUtils.isEmpty(name2)) {
                    PerfScore p2 = new PerfScore();
                    p2.setName(name2 + "：");
                    p2.setScore("" + perfInfo.getScore2());
                    scorers.add(p2);
                }
                if (!TextUtils.isEmpty(name3)) {
                    PerfScore p3 = new PerfScore();
                    p3.setName(name3 + "：");
                    p3.setScore("" + perfInfo.getScore3());
                    scorers.add(p3);
                }
                if (!TextUtils.isEmpty(name4)) {
                    PerfScore p4 = new PerfScore();
                    p4.setName(name4 + "：");
                    p4.setScore("" + perfInfo.getFinalScore());
                    scorers.add(p4);
                }

                // Each child group of each section becomes one entry, and a section's first group
                // carries the section name as its header. E.g. S1 with two groups and S2 with one
                // give three entries, with headers on entries 0 and 2. A section with no groups
                // adds nothing, so its name never shows.
                detailItems.clear();
                List<PerfInfo.PerfReportSection> sections = perfInfo.getKpiTree();
                for (int s = 0; s < sections.size(); s++) {
                    List<PerfInfo.PerfReportSection.PerfReportGroup> children = sections.get(s).getChildren();
                    for (int c = 0; c < children.size(); c++) {
                        PerfInfo.PerfReportSection.PerfReportGroup target = children.get(c);
                        PerfDetailEntry item = new PerfDetailEntry();
                        if (c == 0) {
                            item.setHaveHeader(true);
                            item.setHeaderName(sections.get(s).getName());
                        }
                        item.setChildren(target.getChildren());
                        item.setFinalScore(target.getFinalScore());
                        item.setChildrenXName(target.getChildrenXName());
                        item.setName(target.getName());
                        item.setScore1(target.getScore1());
                        item.setScore2(target.getScore2());
                        item.setScore3(target.getScore3());
                        item.setScore4(target.getScore4());
                        detailItems.add(item);
                    }
                }
                // Redraws the whole list, since the contents were replaced rather than appended.
                adapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick({R.id.rl_back, R.id.tv_score_perf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linearLayout4:
                finish();
                break;
            case R.id.tv_score_perf:
                Intent i = new Intent();
                i.setClass(context, ScorerResultActivity.class);
                // scorers is the ArrayList built in onSuccess and sent as a Serializable extra; it
                // is null before the load succeeds.
                i.putExtra("extra_data", (Serializable) scorers);
                startActivity(i);
                break;
        }
    }
}
