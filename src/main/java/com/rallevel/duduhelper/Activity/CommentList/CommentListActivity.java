/*
 * Hosts two CommentFragment tabs, one for comments awaiting reply and one for all comments, in a
 * ViewPager linked to a MagicIndicator tab strip. initView builds the fragments, the pager and the
 * navigator. initData then requests the first page of type 0 only to read the counts and write
 * them into the tab titles. A pull-to-refresh in either fragment calls initData again, so the
 * counts stay in step with the lists.
 */
package com.rallevel.duduhelper.Activity.CommentList;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.adapter.CommentPagerAdapter;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CommentListBean;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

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

import org.apache.http.Header;
import org.json.JSONObject;

public class CommentListActivity extends BaseActivity{


    private MagicIndicator magic_indicator;
    private ViewPager view_pager;
    List<Fragment> list = new ArrayList<>();
    private CommentPagerAdapter adapter;
    private MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    CommonNavigatorAdapter commonNavigatorAdapter;
    ArrayList<String> titles = new ArrayList<>();
    /**
     * Tab labels read by the navigator adapter each time it rebuilds its views. initData
     * overwrites them with counts; pending 3 and all 12 give "待回复(3)" and "全部评论(12)". Index 0 and
     * 1 match the order in which the fragments are added to the list.
     */
    String [] title = {"待回复","全部评论"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initHeadView("评论",true,false,0);
        // initView must run before initData, because the success callback calls
        // notifyDataSetChanged on the navigator adapter that initView creates.
        initView();
        initData();
    }

    /**
     * Public so CommentFragment.onRefresh can trigger it. It asks for the same endpoint as the
     * fragments but uses only the count object from the reply.
     */
    public void initData(){
        RequestParams params = new RequestParams();
        params.add("type","0");
        params.add("offset","0");
        params.add("limit","10");
        HttpUtils.getConnection(context, params, "/api/app/comment", "GET", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(context,"网络异常，请您稍后再试！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        //获取数据
                        Gson gson = new Gson();
                        CommentListBean listBean = gson.fromJson(responseString, CommentListBean.class);
                        CommentListBean.CountBean countBean = listBean.getCount();
                        // If there is no count object, the titles keep their previous text.
                        if (countBean != null){
                            title[0] = "待回复"+"("+countBean.getPending_reply()+")";
                            title[1] = "全部评论"+"("+countBean.getAll()+")";
                            LogUtil.w("titles",titles.toString());
                            // Makes the navigator call getTitleView again, which picks up the new
                            // strings in title.
                            commonNavigatorAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void initView() {
        magic_indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        CommentFragment unReplayFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        // Any value other than "all" makes the fragment fix its request type at 5 and hide the
        // filter row.
        bundle.putString("type","noReplay");
        unReplayFragment.setArguments(bundle);

        CommentFragment allReplayfragment = new CommentFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type","all");
        allReplayfragment.setArguments(bundle2);

        // Adding the fragments in this order ties page 0 to "待回复" and page 1 to "全部评论".
        list.add(unReplayFragment);
        list.add(allReplayfragment);
        adapter = new CommentPagerAdapter(getSupportFragmentManager(),context,list,titles);
        view_pager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments' views alive, so switching tabs
        // does not reload a list.
        view_pager.setOffscreenPageLimit(2);

        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mMagicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setSkimOver(true);

        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        mCommonNavigator.setAdjustMode(true);

        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(title[index]);
                clipPagerTitleView.setTextColor(Color.parseColor("#000000"));
                clipPagerTitleView.setClipColor(Color.parseColor("#3dd6bc"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is captured as final, so each title jumps straight to its own
                        // page.
                        view_pager.setCurrentItem(index);
                    }
                });


                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float navigatorHeight = UIUtil.dip2px(context, 4);
                float borderWidth = UIUtil.dip2px(context, 1);
                // The 4dp strip minus a 1dp border on each side leaves a 2dp line. It gets a 1dp
                // corner radius and sits 1dp above the bottom.
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setColors(Color.parseColor("#3dd6bc"));
                return indicator;
            }
        };

        mCommonNavigator.setAdapter(commonNavigatorAdapter);

        mMagicIndicator.setNavigator(mCommonNavigator);
        LinearLayout titleContainer = mCommonNavigator.getTitleContainer(); // must after setNavigator
        //  标题容器 LinearLayout 分隔线
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Puts dividers only between titles, inset 25dp at the top and bottom.
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 25));
        // Links the indicator to the pager, so swiping pages moves the highlight and the title
        // clip color.
        ViewPagerHelper.bind(mMagicIndicator, view_pager);

    }

}
