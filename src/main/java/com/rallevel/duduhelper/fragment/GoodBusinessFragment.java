/*
 * Shows a summary screen that is filled from one GET request to /api/app/goodbusiness/index, and
 * sends taps on its tiles and buttons to detail or messaging activities. onCreateView binds the
 * views through initView, starts the refresh spinner and calls initData. Later loads come from
 * pull-to-refresh and from setUserVisibleHint when the page becomes visible. The response handler
 * writes the yesterday amount and the city/ratio line, and onFinish stops the spinner. The context
 * field also marks that the view exists, so initData and the view fields are only touched after
 * onCreateView has run.
 */
package com.rallevel.duduhelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.GoodBusinessActivity.BaseCountActivity;
import com.rallevel.duduhelper.Activity.GoodBusinessActivity.CycleCountActivity;
import com.rallevel.duduhelper.Activity.GoodBusinessActivity.OrderCountActivity;
import com.rallevel.duduhelper.Activity.GoodBusinessActivity.RebuyCountActivity;
import com.rallevel.duduhelper.Activity.GoodBusinessActivity.ShopAnaylsisActivity;
import com.rallevel.duduhelper.Activity.GuestManageActivity.SendMessageActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtilHong;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.application.PreferenceManager;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.GoodBsinessBean;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好生意页面的Fragment
 */
