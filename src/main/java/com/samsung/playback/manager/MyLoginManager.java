/*
 * Reads and writes the signed-in user's profile and sign-in method through SharedPrefManager, and
 * derives the user endpoint and request parameters from that method. The sign-in method is one
 * stored value, so each set...SignIn call replaces the one before it, and wherever both are tested
 * the Facebook check runs before the Google check. The int userId lives only in this object, while
 * the string id is kept in preferences.
 */
package com.samsung.playback.manager;

import android.app.Activity;

import java.util.HashMap;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLoginManager {
    public static MyLoginManager INSTANCE;
    private Activity mActivity;
    /**
     * Stays -1 until setUserId is called; it is never written to preferences.
     */
    private int userId = -1;

    public MyLoginManager(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Unlike LanguageManager, this keeps the Activity from the first call and ignores the
     * Activities passed in later.
     */
    public static MyLoginManager getInstance(Activity mActivity) {
        if (INSTANCE == null) {
            INSTANCE = new MyLoginManager(mActivity);
        }
        return INSTANCE;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getUserId() {
        return userId;
    }

    public void setId(String id) {
        SharedPrefManager.getInstance(mActivity).setUserId(id);
    }

    public String getId() {
        return SharedPrefManager.getInstance(mActivity).getUserId();
    }

    public void setUserEmail(String email) {
        SharedPrefManager.getInstance(mActivity).setUserEmail(email);
    }

    public String getUserEmail() {
        return SharedPrefManager.getInstance(mActivity).getUserEmail();
    }

    public void setUserImage(String userImage) {
        SharedPrefManager.getInstance(mActivity).setUserImage(userImage);
    }

    public String getUserImage() {
        return SharedPrefManager.getInstance(mActivity).getUserImage();
    }

    public void setUserName(String name) {
        SharedPrefManager.getInstance(mActivity).setUserName(name);
    }

    public String getUserName() {
        return SharedPrefManager.getInstance(mActivity).getUserName();
    }

    public void setImeiSignIn() {
        SharedPrefManager.getInstance(mActivity).setSignInBy(null);
    }

    public boolean isImeiSignIn() {
        return SharedPrefManager.getInstance(mActivity).getSignInBy().equalsIgnoreCase("");
    }

    public void setMobileNumber(String mobileNumber) {
        SharedPrefManager.getInstance(mActivity).setMobileNumber(mobileNumber);
    }

    public String getMobileNumber() {
        return SharedPrefManager.getInstance(mActivity).getMobileNumber();
    }

    /**
     * Returns true when the stored mobile number is the empty string.
     */
    public boolean isMobileNumber() {
        return SharedPrefManager.getInstance(mActivity).getMobileNumber().equalsIgnoreCase("");
    }

    public void setFacebookSignIn() {
        SharedPrefManager.getInstance(mActivity).setSignInBy(Constant.AppPreferences.PREF_FACEBOOK);
    }

    /**
     * With no stored sign-in method this returns false instead of calling equalsIgnoreCase on
     * null; isGoogleSignIned follows the same pattern.
     */
    public boolean isFacebookSignIned() {
        return SharedPrefManager.getInstance(mActivity).getSignInBy() != null ?
                SharedPrefManager.getInstance(mActivity).getSignInBy().equalsIgnoreCase(Constant.AppPreferences.PREF_FACEBOOK) : false;
    }

    public void setGoogleSignIn() {
        SharedPrefManager.getInstance(mActivity).setSignInBy(Constant.AppPreferences.PREF_GOOGLE);
    }

    public boolean isGoogleSignIned() {
        return SharedPrefManager.getInstance(mActivity).getSignInBy() != null ?
                SharedPrefManager.getInstance(mActivity).getSignInBy().equalsIgnoreCase(Constant.AppPreferences.PREF_GOOGLE) : false;
    }

    /**
     * Picks one of three user endpoints: the Facebook one when that is the stored method, else the
     * Google one, else the third, which covers every other case, including no sign-in at all.
     */
    public String getUserIdLink() {
        if (isFacebookSignIned()) {
            return "http://media-api.example/api/user/facebook";
        } else if (isGoogleSignIned()) {
            return "http://media-api.example/api/user/google";
        } else {
            return "http://media-api.example/api/user/imei";
        }
    }

    /**
     * Returns a one-entry map from the provider's id key constant to the stored id, or null when
     * neither Facebook nor Google is the stored method, so callers must handle null. Example: a
     * Facebook sign-in with stored id "123" gives {PREF_FACEBOOK_ID: "123"}.
     */
    public HashMap<String, String> getParam() throws JSONException {
        JSONObject json = new JSONObject();
        FormBody.Builder builder = new FormBody.Builder();
        HashMap<String, String> params = new HashMap<>();

        if (isFacebookSignIned()) {
            builder.add(Constant.AppPreferences.PREF_FACEBOOK_ID, getId());
            json.put(Constant.AppPreferences.PREF_FACEBOOK_ID, getId());
            params.put(Constant.AppPreferences.PREF_FACEBOOK_ID, getId());
        } else if (isGoogleSignIned()) {
            builder.add(Constant.AppPreferences.PREF_GOOGLE_ID, getId());
            params.put(Constant.AppPreferences.PREF_GOOGLE_ID, getId());

        } else {
            return null;
        }
        return params;
    }
}
