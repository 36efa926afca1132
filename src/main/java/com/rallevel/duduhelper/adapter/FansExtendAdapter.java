/*
 * Pager adapter that pairs each Fragment with the tab title at the same index in titles; the page
 * count follows the fragment list.
 */
package com.rallevel.duduhelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一组带标题的Fragment页
 */
public class FansExtendAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public FansExtendAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or asking for the title of a
        // page past its end throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