public class GoodBusinessFragment extends Fragment implements View.OnClickListener {
    /**
     * Last parsed response. It is replaced on every SUCCESS reply and is read only inside the
     * success callback.
     */
    private GoodBsinessBean data;
    private TextView count_nun;
    private TextView yesterday_count;
    private TextView shop_analysis;
    private RelativeLayout high_value_guest;
    private RelativeLayout order_sum;
    private RelativeLayout exchange_count;
    private RelativeLayout consume_circle;
    private RelativeLayout cycle_guest;
    private RelativeLayout reconsume_count;
    /**
     * Host activity, captured in onCreateView. It stays null until then, which is how
     * setUserVisibleHint tells whether the views are bound yet.
     */
    private FragmentActivity context;
    private SwipeRefreshLayout swiperefresh;
    private LinearLayout ll_isvisible;
    private Button create_redbag;
    private Button create_activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root gets no parent layout params. The view is
        // returned as-is to the fragment manager.
        View GoodBusinessView = inflater.inflate(R.layout.goodbusinsee_fragment, null);
        context = getActivity();
        initView(GoodBusinessView);
        // Moves the spinner's end position 24dp (converted to pixels) down from the top.
        // setRefreshing(true) then shows it before the first request returns, and onFinish hides
        // it.
        swiperefresh.setProgressViewOffset(false, 0, Util.dip2px(context, 24));
        swiperefresh.setRefreshing(true);
        initData();
        return GoodBusinessView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (context == null) {// 页面还没建好，onCreateView 时会加载
            return;
        }
        // Each time the page turns visible, a long toast reports the change and the data is
        // fetched again. Turning hidden only shows the toast.
        if (isVisibleToUser) {
            Toast.makeText(context, "页面可见", Toast.LENGTH_LONG).show();
            initData();
        } else {
            Toast.makeText(context, "页面不可见", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends an empty parameter set as a GET. The callbacks extend BaseHandler and keep their super
     * calls, so the base handling still runs around the code here.
     */
    private void initData() {
        RequestParams params = new RequestParams();
        HttpUtils.getConnection(context, params, "/api/app/goodbusiness/index",
                "get", new BaseHandler(context) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String content, Throwable throwable) {
                        super.onFailure(statusCode, headers, content, throwable);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        super.onSuccess(statusCode, headers, content);
                        LogUtilHong.d("好生意：" + content);
                        try {
                            JSONObject object = new JSONObject(content);
                            // getString throws JSONException when "code" is absent. That lands in
                            // the catch below and leaves the screen unchanged, apart from the
                            // spinner stop in onFinish.
                            String code = object.getString("code");
                            if ("SUCCESS".equalsIgnoreCase(code)) {
                                data = new Gson().fromJson(content, GoodBsinessBean.class);
                                // Both checks need a non-null ratio: a null fee shows "￥ 0",
                                // otherwise "￥ " is followed by the fee. When ratio is null
                                // neither check runs, and both text views keep their previous
                                // text. The second line is city and ratio joined with no
                                // separator, e.g. city "A" and ratio "5" give "A5".
                                if (data.getFee() == null && data.getRatio() != null) {
                                    yesterday_count.setText("￥ 0");
                                    count_nun.setText(data.getCity() + data.getRatio());
                                }
                                if (data.getFee() != null && data.getRatio() != null) {
                                    yesterday_count.setText("￥ " + data.getFee());
                                    count_nun.setText(data.getCity() + data.getRatio());
                                }
                            } else {
                                // Any other code shows the server's msg text. If msg is missing,
                                // the JSONException is caught and no toast appears.
                                String msg = object.getString("msg");
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        // onFinish follows both success and failure, so the spinner is cleared
                        // however the request ends.
                        swiperefresh.setRefreshing(false);
                        super.onFinish();
                    }


                });
    }

    /**
     * Binds every view from the inflated layout and registers this fragment as click listener for
     * the six tiles, the shop-analysis text and the two create buttons, so onClick handles all of
     * them by view id. It must run before initData, whose callbacks write to count_nun,
     * yesterday_count and swiperefresh.
     */
    private void initView(View GoodBusinessView) {
        swiperefresh = (SwipeRefreshLayout) GoodBusinessView.findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture reruns the same request, and onFinish clears the spinner again.
                initData();
            }
        });
        count_nun = (TextView) GoodBusinessView.findViewById(R.id.count_nun);
        yesterday_count = (TextView) GoodBusinessView.findViewById(R.id.yesterday_count);
        shop_analysis = (TextView) GoodBusinessView.findViewById(R.id.shop_analysis);
        shop_analysis.setOnClickListener(this);
        high_value_guest = (RelativeLayout) GoodBusinessView.findViewById(R.id.high_value_guest);
        order_sum = (RelativeLayout) GoodBusinessView.findViewById(R.id.order_sum);
        exchange_count = (RelativeLayout) GoodBusinessView.findViewById(R.id.exchange_count);
        consume_circle = (RelativeLayout) GoodBusinessView.findViewById(R.id.consume_circle);
        cycle_guest = (RelativeLayout) GoodBusinessView.findViewById(R.id.cycle_guest);
        reconsume_count = (RelativeLayout) GoodBusinessView.findViewById(R.id.reconsume_count);
        ll_isvisible = (LinearLayout) GoodBusinessView.findViewById(R.id.ll_isvisible);
        high_value_guest.setOnClickListener(this);
        order_sum.setOnClickListener(this);
        exchange_count.setOnClickListener(this);
        consume_circle.setOnClickListener(this);
        cycle_guest.setOnClickListener(this);
        reconsume_count.setOnClickListener(this);
        create_redbag = (Button)GoodBusinessView.findViewById(R.id.create_redbag);
        create_activity = (Button)GoodBusinessView.findViewById(R.id.create_activity);
        create_redbag.setOnClickListener(this);
        create_activity.setOnClickListener(this);
        //zybank且无交易权限时隐藏该区域
        if(PreferenceManager.instance().getheader().equals("zybank") && !PreferenceManager.instance().getTrade()){
            // Visibility is decided only when the view is built, from the stored preferences. A
            // later change to the trade flag takes effect only when onCreateView runs again.
            ll_isvisible.setVisibility(View.GONE);
        }else{
            ll_isvisible.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one intent for the tapped view. The "type" extra tells apart the tiles that share an
     * activity: 1 and 2 go to BaseCountActivity, 3 and 4 to OrderCountActivity, 5 to
     * CycleCountActivity and 6 to RebuyCountActivity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.shop_analysis:
                //店铺分析
                intent = new Intent(context, ShopAnaylsisActivity.class);
                break;
            case R.id.high_value_guest:
                //高价值用户数
                intent = new Intent(context, BaseCountActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.order_sum:
                //订单总数
                intent = new Intent(context, BaseCountActivity.class);
                intent.putExtra("type", 2);
                break;
            case R.id.exchange_count:
                intent = new Intent(context, OrderCountActivity.class);
                intent.putExtra("type", 3);
                break;
            case R.id.consume_circle:
                intent = new Intent(context, OrderCountActivity.class);
                intent.putExtra("type", 4);
                break;
            case R.id.cycle_guest:
                //周期内客户
                intent = new Intent(context, CycleCountActivity.class);
                intent.putExtra("type", 5);
                break;
            case R.id.reconsume_count:
                //复购用户数
                intent = new Intent(context, RebuyCountActivity.class);
                intent.putExtra("type", 6);
                break;
            // Both create buttons open SendMessageActivity with no extra, so the intent does not
            // tell that screen which button was tapped.
            case R.id.create_redbag:
                intent = new Intent(context,SendMessageActivity.class);
                break;
            case R.id.create_activity:
                intent = new Intent(context,SendMessageActivity.class);
                break;
            default:
                    break;
        }
        // An id with no case leaves intent null, and nothing is started.
        if(intent!=null){
            startActivity(intent);
        }
    }
}
