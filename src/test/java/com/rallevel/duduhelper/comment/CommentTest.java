/*
 * Robolectric tests for the comment list screen. It has two pager tabs, pending replies and all
 * comments, each with a count in its indicator title; the all tab also has filters, paging and a
 * reply popup. The helpers reach into the view tree: title reads the CommonNavigator title
 * container, tab asks the FragmentPagerAdapter for fragment i, and list finds that fragment's
 * ListView. pull calls the fragment's refresh listener directly, and item scrolls until a position
 * is on screen and returns its row. Tests edit server.db or inject errors, then wait for titles,
 * colours, row counts, row text or toasts, and some check the reply stored on the server.
 */
package com.rallevel.duduhelper.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rallevel.duduhelper.AppTestBase;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Activity.CommentList.CommentListActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/**
 * Inherits server, signIn, entry, waitFor, text, toastIs and answered from AppTestBase.
 */
public class CommentTest extends AppTestBase {
    /**
     * Selected and unselected title colours the tests expect, as opaque ARGB values.
     */
    private static final int GREEN = 0xff3dd6bc;
    private static final int BLACK = 0xff000000;

    /** 主页右上角"评论" */
    private CommentListActivity open() {
        return entry(signIn(), "评论", CommentListActivity.class);
    }

    private static TextView title(CommentListActivity a, int i) {
        MagicIndicator indicator = (MagicIndicator) a.findViewById(R.id.magic_indicator);
        // Assumes the indicator's first child is the CommonNavigator set on it.
        LinearLayout titles = ((CommonNavigator) indicator.getChildAt(0)).getTitleContainer();
        return (TextView) titles.getChildAt(i);
    }

