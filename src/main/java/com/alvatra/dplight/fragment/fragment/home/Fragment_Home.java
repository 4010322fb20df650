/*
 * Lists the registry's devices and asks the cloud's list endpoint for their state, posting the
 * whole registry as JSON. The answer arrives on okhttp's thread in DeviceListRefreshCallback,
 * which reaches the main thread through the static handler. HomeHandler then stops the spinner and
 * either redraws the list or shows an alert. A refresh runs once as the views are made and again
 * on each pull.
 */
package com.alvatra.dplight.fragment.fragment.home;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.alvatra.dplight.R;
import com.alvatra.dplight.common.http.HttpClient;
import com.alvatra.dplight.device.DeviceRegistry;
import com.alvatra.dplight.fragment.core.BaseFragment;
import com.alvatra.dplight.fragment.fragment.home.devicelist.DeviceAdapter;
import com.alvatra.dplight.fragment.fragment.home.devicelist.DeviceListRefreshCallback;
import com.alvatra.dplight.fragment.fragment.home.devicelist.SpacesItemDecoration;

import java.lang.ref.WeakReference;

/**
 * Home tab: the stored devices, refreshed from the cloud when the tab is created and when the list
 * is pulled down.
 */
public class Fragment_Home extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;

    private DeviceAdapter adapter;

    /**
     * Static so DeviceListRefreshCallback can post results without a reference to the fragment. It
     * is replaced every time the tab's views are made.
     */
    public static Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View root) {
        RecyclerView deviceList = (RecyclerView) root.findViewById(R.id.home_device_list);
        deviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        deviceList.addItemDecoration(new SpacesItemDecoration(16));
        adapter = new DeviceAdapter(DeviceRegistry.devices, getContext());
        deviceList.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.home_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Made before the first refresh so that reply finds this fragment. A late reply to an
        // older refresh that is posted after this line also lands here.
        handler = new HomeHandler(this);
        refresh();
    }

    private void refresh() {
        // Turned on in code because the first call comes from initViews rather than a pull.
        // HomeHandler turns it off on either outcome.
        refreshLayout.setRefreshing(true);
        HttpClient.postJson(HttpClient.cloudUrl + "/tmailgenie/single/list", JSON.toJSONString(DeviceRegistry.devices), new DeviceListRefreshCallback());
    }

    private static class HomeHandler extends Handler {

        /**
         * Weak, so a queued message does not keep a closed tab's fragment alive. handleMessage
         * drops the message once the fragment is gone or detached.
         */
        private final WeakReference<Fragment_Home> fragmentRef;

        public HomeHandler(Fragment_Home fragment) {
            fragmentRef = new WeakReference<Fragment_Home>(fragment);
        }

        // msg.what 0 means the registry was refreshed, 1 means failure
        @Override
        public void handleMessage(Message msg) {
            Fragment_Home fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            // Stopped before either branch, so a failure does not leave the spinner running.
            fragment.refreshLayout.setRefreshing(false);
            if (msg.what == 0) {
                // what 0 means the registry was already refreshed, so only a redraw is needed.
                fragment.adapter.notifyDataSetChanged();
            } else {
                // The alert text is the "message" entry of the message's bundle. Both listener
                // buttons take no action.
                DialogUIUtils.showAlert(fragment.getActivity(), "提示", msg.getData().getString("message"), false, true, new DialogUIListener() {
                    @Override
                    public void onPositive() {
                    }

                    @Override
                    public void onNegative() {
                    }
                }).show();
            }
        }
    }
}
