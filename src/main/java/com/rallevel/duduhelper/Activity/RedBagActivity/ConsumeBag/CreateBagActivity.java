/*
 * First step of creating a red packet: the user picks a kind with the radio group, enters a name
 * and chooses a start and an end time. The next button checks that all three values are present
 * and passes them as the intent extras "title", "start" and "end". They go to CreateBag2Activity
 * for the MANJIAN kind and to CreateBag3Activity otherwise.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;

public class CreateBagActivity extends BaseActivity{
    private RadioGroup checked_item;
    private EditText name;
    private Button start_time;
    private Button end_time;
    public static final int MANJIAN_REDBAG=0;
    public static final int RANDOM_REDBAG=1;
    /**
     * Starts as MANJIAN_REDBAG until the radio group reports a change. Any checked id other than
     * check1 selects RANDOM_REDBAG.
     */
    private int type=MANJIAN_REDBAG;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_redbag1);
        initHeadView("创建红包",true,false, R.drawable.ic_help_bag);
        initView();
    }

    @Override
    public void RightButtonClick() {
        super.RightButtonClick();
        startActivity(new Intent(context,RedbagEditHelp.class));
    }

    private void initView() {
        // Captured once when the views are built and used as the earliest selectable time in both
        // pickers. It uses the same minute-precision pattern as the picker's upper bound.
        final String now=new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        checked_item= (RadioGroup) findViewById(R.id.checked_item);
        checked_item.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(checkedId==R.id.check1){
                    type=MANJIAN_REDBAG;
                }else {
                    type=RANDOM_REDBAG;
                }
                LogUtil.d("type",type+"");
            }
        });
        name= (EditText) findViewById(R.id.name);

        start_time= (Button) findViewById(R.id.start_time);
        end_time= (Button) findViewById(R.id.end_time);
        start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The picker returns a value to the minute, so ":00" is appended to give
                        // text in the yyyy-MM-dd HH:mm:ss shape that is forwarded as the start
                        // extra.
                        start_time.setText(time+":00");
                    }
                }, now, "2080-12-30 23:59");
                timeSelector.show();
            }
        });
        end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        end_time.setText(time+":00");
                    }
                }, now, "2080-12-30 23:59");
                timeSelector.show();

            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }
    /**
     * The button labels double as the stored times, so an empty label means no time has been
     * chosen yet. Only emptiness is checked; the order of start and end is not compared.
     */
    private void submit() {
        // validate
        String nameString = name.getText().toString().trim();
        if (TextUtils.isEmpty(nameString)) {
            Toast.makeText(this, "请输入红包名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String time1 = start_time.getText().toString().trim();
        if (TextUtils.isEmpty(time1)) {
            Toast.makeText(this, "请输入开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        String time2 = end_time.getText().toString().trim();
        if (TextUtils.isEmpty(time2)) {
            Toast.makeText(this, "请输入截至日期", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent;
        // The extras are identical for both targets; only the next screen differs by type.
        if (type==MANJIAN_REDBAG){
            intent=new Intent(context,CreateBag2Activity.class);
        }else {
            intent=new Intent(context,CreateBag3Activity.class);
        }
        intent.putExtra("title",nameString);
        intent.putExtra("start",time1);
        intent.putExtra("end",time2);
        startActivity(intent);

    }
}
