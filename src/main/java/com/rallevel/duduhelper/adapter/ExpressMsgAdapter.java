/*
 * Renders express tracking entries, each with text and a time, as rows of a timeline. Callers fill
 * it through addData or updateData, which append and redraw, and empty it with clear. getList
 * hands out the live backing list. getView styles the row at position 0 apart from the rest, and
 * both branches set all four properties, so a reused row never keeps the other branch's look.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.bean.ExpressContent;

import java.util.ArrayList;
import java.util.List;

public class ExpressMsgAdapter extends BaseAdapter {
    private Context context;

    private List<ExpressContent.DataBean> allContent = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public ExpressMsgAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void clear() {
        allContent.clear();
        notifyDataSetChanged();
    }

    /**
     * data must be non-null, because ArrayList.addAll throws on null.
     */
    public void addData(List<ExpressContent.DataBean> data) {
        allContent.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself. Changes a caller makes to it are not followed by
     * notifyDataSetChanged.
     */
    public List<ExpressContent.DataBean> getList() {
        return allContent;
    }

    @Override
    public int getCount() {
        return allContent.size();
    }

    @Override
    public Object getItem(int position) {
        return allContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is none to reuse. A reused row brings its holder
        // through its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_express_msg, null);
            holder.viewTopLine = convertView.findViewById(R.id.view_top_line);
            holder.ivExpresSpot = (ImageView) convertView.findViewById(R.id.iv_expres_spot);
            holder.tvExpressText = (TextView) convertView.findViewById(R.id.tv_express_text);
            holder.tvExpressTime = (TextView) convertView.findViewById(R.id.tv_express_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpressContent.DataBean content = allContent.get(position);
        // The first row gets a transparent top line, the blue dot and text_color text. Every later
        // row gets a grid_line top line, the gray dot and text_gray_color text.
        if (position == 0) {
            holder.viewTopLine.setBackgroundColor(Color.TRANSPARENT);
            holder.ivExpresSpot.setBackgroundResource(R.drawable.shape_piont_bule);
            holder.tvExpressText.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.tvExpressTime.setTextColor(context.getResources().getColor(R.color.text_color));
        } else {
            holder.viewTopLine.setBackgroundColor(context.getResources().getColor(R.color.grid_line));
            holder.ivExpresSpot.setBackgroundResource(R.drawable.shape_point_gray);
            holder.tvExpressText.setTextColor(context.getResources().getColor(R.color.text_gray_color));
            holder.tvExpressTime.setTextColor(context.getResources().getColor(R.color.text_gray_color));
        }
        holder.tvExpressText.setText(content.getContent());
        holder.tvExpressTime.setText(content.getDatetime());
        return convertView;
    }

    /**
     * Unlike addData, a null list is skipped here, and the adapter still notifies.
     */
    public void updateData(List<ExpressContent.DataBean> picBitmapList) {
        if (picBitmapList != null) {
            allContent.addAll(picBitmapList);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the four child views of one item_express_msg row, stored as that row's tag.
     */
    public class ViewHolder {
        public View viewTopLine;
        private ImageView ivExpresSpot;
        private TextView tvExpressText;
        private TextView tvExpressTime;
    }
}
