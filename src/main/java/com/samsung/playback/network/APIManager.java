/*
 * Sends one POST through AsyncHttpClient and reports its lifecycle to an APIRequestCallbacks,
 * tagging every callback with the caller's APICode. post() signals start, optionally shows a
 * blocking dialog, adds device fields to the parameters and fires the request. The response
 * handler then hands back the JSON text or a connection-failure message and closes the dialog. The
 * activity doubles as request context, string source and dialog owner.
 */
package com.samsung.playback.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.provider.Settings;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.samsung.playback.R;
import com.samsung.playback.callback.APIRequestCallbacks;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIManager {

    private String url = "";
    private JSONObject jsonParams;
    private APIRequestCallbacks mCallback;
    private Activity activity;
    private boolean isShowProgressDialog; // Show Progress Dialog
    private int APICode;
    private int loadDelayed = 0;
    private ProgressDialog progressDialog;
    private String uaProfile;

    public APIManager(int ApiCode,
                      Activity activity,
                      APIRequestCallbacks callback,
                      String url,
                      JSONObject params,
                      boolean isShowProgress) {

        Log.e("APIRequestTask", "APICode = " + ApiCode);
        Log.e("APIRequestTask", "url = " + url);

        this.mCallback = callback;
        this.url = url;
        this.jsonParams = params;
        this.activity = activity;
        this.isShowProgressDialog = isShowProgress;
        this.APICode = ApiCode;

        if (isShowProgressDialog) {
            loadDelayed = 200;
        }
    }

    /**
     * Start is reported before the dialog and the request, so the caller sees onAPIRequestStart
     * ahead of any result or error.
     */
    public void post(RequestParams params){
        mCallback.onAPIRequestStart(APICode);
        showProgressDialog();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(120);
        client.setTimeout(120);
        client.post(activity, url, buildRequestParams(params), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                String responseStr = response.toString();
                mCallback.onAPIRequestResult(APICode, url, responseStr);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                String responseStr = response.toString();
                mCallback.onAPIRequestResult(APICode, url, responseStr);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                mCallback.onAPIRequestError(APICode,
                        activity.getString(R.string.text_connection_failure));
                dismissProgressDialog();
            }

            // Array and plain-text failures both delegate to the JSONObject overload with null, so
            // every failure produces the same connection-failure message and dismisses the dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    /**
     * Adds imei, filled from ANDROID_ID, and clientType to the caller's own RequestParams object,
     * which is changed in place. A null argument returns null, so the request is made without
     * these two fields.
     */
    private RequestParams buildRequestParams(RequestParams params){
        if(params != null){
            String imei = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            params.put("imei",imei);
            params.put("clientType","android");
        }else {
            return null;
        }
        return params;
    }

    /**
     *  Show ProgressDialog
     */
    private void showProgressDialog() {
        // The dialog is not cancelable, so it stays up until dismissProgressDialog runs from one
        // of the response callbacks.
        if (isShowProgressDialog) {
            progressDialog = ProgressDialog.show(activity, "", "Please wait..");
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Dismiss Progress Dialog
     */
    private void dismissProgressDialog() {
        // The isShowing check makes a repeated dismiss a no-op.
        if (isShowProgressDialog) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
