/*
 * Shows the settings screen as a vertical RecyclerView whose rows come from a SettingItemAdapter
 * built with the fragment's context. initViews wires up the list, its layout manager and the
 * adapter. getLayoutId names the layout, whose root must contain setting_item_list.
 */
package com.alvatra.dplight.fragment.fragment.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvatra.dplight.R;
import com.alvatra.dplight.fragment.core.BaseFragment;
import com.alvatra.dplight.fragment.fragment.setting.settingitem.SettingItemAdapter;

public class Fragment_Setting extends BaseFragment {

    private RecyclerView settingList;

    private SettingItemAdapter settingAdapter;


    @Override
    protected void initViews(View root) {
        settingList = (RecyclerView) root.findViewById(R.id.setting_item_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Without a layout manager, RecyclerView lays out no rows at all.
        settingList.setLayoutManager(linearLayoutManager);

        settingAdapter = new SettingItemAdapter(getContext());

        settingList.setAdapter(settingAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

}
