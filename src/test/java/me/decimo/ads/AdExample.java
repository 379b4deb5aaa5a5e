package me.decimo.ads;

import android.app.Activity;
import android.view.View;

import com.samsung.playback.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The video-ad view library's example: an AdView in a plain activity plays the ad of a VAST tag that
 * the server replacement serves, and what it shows is printed each second. Run it with the README's
 * example command.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    @Test
    public void example() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView ad = new AdView(activity);
        activity.setContentView(ad);
        AdViewTest.startAd(activity, ad);
        for (int second = 0; second < 8; second++) {
            Host.waitUntil(() -> false, 1000);
            System.out.println("== " + second + " s: skip \"" + AdViewTest.text(ad, R.id.ad_skip_time) + "\", duration \""
                    + AdViewTest.text(ad, R.id.ad_duration_time) + "\", close button "
                    + (ad.findViewById(R.id.ad_close).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        }
        ad.minimize();
        System.out.println("== minimised: " + ad.isMinimized());
        Host.touch(ad.findViewById(R.id.ad_video_layout));
        System.out.println("== tapped while minimised, maximised again: " + !ad.isMinimized());
        ad.findViewById(R.id.ad_close).performClick();
        System.out.println("== closed: playing " + ad.isPlaying());
    }
}
