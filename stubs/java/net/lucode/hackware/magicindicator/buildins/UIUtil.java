/*
 * 替身(stand-in): net.lucode.hackware.magicindicator.buildins.UIUtil(指示器库，没有仓库提供)。
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {
    /** dp 换成像素 */
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
