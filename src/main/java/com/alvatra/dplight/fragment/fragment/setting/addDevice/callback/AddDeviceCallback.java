/*
 * Checks the server's verdict on a device to add by parsing the body as an HttpResult. State 0,
 * with none of the returned devices already known, adds them through DeviceManager. A known
 * device, a nonzero state, a missing body, an error reading the body, or a failed call each yield
 * a failure: one text for duplicates, one for rejected input and one for network trouble.
 */
package com.alvatra.dplight.fragment.fragment.setting.addDevice.callback;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alvatra.dplight.common.http.ResultCallback;
import com.alvatra.dplight.device.manager.DeviceManager;
import com.alvatra.dplight.device.entity.dto.HttpResult;
import com.alvatra.dplight.fragment.fragment.setting.addDevice.AddDeviceActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns the add-device response into exactly one message for AddDeviceActivity.handler. Its
 * what is 0 when added and 1 when not, and the text to show is under "message".
 */
public class AddDeviceCallback implements ResultCallback {

    @Override
    public void onResponse(final Call call, final Response response, final IOException e) {
        Message msg = new Message();
        try {
            if (response.body() != null) {
                // string() consumes the body and can throw IOException, which the catch reports as
                // a network failure.
                HttpResult httpResult = JSON.parseObject(response.body().string(), HttpResult.class);
                if (httpResult.getState() == 0) {
                    // Checked before adding, so submitting a device already present again leaves
                    // DeviceManager unchanged and reports a duplicate instead.
                    if (DeviceManager.containsAny(httpResult.getSingleDeviceBeanList())){
                        msg.what = 1;
                        Bundle data = new Bundle();
                        data.putString("message","设备已经存在,无需重复添加");
                        msg.setData(data);
                        AddDeviceActivity.handler.sendMessage(msg);
                    }else{
                        DeviceManager.addDevices(httpResult.getSingleDeviceBeanList());
                        msg.what = 0;
                        Bundle data = new Bundle();
                        data.putString("message","添加成功");
                        msg.setData(data);
                        AddDeviceActivity.handler.sendMessage(msg);
                    }
                }else {
                    // A nonzero state gets the input-error text, not the network one.
                    msg.what = 1;
                    Bundle data = new Bundle();
                    data.putString("message","添加失败,请检查输入的信息");
                    msg.setData(data);
                    AddDeviceActivity.handler.sendMessage(msg);
                }
            }else {
                msg.what = 1;
                Bundle data = new Bundle();
                data.putString("message","添加失败,请检查网络");
                msg.setData(data);
                AddDeviceActivity.handler.sendMessage(msg);
            }
        }catch (IOException exc){
            msg.what = 1;
            Bundle data = new Bundle();
            data.putString("message","添加失败,请检查网络");
            msg.setData(data);
            AddDeviceActivity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(Call call, Response response, IOException e) {
        // Uses the same network text as a missing body or a read error.
        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("message","添加失败,请检查网络");
        msg.setData(data);
        AddDeviceActivity.handler.sendMessage(msg);
    }
}
