/*
 * Supplies exactly two pages to a ViewPager: page 0 lists the sent-log entries and page 1 lists
 * the used-log entries, each in a ListView built on demand. A page with no entries shows a
 * centered "no data" TextView instead. Both ListViews share one touch listener state, which plays
 * the activity's edit button animations as the user swipes up or down.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevel.duduhelper.Activity.NewDicscount.DiscountDetaiActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.javabean.NewDiscountDetailJaveBean;

import java.util.ArrayList;
import java.util.List;

public class NewDiscountDetailsAdapter extends PagerAdapter {


    List<Fragment> list=new ArrayList<>();
    List<NewDiscountDetailJaveBean.DataBean.LogsBean> sendList=new ArrayList<>();
    List<NewDiscountDetailJaveBean.DataBean.LogsBean> usedList=new ArrayList<>();
    String[] titiles;
    Context context;
    private ListView leftView;
    private ListView rightView;
    /**
     * lastY, moveY, length and isHide are shared by the touch listeners of both pages. A hide
     * triggered on one list is therefore undone by a downward swipe on the other.
     */
    private float lastY;
    private float moveY;
    private float length;
    boolean isHide=false;
    private Button editHongbaoBtn;
    private boolean isEnd;
    private NewDiscSendListAdapter sendAdapter;
    private NewDisUseListAdapter usedAdapter;

    public  NewDiscountDetailsAdapter(Context context, List<NewDiscountDetailJaveBean.DataBean.LogsBean> sendList,
                                    List<NewDiscountDetailJaveBean.DataBean.LogsBean> usedList,String[] titiles,boolean isEnd){

        this.context=context;
        this.titiles=titiles;
        this.sendList=sendList;
        this.usedList=usedList;
        this.isEnd=isEnd;
        // The context must be a DiscountDetaiActivity, or this cast throws ClassCastException; its
        // editHongbaoBtn is the button that gets animated.
        DiscountDetaiActivity discountActv= (DiscountDetaiActivity) context;
        editHongbaoBtn=discountActv.editHongbaoBtn;
    }




    @Override
    public int getCount() {
        // The page count is fixed at two, so titiles needs at least two entries for getPageTitle.
        return 2;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if(position==0){
            leftView=new ListView(context);
            leftView.setDivider(null);
            sendAdapter = new NewDiscSendListAdapter(context, sendList);
            leftView.setAdapter(sendAdapter);
            setOnTouch(leftView);
            // The adapter's count decides whether the list is attached. With no entries, the
            // TextView "暂时没有数据！" ("no data for now") is added and returned in its place, while
            // leftView still points to the detached list.
            if(leftView.getCount()==0){
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setText("暂时没有数据！");
                container.addView(textView);
                return textView;
            }
            container.addView(leftView);
            return leftView;
        }else {
            rightView=new ListView(context);
            rightView.setDivider(null);
            usedAdapter = new NewDisUseListAdapter(context, usedList);
            rightView.setAdapter(usedAdapter);
            setOnTouch(rightView);
            if(rightView.getCount()==0){
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setText("暂时没有数据！");
                container.addView(textView);
                return textView;
            }
            container.addView(rightView);
            return rightView;

        }
    }

    // Shows or hides the edit button depending on the scroll direction of the list
    public void setOnTouch(ListView lv) {
        lv.setOnTouchListener(new ListView.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY=ev.getY();
                        Log.w("down",""+lastY);
                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                    case MotionEvent.ACTION_MOVE:
                        AnimationSet animation;
                        moveY=ev.getY();
                        length=moveY-lastY;
                        Log.w("move",""+moveY+"="+lastY+"="+length+isHide);
                        // The distance is measured from the previous move event, not from the
                        // touch-down point. For example, lastY 100 and moveY 108 give 8 > 5, so a
                        // finger moving down plays R.anim.up if the button is hidden. A move of -8
                        // plays R.anim.donw if it is shown.
                        if(moveY-lastY>5f){
                            if(isHide){
                                Log.w("toUp",""+isHide);
                                animation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.up);
                                if(editHongbaoBtn!=null)
                                    editHongbaoBtn.startAnimation(animation);
                                // Inside these branches the toggle always ends at false here and
                                // at true in the downward branch, so each animation runs once per
                                // direction change.
                                isHide=isHide ? false : true;
                            }
                        }else if(length<-5f){
                            if(!isHide){
                                Log.w("toDown",""+isHide);
                                animation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.donw);
                                if(editHongbaoBtn!=null)
                                    editHongbaoBtn.startAnimation(animation);
                                isHide=isHide ? false : true;
                            }
                        }
                        lastY=moveY;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ListView still scrolls
                // normally.
                return false;
            }
        });
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is whichever view instantiateItem added, either the list or the empty-state
        // text. isViewFromObject relies on that same identity.
        container.removeView((View)object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titiles[position];
    }
}
