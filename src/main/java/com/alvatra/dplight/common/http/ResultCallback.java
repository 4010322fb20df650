package com.alvatra.dplight.common.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The outcome of HttpClient.postJson: onResponse with the response, or onFailure with the transport
 * error. The parameter that does not apply is null.
 */
public interface ResultCallback {

    void onResponse(Call call, Response response, IOException e);

    void onFailure(Call call, Response response, IOException e);
}
