/*
 * Shows one KPI entry of a performance report. The entry, the whole report, a self flag and the
 * KPI name come from the launching Intent. The entry's child items are listed in a RecyclerView,
 * and up to five score slots are filled. The first slot shows the self score, and only when the
 * flag is set. Each later slot appears only when the report has a name for that scorer, and then
 * shows that scorer's score for this entry. Every bound field is used inside initData, so the
 * views must be bound before it runs.
 */
package com.lansabex.zdoaandroid.ui.perf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.ui.perf.adapter.PerfDetailItemAdapter;

import app.model2.PerfDetailEntry;
import app.model2.PerfInfo;

import java.util.List;

import app.common.ActivityHelper;

public class PerfDetailItemActivity extends BaseActivity {
    @BindView(R.id.tv_name_perf_item)
    TextView tvNamePerfItem;
    @BindView(R.id.recycler_perf_item)
    RecyclerView recyclerPerfItem;
    @BindView(R.id.tv_score1_perf_item)
    TextView tvScore1PerfItem;
    @BindView(R.id.ll_score1_perf_item)
    LinearLayout llScore1PerfItem;
    @BindView(R.id.view1_perf_item)
    View view1PerfItem;
    @BindView(R.id.tv_score2_perf_item)
    TextView tvScore2PerfItem;
    @BindView(R.id.ll_score2_perf_item)
    LinearLayout llScore2PerfItem;
    @BindView(R.id.view2_perf_item)
    View view2PerfItem;
    @BindView(R.id.tv_score3_perf_item)
    TextView tvScore3PerfItem;
    @BindView(R.id.ll_score3_perf_item)
    LinearLayout llScore3PerfItem;
    @BindView(R.id.view3_perf_item)
    View view3PerfItem;
    @BindView(R.id.tv_score4_perf_item)
    TextView tvScore4PerfItem;
    @BindView(R.id.ll_score4_perf_item)
    LinearLayout llScore4PerfItem;
    @BindView(R.id.view4_perf_item)
    View view4PerfItem;
    @BindView(R.id.tv_score5_perf_item)
    TextView tvScore5PerfItem;
    @BindView(R.id.ll_score5_perf_item)
    LinearLayout llScore5PerfItem;
    @BindView(R.id.view5_perf_item)
    View view5PerfItem;
    @BindView(R.id.tv_name1_perf_item)
    TextView tvName1PerfItem;
    @BindView(R.id.tv_name2_perf_item)
    TextView tvName2PerfItem;
    @BindView(R.id.tv_name3_perf_item)
    TextView tvName3PerfItem;
    @BindView(R.id.tv_name4_perf_item)
    TextView tvName4PerfItem;
    @BindView(R.id.tv_name5_perf_item)
    TextView tvName5PerfItem;

    /**
     * Entry being shown. It supplies the child item list and the per-scorer scores for this KPI.
     */
    private PerfDetailEntry itemData;
    /**
     * Whole report. It supplies the self score and the scorer names that decide which slots become
     * visible.
     */
    private PerfInfo wholeData;

    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound in the fields above, or binding fails before
        // initData runs.
        return R.layout.activity_perf_detail_item;
    }

    @Override
    public void initData() {
        initBackButton();
        setTitleText("绩效详情");
        ActivityHelper.setupStatusBar(context);
        // Both extras are needed. A missing one leaves the field null, and the first getter call
        // on it throws.
        itemData = (PerfDetailEntry) getIntent().getSerializableExtra("extra_data");
        wholeData = (PerfInfo) getIntent().getSerializableExtra("extra_whole_data");
        // An absent flag counts as false, so the self-score slot is left as the layout declares
        // it.
        boolean isSelf = getIntent().getBooleanExtra("extra_is_self", false);
        String mName = getIntent().getStringExtra("extra_perf_name");
        tvNamePerfItem.setText("KPI指标：" + mName);
        // Each child is a report item nested in PerfInfo's sections. The adapter renders each one
        // with the item_perf_detail_items row layout.
        List<PerfInfo.PerfReportSection.PerfReportGroup.PerfReportItem> items = itemData.getChildren();
        recyclerPerfItem.setLayoutManager(new LinearLayoutManager(context));
        PerfDetailItemAdapter adapter1 = new PerfDetailItemAdapter(R.layout.item_perf_detail_items, items);
        recyclerPerfItem.setAdapter(adapter1);

        if (isSelf) {
            llScore1PerfItem.setVisibility(View.VISIBLE);
            view1PerfItem.setVisibility(View.VISIBLE);
            tvName1PerfItem.setText("自评");
            // A self score of zero is treated as not given and shown as --. A score of 85 reads
            // 85分.
            if (wholeData.getSelfScore() == 0) {
                tvScore1PerfItem.setText("--");
            } else {
                tvScore1PerfItem.setText(wholeData.getSelfScore() + "分");
            }
        }
        // The slots are offset by one from the report fields: slot 2 uses name1 and score1, and
        // slot 3 uses name2 and score2. TextUtils.isEmpty treats null and "" alike, so a scorer
        // without a name leaves its slot untouched. With a name, a null or empty score shows --,
        // and 90 reads 90分.
        if (!TextUtils.isEmpty(wholeData.getName1())) {
            llScore2PerfItem.setVisibility(View.VISIBLE);
            view2PerfItem.setVisibility(View.VISIBLE);
            tvName2PerfItem.setText(wholeData.getName1());
            if (TextUtils.isEmpty(itemData.getScore1())) {
                tvScore2PerfItem.setText("--");
            } else {
                tvScore2PerfItem.setText(itemData.getScore1() + "分");
            }
        }
        if (!TextUtils.isEmpty(wholeData.getName2())) {
            llScore3PerfItem.setVisibility(View.VISIBLE);
            view3PerfItem.setVisibility(View.VISIBLE);
            tvName3PerfItem.setText(wholeData.getName2());
            if (TextUtils.isEmpty(itemData.getScore2())) {
                tvScore3PerfItem.setText("--");
            } else {
                tvScore3PerfItem.setText(itemData.getScore2() + "分");
            }
        }
        // Slot 4 pairs name3 with score3 under the same rules.
        if (!TextUtils.isEmpty(wholeData.getName3())) {
            llScore4PerfItem.setVisibility(View.VISIBLE);
            view4PerfItem.setVisibility(View.VISIBLE);
            tvName4PerfItem.setText(wholeData.getName3());
            if (TextUtils.isEmpty(itemData.getScore3())) {
                tvScore4PerfItem.setText("--");
            } else {
                tvScore4PerfItem.setText(itemData.getScore3() + "分");
            }
        }
        // The fifth slot is keyed on name4 but shows the entry's final score rather than a fourth
        // per-scorer score.
        if (!TextUtils.isEmpty(wholeData.getName4())) {
            llScore5PerfItem.setVisibility(View.VISIBLE);
            view5PerfItem.setVisibility(View.VISIBLE);
            tvName5PerfItem.setText(wholeData.getName4());
            if (TextUtils.isEmpty(itemData.getFinalScore())) {
                tvScore5PerfItem.setText("--");
            } else {
                tvScore5PerfItem.setText(itemData.getFinalScore() + "分");
            }
        }
    }

}
