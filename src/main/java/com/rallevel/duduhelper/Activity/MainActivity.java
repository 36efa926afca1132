package com.rallevel.duduhelper.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.rallevel.duduhelper.Activity.BigBandActivity.BigBandGroupDetailActivity;
import com.rallevel.duduhelper.Activity.BigBandActivity.ShopProductAddActivity;
import com.rallevel.duduhelper.Activity.CommentList.CommentListActivity;
import com.rallevel.duduhelper.Activity.CashHistoryActivity.CashHisActivity;
import com.rallevel.duduhelper.Activity.ExpressActivity.ExpressOrderListActivity;
import com.rallevel.duduhelper.Activity.NewDicscount.DiscountListActivity;
import com.rallevel.duduhelper.Activity.CheckSellAcitivty.CheckSaleHistoryActivity;
import com.rallevel.duduhelper.Activity.zhongxinbank.DayIncomeActivity;
import com.rallevel.duduhelper.Activity.zhongxinbank.ZhongXinActivity;
import com.rallevel.duduhelper.Activity.zhongxinbank.ZhongXinMonthSeverChargeActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.ConsumeBagListActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag.CashBagListActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.fragment.GoodBusinessFragment;
import com.rallevel.duduhelper.fragment.MessageFragment;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页：消息和好生意两个标签；右上角打开其它功能
 */
public class MainActivity extends BaseActivity {
    /** 右上角"更多"里的功能 */
    private static final String[] ENTRY_TITLES = {"帮助中心", "评论", "大牌抢购", "添加商品", "收银记录", "订单发货", "优惠券", "中信银行对账", "每日收入", "中信手续费", "验券记录", "现金红包", "消费红包"};
    private TextView tv_msg_num;

    /**
     * Must match ENTRY_TITLES in length and order, because choosing item which in the menu starts
     * entries()[which]. Adding a function means adding to both lists at the same index.
     */
    private Intent[] entries() {
        return new Intent[]{
                new Intent(context, BaseHtmlActivity.class).putExtra("url", "/api/app/help"),
                new Intent(context, CommentListActivity.class),
                new Intent(context, BigBandGroupDetailActivity.class),
                new Intent(context, ShopProductAddActivity.class),
                new Intent(context, CashHisActivity.class),
                new Intent(context, ExpressOrderListActivity.class),
                new Intent(context, DiscountListActivity.class),
                new Intent(context, ZhongXinActivity.class),
                new Intent(context, DayIncomeActivity.class),
                new Intent(context, ZhongXinMonthSeverChargeActivity.class),
                new Intent(context, CheckSaleHistoryActivity.class),
                new Intent(context, CashBagListActivity.class),
                new Intent(context, ConsumeBagListActivity.class),
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Shop name comes from preferences, with "店铺" when none is stored. The right button opens
        // the function menu in RightButtonClick.
        initHeadView(sp.getString("shopName", "店铺"), false, true, R.drawable.ic_more);
        tv_msg_num = (TextView) findViewById(R.id.tv_msg_num);
        // Only on a fresh start. After recreation the fragment manager restores the previous
        // fragment, and adding here again would stack a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MessageFragment()).commit();
        }
        findViewById(R.id.tv_tab_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new instance on every tap, so tapping the current tab reloads it.
                showTab(new MessageFragment());
            }
        });
        findViewById(R.id.tv_tab_business).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new GoodBusinessFragment());
            }
        });
    }

    /**
     * 切换底部标签：换掉主区域的 Fragment
     */
    private void showTab(Fragment fragment) {
        // replace without addToBackStack, so Back leaves the activity instead of returning to the
        // previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    @Override
    public void RightButtonClick() {
        new AlertDialog.Builder(context).setItems(ENTRY_TITLES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(entries()[which]);
            }
        }).show();
    }

    /**
     * 刷新未读消息数
     */
    public void requestMsgStatus() {
        HttpUtils.getConnection(context, new RequestParams(), "/api/app/user/message_status", "get", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        // The badge shows only for a count above 0. A non-SUCCESS code leaves it
                        // as it was.
                        int num = object.getJSONObject("data").getInt("not_read_num");
                        tv_msg_num.setText(String.valueOf(num));
                        tv_msg_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Empty, without calling super: a failed refresh leaves the badge unchanged and skips
            // BaseHandler's own failure handling.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }
}
