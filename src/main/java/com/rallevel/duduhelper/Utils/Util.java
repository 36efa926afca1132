/*
 * Static helpers for display sizes, for dates parsed and formatted with SimpleDateFormat, and for
 * number text. The two date-to-millisecond methods share parse, and getPercent ends in removeZero.
 */
package com.rallevel.duduhelper.Utils;

import android.content.Context;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期、单位、百分比和数字的工具方法
 */
public class Util {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value; for example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"转毫秒，解析失败返回0
     */
    public static long Data2Unix(String date) {
        return parse(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd HH:mm"转毫秒，解析失败返回0
     */
    public static long Data2UnixTime(String date) {
        return parse(date, "yyyy-MM-dd HH:mm");
    }

    private static long parse(String date, String pattern) {
        try {
            // A null date makes parse throw NullPointerException, which is caught like a parse
            // error, so the result is 0.
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 毫秒转"yyyy-MM-dd"
     */
    public static String Unix2Date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * 秒(字符串)转"yyyy年MM月dd日 HH:mm:ss"
     */
    public static String Unix2Time(String seconds) {
        // Seconds are multiplied by 1000 to get milliseconds for Date; a non-numeric string throws
        // NumberFormatException here uncaught.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * 毫秒转"MM-dd"
     */
    public static String DateForomate4(long time) {
        return new SimpleDateFormat("MM-dd").format(new Date(time));
    }

    /**
     * 毫秒转"HH:mm"
     */
    public static String TimeConVert2(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    /**
     * part占total的百分比，最多两位小数，total为0时返回"0"
     */
    public static String getPercent(float part, float total) {
        if (total == 0) {
            return "0";
        }
        // For example, 1 of 3 gives 33.33 after half-up rounding, and 1 of 2 gives 50.00, which is
        // trimmed to 50.
        return removeZero(new BigDecimal(part * 100 / total).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    /**
     * 去掉小数末尾的0，如"10.50"为"10.5"，"10.00"为"10"
     */
    public static String removeZero(String number) {
        // Text with no decimal point is returned as is, so the zeros in "100" are kept.
        if (number == null || !number.contains(".")) {
            return number;
        }
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * 图表纵轴的最大高度：最大值的1.2倍取整，至少为5；还没有数据(null)时为5
     */
    public static float generateMaxHeight(Integer max) {
        // For example, 7 gives ceil(8.4) = 9, while 3 gives ceil(3.6) = 4, which is raised to the
        // floor of 5.
        return max == null ? 5 : Math.max(5, (float) Math.ceil(max * 1.2));
    }
}
