/*
 * Lays out one month in a seven-column grid and turns taps into a selected day or, in range mode,
 * a date range. showMonth fills days and the adapter's labels in step, so a tapped position
 * indexes days directly, with null for blank leading cells. The selection fields outlive month
 * changes, so a range may span two months.
 */
package com.rallevel.duduhelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月历：一个月的日期，点一天选中它；setSelectMore(true)时先后点两天选一个范围
 */
public class CalendarView extends GridView {
    private final Calendar month = Calendar.getInstance();
    private final List<Date> days = new ArrayList<>();
    private boolean selectMore;
    private Date selectedStartDate, selectedEndDate;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
        // Called on super because this class's own setOnItemClickListener takes the custom
        // interface; passing an AdapterView listener to the inherited method would replace this
        // one and stop selection.
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Date downDate = days.get(position);
                if (downDate == null) {
                    return;
                }
                if (!selectMore || selectedStartDate == null || selectedEndDate != null) {
                    selectedStartDate = downDate;
                    selectedEndDate = selectMore ? null : downDate;
                } else if (downDate.before(selectedStartDate)) {
                    selectedEndDate = selectedStartDate;
                    selectedStartDate = downDate;
                } else {
                    selectedEndDate = downDate;
                }
                // In range mode the first tap leaves end null, so only every second tap reaches
                // the listener; single mode reports each tap on a day with start equal to end.
                if (listener != null && selectedEndDate != null) {
                    listener.OnItemClick(selectedStartDate, selectedEndDate, downDate);
                }
            }
        });
    }

    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clickLeftMonth() {
        month.add(Calendar.MONTH, -1);
        showMonth();
    }

    public void clickRightMonth() {
        month.add(Calendar.MONTH, 1);
        showMonth();
    }

    /** 月初前按星期空出格子，再列出这个月每一天 */
    private void showMonth() {
        days.clear();
        List<String> labels = new ArrayList<>();
        Calendar day = (Calendar) month.clone();
        // month is pinned to the 1st, so if that is a Wednesday (DAY_OF_WEEK 4) this adds three
        // blanks and day 1 lands in column four.
        for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(null);
            labels.add("");
        }
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            days.add(day.getTime());
            labels.add(String.valueOf(d));
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels));
    }
}
