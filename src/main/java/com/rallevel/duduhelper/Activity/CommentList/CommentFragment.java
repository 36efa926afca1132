/*
 * Shows one paged comment list, requested 10 at a time from "/api/app/comment" and appended to a
 * shared adapter as the user scrolls to the bottom. The "type" argument picks the mode: "all"
 * shows a filter row whose choice becomes the request type, and any other value fixes the type at
 * 5 and hides the row. Filter taps, pull-to-refresh and the first load all reset paging to offset
 * 0 and go through the same request method. Only the latest request's callbacks may change state,
 * because each compares itself with the stored handler.
 */
package com.rallevel.duduhelper.Activity.CommentList;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.adapter.CommentListAdapter;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CommentListBean;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CommentFragment extends Fragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
    /**
     * Set to the host activity in onAttach; onRefresh casts it to CommentListActivity, so the
     * fragment must be hosted there.
     */
    private Context context;
    private View view;
    private SwipeRefreshLayout swiperefresh;
    private CommentListAdapter adapter;
    /**
     * Number of items to skip, sent as "offset". It moves in steps of 10 to match the "limit" of
     * 10.
     */
    int offset = 0;
    private TextView tv_nodata;
    private LinearLayout ll_filter;
    private TextView type_new,type_aes,type_des,type_has_pics,type_has_reply;
    /**
     * Sent as the request "type": 0 to 4 come from the filter row, and 5 is used for every tab not
     * created with "all".
     */
    int checkedPos = 0;
    private ListView listView;
    private boolean isFilterShow;
    /**
     * Set when a page comes back empty; it stops the scroll listener from asking for more until a
     * later page returns items.
     */
    private boolean isEnd;
    /**
     * True while a request is in flight, so one scroll stop cannot start overlapping page loads.
     */
    private boolean loading;
    private TextHttpResponseHandler handler;//最近一次的请求，之前请求的回复不再处理
    /**
     * Backing list shared with the adapter; addAll and clear on the adapter work on these items.
     */
    private List<CommentListBean.ListBean> list = new ArrayList<>();
    /**
     * Separates the first page from later ones: only later pages roll back offset on failure, and
     * only the first page shows the empty-data text.
     */
    Boolean isFirstPage = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.comment_list,null);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads a required argument, so a fragment created without a Bundle fails here.
        String type = getArguments().getString("type");
        // Built before initView because initView attaches it to the ListView.
        adapter = new CommentListAdapter(context,list);
        if ("all".equals(type)){
            isFilterShow = true;
            checkedPos = 0;
        }else {
            isFilterShow = false;
            checkedPos = 5;
        }
        initView();
        swiperefresh.setRefreshing(true);

        initData();
    }

    private void initData() {

        RequestParams params = new RequestParams();
        params.add("type",String.valueOf(checkedPos));
        params.add("offset",String.valueOf(offset));
        params.add("limit","10");
        LogUtil.w("request","type="+checkedPos+",offset="+offset);
        loading = true;
        // The new handler is stored before the response arrives, so any reply to an earlier
        // request is dropped by the this != handler checks. For example, if the filter is tapped
        // while page 2 is loading, that page-2 reply never reaches the list.
        HttpUtils.getConnection(context, params, "/api/app/comment", "GET", handler = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (this != handler) return;
                loading = false;
                // Undoes the increment made on scroll. After offset 0 succeeds, a scroll sets it
                // to 10; if that fails it goes back to 0, and the next scroll requests 10 again.
                if (!isFirstPage) offset -= 10;//这一页没取到，下次再取
                Toast.makeText(context,"网络异常，请您稍后再试！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                //解析数据
                LogUtil.w("reply",responseString);
                if (this != handler) return;
                loading = false;
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.getString("code");
                    // The "code" field is compared without regard to case; any other value is
                    // treated as a server error whose "msg" is shown.
                    if ("SUCCESS".equalsIgnoreCase(code)){
                        //获取数据
                        Gson gson = new Gson();
                        CommentListBean listBean = gson.fromJson(responseString,CommentListBean.class);
                        List<CommentListBean.ListBean> list = listBean.getList();
                        if (list!=null && list.size()>0){
                            adapter.addAll(list);
                            isEnd = false;
                            tv_nodata.setVisibility(View.GONE);
                        }else{
                            // An empty or missing list ends paging. The no-data text is shown only
                            // when nothing was loaded at all.
                            isEnd=true;//加载结束
                            if (isFirstPage){
                                tv_nodata.setVisibility(View.VISIBLE);
                            }

                        }
                    }else{
                        // Same rollback as in onFailure, so a rejected page is requested again on
                        // the next scroll.
                        if (!isFirstPage) offset -= 10;
                        Toast.makeText(context,object.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; loading has already been cleared, so scrolling
                    // can retry.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                if (this != handler) return;
                // Only the current request stops the spinner, so a stale reply cannot hide the
                // indicator of a newer load.
                if (swiperefresh!=null){
                    swiperefresh.setRefreshing(false);
                }
                super.onFinish();
            }
        });
    }

    private void initView() {
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(this);

        listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!isEnd && !loading){
                    // Loads the next page when scrolling stops with the last adapter row visible.
                    // Each trigger advances offset by one page of 10 before requesting.
                    if (scrollState==SCROLL_STATE_IDLE&&listView.getLastVisiblePosition()==(adapter.getCount()-1)){
                        //滚动到底部停止
                        LogUtil.w("more","lastpos="+listView.getLastVisiblePosition()+"=="+adapter.getCount());
                        offset += 10;
                        isFirstPage =false;
                        initData();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        ll_filter = (LinearLayout) view.findViewById(R.id.ll_filter);

        // The filter views are looked up and given listeners only in "all" mode; refershState
        // relies on them, and it is reached only from their clicks.
        if (isFilterShow){
            ll_filter.setVisibility(View.VISIBLE);

            type_new = (TextView) view.findViewById(R.id.type_new);
            type_aes = (TextView) view.findViewById(R.id.type_aes);
            type_des = (TextView) view.findViewById(R.id.type_des);
            type_has_pics = (TextView) view.findViewById(R.id.type_has_pics);
            type_has_reply = (TextView) view.findViewById(R.id.type_has_reply);

            type_new.setOnClickListener(this);
            type_aes.setOnClickListener(this);
            type_des.setOnClickListener(this);
            type_has_pics.setOnClickListener(this);
            type_has_reply.setOnClickListener(this);
        }else{
            ll_filter.setVisibility(View.GONE);
        }

    }
    @Override
    public void onClick(View v) {
        // Maps each filter view to its request type. Note that type_des is 1 and type_aes is 2,
        // which is not the order the fields are declared in.
        switch (v.getId()){
            case R.id.type_new:
                checkedPos =0;

                break;
            case R.id.type_des:
                checkedPos = 1;
                break;
            case R.id.type_aes:
                checkedPos = 2;
                break;
            case R.id.type_has_pics:
                checkedPos = 3;
                break;
            case R.id.type_has_reply:
                checkedPos = 4;
                break;
        }
        // Any filter change restarts paging from an empty list, so items from the old filter never
        // mix with the new ones.
        offset = 0;
        adapter.clear();
        isFirstPage = true;
        refershState();
        swiperefresh.setRefreshing(true);
        //请求网络数据
        initData();
    }

    private void refershState(){
        type_new.setTextColor(judeStatus(0));
        type_des.setTextColor(judeStatus(1));
        type_aes.setTextColor(judeStatus(2));
        type_has_pics.setTextColor(judeStatus(3));
        type_has_reply.setTextColor(judeStatus(4));

    }

    /**
     * Returns the highlight color for the selected index and gray otherwise. On API 23+ it uses
     * Context.getColor; older versions fall back to Resources.getColor.
     */
    public int judeStatus(int num){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        return checkedPos == num ? context.getColor(R.color.btn_color) :  context.getColor(R.color.text_new_gray) ;
        else
            return checkedPos == num ? getResources().getColor(R.color.btn_color) :  getResources().getColor(R.color.text_new_gray) ;
    }

    @Override
    public void onRefresh() {
        ((CommentListActivity)context).initData();
        adapter.clear();
        isFirstPage = true;
        offset = 0;
        swiperefresh.setRefreshing(true);
        initData();

    }
}
