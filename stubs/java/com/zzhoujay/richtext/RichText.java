/*
 * 替身(stand-in): com.zzhoujay.richtext.RichText(富文本库，没有仓库提供)。
 * 只有项目调用的成员：把 HTML 文本经 Html.fromHtml 显示到 TextView 上。
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    /** 图片缓存目录；替身不下载图片，不需要缓存 */
    public static void initCacheDir(Context context) {
    }

    /** @param type 0 为 HTML */
    public static RichText from(String source, int type) {
        // Ignores type and always parses HTML, whereas the library can also render Markdown.
        return new RichText(source);
    }

    /** 图片缩放方式；替身不显示图片 */
    public RichText scaleType(int scaleType) {
        return this;
    }

    public void into(TextView textView) {
        textView.setText(source == null ? "" : Html.fromHtml(source));
    }

    public static void recycle() {
    }
}
