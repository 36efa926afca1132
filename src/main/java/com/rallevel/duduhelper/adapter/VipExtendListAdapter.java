/*
 * Shows a list of VIP records in a RecyclerView, each with an avatar, nickname, creation date,
 * duration text and a bonus amount, and a group heading shown only on the first record of each
 * group. Records arrive through addAll, which appends them and redraws the whole list.
 * getItemViewType records where each group first appears, and onBindViewHolder reads that record
 * to decide whether the heading is visible, so the type lookup for a position must happen before
 * its bind. Every row uses the same layout and holder.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.javabean.VipListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter that binds VipListBean.ListBean records to item_vip_ext rows, sharing the list and
 * group-position map between its callbacks.
 */
public class VipExtendListAdapter extends RecyclerView.Adapter {

    /**
     * Grows only through addAll and is never cleared here, so later pages are appended after
     * earlier ones.
     */
    List<VipListBean.ListBean> list = new ArrayList<>(); // 数据集合
    /**
     * Maps a list position to the group name first seen there, for example groups A, A, B give {0:
     * A, 2: B}.
     */
    HashMap<Integer, String> groupList = new HashMap<>(); // 分组标题所在位置
    private final Context context;
    /**
     * The only view type getItemViewType returns, so onCreateViewHolder ignores viewType.
     */
    public static final int ITEM_TITLE = 8; // 正文

    public VipExtendListAdapter(Context context) {
        this.context = context;
    }

    // 添加数据
    public void addAll(List<VipListBean.ListBean> newMsg) {
        // Null or empty input is ignored and triggers no redraw.
        if (newMsg != null && newMsg.size() > 0) {
            list.addAll(newMsg);
            LogUtil.d("income", "size=" + newMsg.size());
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // The record id is parsed as a long, so an id that is null or not numeric throws
        // NumberFormatException here.
        return Long.parseLong(list.get(position).getId());
    }

    @Override
    public int getItemViewType(int position) {
        // 记录每个分组第一次出现的位置
        if (!groupList.containsValue(list.get(position).getGroup())) {
            groupList.put(position, list.get(position).getGroup());
        }
        return ITEM_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item's root layout parameters are not taken from the
        // RecyclerView.
        return new MyTitleHolder(View.inflate(context, R.layout.item_vip_ext, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VipListBean.ListBean vipListBean = list.get(position);
        if (holder instanceof MyTitleHolder && vipListBean != null) {
            MyTitleHolder viewHolder = (MyTitleHolder) holder;
            // Only positions stored by getItemViewType show the heading, and all other rows hide
            // it with GONE so they take no space.
            if (groupList.containsKey(position)) {
                viewHolder.tv_group.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_group.setVisibility(View.GONE);
            }
            viewHolder.tv_group.setText(vipListBean.getGroup());
            viewHolder.tv_date.setText(vipListBean.getCreated_at());
            viewHolder.tv_name.setText(vipListBean.getNickname());
            String desc = vipListBean.getTime_desc();
            // A missing duration is shown as an empty value after the label instead of the text
            // "null".
            if (desc == null) {
                desc = "";
            }
            viewHolder.tv_content.setText("开通时间:" + desc);
            viewHolder.tv_bonus.setText("赠送" + vipListBean.getBonus() + "元");

            // The avatar is cached in memory and on disk, falls back to ic_logo_fail for an empty
            // address or a failed load, and is drawn with corners rounded by 75dp converted to
            // pixels.
            ImageLoader.getInstance().displayImage(vipListBean.getAvatar(), viewHolder.iv_pic, new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .showImageForEmptyUri(R.drawable.ic_logo_fail)
                    .showImageOnFail(R.drawable.ic_logo_fail)
                    .displayer(new RoundedBitmapDisplayer(Util.dip2px(context, 75.0F)))
                    .build());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyTitleHolder extends RecyclerView.ViewHolder {

        private TextView tv_group;
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_bonus;
        private TextView tv_content;


        public MyTitleHolder(View itemView) {
            super(itemView);
            tv_group = (TextView) itemView.findViewById(R.id.tv_group);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_bonus = (TextView) itemView.findViewById(R.id.tv_bonus);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

        }
    }
}
