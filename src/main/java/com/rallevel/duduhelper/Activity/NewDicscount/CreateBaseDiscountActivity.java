/*
 * Runs a screen that builds one new coupon of the kind given by the int "type" extra, and shows or
 * hides input rows to suit that kind. The shop list is fetched once at startup. The user then
 * picks shops in a multi-select dialog and a category in a single-select dialog, which is fetched
 * each time the category row is tapped. Shop picks accumulate in checkedIds/checkedNames, and the
 * confirmed category is kept in category. Save runs submit() to check the inputs and capture the
 * trimmed strings, then posts them with the name and time extras passed in the intent. On a
 * SUCCESS reply it closes and opens the coupon list.
 */
package com.rallevel.duduhelper.Activity.NewDicscount;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.RedbagEditHelp;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.LogUtilHong;
import com.rallevel.duduhelper.adapter.ShopListSelectAdapter;
import com.rallevel.duduhelper.adapter.mybaseadapter.SelectableAdapter;
import com.rallevel.duduhelper.adapter.mybaseadapter.ViewHolder;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.ShopCategoryBean;
import com.rallevel.duduhelper.javabean.ShopListBean;
import com.rallevel.duduhelper.widget.MyAlertDailog;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog callbacks and the save path share state through the fields below, not through parameters,
 * so a change to how a field is filled affects what is sent.
 */
public class CreateBaseDiscountActivity extends BaseActivity {

    private LinearLayout ll_apply_shop;
    private TextView apply_shops;
    private ShopListSelectAdapter adapter;
    /**
     * Assigned only when the server returns a non-empty shop list; otherwise it keeps its prior
     * value, which is null before the first successful load.
     */
    private List<ShopListBean.DataBean> shops;
    List<String> shopIds = new ArrayList<>();
    /**
     * Shop ids toggled in the shop dialog, held as strings from adapter.getItemId; uploadData
     * joins them into the apply_shops parameter.
     */
    List<String> checkedIds = new ArrayList<>();
    /**
     * Shop names kept in step with checkedIds; their bracketed toString is what apply_shops
     * displays and what submit checks for emptiness.
     */
    List<String> checkedNames = new ArrayList<>();

    private EditText num;//优惠劵发放总数量
    private EditText price;//单个优惠券红面额
    private EditText limit;//满多少减多少
    private EditText limit_num;
    private TextView class_name;//优惠券分类
    private EditText limit2;
    /**
     * Category id sent to the server; it changes only when the category dialog's confirm button is
     * pressed and stays "" until then.
     */
    private String category = "";
    private String numString;
    private String priceString;
    private SwitchButton is_vip_alone;
    private LinearLayout high_discount;
    private TextView type2;
    private int type;
    private LinearLayout ll_condition;
    private RelativeLayout ll_vip_alone;
    private String limitNum;
    /**
     * Sent as is_vip; becomes "1" or "0" from the switch, and stays "0" when the VIP feature is
     * off because no listener is attached then.
     */
    private String isVipUse = "0";
    private LinearLayout ll_limit_num;
    private String limitString;
    private TextView title_type;
    private TextView typeName;
    private String applyShops;
    private String className;
    private MyAlertDailog myAlertDailog;
    /**
     * checkedName and checkedID hold the tentative pick while the category dialog is open; they
     * are copied into category_name/category only on confirm, so closing without confirming leaves
     * the saved category as it was.
     */
    String category_name = "";
    String checkedName = "";
    String checkedID = "";

    /**
     * The progress HUDs and dialog helper are created before initView so the click handlers it
     * installs can use them; the shop request starts right away so shops is usually loaded before
     * the user opens the shop picker.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_create_discount);
        svProgressHUD = new SVProgressHUD(this);
        svProgressHUD2 = new SVProgressHUD(this);
        myAlertDailog = new MyAlertDailog();
        initView();
        requestShopList();

    }

    /**
     * The title bar's right button opens RedbagEditHelp on top of this screen.
     */
    @Override
    public void RightButtonClick() {
        super.RightButtonClick();
        startActivity(new Intent(context, RedbagEditHelp.class));
    }

