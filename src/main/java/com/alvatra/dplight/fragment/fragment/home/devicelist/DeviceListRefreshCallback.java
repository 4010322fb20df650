/*
 * Handles the reply to a device list refresh by parsing the body as an HttpResult. On state 0 it
 * replaces the contents of DeviceRegistry.devices with the returned list and then notifies
 * Fragment_Home through its handler. A missing body, an error reading the body, or a failed call
 * each post the same failure text instead.
 */
package com.alvatra.dplight.fragment.fragment.home.devicelist;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alvatra.dplight.common.http.ResultCallback;
import com.alvatra.dplight.device.DeviceRegistry;
import com.alvatra.dplight.device.entity.dto.HttpResult;
import com.alvatra.dplight.fragment.fragment.home.Fragment_Home;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reports a device list refresh to Fragment_Home's handler. Its what is 0 when the registry
 * was replaced and 1 on failure, with the text under "message".
 */
public class DeviceListRefreshCallback implements ResultCallback {

    @Override
    public void onResponse(final Call call, final Response response, final IOException e) {
        Message msg = new Message();
        try {
            if (response.body() != null) {
                // string() reads the whole body and can throw IOException, which the catch below
                // turns into the failure message.
                HttpResult httpResult = JSON.parseObject(response.body().string(), HttpResult.class);
                if (httpResult.getState() == 0) {
                    // Clearing and refilling keeps the same list object, so anything holding
                    // DeviceRegistry.devices sees the new entries.
                    DeviceRegistry.devices.clear();
                    DeviceRegistry.devices.addAll(httpResult.getSingleDeviceBeanList());
                    // The success message carries no bundle; only failures set "message".
                    msg.what = 0;
                    Fragment_Home.handler.sendMessage(msg);
                }
            }else {
                msg.what = 1;
                Bundle data = new Bundle();
                data.putString("message","刷新失败,请检测网络");
                msg.setData(data);
                Fragment_Home.handler.sendMessage(msg);
            }
        }catch (IOException exc){
            msg.what = 1;
            Bundle data = new Bundle();
            data.putString("message","刷新失败,请检测网络");
            msg.setData(data);
            Fragment_Home.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(Call call, Response response, IOException e) {
        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("message","刷新失败,请检测网络");
        msg.setData(data);
        Fragment_Home.handler.sendMessage(msg);
    }
}
