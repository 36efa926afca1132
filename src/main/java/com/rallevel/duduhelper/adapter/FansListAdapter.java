/*
 * Shows fan entries in a RecyclerView, each with avatar, nickname, date, bonus amount and a group
 * heading that appears only on the row chosen for its group. Rows are appended through addAll.
 * getItemViewType records in groupList the first position queried for each group not yet seen, and
 * onBindViewHolder shows tv_group only at recorded positions. There is a single view type, so
 * every row uses the item_fans_ext layout.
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
import com.rallevel.duduhelper.javabean.FansListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansListAdapter extends RecyclerView.Adapter {
    List<FansListBean.ListBean> list = new ArrayList<>();
    /**
     * Maps a position to the group name whose heading shows at that position. It holds at most one
     * position per group name.
     */
    HashMap<Integer, String> groupList = new HashMap<>();
    private final Context context;

    public FansListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is ignored, and no redraw is triggered.
     */
    public void addAll(List<FansListBean.ListBean> listBean) {
        if (listBean != null && listBean.size() > 0) {
            list.addAll(listBean);
            LogUtil.d("income" ,"size=" + listBean.size());
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // The string id is parsed as a long, which throws NumberFormatException when the id is not
        // a number.
        String id = list.get(position).getId();
        return Long.parseLong(id);
    }

    public static final int ITEM_TITLE = 8;

    @Override
    public int getItemViewType(int position) {
        // A group is recorded only if no position holds it yet. For groups A, A, B queried in
        // order, position 0 records A, position 1 is skipped and position 2 records B, so rows 0
        // and 2 show the heading.
        if (!groupList.containsValue(list.get(position).getGroup())) {
            groupList.put(position, list.get(position).getGroup());
        }
        return ITEM_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.item_fans_ext, null);

        return new MyTitleHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FansListBean.ListBean listBean = list.get(position);
        if (holder instanceof MyTitleHolder && listBean != null) {
            MyTitleHolder myTitleHolder = (MyTitleHolder) holder;
            // Visibility is set in both branches because a reused holder may still show a heading
            // from an earlier row.
            if (groupList.containsKey(position)) {
                myTitleHolder.tv_group.setVisibility(View.VISIBLE);
            } else {
                myTitleHolder.tv_group.setVisibility(View.GONE);
            }
            myTitleHolder.tv_group.setText(listBean.getGroup());
            myTitleHolder.tv_date.setText(listBean.getCreated_at());
            myTitleHolder.tv_name.setText(listBean.getNickname());
            // A bonus of 5 shows as 赠送5元 ("gift 5 yuan").
            myTitleHolder.tv_bonus.setText("赠送" + listBean.getBonus() + "元");
            // The display options are built anew on each bind. They round the image with a radius
            // of 75 dp converted to pixels and show ic_defalut when loading fails.
            ImageLoader.getInstance().displayImage(listBean.getAvatar(), myTitleHolder.iv_pic, new DisplayImageOptions.Builder()
                    .cacheInMemory(true)//
                    .cacheOnDisc(true)//
                    .showImageOnFail(R.drawable.ic_defalut)//
                    .displayer(new RoundedBitmapDisplayer(Util.dip2px(context, 75)))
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

        public MyTitleHolder(View itemView) {
            super(itemView);
            tv_group = (TextView) itemView.findViewById(R.id.tv_group);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_bonus = (TextView) itemView.findViewById(R.id.tv_bonus);
        }
    }
}
