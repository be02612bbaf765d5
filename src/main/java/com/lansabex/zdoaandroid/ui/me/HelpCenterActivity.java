/*
 * Shows help topics as tabs: initData sets up the screen and posts a request for the top-level
 * help list. On success, each returned item becomes one tab titled by the item and one
 * HelpCenterFragment built from its index and the whole list, all placed in a pager linked to the
 * tab strip. On failure, the tabs and pager are hidden and the error view is shown, and tapping
 * its text sends the request again.
 */
package com.lansabex.zdoaandroid.ui.me;

import com.lzy.okgo.model.Response;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.callback.AesCallBack;
import com.lansabex.zdoaandroid.ui.clockin.adapter.MyFragmentPagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.ActivityHelper;

import app.model.HelpItem;

import com.lzy.okgo.OkGo;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity {

    @BindView(R.id.tab_layout_help_center)
    SmartTabLayout tabLayoutHelpCenter;
    @BindView(R.id.view_pager_help_center)
    ViewPager viewPagerHelpCenter;
    @BindView(R.id.error_txt)
    TextView errorTxt;
    @BindView(R.id.ll_error_view)
    LinearLayout llErrorView;
    /**
     * Starts empty and is replaced by the item titles after a successful load.
     */
    private String[] tabTitles = {};
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Filled once per successful load; tab i and fragment i both come from item i.
     */
    private List<Fragment> pageFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    public void initData() {
        ActivityHelper.setupStatusBar(context);
        initBackButton();
        setTitleText("帮助中心");
        loadHelpList();
    }

    private List<HelpItem> helpItems;

    private void loadHelpList() {
        OkGo.<List<HelpItem>>post("https://service.example/inter/api/index/help-list")
                .params("parentId", "0")
                .execute(new AesCallBack<List<HelpItem>>(context, false) {
                    @Override
                    public void onSuccess(Response<List<HelpItem>> response) {
                        super.onSuccess(response);
                        // The callbacks skip all view work once the activity's context field is
                        // null.
                        if (HelpCenterActivity.this.context == null) return;
                        helpItems = response.body();
                        List<String> titles = new ArrayList<>();
                        for (int i = 0; i < helpItems.size(); i++) {
                            titles.add(helpItems.get(i).getTitle());
                        }
                        // The array passed in is sized from pageFragments, which is empty on a
                        // first load. toArray then allocates a new array of the title count, so
                        // tabTitles ends with one entry per item.
                        tabTitles = new String[pageFragments.size()];
                        tabTitles = titles.toArray(tabTitles);
                        for (int i = 0; i < tabTitles.length; i++) {
                            // Each fragment gets its position and the full item list rather than a
                            // single item.
                            HelpCenterFragment fragment = HelpCenterFragment.
                                    newInstance(i, helpItems);
                            pageFragments.add(fragment);
                        }
                        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                                pageFragments, tabTitles);
                        viewPagerHelpCenter.setAdapter(pagerAdapter);
                        tabLayoutHelpCenter.setViewPager(viewPagerHelpCenter);
                        // Selects the first tab before revealing the tab strip and pager, which
                        // replace the error view.
                        viewPagerHelpCenter.setCurrentItem(0);
                        tabLayoutHelpCenter.setVisibility(View.VISIBLE);
                        viewPagerHelpCenter.setVisibility(View.VISIBLE);
                        llErrorView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Response<List<HelpItem>> response) {
                        super.onError(response);
                        if (HelpCenterActivity.this.context == null) return;
                        tabLayoutHelpCenter.setVisibility(View.GONE);
                        viewPagerHelpCenter.setVisibility(View.GONE);
                        llErrorView.setVisibility(View.VISIBLE);
                        // The retry listener reruns the same request, and the views are shown
                        // again only if it succeeds.
                        errorTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadHelpList();
                            }
                        });
                    }
                });
    }
}
