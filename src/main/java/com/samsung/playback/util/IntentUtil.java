/*
 * Starts activities with an optional fade, opens this app's store page, and attaches a playlist
 * share link to a menu item. startActivity launches the target, then setTransition overrides the
 * animation for that launch, and only then is the caller finished if asked. intentToPlayStore
 * tries a store-app link first and falls back to a web link for the same package id.
 * sharePlaylistIntent builds a link from JSON fields, sets it as the provider's share intent, and
 * reports each chosen share target to two analytics helpers.
 */
package com.samsung.playback.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;

import com.garnolio.admprestclient.entity.AdmpAction;
import com.garnolio.admprestclient.entity.AdmpLogData;
import com.samsung.playback.R;

import java.net.URLEncoder;

import org.json.JSONObject;

public class IntentUtil {

    /**
     * The only code setTransition handles; any other value leaves the system's default animation
     * in place.
     */
    public static final int FADE = 0;

    public static void startActivity(Activity activity, Class<?> className,
                                     int transitionEffect, boolean finishActivity) {
        Intent intent = new Intent(activity, className);
        activity.startActivity(intent);
        // overridePendingTransition applies to the most recent start or finish, so it must come
        // right after startActivity.
        setTransition(activity, transitionEffect);
        if (finishActivity) {
            activity.finish();
        }
    }

    private static void setTransition(Activity activity, int transitionEffect) {
        switch (transitionEffect) {
            case FADE:
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    public static void intentToPlayStore(Context context) {
        String appPackageName = context.getPackageName();
        try {
            // The market scheme needs an app that handles it; when none does,
            // ActivityNotFoundException sends the same package id to the web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public static void sharePlaylistIntent(final Activity activity, final JSONObject json, MenuItem menuItem) {
        final JSONObject data = json;

        try {
            // Only TITLE, DESC and IMAGE are URL-encoded, so "A B" becomes "A+B"; the two ids are
            // appended as they are. A missing key makes getString throw, which the catch below
            // swallows, and the menu item then gets no share intent.
            final String url =
                    "http://playback.example/share?"
                            + "playlist_id=" + data.getString("PLAYLIST_ID")
                            + "&videoId=" + data.getString("VIDEO_ID")
                            + "&title=" + URLEncoder.encode(data.getString("TITLE"), "UTF-8")
                            + "&description=" + URLEncoder.encode(data.getString("DESC"), "UTF-8")
                            + "&image=" + URLEncoder.encode(data.getString("IMAGE"), "UTF-8");
            // The cast needs the menu item's action provider to be the androidx
            // ShareActionProvider; anything else throws and is caught below.
            ShareActionProvider mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, url);
            intent.setType("text/plain");

            mShareActionProvider.setShareIntent(intent);

            // Runs once the user picks a target; the intent passed in names the chosen component,
            // and its package name is logged both as the name and as the first tag.
            mShareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
                @Override
                public boolean onShareTargetSelected(ShareActionProvider shareActionProvider, Intent intent) {

                    String shareApp = intent.getComponent().getPackageName();
                    AdmpLogData admpLogData = new AdmpLogData();
                    admpLogData.setAction(AdmpAction.SHARE.toString());
                    admpLogData.setContentUrl(url);
                    admpLogData.setName(shareApp);
                    admpLogData.setTags(shareApp + "," + url);
                    ADMPUtility.sendAdmpData(activity, admpLogData);

                    FlurryAnalyze.newInstance().contentShare(AdmpAction.SHARE.toString(),shareApp,url);

                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
