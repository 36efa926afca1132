/*
 * Feeds an array of image URLs to a grid, one fixed-height ImageView per cell, and has Universal
 * Image Loader fill each view. clear swaps in an empty array, so the grid then shows no cells.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rallevel.duduhelper.Utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 评论里的图片(九宫格)
 */
public class GridPicsAdapter extends BaseAdapter {
    private String[] pics;
    private Context context;

    public GridPicsAdapter(String[] pics, Context context) {
        this.pics = pics;
        this.context = context;
    }

    public void clear() {
        pics = new String[0];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pics.length;
    }

    @Override
    public Object getItem(int position) {
        return pics[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are the ImageViews built below, so this cast holds; only a fresh cell
        // gets its size and scale type set.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Full column width, with a height taken from Util.dip2px(context, 80).
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.dip2px(context, 80)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Called on every bind, so a recycled view is pointed at the URL of its new position.
        ImageLoader.getInstance().displayImage(pics[position], imageView);
        return imageView;
    }
}
