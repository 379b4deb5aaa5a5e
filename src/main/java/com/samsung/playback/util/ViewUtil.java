/*
 * Sizes views as fractions of the screen, chosen per device class, and also caps the font scale
 * and downloads bitmaps over HTTP. The two dimenCalculator helpers take one fraction for each of
 * three device classes, pick it with DeviceUtil's tablet checks, multiply by a screen dimension
 * and truncate to int.
 */
package com.samsung.playback.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.samsung.playback.manager.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ViewUtil {

    public static final float BIG_FONT = 1.21f;


    /**
     * The extra-large check runs only for tablets, so the phone fraction covers every device
     * isTablet rejects. With a smallest width of 1080 and percentPhone 0.5 a phone gets 540; the
     * smallest width keeps the result the same in both orientations.
     */
    private static int dimenCalculatorScreenWidth(Activity activity, double percentExtraLargeTablet, double percentTablet, double percentPhone) {
        double percent = 0;
        if (DeviceUtil.isTablet(activity)) {
            if (DeviceUtil.isExtraLargeTablet(activity)) {
                percent = (DeviceUtil.getScreenSmallestWidth(activity) * percentExtraLargeTablet);
            } else {
                percent = (DeviceUtil.getScreenSmallestWidth(activity) * percentTablet);
            }
        } else {
            percent = (DeviceUtil.getScreenSmallestWidth(activity) * percentPhone);
        }
        return (int) percent;
    }

    /**
     * Same selection as the width helper, but scaled by the current screen height, so the result
     * changes with orientation.
     */
    private static int dimenCalculatorScreenHeight(Activity activity, double percentExtraLargeTablet, double percentTablet, double percentPhone) {
        double percent = 0;
        if (DeviceUtil.isTablet(activity)) {
            if (DeviceUtil.isExtraLargeTablet(activity)) {
                percent = (DeviceUtil.getScreenHeight(activity) * percentExtraLargeTablet);
            } else {
                percent = (DeviceUtil.getScreenHeight(activity) * percentTablet);
            }
        } else {
            percent = (DeviceUtil.getScreenHeight(activity) * percentPhone);
        }
        return (int) percent;
    }


    /**
     * Dialog height in pixels, taken from the three Constant fractions for the current device
     * class.
     */
    public static int getDialogConnectTv(Activity activity) {
        return dimenCalculatorScreenHeight(activity,
                Constant.Dimension.PERCENT_DIALOG_CONNECT_TV_HIEGHT_EXTRALARGE_TABLET,
                Constant.Dimension.PERCENT_DIALOG_CONNECT_TV_HIEGHT_TABLET,
                Constant.Dimension.PERCENT_DIALOG_CONNECT_TV_HIEGHT_PHONE);
    }


    /**
     * No device check here: a screen height of 1920 with 0.25 gives 480, the cast dropping any
     * fraction.
     */
    public static int getCalculatedHeightByPercent(Activity activity, double percentHeight) {
        return (int) (DeviceUtil.getScreenHeight(activity) * percentHeight);
    }


    /**
     * Lowers the font scale to fontSize only when the current scale is larger, so smaller scales
     * are left as they are. The new Configuration is a copy of the live one with only fontScale
     * changed, and setTo copies it into the live configuration before the update.
     */
    public static void detectFontScale(Activity activity, float fontSize){
        if(activity.getResources().getConfiguration().fontScale > fontSize) {
            Configuration configuration = new Configuration(activity.getResources().getConfiguration());
            configuration.fontScale = fontSize;
            activity.getResources().getConfiguration().setTo(configuration);
            activity.getResources().updateConfiguration(configuration, null);
        }
    }

    /**
     * Blocking network read, so Android rejects it on the main thread. A malformed URL or any
     * other IOException returns null, as does a stream BitmapFactory cannot decode; the finally
     * block disconnects on every path.
     */
    public static Bitmap getBitmapFromURL(String url) {
        HttpURLConnection connection = null;
        try {
            java.net.URL strUrl = new URL(url);
            connection = (HttpURLConnection) strUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
