/*
 * Fetches the user id at launch and moves on to MainActivity when it arrives. onCreate shows a
 * blocking loading dialog, binds the views, posts the request through APIManager with this
 * activity as callback, and attaches the retry listener. The APIRequestCallbacks methods act on
 * the API_GET_USER_ID id. A result stores the parsed id in MyLoginManager before starting
 * MainActivity. An error shows its message with a retry button that sends the same request again.
 */
package com.samsung.playback.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.RequestParams;
import com.samsung.playback.R;
import com.samsung.playback.callback.APIRequestCallbacks;
import com.samsung.playback.manager.JsonParser;
import com.samsung.playback.manager.MyLoginManager;
import com.samsung.playback.network.APIManager;
import com.samsung.playback.util.IntentUtil;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import org.json.JSONException;

public class UserIdActivity extends AppCompatActivity implements APIRequestCallbacks {

    /**
     * Request id passed to APIManager and echoed back in each callback, letting the callbacks tell
     * this request apart.
     */
    private static final int API_GET_USER_ID = 221;

    private TextView txtError;
    private Button btnRetry;
    private ProgressBar progressBar;
    private MyLoginManager myLoginManager;
    private SpotsDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("UserIdActivity","onCreate Check log");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_id);

        Button btnRetry = findViewById(R.id.btn_retry);
        btnRetry.setVisibility(View.GONE);
        progress = new SpotsDialog(this, "Now Loading");
        // The dialog cannot be cancelled, so the screen stays blocked until a result or error
        // callback dismisses it.
        progress.setCancelable(false);
        progress.show();

        myLoginManager = MyLoginManager.getInstance(this);

        // bindView must run before the request and setListener, since the callbacks and the retry
        // listener use the fields it sets.
        bindView();
        try {
            startContentDownload();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setListener();
    }

    private void bindView() {
        progressBar = findViewById(R.id.progress);
        txtError = findViewById(R.id.txt_no_data);
        btnRetry = findViewById(R.id.btn_retry);
    }

    /**
     * Set OnClickListener
     */
    private void setListener() {
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startContentDownload();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Get the user id.
     * @throws JSONException
     */
    private void startContentDownload() throws JSONException {
        String link = myLoginManager.getUserIdLink();
        // The body is built from MyLoginManager.getParam and posted to the link from
        // getUserIdLink; the response arrives in the callbacks below.
        RequestParams params = new RequestParams(myLoginManager.getParam());
        new APIManager(API_GET_USER_ID, this, this, link, null,false).post(params);
    }

    @Override
    public void onAPIRequestStart(int apiId) {
        // The inline progress bar shows for every request start, but the error text and retry
        // button are hidden only for the user-id request.
        progressBar.setVisibility(View.VISIBLE);
        if (apiId == API_GET_USER_ID) {
            txtError.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAPIRequestResult(int apiId, String tag, String result) {
        progressBar.setVisibility(View.GONE);
        // Both indicators are dismissed before handling. The modal dialog is not shown again on
        // retry, so later attempts show only the inline progress bar.
        progress.dismiss();
        if (apiId == API_GET_USER_ID) {
            // The id is saved in MyLoginManager before MainActivity starts, so it is already
            // stored when the next screen opens.
            myLoginManager.setUserId(JsonParser.parseUserId(result));
            IntentUtil.startActivity(this, MainActivity.class, 0, true);
        }
    }

    @Override
    public void onAPIRequestError(int apiId, String error) {
        Log.e("UserIdActivity","onAPIRequestError check retry");
        progressBar.setVisibility(View.GONE);
        progress.dismiss();
        if (apiId == API_GET_USER_ID) {
            // Error text and the retry button appear together; tapping retry calls
            // startContentDownload again with the same link and parameters.
            txtError.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);
            txtError.setText(error);
        }
    }

    @Override
    public void onCallUserIdApi(String string, HashMap<String, String> hashMap) {

    }
}
