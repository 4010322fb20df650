/*
 * Menu fragment for the scheduling screens: four buttons, each starting one activity, for timed
 * open, timed close, delayed open and delayed close. getLayoutId names the layout and initViews
 * attaches the click handlers to views found under the given root.
 */
package com.alvatra.dplight.fragment.fragment.smart;

import android.content.Intent;
import android.view.View;

import com.alvatra.dplight.R;
import com.alvatra.dplight.fragment.core.BaseFragment;

public class Fragment_Smart extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart;
    }

    @Override
    protected void initViews(View root) {
        root.findViewById(R.id.timing_open_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler builds an explicit Intent from the hosting activity, so getActivity
                // must be non-null when a button is tapped, which holds while the fragment is
                // attached.
                Intent intent=new Intent(getActivity(),TimingOpenActivity.class);
                getActivity().startActivity(intent);
            }
        });
        root.findViewById(R.id.timing_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),TimingCloseActivity.class);
                getActivity().startActivity(intent);
            }
        });
        root.findViewById(R.id.delay_open_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),DelayOpenActivity.class);
                getActivity().startActivity(intent);
            }
        });
        root.findViewById(R.id.delay_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),DelayCloseActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }
}
