/*
 * Drives a sign-in screen for Google and Facebook, storing the resulting account in MyLoginManager
 * and switching the two buttons to match. Setup runs through the base onCreate: bindView finds the
 * buttons, initInstances fills the managers and registers the Facebook callback, and only then
 * does this onCreate read the stored user id and build the Google client. A successful login on
 * either provider stores name, email, image and id, subscribes to the privilege topic, and hands a
 * user-id URL and parameters to the subclass. Sign-out goes through a confirmation dialog. Leaving
 * the screen returns a reLoad flag telling the caller whether the stored user id changed.
 */
package com.samsung.playback.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garnolio.admprestclient.entity.AdmpLogData;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.FirebaseMessaging;
import com.samsung.playback.R;
import com.samsung.playback.manager.AnalyticsManager;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.MyLoginManager;
import com.samsung.playback.manager.SharedPrefManager;
import com.samsung.playback.util.ADMPUtility;
import com.samsung.playback.util.FlurryAnalyze;
import com.samsung.playback.util.Logger;
import com.samsung.playback.view.ComfordTextView;
import com.samsung.playback.view.TextImageButtonView;

import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the network calls (onCallUserIdApi, onCallLogOutApi), the click handling and
 * the Facebook sign-in and sign-out reactions. This class runs the provider flows, the button
 * state and the result sent back to the caller.
 */
abstract class BaseLoginActivity extends TransparentActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {

