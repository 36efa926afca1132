/*
 * Collects the settings for a new coupon (its type, name, and receive and use time windows) and
 * passes them on to CreateBaseDiscountActivity. initView wires four mutually exclusive radio
 * buttons that record the chosen type in the type field, plus four buttons that each open a
 * TimeSelector and write the chosen time back as their own label. The next button calls submit.
 * submit reads those labels, checks that none is empty and that the windows are ordered, then
 * starts the next activity with all six values as Intent extras.
 */
package com.rallevel.duduhelper.Activity.NewDicscount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.RedbagEditHelp;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;

public class CreateNewDiscountActivity extends BaseActivity {
    /**
     * Coupon type codes. The current one is sent to CreateBaseDiscountActivity under the "type"
     * extra.
     */
    public final static int MANJIAN = 1;
    public final static int DISCOUNT = 2;
    public final static int PAY = 3;
    public final static int NEWFISH = 4;

    /**
     * Starts as MANJIAN, so that type is sent even if the user never touches a radio button.
     * Afterwards it holds whichever button was checked last.
     */
    private int type = MANJIAN;
    private EditText name;
    private Button start_time, end_time, open_time, closed_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_dis);
        initHeadView("创建优惠券", true, false, R.drawable.ic_help_white);
        initView();
    }

    @Override
    public void RightButtonClick() {
        super.RightButtonClick();
        startActivity(new Intent(context, RedbagEditHelp.class));
    }

    /**
     * Must run after setContentView, since every findViewById here looks up the
     * activity_create_new_dis layout.
     */
    private void initView() {

        // Captured once, so every selector opened later uses the moment the screen was built as
        // its lower bound, even if the activity stays open for a long time.
        final String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());

        final RadioButton check1 = (RadioButton) findViewById(R.id.check1);
        final RadioButton check2 = (RadioButton) findViewById(R.id.check2);
        final RadioButton check3 = (RadioButton) findViewById(R.id.check3);
        final RadioButton check4 = (RadioButton) findViewById(R.id.check4);
        // Keeps the four buttons exclusive by hand. Checking one unchecks the other three, whose
        // listeners then fire with b == false and do nothing. Example: checking check3 sets type
        // to PAY (3) and clears check1, check2 and check4, while type stays 3.
        check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    type = MANJIAN;
                    check2.setChecked(false);
                    check3.setChecked(false);
                    check4.setChecked(false);
                }
            }
        });
        check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    type = DISCOUNT;
                    check1.setChecked(false);
                    check3.setChecked(false);
                    check4.setChecked(false);
                }
            }
        });
        check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    type = PAY;
                    check1.setChecked(false);
                    check2.setChecked(false);
                    check4.setChecked(false);
                }
            }
        });
        check4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    type = NEWFISH;
                    check1.setChecked(false);
                    check2.setChecked(false);
                    check3.setChecked(false);
                }
            }
        });
        name = (EditText) findViewById(R.id.name);
        start_time = (Button) findViewById(R.id.start_time);
        end_time = (Button) findViewById(R.id.end_time);
        // Each of the four time buttons opens its own TimeSelector, limited to the range from now
        // to the same fixed upper bound. The chosen time, plus ":00", becomes that button's text.
        // submit later reads that text, so an untouched button keeps its layout text.
        start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        start_time.setText(time + ":00");
                    }
                }, now, "2080-12-30 23:59");
                timeSelector.show();
            }
        });
        end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        end_time.setText(time + ":00");
                    }
                }, now, "2080-12-30 23:59");
                timeSelector.show();
            }
        });
        open_time = (Button) findViewById(R.id.open_time);
        closed_time = (Button) findViewById(R.id.closed_time);
        open_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        open_time.setText(time + ":00");
                    }
                }, now, "2080-12-30 23:59");
                timeSelector.show();
            }
        });
        closed_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        closed_time.setText(time + ":00");
                    }
                }, now, "2080-12-30 23:59");
                timeSelector.show();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem with a short toast, so
     * only one message shows per tap. Nothing is sent until all eight checks pass.
     */
    private void submit() {
        String nameString = name.getText().toString().trim();
        if (TextUtils.isEmpty(nameString)) {
            Toast.makeText(this, "请设置优惠券名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String time1 = start_time.getText().toString().trim();
        if (TextUtils.isEmpty(time1)) {
            Toast.makeText(this, "请选择开始领取时间", Toast.LENGTH_SHORT).show();
            return;
        }
        String time2 = end_time.getText().toString().trim();
        if (TextUtils.isEmpty(time2)) {
            Toast.makeText(this, "请选择截至领取日期", Toast.LENGTH_SHORT).show();
            return;
        }
        String time3 = open_time.getText().toString().trim();
        if (TextUtils.isEmpty(time3)) {
            Toast.makeText(this, "请选择开始使用时间", Toast.LENGTH_SHORT).show();
            return;
        }
        String time4 = closed_time.getText().toString().trim();
        if (TextUtils.isEmpty(time4)) {
            Toast.makeText(this, "请选择结束使用时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // The two times are compared through Util.Data2UnixTime, so they must be in a form it
        // parses. Equal times pass, because only a strictly greater start is rejected.
        if (Util.Data2UnixTime(time1) > Util.Data2UnixTime(time2)) {
            Toast.makeText(context, "活动开始时间不能早于结束时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same rule for the use window: its start may equal its end but not come after it.
        if (Util.Data2UnixTime(time3) > Util.Data2UnixTime(time4)) {
            Toast.makeText(context, "开始使用时间不能早于结束使用时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rejects a use window that opens before receiving opens. The receive end and the use end
        // are not compared with each other here.
        if (Util.Data2UnixTime(time1) > Util.Data2UnixTime(time3)) {
            Toast.makeText(context, "使用时间必须在活动开始之后", Toast.LENGTH_SHORT).show();
            return;
        }
        // The extra keys "type", "title", "start", "end", "open" and "closed" are what the next
        // screen must read. The times are sent as label strings, not as parsed numbers.
        Intent intent = new Intent(context, CreateBaseDiscountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", nameString);
        intent.putExtra("start", time1);
        intent.putExtra("end", time2);
        intent.putExtra("open", time3);
        intent.putExtra("closed", time4);
        startActivity(intent);
    }
}
