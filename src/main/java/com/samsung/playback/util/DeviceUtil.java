/*
 * Static helpers that read the screen size class and pixel sizes from an activity, convert dp to
 * pixels, and pass on the device name from ADMPUtility.
 */
package com.samsung.playback.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DeviceUtil {

    /**
     * A large or extra-large screen counts as a tablet.
     */
    public static boolean isTablet(Activity activity) {
        // The masked size values rise from small to xlarge, so >= LARGE holds for both large and
        // xlarge layouts.
        return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isExtraLargeTablet(Activity activity) {
        return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    public static int getScreenSmallestWidth(Activity activity) {
        // Taking the smaller side gives the same result in portrait and landscape; the value is in
        // pixels, not dp.
        return Math.min(getScreenWidth(activity), getScreenHeight(activity));
    }

    public static int dpToPx(Context context, int dp) {
        // The float result is truncated: 3 dp at density 1.5 gives 4.5, which is returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * This phone's name as the log service gets it, e.g. "Samsung SM-G960F".
     */
    public static String getDeviceName() {
        return ADMPUtility.getDeviceName();
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        // Each call fills a new DisplayMetrics from the window's default display.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
