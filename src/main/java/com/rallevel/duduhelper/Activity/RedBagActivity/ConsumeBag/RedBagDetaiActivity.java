/*
 * Shows the detail screen for one red bag passed in through the launching Intent. onCreate reads
 * the serialized bag under "data", keeps its id, and then builds the whole screen in initView.
 * initView first sets up a two-page pager of claim and usage lists and fills the count and amount
 * summaries and the two progress rings from the bag. It then links a tab strip to that pager. The
 * back and edit buttons are handled in onClick, and the edit button forwards the bag id and the
 * incoming "status" extra to DetailActivity.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.HelpFragment.CashBagSendListFragment;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.HelpFragment.CashBagUsedListFragment;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.adapter.CashBagDetaiListAdapter;
import com.rallevel.duduhelper.javabean.NewRedBagListBean;
import com.rallevel.duduhelper.widget.RoundProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * Each bag in the Intent gets its own screen, and the bag is held in data for the click handler to
 * use later.
 */
public class RedBagDetaiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The summary text views that initView fills once from data, plus the check view that is
     * hidden at the end of setup.
     */
    private TextView tv1, title, tv_num, tv_num_send, tv_num_left, tv_price, tv_price_send, tv_price_left, rb_use_num, rb_total_price, rb_total_order,
            check;
    private RoundProgressBar wheel_num, wheel_price;
    private MagicIndicator magic_indicator;
    private ViewPager view_pager;
    private Button editHongbaoBtn;
    /**
     * mViewPager and mMagicIndicator are looked up by the same ids as view_pager and
     * magic_indicator, so each pair refers to the same widget.
     */
    private ViewPager mViewPager;
    private MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    private ImageButton backButton;
    /**
     * The two tab labels. Their order must match the order fragments are added to the pager list,
     * because tab index i selects page i.
     */
    private String[] titiles = {"领取记录", "使用记录"};
    private String id;
    private NewRedBagListBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redbag_msg_detail_new);
        // data must be present before initView runs, because the summary figures and the edit
        // button's id all come from it.
        data = (NewRedBagListBean.DataBean) getIntent().getSerializableExtra("data");
        id = data.getId();
        initView();
    }

    private void initView() {
        tv1 = (TextView) findViewById(R.id.tv1);
        title = (TextView) findViewById(R.id.title);
        tv_num = (TextView) findViewById(R.id.tv_num);
        wheel_num = (RoundProgressBar) findViewById(R.id.wheel_num);
        tv_num_send = (TextView) findViewById(R.id.tv_num_send);
        tv_num_left = (TextView) findViewById(R.id.tv_num_left);
        tv_price = (TextView) findViewById(R.id.tv_price);
        wheel_price = (RoundProgressBar) findViewById(R.id.wheel_price);
        tv_price_send = (TextView) findViewById(R.id.tv_price_send);
        tv_price_left = (TextView) findViewById(R.id.tv_price_left);
        rb_use_num = (TextView) findViewById(R.id.rb_use_num);
        rb_total_price = (TextView) findViewById(R.id.rb_total_price);
        rb_total_order = (TextView) findViewById(R.id.rb_total_order);
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        editHongbaoBtn = (Button) findViewById(R.id.editHongbaoBtn);
        editHongbaoBtn.setOnClickListener(this);
        List<Fragment> list = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        // Both fragments receive this same Bundle, so each sees the bag id and the "status" extra
        // passed to this activity.
        bundle1.putString("id", id);
        bundle1.putString("status", getIntent().getStringExtra("status"));
        Fragment fra1 = new CashBagSendListFragment();
        fra1.setArguments(bundle1);
        Fragment fra2 = new CashBagUsedListFragment();
        fra2.setArguments(bundle1);

        list.add(fra1);
        list.add(fra2);
        view_pager.setAdapter(new CashBagDetaiListAdapter(getSupportFragmentManager(), titiles, list));
        //num
        int num_send;//领取数量
        int num_total;//总数
        int left_num;//剩余数量

        //price
        float price_total;//总价
        float price_send;//已领金额
        float price_left;//剩余金额


        //设置数据
        if ("1".equals(data.getType())) {
            tv1.setText("红包总数量");//固定值
            num_send = data.getSend_num();
            num_total = data.getTotal_num();
            left_num = num_total - num_send;
            tv_num_send.setText("领取数量:" + Util.getPercent(num_send, num_total) + "%  " + num_send + "个");
        } else {
            tv1.setText("红包领取数");
           num_send  = data.getUsed_num();
           num_total = data.getSend_num();
            tv_num_send.setText("已用数量:" + Util.getPercent(num_send, num_total) + "%  " + data.getUsed_num() + "个");
            left_num = num_total - num_send;
        }

        title.setText(data.getTitle());
        // Concatenating with an empty string turns the int into its decimal text.
        tv_num.setText(num_total + "");
        tv_num_left.setText("剩余数量:" + Util.getPercent(left_num, num_total) + "%  " + left_num + "个");


        price_total = data.getTotal_money();
        price_send = data.getSend_money();
        // Left money is computed locally as total minus claimed rather than read from the bag. For
        // example, 120 total and 30 claimed gives 90.
        price_left = price_total - price_send;
        DecimalFormat df = new DecimalFormat("0.00");
        // String.valueOf(float) prints a whole value as, for example, "20.0". The suffix check
        // trims that to "20", while "12.5" passes through unchanged. The same trimming is repeated
        // below for the claimed and left amounts.
        String str_price_total = String.valueOf(price_total);
        if (str_price_total.endsWith(".00")) {
            str_price_total = str_price_total.substring(0, str_price_total.length() - 3);
        } else if (str_price_total.endsWith(".0")) {
            str_price_total = str_price_total.substring(0, str_price_total.length() - 2);
        }
        String str_price_send = String.valueOf(price_send);
        if (str_price_send.endsWith(".00")) {
            str_price_send = str_price_send.substring(0, str_price_send.length() - 3);
        } else if (str_price_send.endsWith(".0")) {
            str_price_send = str_price_send.substring(0, str_price_send.length() - 2);
        }
        String str_price_left = String.valueOf(price_left);
        if (str_price_left.endsWith(".00")) {
            str_price_left = str_price_left.substring(0, str_price_left.length() - 3);
        } else if (str_price_left.endsWith(".0")) {
            str_price_left = str_price_left.substring(0, str_price_left.length() - 2);
        }
        Util.removeZero(str_price_left);
        tv_price.setText(str_price_total);
        tv_price_send.setText("已领金额:  " + Util.getPercent(price_send, price_total) + "%  " + str_price_send + "元");
        tv_price_left.setText("剩余金额:  " + Util.getPercent(price_left, price_total) + "%  " + str_price_left + "元");


        // The usage line takes its used count, used money and order money straight from the bag,
        // independent of the type branch above.
        rb_use_num.setText("红包已使用" + data.getUsed_num() + "个，总金额" + Util.removeZero(data.getUsed_money()) + "元，消费订单总金额" + Util.removeZero(data.getOrder_money()) + "元。");


        wheel_num.setCricleColor(getResources().getColor(R.color.circle_in));
        wheel_num.setCricleProgressColor(getResources().getColor(R.color.circle_out));
        // If the total count is zero, the ring gets max 1 and progress 0, so it draws empty
        // instead of being given a zero maximum.
        if (num_total != 0) {
            wheel_num.setMax(num_total);
            wheel_num.setProgress(num_send);
        } else {
            wheel_num.setMax(1);
            wheel_num.setProgress(0);
        }
        wheel_price.setCricleColor(getResources().getColor(R.color.circle_in));
        wheel_price.setCricleProgressColor(getResources().getColor(R.color.circle_out));
        // The money ring works in whole percent. For example, 30 claimed of 120 total gives
        // (int)(0.25 * 100) = 25 of 100.
        wheel_price.setMax(100);
        wheel_price.setProgress((int) ((price_send / price_total) * 100));

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // With only two pages, a limit of 1 keeps the page next to the current one alive, so
        // neither list fragment is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(1);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mMagicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setSkimOver(true);
        // Adjust mode spreads the two titles across the strip's width.
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titiles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titiles[index]);
                clipPagerTitleView.setTextColor(Color.parseColor("#000000"));
                clipPagerTitleView.setClipColor(Color.parseColor("#3dd6bc"));
                // The text size is passed as a dip2px pixel value for 17dp.
                clipPagerTitleView.setTextSize(UIUtil.dip2px(context, 17));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final so each title's click listener jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float navigatorHeight = UIUtil.dip2px(context, 3);
                float borderWidth = UIUtil.dip2px(context, 1);
                // The indicator line is the 3dp strip minus a 1dp border on each side, which
                // leaves 1dp. It is offset by that border and fully rounded with radius half its
                // height.
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setColors(Color.parseColor("#3dd6bc"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        LinearLayout titleContainer = mCommonNavigator.getTitleContainer();
        // This draws the container's divider between the two titles, inset by 25dp.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 25));
        // Binding makes swipes on the pager move the tab indicator as well.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        check = (TextView) findViewById(R.id.check);
        check.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.editHongbaoBtn:
                // The edit screen receives the bag id and the same "status" extra this activity
                // was started with.
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("status", getIntent().getStringExtra("status"));
                startActivity(intent);
                break;
        }
    }
}
