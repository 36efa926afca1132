/*
 * Last guide page: its enter button opens LoginActivity and then finishes the host activity, so
 * pressing Back from login does not return to the guide. The button is looked up in
 * onActivityCreated, after onCreateView has stored the inflated view in OrderFragmentView.
 */
package com.rallevel.duduhelper.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rallevel.duduhelper.Activity.WelcomeActivity.LoginActivity;
import com.rallevel.duduhelper.R;

public class GuideFragment4 extends Fragment {

    private View OrderFragmentView;
    private Button enterButton;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        OrderFragmentView = inflater.inflate(R.layout.fragment_guide4, null);

        return OrderFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        context = getActivity();
        super.onActivityCreated(savedInstanceState);

        enterButton = (Button) OrderFragmentView.findViewById(R.id.enterButton);

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

    }
}
