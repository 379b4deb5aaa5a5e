/*
 * Runs one form POST off the main thread and turns its outcome into APIRequestCallbacks calls
 * tagged with APICode. onPreExecute reports start and may show a dialog. doInBackground loads the
 * URL through HttpConnectionManager and reduces the body to valid JSON, null or a network-error
 * marker. onPostExecute or onCancelled then posts the matching callback to the main looper after
 * loadDelayed milliseconds. The dialog is dismissed inside that delayed runnable, so it stays up
 * for at least the delay.
 */
package com.samsung.playback.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.playback.R;
import com.samsung.playback.callback.APIRequestCallbacks;
import com.samsung.playback.manager.Constant;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIRequestTask extends AsyncTask<Void, Void, String> {
    private int APICode;
    private String url = "";
    private FormBody.Builder pairs;
    private APIRequestCallbacks mCallback;
    private Activity activity;
    private boolean isShowProgressDialog; // Show Progress Dialog
    /**
     * Set to 200 when a dialog is requested and 0 otherwise, unless setLoadDelayed overrides it.
     */
    private int loadDelayed = 0;
    private ProgressDialog progressDialog;
    private String uaProfile;

    public APIRequestTask(int APICode,
                          Activity activity,
                          APIRequestCallbacks callback,
                          String url,
                          FormBody.Builder pairs,
                          boolean isShowProgressDialog) {
        this.mCallback = callback;
        this.url = url;
        this.pairs = pairs;
        this.activity = activity;
        this.isShowProgressDialog = isShowProgressDialog;
        this.APICode = APICode;

        if (isShowProgressDialog) {
            loadDelayed = 200;
        }
    }

    /**
     * Returns this for chaining; the value is read only when a result or cancellation is posted.
     */
    public APIRequestTask setLoadDelayed(int loadDelayed) {
        this.loadDelayed = loadDelayed;
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mCallback.onAPIRequestStart(APICode);
        showProgressDialog();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String result = HttpConnectionManager.newInstance(activity).load(url, pairs);
            if (APICode == 11) {
                // this request's response is passed on without JSON validation
                return result;
            }
            // The body counts as JSON if it parses as either an object or an array; a body such as
            // plain HTML fails both and becomes null, which is reported later as a system failure.
            boolean isJson = false;
            try {
                new JSONObject(result);
                isJson = true;
            } catch (Exception e) {
            }
            try {
                new JSONArray(result);
                isJson = true;
            } catch (Exception e) {
            }
            if (!isJson) {
                return null;
            }
            return result;
        } catch (Exception e) {
            // Any exception from the load, such as a timeout or unreachable host, becomes the
            // Constant.Error.NETWORK marker, which onPostExecute maps to the connection-failure
            // message.
            return Constant.Error.NETWORK;
        }
    }

    @Override
    protected void onPostExecute(final String result) {
        Log.e("onPostExecute", "result = " + result);
        super.onPostExecute(result);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                if (result != null) {
                    // The marker is matched ignoring case, so an unvalidated code-11 body equal to
                    // it would also be reported as a connection failure.
                    if (result.equalsIgnoreCase(Constant.Error.NETWORK)) {
                        try {
                            mCallback.onAPIRequestError(APICode,
                                    activity.getString(R.string.text_connection_failure));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty string reaches here only for APICode 11, since it is not valid
                        // JSON, and in that case neither callback is called.
                        if (!TextUtils.isEmpty(result)) {
                            mCallback.onAPIRequestResult(APICode, url, result);
                        }
                    }
                } else {
                    mCallback.onAPIRequestError(APICode,
                            activity.getString(R.string.text_system_failure));
                }
            }
        }, loadDelayed);
    }

    /**
     * AsyncTask runs this instead of onPostExecute after cancellation; the caller gets
     * Constant.Error.API_CANCEL as the error message.
     */
    @Override
    protected void onCancelled() {
        Log.e("onCancelled", "TEST = ");
        super.onCancelled();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mCallback.onAPIRequestError(APICode, Constant.Error.API_CANCEL);
                dismissProgressDialog();
            }
        }, loadDelayed);
    }

    /**
     *  Show ProgressDialog
     */
    private void showProgressDialog() {
        if (isShowProgressDialog) {
            progressDialog = ProgressDialog.show(activity, "", "Please wait..");
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Dismiss Progress Dialog
     */
    private void dismissProgressDialog() {
        if (isShowProgressDialog) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
