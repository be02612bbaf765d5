/*
 * Lists the scorers' results for a performance review. initData takes a serialized list of
 * PerfScore from the Intent and hands it to a ScorerResultAdapter on a vertical RecyclerView.
 */
package com.lansabex.zdoaandroid.ui.perf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.ui.perf.adapter.ScorerResultAdapter;

import app.model2.PerfScore;

import java.util.ArrayList;
import java.util.List;

import app.common.ActivityHelper;

/**
 * 考核得分
 */
public class ScorerResultActivity extends BaseActivity {
    @BindView(R.id.recycler_scorer_result)
    RecyclerView recyclerScorerResult;

    /**
     * Starts empty, but initData replaces it with whatever the Intent extra holds, including null
     * if the extra is absent.
     */
    List<PerfScore> scorerResults = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scorer_result;
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("考核得分");
        ActivityHelper.setupStatusBar(context);
        // The cast checks only that the extra is a List; a wrong element type surfaces later, when
        // an element is read.
        scorerResults = (List<PerfScore>) getIntent().getSerializableExtra("extra_data");
        recyclerScorerResult.setLayoutManager(new LinearLayoutManager(context));
        ScorerResultAdapter adapter = new ScorerResultAdapter(R.layout.item_perf_scorer, scorerResults);
        recyclerScorerResult.setAdapter(adapter);
    }
}
