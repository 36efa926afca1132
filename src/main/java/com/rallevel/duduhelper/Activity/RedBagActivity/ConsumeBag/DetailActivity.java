/*
 * Shows the details of one red packet, fetched by the id in the intent's "id" extra, while the
 * status text comes from the "status" extra rather than from the response. onCreate binds the
 * views, then initData shows a loading dialog and requests the packet. On a SUCCESS code, fillData
 * writes the fields and rebuilds shopList from the packet's applicable shops. Tapping the shop row
 * opens a dialog that lists those names; before the data arrives, the list is empty.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.RedBagDetail;
import com.rallevel.duduhelper.javabean.ShopListBean;
import com.rallevel.duduhelper.widget.ColorDialog;
import com.rallevel.duduhelper.widget.ColorDialog_2;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends BaseActivity{

    private TextView name;
    private TextView type;
    private TextView price;
    private TextView send_num;
    private TextView used_time;
    private TextView use_require;
    private TextView validtime;
    private ImageView iv_cancle;
    private ArrayAdapter adapter;
    private RedBagDetail data;
    /**
     * Replaced by a fresh list in fillData. Each dialog open builds its adapter over whatever list
     * is held at that moment.
     */
    private  List<String> shopList = new ArrayList<String>();

    private TextView status;
    private TextView created_time;
    private TextView checked_time;
    private ShopListBean shops;
    private LinearLayout check_shop;
    private TextView apply_shops;
    private TextView bg_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redbag_detail);
        initHeadView("红包基本信息",true,false,0);
        initView();
        initData();
    }

    private void initData() {
        // The loading dialog is shown before the id check, so it is dismissed in two places: on
        // the missing-id return here and in onFinish once the request ends.
        ColorDialog_2.showRoundProcessDialog(this, R.layout.loading_process_dialog_color);
        final String id=getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)){
            Toast.makeText(context,"获取订单ID失败",Toast.LENGTH_SHORT).show();
            ColorDialog_2.dissmissProcessDialog();
            return;
        }
        HttpUtils.getConnection(context, new RequestParams(), "/api/app/new_red_packet/"+id, "get", new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject object;
                try {
                    object=new JSONObject(responseString);
                    String code=object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)){
                        data = new Gson().fromJson(responseString, RedBagDetail.class);
                        // Fields are filled only when the response carries a data object;
                        // otherwise the views keep their layout defaults.
                        if (data.getData()!=null)
                            fillData(data.getData());
                    }else {
                        String msg=object.getString("msg");
                        Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Dismisses the loading dialog once the request has ended, so the dialog also closes
            // after a failure.
            @Override
            public void onFinish() {
                ColorDialog_2.dissmissProcessDialog();
                super.onFinish();
            }
        });
    }

    private void fillData(RedBagDetail.DataBean data) {
        // The status comes from the "status" extra and must be present, since a switch on a null
        // String throws a NullPointerException. Values other than -1 to 4 fall through and are
        // shown as the raw code.
        String statu=getIntent().getStringExtra("status");
        switch (statu){
            case "-1":
                statu="未通过";
                break;
            case "0":
                statu="待审核";
                break;
            case "1":
                statu="已通过";
                break;
            case "2":
                statu="发放中";
                break;
            case "3":
                statu="已结束";
                break;
            case "4":
                statu="待发放";
                break;
        }
        name.setText(data.getTitle());
        // A type of "1" is labelled as a full-reduction packet and shows a fixed amount with a
        // send count. Any other type shows a money range with a total budget, and the second label
        // changes to match.
        type.setText(data.getType().equals("1")?"满减红包":"随机红包");

        if ("1".equals(data.getType())){
            price.setText(data.getMoney()+"元");
            send_num.setText(data.getSend_num()+"个");
            bg_type.setText("发放数量");
        }else {
            // Both ends of the range pass through Util.removeZero and are joined with a dash,
            // giving text of the form min-max followed by the currency unit.
            price.setText(Util.removeZero(data.getMoney())+"-"+Util.removeZero(data.getMax_money())+"元");
            bg_type.setText("红包总预算");
            String money =data.getTotal_money();
            money= Util.removeZero(money);
            send_num.setText(money+"元");

        }
        used_time.setText(data.getStart_time());
        String min_money=data.getMin_use_money();
        min_money= Util.removeZero(min_money);
        // The minimum spend is wrapped in text that reads as "usable when the order reaches this
        // amount".
        use_require.setText("满"+min_money+"可用");
        validtime.setText(data.getLife()+"天");
        status.setText(statu);
        created_time.setText(data.getCreated_at());
        shopList=new ArrayList<String>();
        // Collects the names of the applicable shops; the same list later backs the dialog's
        // adapter.
        for (RedBagDetail.DataBean.ShopData item :data.getApply_shops()){
            shopList.add(item.getName());
        }
        // The brackets from List.toString are cut off, so ["A", "B"] is shown as "A, B". An empty
        // list shows an empty string.
        apply_shops.setText(shopList.toString().substring(1,shopList.toString().length()-1));
    }

    private void initView() {
        bg_type= (TextView) findViewById(R.id.bg_type);
        name= (TextView) findViewById(R.id.name);
        type= (TextView) findViewById(R.id.type);
        price= (TextView) findViewById(R.id.price);
        send_num= (TextView) findViewById(R.id.send_num);
        used_time= (TextView) findViewById(R.id.used_time);
        use_require= (TextView) findViewById(R.id.use_require);
        validtime= (TextView) findViewById(R.id.validtime);
        apply_shops= (TextView) findViewById(R.id.apply_shops);
        check_shop= (LinearLayout) findViewById(R.id.check_shop);
        status= (TextView) findViewById(R.id.status);
        created_time= (TextView) findViewById(R.id.created_time);
        checked_time= (TextView) findViewById(R.id.checked_time);
        check_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategorySelctor();
            }
        });
    }

    /**
     * Read-only variant of the selector: a plain ArrayAdapter shows the names with no selection
     * handling. Both buttons cancel the dialog, and touching outside it cancels it as well.
     */
    private void showCategorySelctor() {
        final AlertDialog dailog = new AlertDialog.Builder(context).create();
        // The adapter wraps the current shopList, so opening the dialog before fillData has run
        // shows an empty list.
        adapter = new ArrayAdapter<String>(context, R.layout.simple_textview, shopList);
        dailog.show();
        Window window = dailog.getWindow();
        window.setContentView(R.layout.alertdailog_multi_choose);
        ImageView iv_cancle = (ImageView) window
                .findViewById(R.id.iv_cancle);
        Button confirm= (Button) window.findViewById(R.id.iv_canle_alertdailog);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.cancel();
            }
        });
        dailog.setCanceledOnTouchOutside(true);
        TextView title = (TextView) window.findViewById(R.id.tv_title_alertdailog);
        ListView listView = (ListView) window.findViewById(R.id.lv_alertdailog);
        title.setText("适用门店");
        listView.setAdapter(adapter);
    }

}
