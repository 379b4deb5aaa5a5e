package com.samsung.playback.activities;

import android.content.Intent;
import android.view.View;

import com.facebook.login.LoginManager;
import com.loopj.android.http.RequestParams;
import com.samsung.playback.R;
import com.samsung.playback.callback.APIRequestCallbacks;
import com.samsung.playback.manager.JsonParser;
import com.samsung.playback.network.APIManager;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Sign-in and sign-out with Facebook or Google; the server's user id follows the signed-in account.
 */
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener, APIRequestCallbacks {

    private int pendingCalls;
    private boolean backWhenAnswered;

    @Override
    public void onClick(View view) {
        if (!canClick) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_facebook_signin:
                if (isFacebookSignin()) {
                    canClick = false;
                    showSignOutDialog(TYPE_FACEBOOK);
                } else {
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                }
                break;
            case R.id.btn_google_signin:
                if (isGoogleSignin()) {
                    googleSignOut();
                } else {
                    googleSignIn();
                }
                break;
        }
    }

    @Override
    public void onCallUserIdApi(String url, HashMap<String, String> params) {
        new APIManager(API_GET_USER_ID, this, this, url, null, false).post(new RequestParams(params));
    }

    @Override
    protected void onCallLogOutApi(String url) {
        new APIManager(API_LOG_OUT, this, this, url, null, false).post(new RequestParams());
    }

    @Override
    protected void onFacebookSignInSuccess() {
    }

    @Override
    protected void onFacebookSignOut() {
        onBackPressed();
    }

    /**
     * While the server has not answered a user id or logout call the screen stays, so the app
     * goes back with the user id of the account now signed in (or of the device). The first call,
     * from the silent sign-in at start, only marks that update as done.
     */
    @Override
    public void onBackPressed() {
        if (pendingCalls > 0 && !firstUpdate) {
            backWhenAnswered = true;
        } else {
            super.onBackPressed();
        }
    }

    private void onAnswered() {
        if (--pendingCalls == 0 && backWhenAnswered) {
            backWhenAnswered = false;
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent() {
    }

    @Override
    public void onAPIRequestStart(int apiId) {
        pendingCalls++;
    }

    @Override
    public void onAPIRequestResult(int apiId, String tag, String result) {
        // Both answer with the user id: of the account signed in, or of the device after logout.
        if (apiId == API_GET_USER_ID || apiId == API_LOG_OUT) {
            myLoginManager.setUserId(JsonParser.parseUserId(result));
        }
        // Opened from the beIN gate: once signed in, the user goes on to beIN SPORTS CONNECT.
        if (apiId == API_GET_USER_ID && getIntent().getBooleanExtra("isBeIN", false)) {
            Intent intent = new Intent(this, BeINWebviewActivity.class);
            intent.putExtra("USER", myLoginManager.getUserEmail());
            startActivity(intent);
        }
        onAnswered();
    }

    @Override
    public void onAPIRequestError(int apiId, String error) {
        showToast(error);
        onAnswered();
    }
}
