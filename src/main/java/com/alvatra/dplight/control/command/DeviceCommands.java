package com.alvatra.dplight.control.command;

import com.alibaba.fastjson.JSONObject;
import com.alvatra.dplight.common.http.HttpClient;
import com.alvatra.dplight.common.http.ResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class DeviceCommands {

    /**
     * Asks the cloud to set key to value on the device once delay seconds have passed. Nothing
     * waits for or shows the answer.
     */
    public static void sendCommand(String routeId, String deviceId, String key, String value, long delay) {
        JSONObject command = new JSONObject();
        command.put("routeId", routeId);
        command.put("deviceId", deviceId);
        command.put("key", key);
        command.put("value", value);
        command.put("delay", delay);
        HttpClient.postJson(HttpClient.cloudUrl + "/tmailgenie/single/control", command.toJSONString(), new ResultCallback() {
            @Override
            public void onResponse(Call call, Response response, IOException e) {
            }

            @Override
            public void onFailure(Call call, Response response, IOException e) {
            }
        });
    }
}
