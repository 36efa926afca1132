/*
 * Shows the latest entry of four message categories, fetched from /api/app/user/messagelist, each
 * as a row with date, title and unread badge; tapping a row opens MsgListActivity for that
 * category. onActivityCreated binds the views, starts the spinner and sends the first request.
 * Every onResume requests again and asks the host MainActivity to refresh its message status, and
 * pull-to-refresh repeats the request. The response maps keys "3", "1", "4" and "5" to rows rl1 to
 * rl4, and onClick sends the same keys back as the "type" extra. processDate turns each entry's
 * timestamp into a short label relative to now.
 */
package com.rallevel.duduhelper.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.MainActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.fragment.msg.MsgListActivity;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends Fragment implements View.OnClickListener {
    private ImageView iv_msg;
    private ImageView iv_top;
    private ImageView iv_set;
    private ImageView iv_exam;
    private RelativeLayout tv_nodata;
    private TextView date1;
    private TextView date2;
    private TextView date3;
    private TextView date4;
    private TextView title1;
    private TextView title2;
    private TextView title3;
    private TextView title4;
    private TextView num1;
    private TextView num2;
    private TextView num3;
    private TextView num4;
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private RelativeLayout rl4;
    /**
     * Host activity, set in onActivityCreated. onResume casts it to MainActivity, so this fragment
     * must be hosted by MainActivity, or the cast throws ClassCastException.
     */
    private Context context;
    private View rootView;
    private SwipeRefreshLayout swiperefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here. The views are looked up in onActivityCreated, which reads rootView.
        rootView = inflater.inflate(R.layout.message_fragment, null);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so the analytics page span
        // runs from resume to pause.
        MobclickAgent.onPageEnd("MessageFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onActivityCreated, so context and the views are already set. The
        // rows are fetched again each time the page comes back to the foreground.
        requestData();
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.requestMsgStatus();
        MobclickAgent.onPageStart("MessageFragment");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initFragmentView();
        // Moves the spinner's end position 24dp down and shows it until onFinish of this first
        // request.
        swiperefresh.setProgressViewOffset(false, 0, Util.dip2px(context, 24));
        swiperefresh.setRefreshing(true);
        requestData();
    }

    /**
     * Binds rows rl1 to rl4, with this fragment as their click listener, plus the date, title and
     * badge text views that requestData fills for each row. It must run before any request, since
     * the callbacks write to these fields.
     */
    private void initFragmentView() {
        tv_nodata = (RelativeLayout) rootView.findViewById(R.id.tv_nodata);
        swiperefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        rl1 = (RelativeLayout) rootView.findViewById(R.id.rl1);
        rl2 = (RelativeLayout) rootView.findViewById(R.id.rl2);
        rl3 = (RelativeLayout) rootView.findViewById(R.id.rl3);
        rl4 = (RelativeLayout) rootView.findViewById(R.id.rl4);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        iv_msg = (ImageView) rootView.findViewById(R.id.iv1);
        iv_top = (ImageView) rootView.findViewById(R.id.iv2);
        iv_set = (ImageView) rootView.findViewById(R.id.iv3);
        iv_exam = (ImageView) rootView.findViewById(R.id.iv4);
        date1 = (TextView) rootView.findViewById(R.id.date_1);
        date2 = (TextView) rootView.findViewById(R.id.date_2);
        date3 = (TextView) rootView.findViewById(R.id.date_3);
        date4 = (TextView) rootView.findViewById(R.id.date_4);
        title1 = (TextView) rootView.findViewById(R.id.title1);
        title2 = (TextView) rootView.findViewById(R.id.title2);
        title3 = (TextView) rootView.findViewById(R.id.title3);
        title4 = (TextView) rootView.findViewById(R.id.title4);
        num1 = (TextView) rootView.findViewById(R.id.num1);
        num2 = (TextView) rootView.findViewById(R.id.num2);
        num3 = (TextView) rootView.findViewById(R.id.num3);
        num4 = (TextView) rootView.findViewById(R.id.num4);
    }

    private void requestData() {
        RequestParams params = new RequestParams();
        HttpUtils.getConnection(context, params, "/api/app/user/messagelist", "get", new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable throwable) {
                // Any failure shows a short network-error toast. The spinner is still stopped by
                // onFinish.
                Toast.makeText(context, "网络异常，稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    LogUtil.d("res", content);
                    JSONObject object = new JSONObject(content);
                    String code = object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        // isNull is true both when "list" is missing and when it is JSON null.
                        // Either case shows the no-data view and leaves the rows as they were.
                        if(object.isNull("list")){
                            tv_nodata.setVisibility(View.VISIBLE);
                        }else{
                            // getJSONObject throws JSONException if "list" is not an object, for
                            // example an array. The catch below then only prints the trace.
                            JSONObject all = object.getJSONObject("list");
                            if (all != null) {
                                //有数据
                                tv_nodata.setVisibility(View.GONE);
                                //3:消息,1:置顶,4:设置,5:考试
                                JSONObject rl1_data=all.optJSONObject("3");
                                JSONObject rl2_data=all.optJSONObject("1");
                                JSONObject rl3_data=all.optJSONObject("4");
                                JSONObject rl4_data=all.optJSONObject("5");
                                // A category missing from the map (optJSONObject gives null) hides
                                // its row entirely. All four blocks follow the same steps and
                                // differ only in key and views.
                                if(rl1_data==null){
                                    rl1.setVisibility(View.GONE);
                                }else{
                                    rl1.setVisibility(View.VISIBLE);
                                    // getString throws if created_at, title or not_read_num is
                                    // missing. That aborts the rest of the update, so the rows
                                    // after this one keep their earlier contents.
                                    String dataStr = rl1_data.getString("created_at");
                                    date1.setText(processDate(Util.Data2Unix(dataStr)));
                                    title1.setText(rl1_data.getString("title"));
                                    //读取未读消息显示气泡
                                    String num_1=rl1_data.getString("not_read_num");
                                    // On "0" the badge becomes INVISIBLE and keeps its space in
                                    // the layout. getString also turns a numeric 0 into "0", so
                                    // both forms hide it. Any other value, even an empty string,
                                    // is shown as-is.
                                    if("0".equals(num_1)){
                                        num1.setVisibility(View.INVISIBLE);
                                    }else{
                                        num1.setText(num_1);
                                        num1.setVisibility(View.VISIBLE);
                                    }
                                }
                                if(rl2_data==null){
                                    rl2.setVisibility(View.GONE);
                                }else{
                                    rl2.setVisibility(View.VISIBLE);
                                    String dataStr = rl2_data.getString("created_at");
                                    date2.setText(processDate(Util.Data2Unix(dataStr)));
                                    title2.setText(rl2_data.getString("title"));
                                    //读取未读消息显示气泡
                                    String num_2=rl2_data.getString("not_read_num");
                                    if("0".equals(num_2)){
                                        num2.setVisibility(View.INVISIBLE);
                                    }else{
                                        num2.setText(num_2);
                                        num2.setVisibility(View.VISIBLE);
                                    }
                                }
                                if(rl3_data==null){
                                    rl3.setVisibility(View.GONE);
                                }else{
                                    rl3.setVisibility(View.VISIBLE);
                                    String dataStr = rl3_data.getString("created_at");
                                    date3.setText(processDate(Util.Data2Unix(dataStr)));
                                    title3.setText(rl3_data.getString("title"));
                                    String num_3=rl3_data.getString("not_read_num");
                                    if("0".equals(num_3)){
                                        num3.setVisibility(View.INVISIBLE);
                                    }else{
                                        num3.setText(num_3);
                                        num3.setVisibility(View.VISIBLE);
                                    }
                                }
                                if(rl4_data==null){
                                    rl4.setVisibility(View.GONE);
                                }else{
                                    rl4.setVisibility(View.VISIBLE);
                                    String dataStr = rl4_data.getString("created_at");
                                    date4.setText(processDate(Util.Data2Unix(dataStr)));
                                    title4.setText(rl4_data.getString("title"));
                                    String num_4=rl4_data.getString("not_read_num");
                                    if("0".equals(num_4)){
                                        num4.setVisibility(View.INVISIBLE);
                                    }else{
                                        num4.setText(num_4);
                                        num4.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                tv_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A non-SUCCESS code shows the server's msg. A missing msg throws and is
                        // caught, and then no toast appears.
                        String msg = object.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the spinner always stops, whether it was
                // started in onActivityCreated or by a pull.
                swiperefresh.setRefreshing(false);
                super.onFinish();
            }


        });
    }

    /**
     * Compares the timestamp with System.currentTimeMillis(), so it is treated as milliseconds.
     * The label is empty for 0 or for a time not before now, and comes from Util.DateForomate4 at
     * 48 hours or more ago. In between it is "昨天" or a formatted value, depending on whether
     * Util.Unix2Date gives the same string for the timestamp and for the instant 24 hours before
     * now.
     */
    private String processDate(long date) {
        long current = System.currentTimeMillis();
        String today = "";
        LogUtil.w("jjsd", date + "==" + current);
        if (date == 0) {
            today = "";
        } else if (current - date >= 172800000) {
            today = Util.DateForomate4(date);

        } else if (current - date > 86400000) {
            // The gap here is over 24 hours (86400000 ms) and under 48. The timestamp gets "昨天"
            // when Unix2Date matches it with the instant 24 hours ago, and DateForomate4
            // otherwise.
            today = Util.Unix2Date(current - 86400000).equals(Util.Unix2Date(date)) ? "昨天" : Util.DateForomate4(date);
        } else if (current - date > 0) {
            String date1 = Util.Unix2Date(current - 86400000);
            String date2 = Util.Unix2Date(date);
            LogUtil.w("date", date1 + "==" + date2);
            if (!date1.equals(date2)) {
                today = Util.TimeConVert2(date);
            } else {
                today = "昨天";
            }
        } else {
            // A zero or negative gap, meaning a timestamp at or after now, is logged and gets an
            // empty label.
            LogUtil.d("time", current - date + "");
            today = "";
        }
        return today;
    }

    @Override
    public void onClick(View v) {
        // Every tap opens MsgListActivity. type is the same key that requestData used for that
        // row, so the list screen receives the category shown in the row. Only the four rows
        // register this listener, so taps on them never reach the null default.
        Intent intent = new Intent(context, MsgListActivity.class);
        //传递跳转页面类型过去
        String type = null;
        switch (v.getId()) {
            case R.id.rl1:
                type = "3";
                break;
            case R.id.rl2:
                type = "1";
                break;
            case R.id.rl3:
                type = "4";
                break;
            case R.id.rl4:
                type = "5";
                break;
            default:
                break;
        }
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
