/*
 * Sets up process-wide services once when the app starts: Flurry, Facebook, Localytics lifecycle
 * callbacks, typefaces, device discovery, multiscreen and video managers, and screen size. It also
 * offers a lazily built Google Analytics tracker, the display size read at startup, and a location
 * client other code stores and reads.
 */
package com.samsung.playback.application;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.localytics.android.LocalyticsActivityLifecycleCallbacks;
import com.samsung.playback.R;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.Contextor;
import com.samsung.playback.manager.DiscoverManager;
import com.samsung.playback.manager.MultiScreenManager;
import com.samsung.playback.manager.VideosManager;
import com.samsung.playback.util.TypeFaceUtil;

public class PlaybackApplication extends Application {

    /**
     * Assigned first in onCreate, so it is null before that runs.
     */
    public static Context appContext;
    public String defaultChannelUrl = null;
    private int deviceWidth;
    private int deviceHeight;
    FusedLocationProviderClient client;

    /**
     * synchronized so concurrent first calls build just one tracker from the R.xml.analytics
     * config.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.analytics);
        }
        return mTracker;
    }

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        FlurryAgent.Builder builder = new FlurryAgent.Builder().withLogEnabled(false);
        builder.build(this, Constant.Flurry.key);

        setUpFacebook();
        setUpLocalytics();
        setUpTypeFace();
        setUpDiscover();
        setUpMultiScreenManager();
        setUpVideoManager();
        setUpAppBoy();
        initDisplay();
        Contextor.getInstance().init(getApplicationContext());
    }

    public int getDeviceWidth() {
        return deviceWidth;
    }

    public int getDeviceHeight() {
        return deviceHeight;
    }

    /**
     * Pixel size of the default display, read once here and not refreshed by this class.
     */
    private void initDisplay() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        deviceWidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;
    }

    private void setUpVideoManager() {
        VideosManager.init(this);
    }

    private void setUpMultiScreenManager() {
        MultiScreenManager.newInstance(this);
    }

    private void setUpFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    private void setUpLocalytics() {
        registerActivityLifecycleCallbacks(new LocalyticsActivityLifecycleCallbacks(this));
    }

    private void setUpAppBoy() {

    }

    private void setUpTypeFace() {
        TypeFaceUtil.initTypeface(getApplicationContext());
    }

    private void setUpDiscover() {
        // Discovery starts scanning right after creation, so device search runs from app start.
        DiscoverManager.newInstance(this);
        DiscoverManager.getInstance().startSearchingDevices();
    }

    /**
     * Null until a caller stores a client; the getter returns whatever was last set.
     */
    public void setLocationManager(FusedLocationProviderClient client) {
        this.client = client;
    }

    public FusedLocationProviderClient getLocationManager() {
        return this.client;
    }
}
