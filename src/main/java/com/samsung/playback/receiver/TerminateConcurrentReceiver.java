/*
 * Sends a remote "terminate" request for a user and device taken from the incoming broadcast. The
 * username and device id are posted as a JSON body with the loopj async HTTP client. Replies and
 * failures are only logged. goAsync keeps the broadcast open past onReceive, and the pending
 * result stored in a field is finished in the response handler's onFinish. The context and pending
 * result are shared through fields between onReceive and the request's callbacks.
 */
package com.samsung.playback.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.samsung.playback.util.Logger;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class TerminateConcurrentReceiver extends BroadcastReceiver {

    private Context ctx;
    /**
     * Set in onReceive and released in onFinish, so the broadcast ends only when the request ends.
     */
    private PendingResult pendingResult;

    @Override
    public void onReceive(Context context, Intent intent) {
        ctx = context;
        // Keeps the receiver alive until the request below has its answer.
        pendingResult = goAsync();
        // Either extra may be null, and JSONObject.put with a null value leaves that key out of
        // the body.
        String user = intent.getStringExtra("USER");
        String id = intent.getStringExtra("IMIE");
        repeatCallTerminate(user, id);
    }

    private void repeatCallTerminate(String user, String id) {
        callTerminate(user, id);
    }

    private void callTerminate(String username , String deviceID ) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Allows up to 10 retries, with a 15000 millisecond pause between attempts.
        client.setMaxRetriesAndTimeout(10, 15000);
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("deviceid", deviceID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringEntity entity = null;
        try {
            // If this constructor throws, entity stays null when it is passed to post.
            entity = new StringEntity(json.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.post(ctx, "https://api.example/v1/api/concurrent/terminate", entity, "application/json",new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    Logger.e("callTerminate", " " + response.toString());
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // getMessage may return null, and the log then reads "onFailure: null".
                Logger.e("callTerminate", "onFailure: " + throwable.getMessage());
            }

            @Override
            public void onFinish() {
                // After any answer or failure.
                pendingResult.finish();
            }
        });
    }
}