    /**
     * Looks up every input view, then adapts labels and visible rows to the coupon type, and wires
     * the VIP switch, the shop and category rows, save and back.
     */
    private void initView() {

        // 根据券类型显示不同的标题和输入项
        boolean isVipOpen = sp.getBoolean("isVipOpen", false);
        type2 = (TextView) findViewById(R.id.type2);
        title_type = (TextView) findViewById(R.id.title_type);
        // A missing extra falls back to MANJIAN, so the screen then behaves as a spend-threshold
        // coupon.
        type = getIntent().getIntExtra("type", CreateNewDiscountActivity.MANJIAN);
        typeName = (TextView) findViewById(R.id.typeName);
        adapter = new ShopListSelectAdapter(context, R.layout.item_circle_multi_select);
        num = (EditText) findViewById(R.id.num);
        price = (EditText) findViewById(R.id.price);
        limit = (EditText) findViewById(R.id.limit);
        limit_num = (EditText) findViewById(R.id.limit_num);
        class_name = (TextView) findViewById(R.id.class_name);
        apply_shops = (TextView) findViewById(R.id.apply_shops);
        ll_apply_shop = (LinearLayout) findViewById(R.id.ll_apply_shop);
        is_vip_alone = (SwitchButton) findViewById(R.id.is_vip_alone);
        high_discount = (LinearLayout) findViewById(R.id.high_discount);
        ll_limit_num = (LinearLayout) findViewById(R.id.ll_limit_num);
        ll_condition = (LinearLayout) findViewById(R.id.ll_condition);
        ll_vip_alone = (RelativeLayout) findViewById(R.id.ll_vip_alone);
        limit2 = (EditText) findViewById(R.id.limit2);
        // Types not listed leave the layout's default labels and rows. For example, type DISCOUNT
        // relabels the amount as a discount with the "折" unit, hides ll_condition and shows
        // high_discount.
        switch (type) {
            case CreateNewDiscountActivity.MANJIAN:
                title_type.setText("满减优惠券");
                typeName.setText("优惠券面额");
                break;
            case CreateNewDiscountActivity.DISCOUNT:
                title_type.setText("折扣优惠券");
                typeName.setText("折扣面额");
                type2.setText("折");
                ll_condition.setVisibility(View.GONE);
                high_discount.setVisibility(View.VISIBLE);
                break;
            case CreateNewDiscountActivity.PAY:
                title_type.setText("支付代金券");
                typeName.setText("代金券面额");
                ll_condition.setVisibility(View.GONE);
                break;
            case CreateNewDiscountActivity.NEWFISH:
                title_type.setText("新人专享券");
                typeName.setText("专享券面额");
                ll_limit_num.setVisibility(View.GONE);
                // The row is hidden for NEWFISH, but this preset "1" is still read by submit and
                // sent as limit_num=1.
                limit_num.setText("1");
                ll_condition.setVisibility(View.GONE);
                break;
        }

        if (isVipOpen) {
            ll_vip_alone.setVisibility(View.VISIBLE);
            is_vip_alone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isVipUse = "1";
                    } else {
                        isVipUse = "0";
                    }
                }
            });
        } else {
            ll_vip_alone.setVisibility(View.GONE);
            // With the feature off, the switch is hidden and unfocusable and isVipUse stays "0".
            is_vip_alone.setFocusable(false);
        }
        // Passes whatever shops holds at tap time, so a tap before requestShopList succeeds hands
        // the dialog the current value of shops.
        ll_apply_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategorySelctor(shops, "门店选择");
            }
        });

        // Each tap refetches the category list from the server and then opens the selection
        // dialog.
        findViewById(R.id.rl_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadData();
            }
        });
        // 返回
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns false after a toast at the first missing input, checked in this order: count,
     * amount, limit count, category, shops. It also stores the trimmed strings in fields that
     * uploadData reads, so it must run before the request parameters are built.
     */
    private boolean submit() {
        // validate
        numString = num.getText().toString().trim();
        if (TextUtils.isEmpty(numString)) {
            Toast.makeText(this, "请输入优惠券发放总数量", Toast.LENGTH_SHORT).show();
            return false;
        }
        priceString = price.getText().toString().trim();
        if (TextUtils.isEmpty(priceString)) {
            Toast.makeText(this, "请输入单个优惠券红面额", Toast.LENGTH_SHORT).show();
            return false;
        }
        limitString = limit.getText().toString().trim();
        limitNum = limit_num.getText().toString().trim();
        // The limit-count check applies only to MANJIAN and DISCOUNT; NEWFISH relies on the preset
        // "1", and PAY does not require it.
        if (type != CreateNewDiscountActivity.NEWFISH) {
            if (type == CreateNewDiscountActivity.PAY) {
                if (TextUtils.isEmpty(limitString)) {

                }
            } else {
                if (TextUtils.isEmpty(limitString)) {
                }
                if (TextUtils.isEmpty(limitNum)) {
                    Toast.makeText(this, "限领数量不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }


        }

        // Checks the displayed category name rather than the id; the two are set together in the
        // confirm handler, so an empty name means no usable category.
        className = class_name.getText().toString().trim();
        if (TextUtils.isEmpty(className)) {
            Toast.makeText(this, "请选择优惠券分类", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The text is "[name, ...]" when shops are checked and "" when the last one is unchecked,
        // so this catches an empty selection.
        applyShops = apply_shops.getText().toString().trim();
        if (TextUtils.isEmpty(applyShops)) {
            Toast.makeText(this, "请选择适用门店", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    SVProgressHUD svProgressHUD, svProgressHUD2;

    /**
     * The HUD is shown before validation, so a failed check dismisses it here; otherwise it is
     * dismissed in onFinish once the request ends.
     */
    private void uploadData() {
        svProgressHUD2.showWithStatus("正在创建...");
        if (!submit()) {
            svProgressHUD2.dismiss();
            return;
        }
        String ids = checkedIds.toString();
        // List.toString gives "[3, 7]" for ids "3" and "7"; stripping the first and last
        // characters leaves "3, 7", with a comma and a space between ids. An empty list gives "[]"
        // and then "", but submit has already rejected that case.
        ids = ids.substring(1, ids.length() - 1);
        LogUtil.d("ids", ids);

        // These five values come from the launching screen's extras and are not validated here; a
        // missing extra yields null.
        String title = getIntent().getStringExtra("title");
        String start = getIntent().getStringExtra("start");
        String end = getIntent().getStringExtra("end");
        String open = getIntent().getStringExtra("open");
        String closed = getIntent().getStringExtra("closed");
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("name", title);
        params.put("receive_start_time", start);
        params.put("receive_end_time", end);
        params.put("use_start_time", open);
        params.put("use_end_time", closed);
        params.put("send_num", numString);
        params.put("value", priceString);
        // Only MANJIAN sends a condition, taken from limit, and only DISCOUNT sends one, taken
        // from limit2; PAY and NEWFISH send no condition.
        if (type != CreateNewDiscountActivity.NEWFISH) {
            if (type == CreateNewDiscountActivity.MANJIAN) {
                params.put("condition", limitString);
            } else if (type == CreateNewDiscountActivity.DISCOUNT) {

                params.put("condition", limit2.getText().toString());
            }

        }

        params.put("limit_num", limitNum);
        params.put("category", category);
        //数组处理
        params.put("apply_shops", ids);
        params.put("is_vip", isVipUse);

        // The reply's code is compared to "SUCCESS" ignoring case. On success this screen is
        // finished and the coupon list is opened; otherwise the server's msg is shown. A reply
        // without code or msg only logs the JSONException.
        HttpUtils.getConnection(context, params, "/api/app/coupons/create", "post", new BaseHandler(context) {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {


            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                super.onSuccess(i, headers, s);
                try {


                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        Toast.makeText(CreateBaseDiscountActivity.this.context, "优惠券创建成功", Toast.LENGTH_SHORT).show();
                        CreateBaseDiscountActivity.this.finish();//销毁当前的activity
                        startActivity(new Intent(CreateBaseDiscountActivity.this.context, DiscountListActivity.class));
                    } else {
                        String msg = object.getString("msg");
                        Toast.makeText(CreateBaseDiscountActivity.this.context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                svProgressHUD2.dismiss();
            }
        });
    }

    /**
     * Loads the user's shops with no HUD; only a network failure or a non-SUCCESS code is reported
     * to the user.
     */
    private void requestShopList() {
        HttpUtils.getConnection(context, new RequestParams(), "/api/app/shop_user/shops", "GET", new BaseHandler(context) {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Toast.makeText(CreateBaseDiscountActivity.this.context, "网络异常，稍后再试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {


                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        ShopListBean shopListBean = new Gson().fromJson(s, ShopListBean.class);
                        // An empty or missing data array leaves shops unchanged instead of
                        // replacing it with an empty list.
                        if (shopListBean.getData()!=null&&shopListBean.getData().size()>0){
                            shops = shopListBean.getData();

                        }
                    } else {
                        String msg = object.getString("msg");
                        Toast.makeText(CreateBaseDiscountActivity.this.context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * The parameter named category is the shop list and shadows the field of that name. The same
     * adapter is reused on every open, and a new dialog window is built each time.
     */
    private void showCategorySelctor(List<ShopListBean.DataBean> category, String title) {
        // Re-marks the shops picked earlier before the items are added, so a reopened dialog shows
        // the previous selection.
        if (checkedIds != null && checkedIds.size() > 0) {
            adapter.addCheckedIds(category, checkedIds, true);
        }
        adapter.addAll(category);

        final AlertDialog dailog = new AlertDialog.Builder(context).create();
        dailog.show();
        Window window = dailog.getWindow();
        window.setContentView(R.layout.alertdailog_multi_choose);
        ImageView iv_cancle = (ImageView) window.findViewById(R.id.iv_cancle);
        TextView titlename = (TextView) window.findViewById(R.id.tv_title_alertdailog);
        ListView lv_alertdailog = (ListView) window.findViewById(R.id.lv_alertdailog);
        Button cancle = (Button) window.findViewById(R.id.iv_canle_alertdailog);
        titlename.setText(title);
        lv_alertdailog.setAdapter(adapter);
        LogUtil.d("adapter", "" + adapter.getCount());
        lv_alertdailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a shop toggles it: the first tap adds its id and name, and a second tap
                // removes both. The displayed list and the id list change together, so the
                // apply_shops text always reflects checkedIds.
                String itemId = adapter.getItemId(position) + "";
                String name = category.get(position).getName();

                if (checkedIds.contains(itemId)) {
                    checkedIds.remove(itemId);
                    checkedNames.remove(name);
                } else {
                    checkedIds.add(itemId);
                    checkedNames.add(name);
                }
                if (checkedIds.size() > 0) {
                    apply_shops.setText(checkedNames.toString());


                    LogUtil.d("ids", checkedIds.toString() + "==" + checkedNames.toString());
                } else {
                    // Clearing the text when nothing is checked is what makes submit reject a save
                    // with no shops.
                    apply_shops.setText("");
                    apply_shops.setHint("请选择所属店铺");
                }
                // Tells the adapter which row was tapped so it can update that row's check mark.
                adapter.setcheckedId(position + "");
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });


        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });

    }


    /**
     * 获取一级分类
     */

    private void getData() {
        svProgressHUD.showWithStatus("loading...");
        RequestParams params = new RequestParams();
        params.add("parent_id", "0");//父类ID
        HttpUtils.getConnection(context, params, "/api/app/shop/category", "GET", new BaseHandler(context) {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Toast.makeText(CreateBaseDiscountActivity.this.context, "网络异常，稍后再试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtilHong.d("父列表：" + s);
                try {

                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        ShopCategoryBean categoryBean = new Gson().fromJson(s, ShopCategoryBean.class);
                        // The dialog opens only after a SUCCESS reply, with the categories
                        // returned by this request.
                        showHangyeDialog(categoryBean.getData(), "分类选择");
                    } else {
                        String msg = object.getString("msg");
                        Toast.makeText(CreateBaseDiscountActivity.this.context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                svProgressHUD.dismiss();
            }
        });
    }

    /**
     * Shows the categories in a single-select list using a local adapter that shadows the shop
     * adapter field. A row tap only records a tentative choice; the confirm button commits it.
     */
    private void showHangyeDialog(final List<ShopCategoryBean.DataBean> category_bean, String title) {
        SelectableAdapter<ShopCategoryBean.DataBean> adapter = new SelectableAdapter<ShopCategoryBean.DataBean>(context, R.layout.item_circle_select, null, SelectableAdapter.ESelectMode.SINGLE) {
            /**
             * 选中分类时记录其ID和名称
             *
             * @param v
             * @param position
             */
            @Override
            public void onClickBack(View v, int position, ViewHolder holder) {


                // In SINGLE mode doSelect marks only this item, and setViewData then highlights it
                // through isSelect on the next redraw.
                doSelect(getItem(position));
                checkedID = (category_bean.get(position).getId());

                LogUtil.d("circle_id", "circle_id=" + String.valueOf(category_bean));
                LogUtilHong.d("一级ID：" + category);
                checkedName = category_bean.get(position).getName();
            }

            @Override
            public void setListener(ViewHolder holder, View convertView) {

                // Both the inner layout and the whole row send their clicks to the holder, so a
                // tap anywhere on the row reaches onClickBack.
                holder.setOnclickListener(R.id.rl_layout);
                convertView.setOnClickListener(holder);
            }

            @Override
            public void setViewData(ViewHolder holder, ShopCategoryBean.DataBean item, int position) {
                holder.setText(R.id.tv_title_category, item.getName());

                holder.setCheckedColor(R.id.rl_layout, isSelect(item));

            }
        };
        adapter.update(category_bean);
        myAlertDailog.show(context, title, adapter);
        // Confirming with no row tapped copies the previous tentative values, initially "", so
        // class_name becomes empty and submit rejects the save.
        myAlertDailog.setOnSureClickListener(new MyAlertDailog.OnClickListentner() {
            @Override
            public void onClick(View view) {
                category_name = checkedName;
                category = checkedID;
                class_name.setText(category_name);

                myAlertDailog.dailogdismiss();
            }
        });
    }

    /**
     * Offers three fixed categories as radio buttons that map ids "1", "2" and "3" to their
     * labels. A choice takes effect as soon as it is checked, with no confirm step.
     */
    private void showClass() {
        final AlertDialog dailog = new AlertDialog.Builder(context).create();
        dailog.show();
        Window window = dailog.getWindow();
        window.setContentView(R.layout.alertdailog_radiogroup);
        ImageView iv_cancle = (ImageView) window.findViewById(R.id.iv_cancle);
        TextView title = (TextView) window.findViewById(R.id.tv_title_alertdailog);
        RadioGroup checked_item = (RadioGroup) window.findViewById(R.id.checked_item);
        Button cancle = (Button) window.findViewById(R.id.iv_canle_alertdailog);
        title.setText("优惠券分类");
        // Pre-checks the button for the current category; "" or any other id leaves none checked.
        switch (category) {
            case "1":
                checked_item.check(R.id.check1);
                break;
            case "2":
                checked_item.check(R.id.check2);
                break;
            case "3":
                checked_item.check(R.id.check3);
                break;
        }
        checked_item.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Updates both category and the displayed name at once, keeping them in step just
                // as the confirm handler of the list dialog does.
                switch (checkedId) {
                    case R.id.check1:
                        category = "1";
                        class_name.setText("餐饮");
                        break;
                    case R.id.check2:
                        category = "2";
                        class_name.setText("丽人");
                        break;
                    case R.id.check3:
                        category = "3";
                        class_name.setText("玩乐");
                        break;
                }


            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });


        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });
    }
}
