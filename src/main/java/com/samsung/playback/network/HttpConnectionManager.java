/*
 * Performs a blocking form POST with OkHttp and returns the response body as text, adding device
 * fields to every request. load must run off the main thread, as APIRequestTask does from
 * doInBackground.
 */
package com.samsung.playback.network;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.samsung.playback.util.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Config connection to API Server
 */

public class HttpConnectionManager {
    private Activity activity;

    public HttpConnectionManager(Activity activity) {
        this.activity = activity;
    }

    public static HttpConnectionManager newInstance(Activity activity) {
        return new HttpConnectionManager(activity);
    }

    /**
     * A new client is built for each call, with a 120 s connect timeout and 60 s read and write
     * timeouts; a response of any HTTP status returns its body, and only transport failures throw
     * IOException.
     */
    public String load(String url, FormBody.Builder pairs) throws IOException {
        Logger.d("HttpConnectionManager", "### Requested url: " + url);
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(120L, TimeUnit.SECONDS);
        client.readTimeout(60L, TimeUnit.SECONDS);
        client.writeTimeout(60L, TimeUnit.SECONDS);
        Request request = new Request.Builder()
                .url(url)
                .post(createRequestBody(pairs))
                .build();
        Call call = client.build().newCall(request);
        Response response = call.execute();
        return response.body().string();
    }

    private RequestBody createRequestBody(FormBody.Builder pairs) {
        FormBody.Builder builder = new FormBody.Builder();
        TelephonyManager mTelephonyManager = (TelephonyManager)
                activity.getSystemService(Context.TELEPHONY_SERVICE);
        // A caller-supplied builder is used directly, so the imei and clientType pairs are
        // appended to the caller's own builder.
        if (pairs != null) {
            builder = pairs;
        }
        FirebaseInstanceId.getInstance().getToken();
        // addEncoded sends values without further encoding; String.valueOf turns a null device id
        // into the text "null".
        builder.addEncoded("imei", String.valueOf(mTelephonyManager.getDeviceId()));
        builder.addEncoded("clientType", "android");
        return builder.build();
    }

}
