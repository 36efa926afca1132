/*
 * Shows a shop's bargain products as a paged list, fetched from "/api/app/bargain/list_info" ten
 * rows at a time using the current sort and status filters. onViewCreated builds the views and
 * starts the first request. initData is the single entry point for every load and appends its
 * results to kanJiaAdapter. The fields page, isEnd and loading are shared by the request
 * callbacks, the scroll listener, pull-to-refresh, the reload button and the filter popup: reset
 * paths set page to 0 and empty the adapter, while scrolling to the bottom advances page by ten.
 */
package com.rallevel.duduhelper.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.DiscountCardActivity.ShopCouponDetailActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.LogUtilHong;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.adapter.KanJiaAdapter;
import com.rallevel.duduhelper.adapter.OrderSelectorAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.KanJiaBean;
import com.rallevel.duduhelper.javabean.ProductStatus;
import com.rallevel.duduhelper.javabean.RedBagStatus;
import com.rallevel.duduhelper.javabean.SelectorBean;
import com.rallevel.duduhelper.widget.ColorDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BigBandBargainFragment extends Fragment {


    /**
     * order and status keep the id of the last chosen sort and status entry as text; the selection
     * handler translates them into productStatus and upProduct, which are the values initData
     * actually sends.
     */
    private String order = "default";
    private String status = "all";
    private boolean isDisCount = false;
    /**
     * upProduct is sent as the "status" query parameter and productStatus as the "sort" parameter,
     * so the names are crossed relative to the keys; both start at "all".
     */
    private String upProduct = "all";
    private String productStatus = "all";
    /**
     * page is a row offset, not a page number: it moves in steps of 10 to match the fixed limit of
     * 10, so the third page is requested with offset 20.
     */
    private int page = 0;

    private TextView orderType, productAction;
    private ImageView orderTypeArror, productTypeArror;
    private LinearLayout selectLine;
    private RelativeLayout productRel, orderTypeRel;
    private PopupWindow popupWindow;
    private SwipeRefreshLayout swipe_product_list;
    private Button reloadButton;
    public KanJiaAdapter kanJiaAdapter;//砍价适配器
    private ListView productListView;//商品列表
    private OrderSelectorAdapter orderSelectorAdapter;//商品排序和选择
    private View footView;
    /**
     * isEnd stops further scroll loads once the server returns no data; loading blocks a second
     * scroll-triggered request until onFinish of the current one clears it.
     */
    private boolean isEnd;
    private boolean loading;
    private TextView tv_nodata;

    public String category;
    Context context;
    private KanJiaBean kanJiaBean;//砍价列表数据
    String shop_id;

    /**
     * Keeps the shop id both in the field and in the arguments bundle, so a copy recreated by the
     * system through the empty constructor can still read it back in onViewCreated.
     */
    @SuppressLint("ValidFragment")
    public BigBandBargainFragment(String id) {
        shop_id = id;
        Bundle args = new Bundle();
        args.putString("shop_id", id);
        setArguments(args);
    }

    public BigBandBargainFragment() {
    }

    /**
     * Only inflates the layout; view lookup and the first request happen in onViewCreated, once
     * the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_big_band_bargain, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // Arguments take precedence over the constructor field; with neither, shop_id stays null
        // and is sent as is.
        if (getArguments() != null) {
            shop_id = getArguments().getString("shop_id");
        }
        category = "discount";//决定排序选项的类别
        initView(view);
        //设置下拉刷新
        swipe_product_list.setProgressViewOffset(false, 0, Util.dip2px(context, 24.0F));
        // Turns the spinner on for the first load; onFinish turns it off whether the request
        // succeeded or failed.
        swipe_product_list.setRefreshing(true);
        initData();

    }

    /**
     * 加载数据
     */
    private void initData() {

        // The dialog shown here is dismissed in onFinish, so every outcome of the request closes
        // it.
        ColorDialog.showRoundProcessDialog(context, R.layout.loading_process_dialog_color);
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("sort", productStatus);
        params.put("status", upProduct);
        params.put("offset", page);
        params.put("limit", "10");
        LogUtilHong.d("---" + shop_id + " --sort:--" + productStatus + "--statue---" + upProduct + "offset：：" + page);
        LogUtil.w("requestStatus", "default=" + productStatus + ",status=" + upProduct + ",page=" + page);
        HttpUtils.getConnection(context, params, "/api/app/bargain/list_info", "get",
                new BaseHandler(context) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Toast.makeText(context, "网络不给力呀", Toast.LENGTH_LONG)
                                .show();
                        LogUtil.d("fail",
                                "" + throwable.toString() + "===" + responseString);
                        reloadButton.setVisibility(View.VISIBLE);
                        // Failure undoes the +10 the scroll listener added before the call, so the
                        // next scroll to the bottom asks for the same offset again; at offset 0
                        // nothing changes.
                        if (page > 0) {
                            page = page - 10;
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String response) {
                        super.onSuccess(statusCode, headers, response);
                        LogUtil.w("res", response);
                        LogUtilHong.d("大牌砍价数据：" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.getString("code");
                            // Only a code of SUCCESS, in any letter case, is treated as data; any
                            // other code shows the server's msg text instead.
                            if ("SUCCESS".equalsIgnoreCase(code)) {
                                kanJiaBean = new Gson().fromJson(response, KanJiaBean.class);
                                reloadButton.setVisibility(View.GONE);
                                // A missing data array is the end-of-list signal: further scroll
                                // loads stop, and the empty-state text appears only when this
                                // happens on the first page.
                                if (kanJiaBean.getData() != null) {
                                    kanJiaAdapter.addAll(kanJiaBean.getData());
                                    LogUtil.d("cupreic", kanJiaBean.getData().get(0).getPrice());
                                    tv_nodata.setVisibility(View.INVISIBLE);
                                } else {
                                    isEnd = true;
                                    if (page == 0)
                                        tv_nodata.setVisibility(View.VISIBLE);
                                    footView.setVisibility(View.GONE);
                                }

                            } else {
                                String msg = object.getString("msg");
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // JSON or Gson parse errors, and any exception thrown while handling
                            // the parsed data, end up here with a short toast.
                            Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Runs after the success or failure callback, so loading, the dialog, the
                        // footer and the refresh spinner are reset on every outcome.
                        loading = false;
                        ColorDialog.dissmissProcessDialog();
                        footView.setVisibility(View.INVISIBLE);
                        swipe_product_list.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint("ResourceAsColor")
    private void initView(View view) {
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);

        productAction = (TextView) view.findViewById(R.id.productAction);
        // The footer is a separate progress row attached under the list; it starts hidden and is
        // shown while a scroll-triggered page is loading.
        footView = LayoutInflater.from(context).inflate(R.layout.activity_listview_foot, null);
        footView.setVisibility(View.GONE);
        swipe_product_list = (SwipeRefreshLayout) view.findViewById(R.id.swipe_product_list);
        swipe_product_list.setColorSchemeResources(R.color.text_color);
        swipe_product_list.setSize(SwipeRefreshLayout.DEFAULT);//设置进度条（SwipeRefreshLayout）样式大小，DEFAULT 为小圆
        swipe_product_list.setProgressBackgroundColor(R.color.bg_color);//设置进度条（SwipeRefreshLayout）背景色
        swipe_product_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from offset 0 and empties both the product list and any
                // selector list left over from the popup.
                page = 0;
                isEnd = false;
                kanJiaAdapter.clear();
                if (orderSelectorAdapter != null)
                    orderSelectorAdapter.clear();
                initData();
            }
        });
        reloadButton = (Button) view.findViewById(R.id.reloadButton);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload resets paging the same way as pull-to-refresh but leaves the selector
                // adapter alone; the current filters are kept.
                page = 0;
                isEnd = false;
                kanJiaAdapter.clear();
                initData();
            }
        });
        productListView = (ListView) view.findViewById(R.id.productListView);
        orderType = (TextView) view.findViewById(R.id.orderType);
        orderTypeArror = (ImageView) view.findViewById(R.id.orderTypeArror);
        productTypeArror = (ImageView) view.findViewById(R.id.productTypeArror);
        selectLine = (LinearLayout) view.findViewById(R.id.selectLine);
        productRel = (RelativeLayout) view.findViewById(R.id.productRel);
        orderTypeRel = (RelativeLayout) view.findViewById(R.id.orderTypeRel);


        kanJiaAdapter = new KanJiaAdapter(context, "1");

        // Added before setAdapter, which older ListView versions require for footers; the last
        // argument makes the footer unselectable, so item clicks land only on product rows and
        // positions match kanJiaAdapter.
        productListView.addFooterView(footView, null, false);
        productListView.setAdapter(kanJiaAdapter);

        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.w("enter", "" + isDisCount);
                        Intent intent = new Intent(context, ShopCouponDetailActivity.class);
                // The row id and the DataBean itself go to the detail screen, which is started
                // with request code 1.
                intent.putExtra("id", kanJiaAdapter.getItemId(position));
                intent.putExtra("productinfo", (KanJiaBean.DataBean) kanJiaAdapter.getItem(position));
                startActivityForResult(intent, 1);

            }
        });


        productListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (!isEnd && !loading && scrollState == SCROLL_STATE_IDLE) {
                    // Paging starts only when the list holds more than five rows. getCount
                    // includes the footer row, so with ten products it is 11, and the bottom is
                    // reached when the last visible position is 10.
                    if (productListView.getCount() > 5) {
                        if (productListView.getLastVisiblePosition() == (productListView.getCount() - 1)) {
                            //判断是否滚动到底部
                            page = page + 10;
                            // loading is set before the request so that another idle event at the
                            // bottom cannot start a duplicate load of the same offset.
                            loading = true;
                            footView.setVisibility(View.VISIBLE);
                            initData();
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        orderTypeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Highlights the sort header and points its arrow up while greying the status
                // header, then opens the popup in sort mode.
                orderType.setTextColor(getResources().getColor(R.color.text_green_color));
                orderTypeArror.setImageResource(R.drawable.icon_jiantou_shang);
                productAction.setTextColor(getResources().getColor(R.color.text_color_gray));
                productTypeArror.setImageResource(R.drawable.icon_jiantou_xia);
                showSelectPopupWindow("order");
            }
        });

        productRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the sort header: the status header is highlighted, the sort header
                // greyed, and the popup opens in status mode.
                productAction.setTextColor(getResources().getColor(R.color.text_green_color));
                productTypeArror.setImageResource(R.drawable.icon_jiantou_shang);
                orderType.setTextColor(getResources().getColor(R.color.text_color_gray));
                orderTypeArror.setImageResource(R.drawable.icon_jiantou_xia);
                showSelectPopupWindow("product");
            }
        });

    }

    /**
     * @param action 用来确定点击了哪个选择按钮
     */

    private void showSelectPopupWindow(final String action) {
        final View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_product_window_select, null);
        // A new popup and a new OrderSelectorAdapter are built on every open, replacing the field
        // references from the previous one.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets the focusable popup close on outside touches and the back key
        // on platform versions that need it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(selectLine);
        ImageView closeImageButton = (ImageView) view.findViewById(R.id.closeImageButton);
        closeImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        ListView productSelectList = (ListView) view.findViewById(R.id.productSelectList);
        final List<SelectorBean> selectList = new ArrayList<SelectorBean>();
        RedBagStatus redBagStatus = new RedBagStatus();
        ProductStatus products = new ProductStatus(false);
        if ("order".equals(action)) {

            orderSelectorAdapter = new OrderSelectorAdapter(context);

            // category is set to "discount" in onViewCreated, so the red-bag sort list is used
            // only if category is changed to "hongbao" elsewhere.
            if ("hongbao".equals(category)) {
                selectList.addAll(redBagStatus.getRedBagOrderby());
            } else {
                selectList.addAll(products.getProductORderBy());
            }
            // The header's current text is passed so the adapter can mark the entry that is
            // already active.
            orderSelectorAdapter.addAll(selectList, orderType.getText().toString());
            productSelectList.setAdapter(orderSelectorAdapter);
        } else {
            orderSelectorAdapter = new OrderSelectorAdapter(context);

            selectList.addAll(products.geKanjianStatus());

            orderSelectorAdapter.addAll(selectList, productAction.getText().toString());
            productSelectList.setAdapter(orderSelectorAdapter);
        }
        productSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                if ("order".equals(action)) {
                    // The entry id is stored as text so the switches below can match it against
                    // their string cases.
                    order = "" + selectList.get(position).id;
                    orderType.setText(selectList.get(position).name);
                    orderSelectorAdapter.select = selectList.get(position).name;

                } else {
                    status = "" + selectList.get(position).id;
                    productAction.setText(selectList.get(position).name);
                    orderSelectorAdapter.select = selectList.get(position).name;
                }
                // Both switches run on every pick, so choosing a status also re-applies the
                // current sort. Ids with no case, such as the initial "default", leave the
                // previous request value unchanged. For example, sort id 3 sets sort to
                // "sale_desc" and status id 4 sets status to "all".
                switch (order) {
                    case "1":
                        productStatus = "all";
                        break;
                    case "2":
                        productStatus = "sale_asc";//销量最少
                        break;
                    case "3":
                        productStatus = "sale_desc";//销量最多
                        break;
                }
                switch (status) {
                    case "4":
                        upProduct = "all";//所有商品
                        break;
                    case "0":
                        upProduct = "0";
                        break;
                    case "1":
                        upProduct = "1";
                        break;
                    case "2":
                        upProduct = "2";
                        break;
                }
                // Any new filter restarts paging at offset 0 and empties the list before the
                // request, so old rows never mix with filtered ones.
                page = 0;
                isEnd = false;
                LogUtil.d("select", "upproduct=" + upProduct + ";status=" + productStatus);

                kanJiaAdapter.clear();
                LogUtil.d("discou", "upproduct=" + upProduct + ";status=" + productStatus);

                initData();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // However the popup closes, both headers return to grey with downward arrows,
                // undoing the highlight set by the header click.
                orderType.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                orderTypeArror.setImageResource(R.drawable.icon_jiantou_xia);
                productAction.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                productTypeArror.setImageResource(R.drawable.icon_jiantou_xia);

            }
        });


    }
}
