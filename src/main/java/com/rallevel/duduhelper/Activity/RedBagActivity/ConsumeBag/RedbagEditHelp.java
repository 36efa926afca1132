/*
 * Shows a two-tab help screen, with one tab for help content and one for success cases. The Help1
 * and Help2 fragments go into a ViewPager through FansExtendAdapter. A MagicIndicator tab strip,
 * built by a CommonNavigator adapter, is bound to that pager so that tapping a title or swiping
 * keeps the two in step. initView builds the pager and tabs before initHeadView sets the header
 * title.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.HelpFragment.Help1;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.HelpFragment.Help2;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.adapter.FansExtendAdapter;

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

public class RedbagEditHelp extends BaseActivity {
    private ViewPager mViewPager;
    private FansExtendAdapter adapter;
    private MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    /**
     * The tab labels. Index i labels the fragment added i-th in initView, so both lists must keep
     * the same order.
     */
    private String[] titiles = {"帮助中心", "成功案例"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_fans_index);
        initView();
        initHeadView("帮助中心&成功案例", true, false, 0);
    }

    private void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Help1());
        fragments.add(new Help2());
        // The adapter pairs the fragment list with titiles by position.
        adapter = new FansExtendAdapter(getSupportFragmentManager(), fragments, titiles);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither help fragment is destroyed when switching
        // tabs.
        mViewPager.setOffscreenPageLimit(2);

        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mMagicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setSkimOver(true);
        // Adjust mode stretches the two titles to share the strip's width evenly.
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
                // Tapping a title moves the pager to that title's index. index is captured as
                // final for the listener.
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
                // The 1dp line is the 3dp strip height minus a 1dp border at top and bottom. It is
                // raised by that border and rounded with radius half its height.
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
        // Dividers appear only between titles, inset 25dp top and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 25));
        // This binding lets pager swipes drive the indicator's position and selected title.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
