/*
 * Edits the rules for a flash-sale product, mainly a start and an end time picked through a date
 * dialog followed by a time dialog. Tapping either time field clears the shared buffer and flags,
 * then opens the date picker. The date picker's callback appends the date and opens the time
 * picker, whose callback appends the time and writes the whole text into the tapped field.
 * Submitting returns RESULT_OK and closes the screen.
 */
package com.rallevel.duduhelper.Activity.BigBandActivity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ProductRuleActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_check_start;
	private TextView tv_check_end;
	private TextView tv_check_now_price;
	private TextView tv_check_vip_price;
	private Button submitbtn;
	/**
	 * Buffer shared by both dialogs; it holds "year-month-day " after the date step and gains
	 * "h:m:00" after the time step.
	 */
	private StringBuilder datastr = new StringBuilder("");

	// 防止日期回调重复触发
	private int flag;

	// 防止时间回调重复触发
	private int flag1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buu_rule);
		initView();

		initHeadView("抢购规则", true, false, 0);
	}

	// 显示日期的 dialog
	@SuppressLint("InlinedApi")
	private void showDataDialog(final TextView textView) {
		// Reset on every tap so a new pick starts from an empty buffer and both callbacks can fire
		// once again.
		flag = 0;
		flag1 = 0;
		datastr.delete(0, datastr.length());
		// The dialog opens on today's date.
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date();
		mycalendar.setTime(mydate);
		DatePickerDialog datePicker = new DatePickerDialog(ProductRuleActivity.this,
				R.style.Theme_AppCompat_Light_Dialog_Alert, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// flag lets only the first onDateSet call per pick append to the buffer
						// and open the time dialog.
						if (flag == 0) {
							flag = 1;
							// DatePicker months are 0-based, so monthOfYear 0 is written as 1; no
							// zero padding is added.
							datastr.append(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " ");
							// The same TextView is passed on so the time step knows which field to
							// fill.
							showTimePickerDialog(textView);
						}

					}
				}, mycalendar.get(Calendar.YEAR), mycalendar.get(Calendar.MONTH), mycalendar
						.get(Calendar.DAY_OF_MONTH));
		datePicker.show();
	}

	// 显示时间的 dialog
	@SuppressLint("InlinedApi")
	public void showTimePickerDialog(final TextView textView) {
		// The time dialog opens on the current hour and minute, shown in 24-hour format.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		TimePickerDialog dialog = new TimePickerDialog(ProductRuleActivity.this,
				R.style.Theme_AppCompat_Light_Dialog_Alert, new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {

						// flag1 guards the time step the same way, so the seconds are appended
						// only once.
						if (flag1 == 0) {
							flag1 = 1;
							// No zero padding, so hour 9 and minute 5 give "9:5:00".
							datastr.append(hour + ":" + minute + ":00");
							textView.setText(datastr);
						}

					}

				}, hour, minute, true);
		dialog.show();
	}

	/**
	 * 通过findviewbyid()的方式对控件进行初始化操作
	 */
	private void initView() {
		tv_check_start = (TextView) findViewById(R.id.tv_check_start);
		tv_check_end = (TextView) findViewById(R.id.tv_check_end);
		tv_check_now_price = (TextView) findViewById(R.id.tv_check_now_price);
		tv_check_vip_price = (TextView) findViewById(R.id.tv_check_vip_price);

		tv_check_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDataDialog(tv_check_start);
			}
		});
		tv_check_end.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDataDialog(tv_check_end);
			}
		});

		submitbtn = (Button) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitbtn:
			// The result Intent names a component but carries no extras, so the caller gets only
			// RESULT_OK.
			setResult(RESULT_OK, new Intent(context, ShopProductAddActivity.class));
			ProductRuleActivity.this.finish();

			break;
		}
	}
}
