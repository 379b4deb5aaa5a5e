/*
 * Collects device, app and network details into one comma-separated line, writes it to a CSV file
 * named with the app version, then opens an email chooser with that file attached.
 * exportEmailInCSV creates the feedback directory and writes the line on a background thread. It
 * then signals a main-looper handler with message 0 on success or 1 on failure. Both messages call
 * composeEmail, so the email is offered even when the file could not be written. The body text is
 * Thai or English, depending on LanguageManager.
 */
package com.samsung.playback.object;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.samsung.playback.R;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.LanguageManager;
import com.samsung.playback.manager.MultiScreenManager;
import com.samsung.playback.manager.MyLoginManager;
import com.samsung.playback.util.AppUtil;
import com.samsung.playback.util.DeviceUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedBack {

    final String emailSupport = "support@app.example";

    final String mailTo = "mailto";
    final String email = "E-mail";
    /**
     * Body used when LanguageManager reports Thai; textBodyEng is used in every other case.
     */
    final String textBodyThai = "Playback \u0e40\u0e1b\u0e47\u0e19\u0e41\u0e2d\u0e1e\u0e1e\u0e25\u0e34\u0e40\u0e04\u0e0a\u0e31\u0e48\u0e19\u0e17\u0e35\u0e48\u0e14\u0e35 \u0e41\u0e15\u0e48\u0e04\u0e27\u0e23\u0e08\u0e30\u0e21\u0e35\u0e2a\u0e34\u0e48\u0e07\u0e14\u0e31\u0e07\u0e15\u0e48\u0e2d\u0e44\u0e1b\u0e19\u0e35\u0e49\n\n\n";
    final String textBodyEng = "Its a great app, but it really needs ...\n\n\n";
    final String networkType = "Mobile network type : ";
    final String playlistTitle = "Playlist title : ";
    final String videoTitle = "Video title : ";
    final String videoLog = "Video Play history (log)";
    final String phoneLog = "Phone details";
    /**
     * Separator written after every field except the last; it holds a comma, so the report is a
     * single CSV row.
     */
    final String semiColon = ",";
    final String lastSync = "Last sync : ";
    final String timeStampFormat = "yyyyMMdd";
    final String syncAccount = "Sync account : ";
    final String phone = "Phone : ";
    final String kernel = "Kernel : ";
    final String phoneId = "Phone ID : ";
    final String androidVersion = "Android version : ";
    final String directory = "Storage: Phone, ";
    final String wifiConnect = "WiFi connected? ";
    final String deviceCountry = "Device Country : ";
    final String multiscreen = "Multiscreen : ";

    private Activity mActivity;

    public FeedBack(Activity activity) {
        this.mActivity = activity;
    }

    public void exportEmailInCSV() throws IOException {
        // The filename is derived from the directory path before the directory is created.
        final File dir = new File(Constant.Storage.APP_FEEDBACK_PATH);
        final String filename = getCsvFileName(dir.toString());
        if (!dir.exists()) {
            // mkdir creates only the last path segment. If a parent is missing, the directory
            // stays absent, the FileWriter below throws, and the failure path (message 1) still
            // opens the email.
            dir.mkdir();
        }
        // Bound to the main looper so composeEmail, which starts an activity, runs on the UI
        // thread even though the write happens on a worker thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        composeEmail();
                        break;
                    case 1:
                        composeEmail();
                        break;
                }
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {

                try {

                    // Opened without the append flag, so each export replaces any earlier report
                    // for the same app version.
                    FileWriter fWriter = new FileWriter(filename);
                    /*-----------------------[ PHONE DETAILS ]-----------------------*/
                    fWriter.append(phoneLog);
                    fWriter.append(semiColon);

                    fWriter.append(getAppVersion());
                    fWriter.append(semiColon);

                    fWriter.append(getTimeStamp());
                    fWriter.append(semiColon);

                    fWriter.append(getAccount());
                    fWriter.append(semiColon);

                    fWriter.append(getDeviceModel());
                    fWriter.append(semiColon);

                    fWriter.append(getKernel());
                    fWriter.append(semiColon);

                    fWriter.append(getOS());
                    fWriter.append(semiColon);

                    fWriter.append(getPhoneId());
                    fWriter.append(semiColon);

                    fWriter.append(getStorageDirectory());
                    fWriter.append(semiColon);

                    fWriter.append(isConnectWifi());
                    fWriter.append(semiColon);

                    fWriter.append(isConnectPhone());
                    fWriter.append(semiColon);

                    fWriter.append(getLauncher());
                    fWriter.append(semiColon);

                    fWriter.append(getResolution());
                    fWriter.append(semiColon);

                    fWriter.append(getDeviceCountry());
                    fWriter.append(semiColon);

                    /*---------------------------[ VIDEO LOGS ]--------------------------*/
                    fWriter.append(videoLog);
                    fWriter.append(semiColon);

                    fWriter.append(videoTitle + getVideoTitle() + getVideoId());
                    fWriter.append(semiColon);

                    fWriter.append(playlistTitle + getPlaylistTitle() + getPlaylistId());
                    fWriter.append(semiColon);

                    fWriter.append(isConnectWifi());
                    fWriter.append(semiColon);

                    fWriter.append(networkType + AppUtil.getNetworkType(mActivity));
                    fWriter.append(semiColon);

                    // The last field has no trailing separator; the newline that follows ends the
                    // row.
                    fWriter.append(isMultiscreen());

                    fWriter.append('\n');
                    fWriter.close();
                } catch (final Exception err) {
                    // Any exception from building or writing the line lands here; the return keeps
                    // message 0 from also being sent.
                    handler.sendEmptyMessage(1);
                    return;
                }

                handler.sendEmptyMessage(0);
            }
        };

        thread.start();
    }

    private String getCsvFileName(String dir) {
        // The version name sits between "[ " and " ]", so reports from different app versions go
        // to different files in the same directory.
        return dir + "/Debug.v[ " + AppUtil.getPackageInfo(mActivity).versionName + " ].csv";
    }

    private void composeEmail() {
        // Rebuilt from the same path constant as exportEmailInCSV, so it names the file just
        // written.
        String filename = getCsvFileName(Constant.Storage.APP_FEEDBACK_PATH);
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses;
        // the address is URI-encoded into the scheme-specific part.
        Intent intentEmail = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailTo + ":" + Uri.encode(emailSupport)));
        intentEmail.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filename));
        intentEmail.putExtra(Intent.EXTRA_SUBJECT, "Samsung Playback, support.v[ " + AppUtil.getPackageInfo(mActivity).versionName + " ]");
        intentEmail.putExtra(Intent.EXTRA_TEXT, getSmsBody());
        // The chooser is titled with the email constant and is shown each time, even if only one
        // app matches.
        mActivity.startActivity(Intent.createChooser(intentEmail, email));
    }

    private String getSmsBody() {
        LanguageManager languageManager = LanguageManager.getInstance(mActivity);
        // Only a Thai check is made; every other language gets the English body.
        return languageManager.isThaiLanguage() ? textBodyThai : textBodyEng;
    }

    public String getAppVersion() {
        return mActivity.getString(R.string.text_app_version) + " " + AppUtil.getPackageInfo(mActivity).versionName;
    }

    private String getTimeStamp() {
        // The formatted date and the epoch seconds are joined with no separator, so the value is
        // eight date digits followed directly by the seconds count.
        return lastSync + new SimpleDateFormat(timeStampFormat).format(new Date()) + System.currentTimeMillis() / 1000;
    }

    private String getAccount() {
        return syncAccount + MyLoginManager.getInstance(mActivity).getUserEmail();
    }

    private String getDeviceModel() {
        return phone + Build.BRAND + " - " + Build.MODEL;
    }

    private String getKernel() {
        return kernel + System.getProperty("os.version");
    }

    private String getOS() {
        return androidVersion + Build.VERSION.RELEASE + " SDK " + Build.VERSION.SDK_INT;
    }

    private String getPhoneId() {
        return phoneId + Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String getStorageDirectory() {
        // getExternalFilesDir(null) returns null when shared storage is unavailable, and then the
        // text "null" is written.
        return directory + mActivity.getExternalFilesDir(null);
    }

    private String getVideoTitle() {
        return "";
    }

    private String getPlaylistTitle() {
        return "";
    }

    private String getVideoId() {
        return "";
    }

    private String getPlaylistId() {
        return "";
    }

    private String isConnectWifi() {
        return isWifi() ? wifiConnect + "Yes" : wifiConnect + "No";
    }

    private boolean isWifi() {
        NetworkInfo activeNetwork = getActiveNetwork();
        // No active network counts as not WiFi.
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private NetworkInfo getActiveNetwork() {
        ConnectivityManager connMgr = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo();
    }

    private String isConnectPhone() {
        // Yes only when the active network type is TYPE_MOBILE; WiFi, other types and no network
        // all give No.
        return isPhone() ? "Connection metered? " + "Yes" : "Connection metered? " + "No";
    }

    private boolean isPhone() {
        NetworkInfo activeNetwork = getActiveNetwork();
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Lists every activity that answers the HOME intent, sorted by display label and joined with "
     * : ". For example, with two launchers a and b the result is "Launcher : a : b".
     */
    private String getLauncher() {
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_HOME);
        String result = "";

        PackageManager packageManager = mActivity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(i, 0);
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(packageManager));
        for (ResolveInfo resolveInfo : list) {
            // The separator is added only once result already holds a name, so none appears before
            // the first package.
            result += result.equalsIgnoreCase("") ? "" : " : ";
            result += resolveInfo.activityInfo.packageName;
        }
        return "Launcher : " + result;
    }

    private String getResolution() {
        // Width and height come from DeviceUtil, dpi is read from the default display metrics, and
        // density comes from resources.
        int width = DeviceUtil.getScreenWidth(mActivity);
        int height = DeviceUtil.getScreenHeight(mActivity);

        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;

        float density = mActivity.getResources().getDisplayMetrics().density;
        //Scale factor between virtual pixels and physical pixels
        return "Screen : " + width + "x" + height + ", dpi : " + densityDpi + ", density : " + density;
    }

    private String getDeviceCountry() {
        // Country name of the default locale, shown in that locale's language.
        return deviceCountry + Locale.getDefault().getDisplayCountry();
    }

    private String isMultiscreen() {
        // Reports whether the MultiScreenManager singleton is currently synced.
        return multiscreen + (MultiScreenManager.getInstance().isSynced() ? "Yes" : "No");
    }
}
