/*
 * Shows shops with a checkbox each and keeps the selection as a set of shop ids, separate from the
 * list of shops. addAll swaps the shown list, addCheckedIds resets the selection from a list of
 * ids, and setcheckedId toggles one row. getView ticks a box when that row's shop id is in the
 * set. Because selection is stored by id, it survives replacing the list.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.javabean.ShopListBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 门店多选列表：点一下选中，再点取消
 */
public class ShopListSelectAdapter extends BaseAdapter {
    private Context context;
    private int layoutId;
    private List<ShopListBean.DataBean> list = new ArrayList<>();
    /**
     * Ids of the selected shops; because it is a HashSet, each id is stored at most once.
     */
    private Set<String> checked = new HashSet<>();

    public ShopListSelectAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void addAll(List<ShopListBean.DataBean> list) {
        // Replaces the shown list with the given one rather than appending; null is ignored and
        // the old list stays.
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * 设定选中的门店：list里id在ids中的那些，isChecked为false时全不选
     */
    public void addCheckedIds(List<ShopListBean.DataBean> list, List<String> ids, boolean isChecked) {
        // Example: shops with ids a, b and c, ids [b, d] and isChecked true give {b}, with d
        // dropped because it is not in list. With isChecked false the set ends up empty.
        checked.clear();
        for (ShopListBean.DataBean item : list) {
            if (isChecked && ids.contains(item.getId())) {
                checked.add(item.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 切换第position个门店的选中状态
     */
    public void setcheckedId(String position) {
        // The argument is a row index in string form: "2" toggles the shop at index 2. A
        // non-numeric string throws.
        String id = list.get(Integer.parseInt(position)).getId();
        // remove returns false when the id was absent, so one call unchecks a selected shop or
        // checks an unselected one.
        if (!checked.remove(id)) {
            checked.add(id);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ShopListBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Shop ids must be numeric strings, or this throws.
        return Long.parseLong(list.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
        }
        ShopListBean.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(item.getName());
        ((CheckBox) convertView.findViewById(R.id.cb_shop)).setChecked(checked.contains(item.getId()));
        return convertView;
    }
}
