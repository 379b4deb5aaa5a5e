/*
 * getPackageInfo reads this app's own package entry, and getNetworkType maps the active connection
 * onto AnalyticsUtil's type names.
 */
package com.samsung.playback.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class AppUtil {

    public static PackageInfo getPackageInfo(Activity activity) {
        try {
            // Flags 0 asks for the basic PackageInfo only. The app's own package is looked up, so
            // NameNotFoundException is rethrown unchecked rather than declared.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The AnalyticsUtil name of the active connection: Wifi, Lan, 4G or 3G; "" when offline.
     */
    public static String getNetworkType(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return AnalyticsUtil.TYPE_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return AnalyticsUtil.TYPE_LAN;
            default:
                // Every other connection type counts as cellular: the LTE subtype gives 4G, and
                // any other subtype, older ones included, gives 3G.
                return info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? AnalyticsUtil.TYPE_4G : AnalyticsUtil.TYPE_3G;
        }
    }
}
