/*
 * Feeds a view pager from a fixed list of fragments, one page each, with tab titles taken from a
 * parallel array at the same index.
 */
package com.lansabex.zdoaandroid.ui.clockin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;  //每个Fragment对应一个Page
    private String[] titles;   //每个标签的标题

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or the title for a later page
        // throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
    // Pages are never destroyed, so their fragments stay alive.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
