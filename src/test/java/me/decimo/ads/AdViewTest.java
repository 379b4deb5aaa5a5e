package me.decimo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.samsung.playback.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    static final String TAG = "http://media.example/ads/vast.xml?ad=1";

    /** An AdView in a plain activity, started on the served tag; the media framework reports the video prepared. */
    static AdView startAd(Activity activity, AdView ad) {
        ad.setAdUrl(TAG);
        ad.start();
        VideoView video = ad.findViewById(R.id.ad_video_player);
        assertTrue(Host.waitUntil(() -> shadowOf(video).getVideoURIString() != null, 10000));
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        return ad;
    }

    static String text(AdView ad, int id) {
        TextView view = ad.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void parserReadsTheServedTag() {
        AdParser[] parsed = new AdParser[1];
        AdParser.parser(TAG, ad -> parsed[0] = ad);
        assertTrue(Host.waitUntil(() -> parsed[0] != null, 10000));
        assertEquals(5, parsed[0].getSkipOffset());
        assertEquals(15, parsed[0].getDuration());
        assertEquals("http://media.example/ads/click?ad=1", parsed[0].getClickThrough());
        assertEquals("http://media.example/vod/ad-1-320.mp4", parsed[0].getVideoRes(320));
    }

    @Test
    public void countsDownAndClosesAfterTheSkipOffsetAndASecondAdCountsAtItsPace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView ad = new AdView(activity);
        activity.setContentView(ad);
        startAd(activity, ad);
        assertTrue(Host.waitUntil(() -> text(ad, R.id.ad_skip_time).startsWith("You can skip ad"), 3000));
        assertEquals(View.GONE, ad.findViewById(R.id.ad_close).getVisibility());
        assertTrue(Host.waitUntil(() -> ad.findViewById(R.id.ad_close).getVisibility() == View.VISIBLE, 9000));
        ad.findViewById(R.id.ad_close).performClick();
        assertFalse(ad.isPlaying());

        // The first ad's duration timer stopped with it: the second counts one second a second.
        long started = System.currentTimeMillis();
        startAd(activity, ad);
        Host.waitUntil(() -> false, 2500);
        int left = Integer.parseInt(text(ad, R.id.ad_duration_time).substring(text(ad, R.id.ad_duration_time).length() - 2));
        assertTrue("left " + left, left >= 15 - (System.currentTimeMillis() - started) / 1000 - 1);
    }

    @Test
    public void minimisedAdTakesTheTapAndTheDrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView ad = new AdView(activity);
        activity.setContentView(ad);
        Uri[] clicked = new Uri[1];
        ad.setOnAdClickListener(url -> clicked[0] = url);
        startAd(activity, ad);
        Host.waitUntil(() -> false, 200);

        ad.minimize();
        assertTrue(ad.isMinimized());
        View frame = ad.findViewById(R.id.ad_video_layout);
        Host.touch(frame);
        assertNull("a tap on the minimised ad is not a click-through", clicked[0]);
        assertFalse(ad.isMinimized());

        ad.minimize();
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x + frame.getWidth() / 2f, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x + frame.getWidth() / 2f, y, 0));
        assertEquals(View.GONE, frame.getVisibility());
        assertNull(clicked[0]);
    }
}
