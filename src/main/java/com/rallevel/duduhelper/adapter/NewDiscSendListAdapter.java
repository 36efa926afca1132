/*
 * Renders one row per log entry of a discount, showing the member's avatar, nickname, receive time
 * and source text. The constructor builds the image options and takes the caller's list. getView
 * recycles rows through ViewHolder tags and loads each avatar through the Universal Image Loader
 * singleton.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.javabean.NewDiscountDetailJaveBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

class NewDiscSendListAdapter extends BaseAdapter {
    List<NewDiscountDetailJaveBean.DataBean.LogsBean> list =new ArrayList<>();

    Context context =null;
    public NewDiscSendListAdapter(Context context, List<NewDiscountDetailJaveBean.DataBean.LogsBean> usedList ) {

        // Images are cached in memory and on disk, ic_logo_fail is shown for an empty URI or a
        // failed load, and corners are rounded with the radius returned by Util.dip2px(context,
        // 75).
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.ic_logo_fail)
                .showImageOnFail(R.drawable.ic_logo_fail)
                .displayer(new RoundedBitmapDisplayer(Util.dip2px(context,75))).build();
        this.context=context;
        // A null or empty usedList is ignored, so list stays the empty ArrayList and getCount
        // returns 0; a non-empty list is kept by reference, so the caller's later changes appear
        // on the next getView.
        if(usedList!=null&&usedList.size()>0){
            this.list=usedList;
        }
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    private final DisplayImageOptions options;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A fresh item_dis_send1 row is inflated only when there is nothing to recycle, and its
        // ViewHolder is stored as the row's tag for reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dis_send1, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        NewDiscountDetailJaveBean.DataBean.LogsBean data=list.get(position);
        if(data!=null){
            String tag= (String) holder.iv_pic.getTag();
            // With no tag yet, the avatar URL is stored as the ImageView's tag and loaded. A
            // different URL is loaded without updating the tag, and an equal URL is loaded from
            // the tag, so every branch makes exactly one displayImage call.
            if(TextUtils.isEmpty(tag)){
                holder.iv_pic.setTag(data.getMember().getAvatar());
                ImageLoader.getInstance().displayImage(data.getMember().getAvatar(), holder.iv_pic, options);
            }else if(!tag.equals(data.getMember().getAvatar())){
                ImageLoader.getInstance().displayImage(data.getMember().getAvatar(), holder.iv_pic, options);
            }else {
                ImageLoader.getInstance().displayImage(tag, holder.iv_pic, options);
            }

            // A null nickname, receive time or source becomes an empty string, so a recycled row
            // never keeps the previous entry's text.
            holder.tv_name.setText(data.getMember().getNickname() == null ? "" : data.getMember().getNickname());
            holder.tv_date.setText(data.getReceive_time() ==null ?"":data.getReceive_time());
            holder.tv_shop.setText(data.getFrom()==null?"":data.getFrom());

        }

        return convertView;
    }

    public static class ViewHolder{
        public ImageView iv_pic;
        public TextView tv_name;
        public TextView tv_shop;
        public TextView tv_date;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_pic = (ImageView) rootView.findViewById(R.id.iv_pic);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.tv_shop = (TextView) rootView.findViewById(R.id.tv_shop);
            this.tv_date = (TextView) rootView.findViewById(R.id.tv_date);
        }


    }
}
