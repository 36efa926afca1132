/*
 * Wraps one list item view for SelectPicCommonAdapter and also acts as that item's click listener.
 * Any child registered through setOnclickListener reports clicks to the IAdapterClickBack with the
 * position last stored by setPosition. The setters look the child up by id on every call and cast
 * it to the expected widget type.
 */
package com.rallevel.duduhelper.adapter.mybaseadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.duduhelper.R;

/**
 * 通用列表项的ViewHolder：设置文字、图片、选中背景，点击交给adapter的onClickBack
 */
public class ViewHolder implements View.OnClickListener {
    private IAdapterClickBack clickBack;
    private View convertView;
    /**
     * Set by the adapter before each bind; the setter is package-private, so only code in this
     * package moves it.
     */
    private int position;

    public ViewHolder(IAdapterClickBack clickBack, View convertView) {
        this.clickBack = clickBack;
        this.convertView = convertView;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public void setOnclickListener(int id) {
        convertView.findViewById(id).setOnClickListener(this);
    }

    public void setText(int id, String text) {
        ((TextView) convertView.findViewById(id)).setText(text);
    }

    public void setImageRes(int res, int id) {
        ((ImageView) convertView.findViewById(id)).setImageResource(res);
    }

    /**
     * 选中时换背景
     */
    public void setChecked_bg(int id, boolean checked) {
        convertView.findViewById(id).setBackgroundResource(checked ? R.color.checked_bg : android.R.color.white);
    }

    /**
     * Same effect as setChecked_bg: it swaps the background, not the text colour.
     */
    public void setCheckedColor(int id, boolean checked) {
        setChecked_bg(id, checked);
    }

    @Override
    public void onClick(View v) {
        // Passes this holder as well, so the callback can reach the row's views through its
        // setters.
        clickBack.onClickBack(v, position, this);
    }
}
