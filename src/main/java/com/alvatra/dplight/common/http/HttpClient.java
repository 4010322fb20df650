package com.alvatra.dplight.common.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {

    /**
     * The cloud's address, which every request is built on. A run points it elsewhere with the
     * system property dplight.cloud.
     */
    public static String cloudUrl = System.getProperty("dplight.cloud", "https://cloud.example");

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the JSON body without waiting. The callback runs on okhttp's thread.
     */
    public static void postJson(String url, String json, final ResultCallback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    callback.onResponse(call, response, null);
                } finally {
                    response.close();
                }
            }
        });
    }
}
