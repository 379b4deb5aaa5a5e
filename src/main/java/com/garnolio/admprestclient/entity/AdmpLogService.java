package com.garnolio.admprestclient.entity;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.samsung.playback.base.UrlConstant;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a log entry as JSON to the base URL plus a path, in the background, and answers the callback
 * on the main thread with the service's JSON answer or the failure.
 */
public class AdmpLogService {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String baseUrl = UrlConstant.BASE_URL;

    public void setNewBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void sendLog(String path, AdmpLogData data, final AdmpResponseCallback callback) {
        Request request = new Request.Builder()
                .url(baseUrl + path)
                .post(RequestBody.create(JSON, gson.toJson(data)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponseFailed(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onResponseSuccess(gson.fromJson(body, Object.class));
                        } else {
                            callback.onResponseFailed(body);
                        }
                    }
                });
            }
        });
    }
}