    //For Google Login
    private static final int RC_SIGN_IN = 9001;
    //For Facebook Login
    protected CallbackManager callbackManager;
    /**
     * Provider codes passed to requestUserId and showSignOutDialog to pick a branch. They are
     * final with constant initializers, which is what lets the switch statements use them as case
     * labels.
     */
    protected final int TYPE_GOOGLE = 0, TYPE_FACEBOOK = 1;
    protected TextImageButtonView btnFacebook, btnGoogle;
    protected ComfordTextView txt_remark_login;
    protected ComfordTextView txt_remark_detail_login;
    /**
     * The two labels come from resources in assign() and are joined with a provider or display
     * name for button text. mEmail and mDisplayName hold the account being signed in until it is
     * stored. oldUserId is the stored user id at creation, compared again on exit.
     */
    protected String
            signInWith = "",
            logOut = "",
            mEmail = "",
            mDisplayName = "",
            oldUserId = "";
    /**
     * Set back to true when a Facebook sign-in completes, after a Facebook sign-out, and whenever
     * the sign-out dialog is dismissed.
     */
    protected boolean canClick = true;
    protected MyLoginManager myLoginManager;
    protected SharedPrefManager sharedPrefManager;
    private AnalyticsManager analyticsManager;
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Absorbs the first onBackPressed call, the one that the silent sign-in in onStart triggers
     * through updateUI, so the screen is not closed. Both branches of onStart leave it false, so a
     * later onStart whose silent sign-in completes at once will finish the screen.
     */
    boolean firstUpdate = true;
    // API identifiers
    protected static final int
            API_GET_USER_ID = 40,
            API_USER_EDIT = 50,
            API_LOG_OUT = 30;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsManager = AnalyticsManager.getInstance(this);
        // sharedPrefManager is already set here because super.onCreate ran initInstances, which
        // calls assign(). Reading it before super.onCreate would throw a NullPointerException.
        oldUserId = sharedPrefManager.getUserId();
        MyLoginManager.getInstance(this).getUserId();
        // Configure sign-in to request the user's ID, email address and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        setUpGoogle();
        // Button texts and visibility for the current sign-in state
        setUpButton();
    }


    /**
     * enableAutoManage ties the client's connect and disconnect to this activity's lifecycle. It
     * reports connection errors that cannot be resolved to onConnectionFailed, since the activity
     * is both owner and listener.
     */
    private void setUpGoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Facebook wins when both stored flags are true. With neither flag set, both sign-in buttons
     * are shown.
     */
    private void setUpButton() {
        if (myLoginManager.isFacebookSignIned()) {
            setFacebookButtonSignOut(getUserName());
        } else if (myLoginManager.isGoogleSignIned()) {
            setGoogleButtonSignOut(myLoginManager.getUserEmail());
        } else {
            setBothButtonSignIn();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void bindView() {
        btnFacebook = findViewById(R.id.btn_facebook_signin);
        btnGoogle = findViewById(R.id.btn_google_signin);
        txt_remark_login = findViewById(R.id.txt_remark_login);
        txt_remark_detail_login = findViewById(R.id.txt_remark_detail_login);
    }

    @Override
    protected void initInstances() {
        assign();
        setListener();
    }

    /**
     * Runs during the base onCreate and must come before setListener, which registers the Facebook
     * callback with the callbackManager created here.
     */
    private void assign() {
        mActivity = this;
        myLoginManager = MyLoginManager.getInstance(mActivity);
        sharedPrefManager = SharedPrefManager.getInstance(mActivity);
        signInWith = getResources().getString(R.string.action_sign_in_with);
        logOut = getResources().getString(R.string.action_log_out);
        callbackManager = CallbackManager.Factory.create();
    }

    private void setListener() {
        btnFacebook.setOnClickListener(this);
        btnGoogle.setOnClickListener(this);

        // This callback fires only when onActivityResult forwards a non-Google result to
        // callbackManager through onFacebookResult.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A successful login yields only a token. The profile fields are fetched
                        // with a Graph "me" request, and every account update happens in its
                        // completion callback.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        keepSignUpLog("facebook", "true");
                                        String email = null, name = null, image_url = "";
                                        Logger.e("Facebook Login", object.toString());
                                        try {
                                            name = parseName(object);
                                            if (object.has("email")) {
                                                email = parseEmail(object);
                                            } else {
                                                email = object.getString("id") + "@facebook.com";
                                            }
                                            if (object.has("id"))
                                                image_url = "https://graph.facebook.com/" + object.getString("id") + "/picture?type=large";
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        canClick = true;
                                        //set tempo user detail
                                        mEmail = email;
                                        mDisplayName = name;
                                        // Stores the account before the button label is set and
                                        // before requestUserId is called. A non-empty email makes
                                        // updateFacebookAccount mark the sign-in as Facebook.
                                        updateFacebookAccount(email, name, image_url); //save in shared preference
                                        setFacebookButtonSignOut(name); //set facebook button logout with displayname
                                        try {
                                            // The id comes from the current Facebook access token,
                                            // not from the Graph response.
                                            requestUserId(BaseLoginActivity.this.TYPE_FACEBOOK, getFacebookId()); //request for user id
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        onFacebookSignInSuccess();
                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email,picture");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Logger.e("Facebook Login cancel", "cancel");
                        // If a token is still present, it is cleared and the Facebook button is
                        // clicked again, which restarts login through the subclass's onClick.
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                            btnFacebook.performClick();
                        }

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // A failed attempt is logged as unsuccessful before the same
                        // clear-and-retry as onCancel.
                        keepSignUpLog("facebook", "false");
                        Logger.e("Facebook Login error", exception.getMessage().toString());
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                            btnFacebook.performClick();
                        }
                    }
                });
    }

    /**
     * Returns an empty string rather than null when the field is absent. parseEmail follows the
     * same rule.
     */
    private String parseName(JSONObject object) throws JSONException {
        String name = "";
        if (object.has("name")) {
            name = object.getString("name");
        }
        return name;
    }

    private String parseEmail(JSONObject object) throws JSONException {
        String email = "";
        if (object.has("email")) {
            email = object.getString("email");
        }
        return email;
    }

    /**
     * For TYPE_GOOGLE with id 42, the map is {google_id=42} and the URL ends in /user/google. An
     * unknown type leaves both the URL and the map empty. The privilege topic subscribed here is
     * the one the sign-out dialog unsubscribes from.
     */
    private void requestUserId(int type, String id) throws JSONException {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonParams = new JSONObject();
        String url = "";
        FormBody.Builder formBuilder = new FormBody.Builder();
        switch (type) {
            case TYPE_GOOGLE:

                jsonParams.put("google_id", id);
                formBuilder.add("google_id", id);
                params.put("google_id", id);
                url = "https://api.example/api/user/google";
                break;
            case TYPE_FACEBOOK:

                jsonParams.put("facebook_id", id);
                formBuilder.add("facebook_id", id);
                params.put("facebook_id", id);
                url = "https://api.example/api/user/facebook";
                break;
        }
        FirebaseMessaging.getInstance().subscribeToTopic("privilege");
        onCallUserIdApi(url, params);
    }

    protected abstract void onCallUserIdApi(String url, HashMap<String, String> params);

    /**
     * Nothing signs out yet: this opens the confirmation dialog, whose positive button runs
     * signOutGoogle.
     */
    protected void googleSignOut() {
        showSignOutDialog(BaseLoginActivity.this.TYPE_GOOGLE);
    }

    /**
     * The result returns through onActivityResult with RC_SIGN_IN, which routes it to
     * handleSignInResult instead of the Facebook callback.
     */
    protected void googleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
        analyticsManager.setEvents(Constant.Analytics.LOGIN_GOOGLE_PLUS,"login","");
    }

    //Facebook
    private void updateFacebookAccount(String email, String name, String image_url) {

        // isDefaultEmail is true when the email is non-empty. An empty email, as passed by
        // signOutFacebook, stores the account as IMEI sign-in with a null id. Any other email
        // marks Facebook sign-in and stores the token's user id.
        boolean isDefaultEmail = false;
        if (email.equalsIgnoreCase("")) {
            isDefaultEmail = false;
        } else {
            isDefaultEmail = true;
        }

        myLoginManager.setUserImage(image_url);
        myLoginManager.setUserEmail(email);
        myLoginManager.setUserName(name);
        if (isDefaultEmail)
            myLoginManager.setFacebookSignIn();
        else
            myLoginManager.setImeiSignIn();

        // getFacebookId is read only in the non-empty case, because after logOut there is no
        // current access token to read.
        myLoginManager.setId(isDefaultEmail ? getFacebookId() : null);
    }

    //Google
    private void signOutGoogle() {
        // Local state resets only in the result callback, once Google confirms the sign-out. The
        // logout API is called, then updateUI(false) reverts to IMEI sign-in and reaches
        // onBackPressed.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        onCallLogOutApi("http://api.example/api/user/logout");
                        updateUI(false);
                    }
                });

    }

    //Facebook
    private void signOutFacebook() {
        // Facebook sign-out runs in one pass: it clears the SDK session, wipes the stored account
        // with empty strings, resets both buttons, then notifies the server and the subclass.
        LoginManager.getInstance().logOut();
        updateFacebookAccount("", "", "");
        setBothButtonSignIn();
        onCallLogOutApi("http://api.example/api/user/logout");
        canClick = true;
        onFacebookSignOut();
    }

    protected abstract void onFacebookSignOut();

    protected void showSignOutDialog(final int type) {

        // With autoDismiss(false), neither button closes the dialog on its own, so each callback
        // calls dismiss itself. Any dismissal resets canClick.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .content(getString(R.string.text_remove_bookmarks_description))
                .positiveText(getString(R.string.action_ok))
                .autoDismiss(false)
                .negativeText(getString(R.string.action_cancel))
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        canClick = true;
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        switch (type) {
                            case TYPE_GOOGLE:
                                signOutGoogle();
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("privilege");
                                break;
                            case TYPE_FACEBOOK:
                                signOutFacebook();
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("privilege");
                                break;
                        }
                        // Either sign-out also clears the stored terms and privacy acceptance
                        // flags.
                        sharedPrefManager.setTermAndConditionBeIn(false);
                        sharedPrefManager.setPrivacyPolicyBeIn(false);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        MaterialDialog dialog = builder.build();

        // The dialog is sized in pixels to the display width minus 50 and a fixed 300 tall, so a
        // 1920-wide display gives 1870 by 300.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        Window window = dialog.getWindow();
        int padding = 50;
        int dialog_height = 300;
        window.setLayout(width - padding, dialog_height);
        window.setGravity(Gravity.CENTER);

        dialog.show();
    }

    /**
     * Throws NullPointerException when no Facebook token is current. It is called only from the
     * Graph completion callback and for a non-empty email in updateFacebookAccount.
     */
    private String getFacebookId() {
        return AccessToken.getCurrentAccessToken().getUserId();
    }

    protected boolean isFacebookSignin() {
        return myLoginManager.isFacebookSignIned();
    }

    protected boolean isGoogleSignin() {
        return myLoginManager.isGoogleSignIned();
    }

    protected String getUserName() {
        return myLoginManager.getUserName();
    }

    //On Activity Result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google request code is handled here. Every other result goes to the Facebook
        // CallbackManager, which dispatches to the callback registered in setListener.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            onFacebookResult(requestCode, resultCode, data);
        }
    }

    /**
     * Also runs from onStart when cached credentials resolve at once, so each such start logs a
     * sign-in and calls requestUserId again. On success, name, id and photo are stored here, while
     * the email and the Google flag wait for updateUI(true). A null display name keeps the
     * previous mDisplayName.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            keepSignUpLog("google", "true");
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            mEmail = acct.getEmail();
            if (acct.getDisplayName() != null)
                mDisplayName = acct.getDisplayName();
            myLoginManager.setUserName(mDisplayName);
            myLoginManager.setId(acct.getId());
            if (acct.getPhotoUrl() != null) {
                myLoginManager.setUserImage(acct.getPhotoUrl().toString());
            }
            try {
                requestUserId(TYPE_GOOGLE, acct.getId()); //request for user id
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateUI(true);
        } else {
            keepSignUpLog("google", "false");
            updateUI(false);
        }
    }

    /**
     * On sign-in, the email must already be in mEmail. On sign-out, the stored email and id become
     * null. The closing onBackPressed is either absorbed by firstUpdate or finishes the screen
     * with the reload result.
     */
    private void updateUI(boolean isSignin) {
        myLoginManager.setUserEmail(isSignin ? mEmail : null);
        if (isSignin) {
            myLoginManager.setGoogleSignIn();
            setGoogleButtonSignOut(mEmail);

        } else {
            myLoginManager.setImeiSignIn();
            myLoginManager.setId(null);
            setBothButtonSignIn();
        }
        onBackPressed();
    }

    /**
     * Each attempt is reported to both ADMP and Flurry. isSuccess is the string "true" or "false",
     * turned into a boolean for Flurry.
     */
    private void keepSignUpLog(String method, String isSuccess) {
        AdmpLogData log = new AdmpLogData();
        log.setAction("sign_in");
        log.setMedthod(method);
        log.setSuccess(isSuccess);
        log.setTags(method);
        ADMPUtility.sendAdmpData(this, log);
        FlurryAnalyze.newInstance().login("sign_in", method, isSuccess.equalsIgnoreCase("true"));
    }

    private void onFacebookResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Cached credentials resolve at once and go through the same handler as an interactive
        // sign-in. Otherwise the pending result is left as is and only firstUpdate is cleared.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            firstUpdate = false;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
    }


    @Override
    public void onBackPressed() {
        if (firstUpdate) {
            firstUpdate = false;
        } else {
            // reload is true when a sign-in or sign-out changed the stored user id since onCreate,
            // for example from one account's id to another's. Case is ignored in the comparison.
            boolean reload = !sharedPrefManager.getUserId().equalsIgnoreCase(oldUserId);
            Intent intent = new Intent();
            intent.putExtra("reLoad", reload);
            setResult(Activity.RESULT_OK, intent);
            finish();
            // Called right after finish so the fade replaces the default exit animation.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }

    protected abstract void onCallLogOutApi(String url);

    /**
     * With a name, the label is the log-out text followed by the name. An empty name shows the
     * log-out text alone. The Google button is hidden, since only one provider shows as signed in.
     */
    protected void setFacebookButtonSignOut(String displayName) {
        if (!displayName.equalsIgnoreCase(""))
            btnFacebook.setText(logOut + " " + displayName);
        else
            btnFacebook.setText(logOut);
        btnGoogle.setVisibility(View.GONE);
        btnFacebook.setVisibility(View.VISIBLE);
    }

    private void setGoogleButtonSignOut(String displayName) {
        if (!displayName.equalsIgnoreCase(""))
            btnGoogle.setText(logOut + " " + displayName);
        else
            btnGoogle.setText(logOut);
        btnFacebook.setVisibility(View.GONE);
        btnGoogle.setVisibility(View.VISIBLE);
    }

    /**
     * Provider names are appended in English to the localized prefix, giving the prefix plus "
     * Google" and the prefix plus " Facebook".
     */
    protected void setBothButtonSignIn() {
        btnGoogle.setVisibility(View.VISIBLE);
        btnFacebook.setVisibility(View.VISIBLE);
        btnGoogle.setText(signInWith + " Google");
        btnFacebook.setText(signInWith + " Facebook");
    }

    /**
     * Called after the Facebook account is stored and requestUserId has run, inside the Graph
     * completion callback.
     */
    protected abstract void onFacebookSignInSuccess();

}
