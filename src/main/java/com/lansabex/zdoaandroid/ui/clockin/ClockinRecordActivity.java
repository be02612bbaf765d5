/*
 * Attendance record screen: two fragments, labelled by the titles array, are paged by a ViewPager
 * whose tabs come from SmartTabLayout, and the title bar's left button closes the screen.
 */
package com.lansabex.zdoaandroid.ui.clockin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.base.BaseActivity;
import com.lansabex.zdoaandroid.ui.clockin.adapter.MyFragmentPagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.StatusBarUtils;

public class ClockinRecordActivity extends BaseActivity {

    @BindView(R.id.title_left_rl_tsp)
    RelativeLayout titleLeftRlTsp;
    @BindView(R.id.tab_layout_clockin_record)
    SmartTabLayout tabLayoutClockinRecord;
    @BindView(R.id.view_pager_clockin_record)
    ViewPager viewPagerClockinRecord;
    //存放列表的fragment
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * titles[i] labels fragments.get(i), so both must keep the same order and length.
     */
    private String[] titles;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_clockin_record;
    }

    @Override
    public void initData() {
        // Sets the status bar to white through the project's helper.
        StatusBarUtils.setColor(this,getResources().getColor(R.color.white));

        titles=new String[]{"我的考勤","考勤统计"};
        // The order of the adds fixes the tab order: MyClockinFragment is page 0 and
        // ClockinStatFragment is page 1.
        MyClockinFragment clockinAllFragment=new MyClockinFragment();
        fragments.add(clockinAllFragment);
        ClockinStatFragment clockinStatFragment=new ClockinStatFragment();
        fragments.add(clockinStatFragment);
        //viewpager 设置
        FragmentManager fm =getSupportFragmentManager();
        MyFragmentPagerAdapter adapter=new  MyFragmentPagerAdapter(fm,fragments,titles);
        viewPagerClockinRecord.setAdapter(adapter);
        // SmartTabLayout builds its tabs from the pager's adapter, so the adapter must be set
        // before this call.
        tabLayoutClockinRecord.setViewPager(viewPagerClockinRecord);
        // Opens on the first tab.
        viewPagerClockinRecord.setCurrentItem(0);
    }

    @OnClick(R.id.title_left_rl_tsp)
    public void onViewClicked(View view) {
        // Only the back button's id is handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.title_left_rl_tsp:
                finish();
                break;
        }
    }
}
