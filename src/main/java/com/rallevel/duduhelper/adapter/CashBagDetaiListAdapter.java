/*
 * Supplies a pager with a fixed list of fragments and their tab titles.
 */
package com.rallevel.duduhelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 红包详情下面的领取记录、使用记录两页
 */
public class CashBagDetaiListAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> fragments;

    /**
     * titles and fragments are matched by index. titles must have at least as many entries as
     * fragments, because the page count comes from fragments alone.
     */
    public CashBagDetaiListAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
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
        return titles[position];
    }
}