    private static Fragment tab(CommentListActivity a, int i) {
        // Relies on getItem returning the fragment that is attached to the pager, because callers
        // read getView() from it.
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter()).getItem(i);
    }

    private static ListView list(CommentListActivity a, int i) {
        // getView() is non-null only once the fragment's view has been created.
        return (ListView) tab(a, i).getView().findViewById(R.id.listview);
    }

    /** 下拉刷新(SwipeRefreshLayout 把下拉交给它的 OnRefreshListener) */
    private static void pull(CommentListActivity a, int i) {
        ((SwipeRefreshLayout.OnRefreshListener) tab(a, i)).onRefresh();
    }

    /** 滚到第 pos 条，返回它的视图 */
    private static View item(final ListView lv, final int pos) {
        // setSelection only requests the scroll, so the wait below lets layout catch up.
        lv.setSelection(pos);
        waitFor(() -> lv.getFirstVisiblePosition() <= pos && pos <= lv.getLastVisiblePosition());
        // A ListView holds views only for on-screen rows, so the child index is offset by the
        // first visible position; for example, with the first visible at 3, position 5 is child 2.
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    /** 点第 pos 条的"回复"，返回弹出的回复框 */
    private static PopupWindow replyDialog(ListView lv, int pos) {
        item(lv, pos).findViewById(R.id.ll_reply).performClick();
        // The reply box is expected to be the latest popup window the application recorded.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window;
    }

    private static void reply(ListView lv, int pos, String reply) {
        View dialog = replyDialog(lv, pos).getContentView();
        ((EditText) dialog.findViewById(R.id.ed_reply)).setText(reply);
        // Sends whatever was typed; empty and trimmed input are tested in replyFromDialog.
        dialog.findViewById(R.id.btn_reply).performClick();
    }

    /** 停在列表底部 */
    private static void stopAtEnd(ListView lv) {
        // Scrolls the last row into view, then sends IDLE straight to the list's scroll listener,
        // since no real fling happens to produce it.
        item(lv, lv.getCount() - 1);
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void tabsWithCountsSwitchByTapAndSwipe() {
        CommentListActivity a = open();
        assertEquals("评论", text(a.getWindow().getDecorView(), R.id.tv_head_title));
        // 8 of the 12 comments have no reply yet.
        waitFor(() -> "待回复(8)".equals(title(a, 0).getText().toString()));
        assertEquals("全部评论(12)", title(a, 1).getText().toString());
        // The all tab shows 10 of 12, a first page, while the pending tab shows all 8.
        waitFor(() -> list(a, 0).getCount() == 8 && list(a, 1).getCount() == 10);
        // Only the all tab shows the filter bar.
        assertEquals(View.GONE, tab(a, 0).getView().findViewById(R.id.ll_filter).getVisibility());
        assertEquals(View.VISIBLE, tab(a, 1).getView().findViewById(R.id.ll_filter).getVisibility());

        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(GREEN, title(a, 0).getCurrentTextColor());
        assertEquals(BLACK, title(a, 1).getCurrentTextColor());
        title(a, 1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(BLACK, title(a, 0).getCurrentTextColor());
        assertEquals(GREEN, title(a, 1).getCurrentTextColor());

        // 向右划回待回复
        pager.beginFakeDrag();
        // A positive drag of more than half the page width moves toward the previous page, so the
        // pager settles on tab 0.
        pager.fakeDragBy(pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(GREEN, title(a, 0).getCurrentTextColor());
        assertEquals(BLACK, title(a, 1).getCurrentTextColor());
    }

    @Test
    public void listWithPicturesFiltersAndLoadMore() {
        CommentListActivity a = open();
        final ListView all = list(a, 1);
        waitFor(() -> all.getCount() == 10);
        View first = item(all, 0);
        assertEquals("小王", text(first, R.id.tv_name));
        assertEquals("2026-12-08", text(first, R.id.tv_date));
        assertEquals("咖啡很香，环境安静", text(first, R.id.tv_comment));
        LinearLayout stars = (LinearLayout) first.findViewById(R.id.ratingBar);
        // Stars are children of ratingBar; the fifth being selected means a five-star rating.
        assertTrue(stars.getChildAt(4).isSelected());
        assertEquals("拿铁(大杯)", text(first, R.id.tv_shop_info));
        assertEquals("购买日期：2026-12-08", text(first, R.id.buy_date));
        assertEquals(View.GONE, first.findViewById(R.id.tv_shop_comment).getVisibility());
        final GridView pics = (GridView) first.findViewById(R.id.grid_list);
        final ImageView avatar = (ImageView) first.findViewById(R.id.iv_pic);
        // 图片经 ImageLoader 从服务器替身取来
        waitFor(() -> pics.getChildCount() == 2 && ((ImageView) pics.getChildAt(1)).getDrawable() instanceof BitmapDrawable
                && avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

        View second = item(all, 1);
        assertEquals("李女士", text(second, R.id.tv_name));
        // The fifth star is off and the fourth is on, so this rating is four.
        assertFalse(((LinearLayout) second.findViewById(R.id.ratingBar)).getChildAt(4).isSelected());
        assertTrue(((LinearLayout) second.findViewById(R.id.ratingBar)).getChildAt(3).isSelected());
        assertEquals(View.GONE, second.findViewById(R.id.grid_list).getVisibility());
        assertEquals("商家回复：感谢光临，我们会加快出餐", text(second, R.id.tv_shop_comment));
        assertEquals("修改", text(second, R.id.type_reply));
        // 行给没回复、没订单的评论复用时，不留上一条的"修改"和商品
        View reused = all.getAdapter().getView(2, second, all);
        assertEquals("张三", text(reused, R.id.tv_name));
        assertEquals("回复", text(reused, R.id.type_reply));
        assertEquals(View.GONE, reused.findViewById(R.id.rl_shop).getVisibility());

        View filters = tab(a, 1).getView();
        // Pictures filter gives 3 rows, and the reply filter then gives 4; the tapped filter turns
        // green.
        filters.findViewById(R.id.type_has_pics).performClick();
        waitFor(() -> all.getCount() == 3);
        assertEquals(GREEN, ((TextView) filters.findViewById(R.id.type_has_pics)).getCurrentTextColor());
        filters.findViewById(R.id.type_has_reply).performClick();
        waitFor(() -> all.getCount() == 4);
        // 上一个筛选还没回来就换了筛选，只显示后一个的
        filters.findViewById(R.id.type_has_pics).performClick();
        filters.findViewById(R.id.type_has_reply).performClick();
        waitFor(() -> all.getCount() == 4 && answered());
        // This filter brings back all 10 with a different first row.
        filters.findViewById(R.id.type_aes).performClick();
        waitFor(() -> all.getCount() == 10);
        assertEquals("陈晨", text(item(all, 0), R.id.tv_name));

        // 滚到底加载下一页，再滚到底没有更多
        item(all, 9);
        shadowOf(all).getOnScrollListener().onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> all.getCount() == 12);
        assertEquals("钱多多", text(item(all, 11), R.id.tv_name));
        // A second IDLE with nothing left must stop the refresh indicator and leave 12 rows and no
        // empty view.
        shadowOf(all).getOnScrollListener().onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> !((SwipeRefreshLayout) tab(a, 1).getView().findViewById(R.id.swiperefresh)).isRefreshing());
        assertEquals(12, all.getCount());
        assertEquals(View.GONE, tab(a, 1).getView().findViewById(R.id.tv_nodata).getVisibility());
    }

    @Test
    public void replyFromDialog() {
        CommentListActivity a = open();
        final ListView pending = list(a, 0);
        waitFor(() -> pending.getCount() == 8);
        PopupWindow window = replyDialog(pending, 0);
        // The close icon dismisses the reply box.
        window.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(window.isShowing());

        window = replyDialog(pending, 0);
        // An empty reply is refused with a toast and the box stays open.
        window.getContentView().findViewById(R.id.btn_reply).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(window.isShowing());
        ((EditText) window.getContentView().findViewById(R.id.ed_reply)).setText("  谢谢您的评价 ");
        window.getContentView().findViewById(R.id.btn_reply).performClick();
        assertFalse(window.isShowing());
        toastIs("评论回复成功");
        waitFor(() -> "商家回复：谢谢您的评价".equals(text(item(pending, 0), R.id.tv_shop_comment)));
        assertEquals("修改", text(item(pending, 0), R.id.type_reply));
        assertEquals("谢谢您的评价", server.db.getAsJsonArray("comments").get(0).getAsJsonObject().get("reply").getAsString());
        // 修改时回复框里是原来的回复
        assertEquals("谢谢您的评价", ((EditText) replyDialog(pending, 0).getContentView().findViewById(R.id.ed_reply)).getText().toString());

        // After the refresh the replied comment leaves the pending tab: 8 becomes 7 in both the
        // list and its title.
        pull(a, 0);
        waitFor(() -> pending.getCount() == 7 && "待回复(7)".equals(title(a, 0).getText().toString()));
        assertEquals("张三", text(item(pending, 0), R.id.tv_name));
    }

    @Test
    public void noPendingReplyRefusedAndNetworkFailure() {
        // Every comment gets a reply, so the pending tab opens with 0 and its empty view.
        for (JsonElement c : server.db.getAsJsonArray("comments")) {
            ((JsonObject) c).addProperty("reply", "已阅");
        }
        CommentListActivity a = open();
        waitFor(() -> "待回复(0)".equals(title(a, 0).getText().toString()));
        waitFor(() -> tab(a, 0).getView().findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        final ListView all = list(a, 1);
        waitFor(() -> all.getCount() == 10);

        // Comment 1 is the first row of the all tab; the refused reply leaves its old reply shown.
        server.error("/api/app/comment/1", "评论已删除");
        reply(all, 0, "好的");
        toastIs("评论已删除");
        assertEquals("商家回复：已阅", text(item(all, 0), R.id.tv_shop_comment));

        server.stop();
        reply(all, 0, "好的");
        toastIs("网络异常，稍后再试");
        // The list refresh uses a different network message from the reply send.
        pull(a, 1);
        toastIs("网络异常，请您稍后再试！");
    }

    /** 服务器上再添13条更早的评论，共25条 */
    private void olderComments() {
        // Copies comment index 11 thirteen times as ids 13 to 25, one older day each, for 25 in
        // all: pages of 10, 10 and 5.
        JsonArray comments = server.db.getAsJsonArray("comments");
        for (int i = 13; i <= 25; i++) {
            JsonObject c = comments.get(11).getAsJsonObject().deepCopy();
            c.addProperty("id", i);
            // i is always two digits here, so the string needs no zero padding.
            c.addProperty("created_at", "2026-10-" + i + " 10:00:00");
            comments.add(c);
        }
    }

    @Test
    public void loadMoreOncePerPageAndAgainAfterFailure() throws Exception {
        olderComments();
        CommentListActivity a = open();
        final ListView all = list(a, 1);
        waitFor(() -> all.getCount() == 10);
        // 下一页还没回来时又停在底部，不再多要一页
        stopAtEnd(all);
        // A second IDLE while page two is still loading must not ask again; a repeat would add
        // page two's 10 rows twice.
        shadowOf(all).getOnScrollListener().onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> all.getCount() == 20 && answered());

        // 没取到的一页下次再取
        server.error("/api/app/comment", "系统繁忙");
        stopAtEnd(all);
        toastIs("系统繁忙");
        server.stop();
        stopAtEnd(all);
        toastIs("网络异常，请您稍后再试！");
        // A new server is started, so the test adds the 25 comments and signs in again on it.
        server = new ApiServer();
        olderComments();
        signIn();
        stopAtEnd(all);
        // The retry fetches page three, which failed earlier, bringing the total to 25, with the
        // oldest comment last.
        waitFor(() -> all.getCount() == 25);
        assertEquals("2026-10-13", text(item(all, 24), R.id.tv_date));
    }

    @Test
    public void listServerError() {
        // The error is set before the screen opens, so the first list load fails.
        server.error("/api/app/comment", "系统维护中");
        open();
        toastIs("系统维护中");
    }
}
