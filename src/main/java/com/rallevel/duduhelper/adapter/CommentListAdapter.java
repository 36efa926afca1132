/*
 * Binds customer comments to list rows and lets the merchant post or edit a reply to each one.
 * getView reuses rows through ViewHolder and fills in avatar, name, score, comment text, picture
 * grid, ordered product and merchant reply, hiding any part a comment lacks. Tapping a row's reply
 * area opens a bottom PopupWindow through showReplyDailog, and its send button calls requestReply.
 * On a SUCCESS response the reply is stored in that row's bean and the list is redrawn, which
 * switches the row's label from reply to edit. Image views carry a URL tag that processPic reads,
 * and sets on their first load.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CommentListBean;
import com.rallevel.duduhelper.widget.MyGridview;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CommentListAdapter extends BaseAdapter {

    Context context;
    List<CommentListBean.ListBean> list = new ArrayList<>();
    /**
     * The reply popup currently shown. Each showReplyDailog call replaces it, and the close and
     * send listeners dismiss whatever window this field holds when they are clicked.
     */
    private PopupWindow window;
    /**
     * Grid adapter created by the most recent bind of a row with pictures, so clear() empties only
     * that one.
     */
    GridPicsAdapter picsAdapter;

    public CommentListAdapter(Context context, List<CommentListBean.ListBean> list) {
        // The rounded displayer uses a radius of 75 dp converted to pixels for this context.
        // processPic applies these options only to avatars (isCircle true), and an empty or failed
        // URI shows ic_logo_fail.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)//
                .cacheOnDisc(true)//
                .showImageForEmptyUri(R.drawable.ic_logo_fail)//
                .showImageOnFail(R.drawable.ic_logo_fail)//
                .displayer(new RoundedBitmapDisplayer(Util.dip2px(context, 75)))//
                .build();
        this.context = context;
        this.list = list;
    }

    private final DisplayImageOptions options;

    /**
     * Appends to the same list object passed to the constructor, so the caller's list grows as
     * well.
     */
    public void addAll(List<CommentListBean.ListBean> lists) {
        list.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Both the rows and the last grid adapter are emptied before the redraw.
     */
    public void clear() {
        list.clear();
        if(picsAdapter != null){
            picsAdapter.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to reuse. A reused view already carries
        // its ViewHolder as its tag, so findViewById runs once per inflated row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CommentListBean.ListBean listBean = list.get(position);
        // The avatar uses rounded options. An empty avatar URL falls back to ic_logo_fail.
        processPic(listBean.getMember().getAvatar(),viewHolder.iv_pic,true);
        viewHolder.tv_name.setText(listBean.getMember().getNickname());
        viewHolder.ratingBar.setCountSelected(listBean.getScore());
        viewHolder.tv_comment.setText(listBean.getComment());
        //时间截取到“年-月-日”
        viewHolder.tv_date.setText(listBean.getCreated_at().substring(0, 10));
        if (TextUtils.isEmpty(listBean.getComment())) {
            viewHolder.tv_comment.setVisibility(View.GONE);
        } else {
            viewHolder.tv_comment.setVisibility(View.VISIBLE);
        }
        String[] pics = listBean.getPics();
        // When pics is null or empty, the grid is hidden and no adapter is built for this row.
        if(pics != null && pics.length>0) {
            viewHolder.grid_list.setVisibility(View.VISIBLE);
            // The grid's tag holds the first picture array bound to this grid view. It is written
            // only when absent and never replaced afterwards.
            String[] picsTag = (String[]) viewHolder.grid_list.getTag();
            if (picsTag == null) {
                viewHolder.grid_list.setTag(pics);
                picsAdapter = new GridPicsAdapter(pics, context);
                viewHolder.grid_list.setAdapter(picsAdapter);
            } else if (isEqual(pics, picsTag)) {
                picsAdapter = new GridPicsAdapter(picsTag, context);
                viewHolder.grid_list.setAdapter(picsAdapter);
            } else {
                picsAdapter = new GridPicsAdapter(pics, context);
                viewHolder.grid_list.setAdapter(picsAdapter);
            }
        }else{
            viewHolder.grid_list.setVisibility(View.GONE);
        }
        CommentListBean.ListBean.OrderBean order = listBean.getOrder();
        // The product block and buy date appear only when the comment has an order with a name.
        // The buy date is cut to ten characters in the same way as created_at.
        if (order != null && order.getName() != null) {
            viewHolder.rl_shop.setVisibility(View.VISIBLE);
            viewHolder.buy_date.setVisibility(View.VISIBLE);
            viewHolder.buy_date.setText("购买日期：" + order.getCreated_at().substring(0, 10));
            // Product thumbnails load without rounding, and an empty thumb URL shows ic_defalut.
            processPic(order.getThumb(), viewHolder.iv_shop_pic,false);
            viewHolder.tv_shop_info.setText(order.getName());
        } else {
            viewHolder.rl_shop.setVisibility(View.GONE);
            viewHolder.buy_date.setVisibility(View.GONE);
        }
        // With no reply, the reply line and divider are hidden and the action reads "reply" (回复).
        // With a reply, they are shown and the action reads "edit" (修改).
        if (TextUtils.isEmpty(listBean.getReply())) {
            viewHolder.tv_shop_comment.setVisibility(View.GONE);
            viewHolder.divider_reply.setVisibility(View.GONE);
            viewHolder.type_reply.setText("回复");
        } else {
            viewHolder.tv_shop_comment.setVisibility(View.VISIBLE);
            viewHolder.divider_reply.setVisibility(View.VISIBLE);
            viewHolder.type_reply.setText("修改");
            SpannableString spannableString = new SpannableString("商家回复：" + listBean.getReply());
            // The span 0 to 5 covers exactly the five-character prefix 商家回复： (four characters plus
            // the full-width colon). Only that prefix is colored #3dd6bc, and the reply text keeps
            // the default color.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3dd6bc")), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.tv_shop_comment.setText(spannableString);
        }
        // The listener is set again on every bind, so a reused row opens the dialog for the
        // comment it now shows. That dialog is prefilled with the comment's current reply.
        viewHolder.ll_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDailog(listBean.getId(), position, listBean.getReply());
            }
        });
        return convertView;
    }

    /**
     * Returns true only when both arrays have the same length and each slot holds the same String
     * object. The != test compares references, not text. For example, arrays of lengths 2 and 3
     * return false without looping, and the first mismatched slot returns false at once.
     */
    public boolean isEqual(String[] pics,String[] otherPics){
        boolean flag= false;
        if(pics.length==otherPics.length){
            for(int i=0;i<pics.length;i++){
                if(pics[i]!=otherPics[i])
                    return flag;
            }
            flag =true;
        }
        return flag; }

    /**
     * Inflates the reply form, wires its close and send buttons, and shows it as a full-width
     * popup at the bottom of the screen.
     */
    private void showReplyDailog(final String id, final int position, String reply) {
        final View view = View.inflate(context, R.layout.dailog_comment, null);
        final EditText ed_reply = (EditText) view.findViewById(R.id.ed_reply);
        Button btn_reply = (Button) view.findViewById(R.id.btn_reply);
        View iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        ed_reply.setFocusable(true);
        // An existing reply is prefilled with the cursor placed after its last character, so the
        // merchant edits it rather than retyping it.
        if (!TextUtils.isEmpty(reply)) {
            ed_reply.setText(reply);
            ed_reply.setSelection(reply.length());
        }
        btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty. Empty
                // input shows a toast and leaves the popup open.
                final String reply = ed_reply.getText().toString().trim();
                if (TextUtils.isEmpty(reply)) {
                    Toast.makeText(context, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The popup is dismissed right after the request is sent, without waiting for
                    // the server's answer.
                    requestReply(id, reply, position);
                    window.dismiss();
                }
            }
        });
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, which shows it when it is hidden.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow外部区域是否可触摸
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(true); //设置PopupWindow可获得焦点
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);//设置PopupWindow显示的位置
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This second setSoftInputMode call replaces the first one, so ADJUST_RESIZE is the mode
        // in effect.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Sends the reply as form field "reply" in a POST to /api/app/comment/{id}. The bean is looked
     * up by position before sending, and the success callback writes to that same object.
     */
    private void requestReply(final String id, final String reply, final int position) {
        final CommentListBean.ListBean listBean = list.get(position);
        RequestParams params = new RequestParams();
        params.add("reply", reply);
        String url = "/api/app/comment/" + id;
        HttpUtils.getConnection(context, params, url, "POST", new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures are left entirely to BaseHandler.
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // The "code" field is compared to SUCCESS ignoring case. Any other code shows
                    // the server's "msg" text. A missing key or unparsable body lands in the
                    // catch, which only prints the stack trace, so no toast appears.
                    if (jsonObject.getString("code").equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(context, "评论回复成功", Toast.LENGTH_SHORT).show();
                        // Storing the reply in the bean and redrawing makes the next getView show
                        // it and switch the action label to edit.
                        listBean.setReply(reply);
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads a URL into imageView through the shared ImageLoader, using the rounded options when
     * isCircle is true. An empty URL instead shows ic_logo_fail for circles and ic_defalut
     * otherwise.
     */
    private void processPic(String avatar, ImageView imageView, boolean isCircle) {
        String tag = (String) imageView.getTag();
        if (!TextUtils.isEmpty(avatar)) {
            // The tag is written only when the view had none. When a later, different URL loads
            // into the same view, the first URL stays in the tag.
            if (TextUtils.isEmpty(tag)) {
                if (isCircle){
                    ImageLoader.getInstance().displayImage(avatar,
                            imageView, options);
                }else {
                    ImageLoader.getInstance().displayImage(avatar,
                            imageView);
                }
                imageView.setTag(avatar);
            } else if (!avatar.equals(tag)) {
                if (isCircle){
                    ImageLoader.getInstance().displayImage(avatar,
                            imageView, options);
                }else {
                    ImageLoader.getInstance().displayImage(avatar,
                            imageView);
                }
            } else {
                // Here the tag equals avatar, so the same image is requested again.
                if (isCircle){
                    ImageLoader.getInstance().displayImage(tag,
                            imageView, options);
                }else {
                    ImageLoader.getInstance().displayImage(tag,
                            imageView);
                }
            }
        } else {
            if (isCircle){
                imageView.setImageResource(R.drawable.ic_logo_fail);
            }else {
                imageView.setImageResource(R.drawable.ic_defalut);
            }
        }
    }

    /**
     * Holds the item_comment child views of one inflated row, looked up once and stored as that
     * row's tag.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_pic;
        public TextView tv_name;
        public XLHRatingBar ratingBar;
        public TextView tv_date;
        public TextView tv_comment;
        public ImageView iv_shop_pic;
        public TextView tv_shop_info;
        public TextView buy_date;
        public TextView tv_shop_comment;
        public RelativeLayout rl_shop;
        public LinearLayout ll_reply;
        public TextView type_reply;
        public MyGridview grid_list;
        public View divider_reply;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_pic = (ImageView) rootView.findViewById(R.id.iv_pic);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.ratingBar = (XLHRatingBar) rootView.findViewById(R.id.ratingBar);
            this.tv_date = (TextView) rootView.findViewById(R.id.tv_date);
            this.tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
            this.iv_shop_pic = (ImageView) rootView.findViewById(R.id.iv_shop_pic);
            this.tv_shop_info = (TextView) rootView.findViewById(R.id.tv_shop_info);
            this.buy_date = (TextView) rootView.findViewById(R.id.buy_date);
            this.tv_shop_comment = (TextView) rootView.findViewById(R.id.tv_shop_comment);
            this.rl_shop = (RelativeLayout) rootView.findViewById(R.id.rl_shop);
            this.ll_reply = (LinearLayout) rootView.findViewById(R.id.ll_reply);
            this.type_reply = (TextView) rootView.findViewById(R.id.type_reply);
            this.grid_list = (MyGridview) rootView.findViewById(R.id.grid_list);
            this.divider_reply = rootView.findViewById(R.id.divider_reply);
        }

    }
}
