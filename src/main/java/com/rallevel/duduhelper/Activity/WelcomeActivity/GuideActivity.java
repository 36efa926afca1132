/*
 * Hosts the guide screen by placing a GuideFragment4 into the guide container.
 */
package com.rallevel.duduhelper.Activity.WelcomeActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.fragment.GuideFragment4;

/**
 * 启动页：引导页
 */
public class GuideActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.guide_container, new GuideFragment4()).commit();
        }
    }
}
