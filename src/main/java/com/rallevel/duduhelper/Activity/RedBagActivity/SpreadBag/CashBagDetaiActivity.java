/*
 * Shows the claim statistics of one cash red packet, which arrives as the serializable "data"
 * extra, and pages through its claim log from the server. onCreate reads the extra, fills the
 * count and money summaries and the two progress rings in initView, then requests the first log
 * page. Later pages are requested by the list's scroll listener, which sends the id of the last
 * loaded row as last_id. The loading and isEnd flags are shared between that listener and the
 * response handler, so a new page is not requested while one is pending or after an empty page. A
 * touch listener on the list animates the edit button in or out, and that button opens
 * CashDetailActivity.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.Eventbus.MessageEvent;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.adapter.CashBagSendListAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CashBagDetailBean;
import com.rallevel.duduhelper.javabean.CashBagSendlistBean;
import com.rallevel.duduhelper.widget.RoundProgressBar;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CashBagDetaiActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private TextView tv_num;
    private TextView tv_num_send;
    private TextView tv_num_left;
    private TextView tv_price;
    private TextView tv_price_send;
    private TextView tv_price_left;
    private TextView rb_use_num;
    private ListView listview;
    private String[] titiles = {"领取记录", "使用记录"};
    private TextView check;
    private ImageButton backButton;
    private CashBagSendListAdapter adapter;
    private Button editHongbaoBtn;
    private RoundProgressBar wheel_price;
    private RoundProgressBar wheel_num;
    private TextView tv_nodata;
    /**
     * Packet summary from the launching intent; its id builds the log URL and is passed on to the
     * detail screen.
     */
    private CashBagDetailBean.ListBean data;
    private String id;
    private TextView rb_total_price;
    private TextView rb_total_order;
    /**
     * Starts as the list the adapter is built on; each successful response then points it at the
     * page just received, whose rows are appended to the adapter.
     */
    private List<CashBagSendlistBean.ListBean> sendList = new ArrayList<>();
    /**
     * True until the first successful response; only that response fills the usage sentence and
     * decides whether the empty-data label shows.
     */
    private boolean isFirst = true;
    /**
     * Set once a response carries a null or empty list; after that, scrolling no longer requests
     * pages.
     */
    private boolean isEnd;
    /**
     * Set by the scroll listener before it requests a page and cleared in onFinish, so idle scroll
     * events cannot start a second request while one is pending.
     */
    private boolean loading;
    /**
     * Y position of the previous touch event; the move handler compares against it to decide the
     * button animation.
     */
    private float lastY;
    private float moveY;
    private float length;
    /**
     * Message text of the latest MessageEvent received while the activity is started.
     */
    private String last_time;
    /**
     * Paging cursor holding the id of the last adapter row when a scroll-triggered request starts;
     * it is still null for the first request.
     */
    private String last_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbag_msg_detail_new);
        // The "data" extra is required: without it data is null and getId throws.
        data = (CashBagDetailBean.ListBean) getIntent().getSerializableExtra("data");
        id = data.getId();
        initView();
        reuestSendlogs();

    }

    /**
     * Sends a GET for /api/app/cash_red_packet/{id}/log with last_id as the cursor. The body must
     * carry code "SUCCESS", compared ignoring case; any other code shows the server's msg in a
     * toast.
     */
    public void reuestSendlogs() {

        RequestParams params = new RequestParams();
        params.add("last_id", last_id);
        HttpUtils.getConnection(context, params, "/api/app/cash_red_packet/" + id + "/log", "get", new BaseHandler(context) {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    LogUtil.d("sendlog", s);
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)) {

                        CashBagSendlistBean data = new Gson().fromJson(s, CashBagSendlistBean.class);
                        if (isFirst) {

                            String pv;
                            String fans;
                            String order;
                            // A missing counter becomes "0", so the sentence never shows null.
                            // Only fans and order pass through removeZero; pv is shown as
                            // received.
                            if (data.getInfo().getPv() == null) {
                                pv="0";
                            } else {
                                pv=data.getInfo().getPv();
                            }
                            if (data.getInfo().getCollection_num() == null) {
                                fans="0";
                            } else {
                                fans=data.getInfo().getCollection_num();
                            }
                            if (data.getInfo().getOrder_num() == null) {
                                order="0";
                            } else {
                                order=data.getInfo().getOrder_num();
                            }
                            rb_use_num.setText("店铺PV流量增加" + pv + "次，" + "关注粉丝增加" + Util.removeZero(fans) + "名，" + "交易订单增加" + Util.removeZero(order) + "笔。");
                            isFirst = false;

                            // This check runs only on the first page, so the empty label reflects
                            // whether the packet has any records at all.
                            if (data.getList() != null) {
                                if (data.getList().size() != 0) {

                                    tv_nodata.setVisibility(View.GONE);
                                } else {
                                    tv_nodata.setVisibility(View.VISIBLE);
                                }
                            }else{
                                tv_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                        sendList = data.getList();
                        // A non-empty page is appended; a null or empty page marks the end, which
                        // also happens when the last page is fetched again and comes back empty.
                        if (sendList != null && sendList.size() > 0) {
                            adapter.addall(sendList);
                        } else {
                            isEnd = true;
                        }

                    } else {
                        String msg = object.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onFinish() {
                // Clearing the flag here lets the next idle scroll at the list bottom request
                // another page.
                loading = false;
                super.onFinish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while the activity is
        // stopped do not reach onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        last_time = event.message;
    }

    private void initView() {
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        wheel_num = (RoundProgressBar) findViewById(R.id.wheel_num);
        wheel_price = (RoundProgressBar) findViewById(R.id.wheel_price);
        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_num_send = (TextView) findViewById(R.id.tv_num_send);
        tv_num_left = (TextView) findViewById(R.id.tv_num_left);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price_send = (TextView) findViewById(R.id.tv_price_send);
        tv_price_left = (TextView) findViewById(R.id.tv_price_left);
        rb_use_num = (TextView) findViewById(R.id.rb_use_num);
        rb_total_price = (TextView) findViewById(R.id.rb_total_price);
        rb_total_order = (TextView) findViewById(R.id.rb_total_order);
        editHongbaoBtn = (Button) findViewById(R.id.editHongbaoBtn);
        editHongbaoBtn.setOnClickListener(this);
        adapter = new CashBagSendListAdapter(context, sendList);
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pages only when scrolling has settled. For example, with 20 rows loaded and row
                // 19 last visible, 19 == 20 - 1, so the id of row 19 becomes last_id.
                if (!isEnd && !loading && scrollState == SCROLL_STATE_IDLE) {
                    if (listview.getLastVisiblePosition() == adapter.getCount() -1) {
                        last_id = adapter.getId(adapter.getCount() - 1);
                        loading = true;
                        reuestSendlogs();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        Log.w("down", lastY+"");
                        break;

                    case MotionEvent.ACTION_UP:

                        break;

                    case MotionEvent.ACTION_MOVE:
                        moveY = event.getY();
                        length=moveY-lastY;
                        Log.w("move",moveY+"="+lastY+"="+length+isHide);
                        // Each move is measured against the previous event, not the gesture start.
                        // For example, lastY 100 and moveY 108 give 8 > 5, which plays the "up"
                        // animation if the button is hidden; a step below -5 plays "donw" if it is
                        // shown.
                        if ((moveY - lastY) > 5) {//适当增加一个滑动的距离，避免因为手势的抖动影响判断
                          if(isHide){

                              Log.w("toUp", isHide+"");

                              AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.up);
                              editHongbaoBtn.startAnimation(animation);
                              isHide = !isHide;
                                      }

                        } else if (((length) < -5) && (!isHide)) {//向下滑动

                            Log.w("toDown", isHide+"");

                            AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.donw);
                            editHongbaoBtn.startAnimation(animation);
                            isHide = !isHide;
                                }
                        // Moving the reference forward makes each threshold apply per move step.
                        lastY = moveY;
                        break;
                }
                // Returning false leaves the event unconsumed, so the ListView still scrolls
                // normally.
                return false;
            }


        });


        // Counts must be integer strings, or parseInt throws. For example, total 10 and sent 4
        // give 6 left, shown with their percentages of 10.
        int num_send = Integer.parseInt(data.getSend_num());
        int num_total = Integer.parseInt(data.getTotal_num());
        int left_num = num_total - num_send;
        title.setText(data.getName());
        tv_num.setText(num_total + "");
        tv_num_send.setText("已领数量:  " + Util.getPercent(num_send, num_total) + "%" + "  " + num_send + "个");
        tv_num_left.setText("剩余数量:  " + Util.getPercent(left_num, num_total) + "%" + "  " + left_num + "个");

        // Money values are parsed as floats and the remainder is derived. For example, 100 - 37.5
        // = 62.5; String.valueOf yields "100.0", which removeZero trims before display.
        float price_total = Float.parseFloat(data.getTotal_money());
        float price_send = Float.parseFloat(data.getSend_money());
        float price_left = price_total - price_send;

        String price = String.valueOf(price_total);
        price = Util.removeZero(price);
        tv_price.setText(price);
        String send = String.valueOf(price_send);
        send = Util.removeZero(send);
        String left = String.valueOf(price_left);
        left = Util.removeZero(left);
        tv_price_send.setText("已领金额  " + Util.getPercent(price_send, price_total) + "%" + "  " + send + "元");
        tv_price_left.setText("剩余金额  " + Util.getPercent(price_left, price_total) + "%" + "  " + left + "元");

        wheel_num.setCricleColor(getResources().getColor(R.color.circle_in)); //圆形颜色
        wheel_num.setCricleProgressColor(getResources().getColor(R.color.circle_out)); //圆环颜色
        // The count ring uses the raw counts as its scale.
        wheel_num.setMax(num_total);
        wheel_num.setProgress(num_send);

        wheel_price.setCricleColor(getResources().getColor(R.color.circle_in)); //圆形颜色
        wheel_price.setCricleProgressColor(getResources().getColor(R.color.circle_out)); //圆环颜色
        // The money ring is on a 0–100 scale. For example, 37.5 / 100 = 0.375, which times 100
        // truncates to progress 37.
        wheel_price.setMax(100);

        float progress = price_send / price_total;
        LogUtil.d("prog", progress + "==" + (int) progress);
        wheel_price.setProgress((int) (progress * 100));
    }

    /**
     * Whether the edit button is currently in its hidden, down-animated state; the touch listener
     * flips it after each animation.
     */
    boolean isHide = false;
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.editHongbaoBtn:
                // Forwards the packet id and the "status" extra this activity was started with;
                // CashDetailActivity reads both.
                Intent intent = new Intent(context, CashDetailActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("status", getIntent().getStringExtra("status"));
                startActivity(intent);
                break;
        }
    }


}
