/*
 * Serves a fixed list of Fragments to a pager, one page per entry; the page count and the page
 * contents come straight from the list passed in.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论页的两个列表(待回复、全部评论)
 */
public class CommentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so the pages follow this list's order and size.
     */
    private List<Fragment> list;

    public CommentPagerAdapter(FragmentManager fm, Context context, List<Fragment> list, ArrayList<String> titles) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
