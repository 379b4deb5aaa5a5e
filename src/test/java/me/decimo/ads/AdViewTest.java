/*
 * Exercises the ad module under Robolectric: AdParser reading VAST XML from a URL, and AdView
 * counting down, closing, minimising and handling touches. The startAd helper sets the tag and
 * starts the view. It then waits for the VideoView to get a URI and fires the prepared listener by
 * hand, since Robolectric plays no media. Host.waitUntil waits up to a timeout for a condition and
 * returns whether it held, so the asynchronous parses and timers are awaited in real time. The tag
 * helper writes VAST to a temporary file, so the parser can be fed any shape through a file URI.
 */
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    /**
     * The served tag; parserReadsTheServedTag pins its values: 5 s skip offset and 15 s duration.
     */
    static final String TAG = "http://media.example/ads/vast.xml?ad=1";

    /** An AdView in a plain activity, started on the served tag; the media framework reports the video prepared. */
    static AdView startAd(Activity activity, AdView ad) {
        ad.setAdUrl(TAG);
        ad.start();
        VideoView video = ad.findViewById(R.id.ad_video_player);
        // The video URI arrives asynchronously, so wait up to 10 s. Then fire onPrepared with a
        // null player, which AdView's listener accepts.
        assertTrue(Host.waitUntil(() -> shadowOf(video).getVideoURIString() != null, 10000));
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        return ad;
    }

    static String text(AdView ad, int id) {
        TextView view = ad.findViewById(id);
        // A hidden label reads as "", so a countdown that is not shown never matches the expected
        // text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void parserReadsTheServedTag() {
        // One-slot arrays let the callbacks store results that the test thread reads, since
        // captured locals must be effectively final.
        AdParser[] parsed = new AdParser[1];
        AdParser.parser(TAG, ad -> parsed[0] = ad);
        assertTrue(Host.waitUntil(() -> parsed[0] != null, 10000));
        assertEquals(5, parsed[0].getSkipOffset());
        assertEquals(15, parsed[0].getDuration());
        assertEquals("http://media.example/ads/click?ad=1", parsed[0].getClickThrough());
        assertEquals("http://media.example/vod/ad-1-320.mp4", parsed[0].getVideoRes(320));
    }

    /** A tag in a file, as the parser reads any URL. */
    static String tag(String linear) throws Exception {
        // deleteOnExit removes each temporary file when the JVM ends. The content wraps the given
        // Linear in the minimum VAST nesting the parser walks.
        File file = File.createTempFile("vast", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), ("<VAST version=\"3.0\"><Ad><InLine><Creatives><Creative>" + linear
                + "</Creative></Creatives></InLine></Ad></VAST>").getBytes(StandardCharsets.UTF_8));
        return file.toURI().toString();
    }

    @Test
    public void parserTakesTheOptionalFormsAndAnswersEachLoad() throws Exception {
        // Three loads run at once: two valid tags and one cut off at "<Linear". Each listener sees
        // only its own result.
        AdParser[] parsed = new AdParser[2];
        boolean[] failed = new boolean[1];
        // Two loads at once, each with its own listener.
        AdParser.parser(tag("<Linear><Duration>00:00:10.500</Duration><MediaFiles>"
                + "<MediaFile width=\"1280\">http://media.example/vod/wide.mp4</MediaFile></MediaFiles></Linear>"), ad -> parsed[0] = ad);
        AdParser.parser(tag("<Linear skipoffset=\"50%\"><Duration>00:00:20</Duration><MediaFiles>"
                + "<MediaFile width=\"400\">http://media.example/vod/small.mp4</MediaFile></MediaFiles></Linear>"), ad -> parsed[1] = ad);
        // Malformed XML calls the listener with null instead of throwing, which failed records.
        AdParser.parser(tag("<Linear"), ad -> failed[0] = ad == null);
        assertTrue(Host.waitUntil(() -> parsed[0] != null && parsed[1] != null && failed[0], 10000));
        // With no skipoffset attribute the skip offset is 15, even above the 10 s duration.
        // "00:00:10.500" reads as 10, dropping the fraction.
        assertEquals(15, parsed[0].getSkipOffset());
        assertEquals(10, parsed[0].getDuration());
        // Asking for width 640 still gives the only media file, which is 1280 wide.
        assertEquals("http://media.example/vod/wide.mp4", parsed[0].getVideoRes(640));
        // A percent skipoffset is taken against the duration: 50% of 20 s is 10.
        assertEquals(10, parsed[1].getSkipOffset());
        assertEquals("http://media.example/vod/small.mp4", parsed[1].getVideoRes(640));
    }

    @Test
    public void countsDownAndClosesAfterTheSkipOffsetAndASecondAdCountsAtItsPace() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView ad = new AdView(activity);
        activity.setContentView(ad);
        startAd(activity, ad);
        // Within 500 ms of prepare, both labels show the tag's starting values: skip in 5 s and
        // 00:15 left.
        assertTrue(Host.waitUntil(() -> text(ad, R.id.ad_skip_time).equals("You can skip ad 5s")
                && text(ad, R.id.ad_duration_time).endsWith("00:15"), 500));
        // The list is checked again on each poll, so events recorded after this call still count.
        List<String> adEvents = Host.serverRecord("adEvents");
        assertTrue(Host.waitUntil(() -> adEvents.contains("1 start"), 5000));
        // The close button stays hidden until the 5 s skip offset has passed; the 9 s wait allows
        // for that plus timer slack.
        assertEquals(View.GONE, ad.findViewById(R.id.ad_close).getVisibility());
        assertTrue(Host.waitUntil(() -> ad.findViewById(R.id.ad_close).getVisibility() == View.VISIBLE, 9000));
        ad.findViewById(R.id.ad_close).performClick();
        assertFalse(ad.isPlaying());

        // The first ad's duration timer stopped with it: the second counts one second a second.
        long started = System.currentTimeMillis();
        startAd(activity, ad);
        Host.waitUntil(() -> false, 2500);
        // Takes the last two characters of the duration label as the seconds left; for example,
        // "00:12" gives 12.
        int left = Integer.parseInt(text(ad, R.id.ad_duration_time).substring(text(ad, R.id.ad_duration_time).length() - 2));
        // If the first ad's timer still ran, the count would fall about twice as fast. One second
        // of slack is allowed: after 3 s, left must be at least 15 - 3 - 1 = 11.
        assertTrue("left " + left, left >= 15 - (System.currentTimeMillis() - started) / 1000 - 1);
    }

    @Test
    public void minimisedAdTakesTheTapAndTheDrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView ad = new AdView(activity);
        activity.setContentView(ad);
        Uri[] clicked = new Uri[1];
        // Records the click-through URI, if any, so the touches below can prove none happened.
        ad.setOnAdClickListener(url -> clicked[0] = url);
        startAd(activity, ad);
        // A short wait lets the ad start playing before it is minimised.
        Host.waitUntil(() -> false, 200);

        ad.minimize();
        assertTrue(ad.isMinimized());
        View frame = ad.findViewById(R.id.ad_video_layout);
        // A tap on the minimised frame restores it instead of opening the click-through.
        Host.touch(frame);
        assertNull("a tap on the minimised ad is not a click-through", clicked[0]);
        assertFalse(ad.isMinimized());

        ad.minimize();
        // A drag half the frame width to the right, from its centre, with events at 0, 5 and 10
        // ms, dismisses the minimised ad: the frame ends GONE and no click is reported.
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x + frame.getWidth() / 2f, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x + frame.getWidth() / 2f, y, 0));
        assertEquals(View.GONE, frame.getVisibility());
        assertNull(clicked[0]);
    }
}
