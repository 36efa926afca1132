/*
 * Shows a dialog with a title and two ListViews, each backed by a caller-supplied adapter. show()
 * must run first, because it builds the dialog and looks up the views that updateList2 and
 * setListVisiable later use; calling those earlier hits null fields. Taps in the first list go to
 * listentner and leave the dialog open, while taps in the second go to listentner_2 and then close
 * it. Listeners may be set before or after show(), since the click handlers read the fields only
 * when a click happens.
 */
package com.rallevel.duduhelper.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevel.duduhelper.R;

public class MyAlertDailog_2 {
	
	/**
	 * Public and replaced on every show() call; dailogDis() cancels whichever instance was created
	 * last.
	 */
	public AlertDialog dailog = null;
	private TextView tv_title_alertdailog;
	private ListView lv_alertdailog,lv_alertdailog_2;
	private Button iv_canle_alertdailog;
	private ImageView iv_cancle;
	public MyAlertDailog_2(){
	}
	public void show(Context context,String title ,BaseAdapter adapter,BaseAdapter adapter2){
		dailog = new AlertDialog.Builder(context).create();
		// The dialog is shown first so its window is ready; the custom layout set next then
		// replaces the default dialog body.
		dailog.show();
		Window window = dailog.getWindow();
		window.setContentView(R.layout.alertdailog_multi_choose_2);
		
		tv_title_alertdailog = (TextView) window.findViewById(R.id.tv_title_alertdailog);
		lv_alertdailog = (ListView) window.findViewById(R.id.lv_alertdailog);
		lv_alertdailog_2 = (ListView) window.findViewById(R.id.lv_alertdailog_2);
		iv_canle_alertdailog = (Button) window.findViewById(R.id.iv_canle_alertdailog);
		iv_cancle = (ImageView) window.findViewById(R.id.iv_cancle);
		
		tv_title_alertdailog.setText(title);
		lv_alertdailog.setAdapter(adapter);
		lv_alertdailog_2.setAdapter(adapter2);
		
		// First-list taps only notify the caller and leave the dialog open, so the caller can
		// react, for example through updateList2, without reopening it.
		lv_alertdailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int poistion, long id) {
				if (listentner!=null) {
					listentner.Onclick(poistion);
				}
			}
		});
		
		lv_alertdailog_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int poistion, long id) {
				// The dialog closes only when a second-list listener is set; with none, a tap does
				// nothing and the dialog stays open.
				if (listentner_2!=null) {
					listentner_2.Onclick(poistion);
					dailog.cancel();
				}
			}
		});
		
		// Both the Button and the ImageView cancel the dialog without calling either item
		// listener.
		iv_canle_alertdailog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dailog.cancel();
			
			}
		});
		iv_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dailog.cancel();
			}
		});
		
	}
	/**
	 * The null check lets this run before show() without error; after show(), it cancels the
	 * current dialog.
	 */
	public void dailogDis(){
		if (dailog != null) {
			dailog.cancel();
		}
	} 
	private OnItemClickListentner listentner;
	public interface OnItemClickListentner{
		public void Onclick(int position);
	}
	public void setOnItemClickListentner(OnItemClickListentner listentner){
		this.listentner = listentner;
	}
	private OnItemClickListentner listentner_2;
	public void setOnItemClickListentner_2(OnItemClickListentner listentner_2){
		this.listentner_2 = listentner_2;
	}
	/**
	 * Swaps the second list's adapter in place. This needs show() to have run, because
	 * lv_alertdailog_2 is null before then.
	 */
	public void updateList2(BaseAdapter adapter){
		lv_alertdailog_2.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Like updateList2, this needs show() to have run first, since the view reference is set
	 * there.
	 */
	public void setListVisiable(){
		lv_alertdailog_2.setVisibility(View.VISIBLE);
	}
	
	public void clear_data(){
		
	}
	
	
}
