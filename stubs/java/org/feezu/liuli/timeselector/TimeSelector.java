/*
 * 替身(stand-in): org.feezu.liuli.timeselector.TimeSelector(日期时间选择库，没有仓库提供)。
 * 只有项目调用的成员：一个带 DatePicker 和 TimePicker 的对话框，范围为 startDate 到 endDate，
 * 点"确定"把选中的时间按 "yyyy-MM-dd HH:mm" 交给 ResultHandler。
 */
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeSelector {
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private final Context context;
    private final ResultHandler handler;
    private final String startDate;
    private final String endDate;

    /**
     * @param startDate 可选的最早时间 "yyyy-MM-dd HH:mm"
     * @param endDate   可选的最晚时间 "yyyy-MM-dd HH:mm"
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void show() {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        final DatePicker datePicker = new DatePicker(context);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        try {
            datePicker.setMinDate(format.parse(startDate).getTime());
            datePicker.setMaxDate(format.parse(endDate).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        new AlertDialog.Builder(context).setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hour and minute are not bounded; on the first or last day the result can
                        // fall outside the range, unlike the library.
                        handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute()));
                    }
                }).show();
    }
}
