/*
 * Stores the app's UI language through SharedPrefManager and applies it to the Activity's
 * resources. On the first run setLocale copies the device language into preferences; on later runs
 * it forces the stored language onto the resources.
 */
package com.samsung.playback.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Process-wide singleton that works on the Activity of the latest call. The language is stored as
 * text such as "EN" or "TH".
 */
public class LanguageManager {
    public static LanguageManager INSTANCE;
    private Activity mActivity;

    public static final int ENGLISH = 0;
    public static final int THAI = 1;

    public LanguageManager(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public static LanguageManager getInstance(Activity mActivity) {
        if (INSTANCE == null) {
            INSTANCE = new LanguageManager(mActivity);
        }
        // The Activity is replaced on every call, so preference and resource access go through the
        // current screen rather than the one that created the instance.
        INSTANCE.mActivity = mActivity;
        return INSTANCE;
    }

    public void setLocale() {
        Resources res = this.mActivity.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // First run: a locale text such as "th_TH" is cut to "th" and stored, and the first-run
        // flag is cleared. A locale text shorter than two characters stores nothing and leaves the
        // flag set, so the next call tries again. The configuration is pushed below in every case.
        if (isFirst()) {
            String localLang = String.valueOf(conf.locale);
            if (localLang.length() >= 2) {
                localLang = localLang.substring(0, 2);
                setLanguage(localLang);
                setUnFirst();
            }
        } else {
            conf.locale = new Locale(getLanguage());
        }
        res.updateConfiguration(conf, dm);
    }

    public int getSelecter() {
        return isThaiLanguage() ? THAI : ENGLISH;
    }

    /**
     * The comparison ignores case, so "th" stored from the device locale on the first run counts
     * as Thai, just like "TH".
     */
    public boolean isThaiLanguage() {
        return SharedPrefManager.getInstance(this.mActivity).getLanguage().equalsIgnoreCase("TH");
    }

    public boolean isFirst() {
        return SharedPrefManager.getInstance(this.mActivity).isFirst();
    }

    public void setUnFirst() {
        SharedPrefManager.getInstance(this.mActivity).setFirst();
    }

    public void setLanguage(String language) {
        SharedPrefManager.getInstance(this.mActivity).setLanguage(language);
    }

    /**
     * Values other than ENGLISH and THAI leave the stored language unchanged.
     */
    public void setLanguage(int settingLang) {
        switch (settingLang) {
            case ENGLISH:
                SharedPrefManager.getInstance(this.mActivity).setLanguage("EN");
                break;
            case THAI:
                SharedPrefManager.getInstance(this.mActivity).setLanguage("TH");
                break;
        }
    }

    public String getLanguage() {
        return SharedPrefManager.getInstance(this.mActivity).getLanguage();
    }
}
