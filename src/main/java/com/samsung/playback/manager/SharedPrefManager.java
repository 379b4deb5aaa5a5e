/*
 * Stores the app's user details and UI settings in one private SharedPreferences file, with a
 * typed getter and setter for each key. Every write goes through the editor created in the
 * constructor and is followed by commit, so the value is written to disk before the setter
 * returns. Getters read the preferences object directly and return a default for each key when
 * that key is absent. getInstance lazily creates one shared instance, and all of its accessors use
 * the same preferences object and editor.
 */
package com.samsung.playback.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
    public static String TAG = SharedPrefManager.class.getSimpleName();
    /**
     * Set by the first getInstance call; later calls return this object and ignore the context
     * they pass.
     */
    public static SharedPrefManager INSTANCE;
    private SharedPreferences mPref;
    /**
     * Created once and reused by every setter; each put is committed right away, so one setter's
     * commit never carries another setter's pending edit.
     */
    private SharedPreferences.Editor ePref;

    /**
     * Public, so code can also build instances outside getInstance; all of them open the same
     * preferences file name.
     */
    public SharedPrefManager(Context context) {
        mPref = context.getSharedPreferences(Constant.AppPreferences.PREF_Playback, Context.MODE_PRIVATE);
        ePref = mPref.edit();
    }

    public static SharedPrefManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SharedPrefManager(context);
        }

        return INSTANCE;
    }

    /**
     * Removing a key makes its getter fall back to its default again, e.g. getUserId returns "-1"
     * afterwards.
     */
    public void clearPref(String key) {
        ePref.remove(key);
        ePref.commit();
    }

    public void setMobileNumber(String mobile) {
        ePref.putString(Constant.AppPreferences.PREF_MOBILE_NUMBER, mobile);
        ePref.commit();
    }

    public String getMobileNumber() {
        return mPref.getString(Constant.AppPreferences.PREF_MOBILE_NUMBER, "");
    }

    public void setSignInBy(String media) {
        ePref.putString(Constant.AppPreferences.PREF_SIGN_IN_BY, media);
        ePref.commit();
    }

    public String getSignInBy() {
        return mPref.getString(Constant.AppPreferences.PREF_SIGN_IN_BY, "");
    }


    public void setTargetUrl(String media) {
        ePref.putString(Constant.AppPreferences.PREF_TARGET_URL, media);
        ePref.commit();
    }

    public String getTargetUrl() {
        return mPref.getString(Constant.AppPreferences.PREF_TARGET_URL, "");
    }


    public void setUserId(String userId) {
        ePref.putString(Constant.AppPreferences.PREF_USER_ID, userId);
        ePref.commit();
    }

    public String getUserId() {
        // The default here is "-1", not the empty string, so callers can tell from that value that
        // no user id is stored.
        return mPref.getString(Constant.AppPreferences.PREF_USER_ID, "-1");
    }

    public void setUserEmail(String email) {
        ePref.putString(Constant.AppPreferences.PREF_USER_EMAIL, email);
        ePref.commit();
    }

    public String getUserEmail() {
        return mPref.getString(Constant.AppPreferences.PREF_USER_EMAIL, "");
    }


    public void setUserImage(String email) {
        ePref.putString(Constant.AppPreferences.PREF_USER_IMAGE, email);
        ePref.commit();
    }

    public String getUserImage() {
        return mPref.getString(Constant.AppPreferences.PREF_USER_IMAGE, "");
    }

    public void setUserName(String userName) {
        ePref.putString(Constant.AppPreferences.PREF_USER_NAME, userName);
        ePref.commit();
    }

    public boolean getPromotionDialogIsShow() {
        // Defaults to true, so the promotion dialog counts as due until false is stored through
        // setPromotionDialogIsShow.
        return mPref.getBoolean(Constant.AppPreferences.PREF_PROMOTION_DIALOG_IS_SHOW, true);
    }

    public void setPromotionDialogIsShow(boolean first) {
        ePref.putBoolean(Constant.AppPreferences.PREF_PROMOTION_DIALOG_IS_SHOW, first);
        ePref.commit();
    }

    public String getUserName() {
        return mPref.getString(Constant.AppPreferences.PREF_USER_NAME, "");
    }

    public boolean isFirst() {
        // Returns true until setFirst has run once; setFirst only ever stores false, so only
        // clearPref on this key makes it true again.
        return mPref.getBoolean(Constant.AppPreferences.PREF_FIRST, true);
    }

    public void setFirst() {
        ePref.putBoolean(Constant.AppPreferences.PREF_FIRST, false);
        ePref.commit();
    }


    public void setLanguage(String lang) {
        ePref.putString(Constant.AppPreferences.PREF_LANGUAGE, lang);
        ePref.commit();
    }

    public String getLanguage() {
        // Falls back to "EN" when no language has been stored.
        return mPref.getString(Constant.AppPreferences.PREF_LANGUAGE, "EN");
    }

    public void setLanding(int lang) {
        ePref.putInt(Constant.AppPreferences.PREF_LANDING, lang);
        ePref.commit();
    }

    public int getLanding() {
        return mPref.getInt(Constant.AppPreferences.PREF_LANDING, 0);
    }

    public void clearNotificationCount() {
        ePref.putInt(Constant.AppPreferences.PREF_NOTIFICATION_COUNT, 0);
        ePref.commit();
    }

    public void increaseNotificationCount() {
        // Reads the stored count (0 when absent), adds one and commits the result, e.g. absent
        // becomes 1 and 3 becomes 4.
        int count = mPref.getInt(Constant.AppPreferences.PREF_NOTIFICATION_COUNT, 0);
        count += 1;
        ePref.putInt(Constant.AppPreferences.PREF_NOTIFICATION_COUNT, count);
        ePref.commit();
    }

    public int getNotificationCount() {
        return mPref.getInt(Constant.AppPreferences.PREF_NOTIFICATION_COUNT, 0);
    }

    public void setNotificationRead(boolean isRead) {
        ePref.putBoolean(Constant.AppPreferences.PREF_NOTIFICATION_READ, isRead);
        ePref.commit();
    }

    public int getLastTab() {
        // The default tab is 1 rather than 0.
        return mPref.getInt(Constant.AppPreferences.PREF_LAST_TAB, 1);
    }

    public void setLastTab(int lastTabPosition) {
        ePref.putInt(Constant.AppPreferences.PREF_LAST_TAB, lastTabPosition);
        ePref.commit();
    }


    public boolean isNotificationRead() {
        return mPref.getBoolean(Constant.AppPreferences.PREF_NOTIFICATION_READ, false);
    }

    public void setTermAndConditionBeIn(boolean status) {
        ePref.putBoolean(Constant.AppPreferences.PREF_TERM_AND_CONDITION_BEIN, status);
        ePref.commit();
    }

    public boolean isTermAndConditionBeIn() {
        return mPref.getBoolean(Constant.AppPreferences.PREF_TERM_AND_CONDITION_BEIN, false);
    }

    public void setPrivacyPolicyBeIn(boolean status) {
        ePref.putBoolean(Constant.AppPreferences.PREF_PRIVACY_POLICY_BEIN, status);
        ePref.commit();
    }

    public boolean isPrivacyPolicyBeIn() {
        return mPref.getBoolean(Constant.AppPreferences.PREF_PRIVACY_POLICY_BEIN, false);
    }

    public void setAdModel(String jsonData){
       // putString returns the same editor, so the put and commit are chained on one expression.
       ePref.putString(Constant.AppPreferences.PREF_AD_MODEL, jsonData).commit();
    }

    public String getAdModel(){
        // Unlike the other string getters this one defaults to null, so callers must handle null
        // when no ad model is stored.
        return mPref.getString(Constant.AppPreferences.PREF_AD_MODEL, null);
    }


}
