/*
 * Adds single or multiple selection on top of SelectPicCommonAdapter, keeping the chosen items in
 * its own list. doSelect changes that list according to the mode set at construction and then
 * redraws, and the isSelect methods let item binding check membership.
 */
package com.rallevel.duduhelper.adapter.mybaseadapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<T> extends SelectPicCommonAdapter<T> implements IAdapterClickBack {

	public enum ESelectMode { SINGLE, MULTI }
	private ESelectMode mESelectMode;
	private List<T> mSelectedList;
	public SelectableAdapter(Context context, int layoutId, List<T> dataList, ESelectMode SelectMode) {
		super(context, layoutId, dataList);
		
		mSelectedList = new ArrayList<>();
		
		this.mESelectMode = SelectMode;
		
	}

	@Override
	protected ViewHolder getViewHolder(View convertView) {
		return new ViewHolder(this, convertView);
	}
	
	/**
	 * 选择数据
	 * @param data
	 */
	public void doSelect(T data) {
		// In SINGLE mode the list is cleared and then holds only the new item, and in MULTI mode
		// selecting an item again removes it, for example selecting A, B, A leaves only B.
		switch(mESelectMode) {
			case SINGLE:
				mSelectedList.clear();
				mSelectedList.add(data);
				
				break;
			case MULTI:
				if( !mSelectedList.contains(data) ) {
					mSelectedList.add(data);
				} else {
					mSelectedList.remove(data);
				}
				
				break;
			default:
				break;
		}

		notifyDataSetChanged();
	}

	/**
	 * 得到已选择的数据
	 * @return SelectList
	 */
	public List<T> getSelectedList() {
		// Returns the adapter's own list rather than a copy, so changes made by the caller change
		// the selection without a redraw.
		return mSelectedList;
	}
	
	/**
	 * 得到已选择的数据
	 * @return Select
	 */
	public T getSelect() {
		// Returns the first selected item, which in SINGLE mode is the only one, or null when
		// nothing is selected.
		return ! mSelectedList.isEmpty() ? mSelectedList.get(0) : null;
	}
	
	/**
	 * 判断是否已经选择数据
	 * @param data
	 * @return
	 */
	public boolean isSelect(T data) {
		return mSelectedList.contains(data);
	}

	public boolean isSelect(int position) {
		return mSelectedList.contains(getItem(position));
	}

    @Override
    public void update(List picBitmapList) {
        super.update(picBitmapList);
    }
}
