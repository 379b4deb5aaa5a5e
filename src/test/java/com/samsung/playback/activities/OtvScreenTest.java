/*
 * Tests the OTV playlist screen. card scrolls a tab's feed until a title is laid out, open taps
 * that card and waits for the list, and tap clicks a row by its title. video and plays read the
 * shadow of the VideoView inside the player to see which URI was started. The tests cover playing
 * a row and moving on past a VAST item, an item on a later page, retry after a failed load, embed
 * items in the web view, and back leaving fullscreen first.
 */
package com.samsung.playback.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.samsung.playback.Host;
import com.samsung.playback.R;
import com.samsung.playback.Singletons;
import com.samsung.playback.adapter.MainViewPagerAdapter;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.view.VideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtvScreenTest {

    private MainActivity main;

    @After
    public void tearDown() throws Exception {
        // Needed because the retry test turns the server off.
        Host.server(true);
        Singletons.reset();
    }

    /** The card of this title in the tab's feed, scrolled to. */
    private View card(int tab, String title) {
        RecyclerView feed = ((MainViewPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter())
                .getRegisteredFragment(tab).getView().findViewById(R.id.recycler);
        assertTrue(Host.waitUntil(() -> {
            // The feed moves 100 pixels on each poll until the card comes into layout.
            feed.scrollBy(0, 100); // down the feed to the card
            return Host.child(feed, title) != null;
        }, 10000));
        return Host.child(feed, title);
    }

    private OtvPlaylistActivity open(int tab, String title) throws Exception {
        Host.touch(card(tab, title));
        OtvPlaylistActivity otv = (OtvPlaylistActivity) Host.follow(5000);
        assertTrue(Host.waitUntil(() -> ((ListView) otv.findViewById(R.id.listView)).getChildCount() > 2, 10000));
        return otv;
    }

    private static void tap(OtvPlaylistActivity otv, String title) {
        ListView list = otv.findViewById(R.id.listView);
        View row = Host.child(list, title);
        // indexOfChild gives the row among the laid-out children, and adding the first visible
        // position turns it into a list position; for example, child 2 with first visible 5 gives
        // position 7.
        int position = list.indexOfChild(row) + list.getFirstVisiblePosition();
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static ShadowVideoView video(OtvPlaylistActivity otv) {
        VideoPlayer player = otv.findViewById(R.id.video_player);
        // The player's first child is the VideoView that the shadow reads.
        return shadowOf((VideoView) player.getChildAt(0));
    }

    private static boolean plays(OtvPlaylistActivity otv, String path) {
        // String.valueOf turns a missing URI into "null", so the check simply fails and does not
        // throw.
        return String.valueOf(video(otv).getVideoURIString()).endsWith(path)
                && video(otv).getCurrentVideoState() == ShadowVideoView.START;
    }

    @Test
    public void tappedRowPlaysItsItemAndTheNextFollowsThroughTheAdPath() throws Exception {
        main = Host.mainScreen("otv-device");
        OtvPlaylistActivity otv = open(0, "Live Variety Show");
        List<String> texts = Host.texts(otv.findViewById(R.id.listView));
        // "30:00" is a duration shown in one of the rows.
        assertTrue(texts.containsAll(List.of("วาไรตี้สด ตอนที่ 1", "วาไรตี้ ตอนพิเศษ", "30:00")));
        assertFalse("the VAST item has no row", texts.contains("โฆษณาก่อนรายการ"));

        tap(otv, "วาไรตี้ ตอนพิเศษ");
        assertTrue(Host.waitUntil(() -> plays(otv, "/vod/variety-special.mp4"), 5000));

        // Its end plays the next item: the VAST item is skipped, its ad fails and the M3U8 item plays.
        video(otv).getOnCompletionListener().onCompletion(null);
        assertTrue(Host.waitUntil(() -> plays(otv, "/live/variety/index.m3u8"), 5000));

        // Stopped, it stays stopped when the screen comes back.
        otv.findViewById(R.id.txt_des_stop).performClick();
        // Pausing and resuming must not start the stopped video again.
        Host.controller(otv).pause().resume();
        assertFalse(plays(otv, "/live/variety/index.m3u8"));
    }

    @Test
    public void itemOnTheNextPagePlays() throws Exception {
        main = Host.mainScreen("otv-paging-device");
        OtvPlaylistActivity otv = open(1, "Football Live");
        ListView list = otv.findViewById(R.id.listView);
        assertTrue(Host.waitUntil(() -> {
            // Selecting the last row on each poll moves the list to its end, where the next page's
            // items show up.
            list.setSelection(list.getCount() - 1); // the user scrolls to the end of the list
            return Host.texts(list).contains("ประตูสวยประจำสัปดาห์");
        }, 10000));
        tap(otv, "ประตูสวยประจำสัปดาห์");
        assertTrue(Host.waitUntil(() -> plays(otv, "/vod/football-goals.mp4"), 5000));
    }

    @Test
    public void listThatFailsToLoadOffersRetry() throws Exception {
        main = Host.mainScreen("otv-retry-device");
        View card = card(0, "Live Variety Show");
        // The server goes off only after the card is found, so the main screen loads and the
        // playlist load fails.
        Host.server(false);
        Host.touch(card);
        OtvPlaylistActivity otv = (OtvPlaylistActivity) Host.follow(5000);
        View retry = otv.findViewById(R.id.btn_retry);
        assertTrue(Host.waitUntil(() -> retry.getVisibility() == View.VISIBLE, 20000));
        Host.server(true);
        retry.performClick();
        assertTrue(Host.waitUntil(() -> Host.texts(otv.findViewById(R.id.listView)).contains("วาไรตี้ ตอนพิเศษ"), 10000));
    }

    @Test
    public void embedItemLoadsTheWebView() throws Exception {
        main = Host.mainScreen("embed-device");
        OtvPlaylistActivity otv = open(1, "Football Live");
        tap(otv, "สัมภาษณ์หลังเกม");
        WebView web = otv.findViewById(R.id.embed_player);
        assertTrue(Host.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5000));
        // The embed URL arrives inside an iframe in the HTML passed to loadDataWithBaseURL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<iframe src=\"http://media.example/embed/football-interview.html\""));
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void backFirstLeavesFullscreenThenTheScreen() throws Exception {
        main = Host.mainScreen("otv-back-device");
        OtvPlaylistActivity otv = open(0, "Live Variety Show");
        tap(otv, "วาไรตี้ ตอนพิเศษ");
        VideoPlayer player = otv.findViewById(R.id.video_player);
        // The fullscreen control is the player's last child.
        View fullscreen = ((ViewGroup) player).getChildAt(player.getChildCount() - 1);
        fullscreen.performClick();
        assertTrue(otv.isFullScreen());

        // The first back only leaves fullscreen, and the second back finishes the screen.
        otv.onBackPressed();
        assertFalse(otv.isFullScreen());
        assertFalse(otv.isFinishing());
        otv.onBackPressed();
        assertTrue(otv.isFinishing());
        // The result carries playlist id 201, the playlist opened from "Live Variety Show".
        assertEquals("201", shadowOf(otv).getResultIntent().getStringExtra(Constant.BundleKey.PLAYLIST_ID));
    }
}
