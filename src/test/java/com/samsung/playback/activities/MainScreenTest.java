/*
 * Checks the main screen's tabs against what the server returns. page and feed reach a tab's
 * fragment and its recycler through the pager adapter. serverPlaylist asks the server directly for
 * channel 66 so that a playlist's stored favourite flag can be read. The tests cover tab titles
 * and first playlists, picking a channel from the fab dialog, bookmarking with undo, removing a
 * continue-watching entry, and reloading the account tab after returning from search. Each test
 * sets main through Host.mainScreen with its own device id.
 */
package com.samsung.playback.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.Host;
import com.samsung.playback.R;
import com.samsung.playback.Singletons;
import com.samsung.playback.adapter.MainViewPagerAdapter;
import com.samsung.playback.holder.ContinueHeaderHolder;
import com.samsung.playback.manager.MyLoginManager;
import com.nispok.snackbar.SnackbarManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity main;

    @After
    public void tearDown() throws Exception {
        Singletons.reset();
    }

    private Fragment page(int position) {
        return ((MainViewPagerAdapter) ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.pager)).getAdapter())
                .getRegisteredFragment(position);
    }

    private RecyclerView feed(int position) {
        return page(position).getView().findViewById(R.id.recycler);
    }

    /**
     * Matches the text against every text in that tab's view, not only the feed.
     */
    private boolean shows(int position, String text) {
        return Host.texts(page(position).getView()).contains(text);
    }

    /** The playlist of channel 66 (the first tab) as the server has it for this user. */
    private JSONObject serverPlaylist(String id) throws Exception {
        int userId = MyLoginManager.getInstance(main).getUserId();
        // The response is an array of sections, and the playlists with their playlist_id strings
        // are in section 2's items.
        JSONArray feed = new JSONArray(Host.ask("http://media-host.example/api/channel/getplaylist?channel_id=66&user_id=" + userId, ""));
        JSONArray items = feed.getJSONObject(2).getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("playlist_id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        // An id that is not found fails the test instead of returning null.
        throw new AssertionError("no playlist " + id);
    }

    @Test
    public void eachTabShowsTheServersPlaylists() throws Exception {
        main = Host.mainScreen("tabs-device");
        // The first playlist expected on each of the four content tabs, in pager order; the
        // account tab at position 4 is checked separately.
        String[] firstOfTab = {"Late Night Talk", "Premier League Highlights", "Thai Hits 2026", "beIN Weekend Review"};
        for (int tab = 0; tab < firstOfTab.length; tab++) {
            int position = tab;
            // position is copied because a lambda cannot capture the changing loop variable tab.
            assertTrue(firstOfTab[tab], Host.waitUntil(() -> shows(position, firstOfTab[position]), 10000));
        }
        assertTrue(Host.waitUntil(() -> shows(4, "Leave feedback"), 10000));
        List<String> tabs = Host.texts(main.findViewById(R.id.sliding_tabs));
        // The tab strip must show these five titles in exactly this order.
        assertEquals(List.of("ENTERTAINMENT", "FOOTBALL", "MUSIC", "SPORTS", "ACCOUNT"), tabs);
    }

    @Test
    public void channelPickedWithTheFabReloadsTheTab() throws Exception {
        main = Host.mainScreen("fab-device");
        View fab = main.findViewById(R.id.btn_fab);
        // Waits for both the fab and the first tab's content, so the dialog opens over a loaded
        // screen.
        assertTrue(Host.waitUntil(() -> fab.getVisibility() == View.VISIBLE && shows(0, "Late Night Talk"), 10000));
        fab.performClick();
        Fragment[] dialog = new Fragment[1];
        assertTrue(Host.waitUntil(() -> (dialog[0] = main.getSupportFragmentManager().findFragmentByTag("DialogMain")) != null
                && Host.texts(dialog[0].getView()).contains("Rock"), 10000));

        RecyclerView grid = dialog[0].getView().findViewById(R.id.grid_feature_channel);
        View rock = null;
        // Scans the grid's laid-out cells for Rock; if more than one cell matches, the last one is
        // kept.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Host.texts(grid.getChildAt(i)).contains("Rock")) {
                rock = grid.getChildAt(i).findViewById(R.id.img_channel);
            }
        }
        // rock is copied into a final local so the lambda below can read it.
        View channel = rock;
        assertTrue(Host.waitUntil(() -> channel.getVisibility() == View.VISIBLE, 5000));
        Host.touch(channel);
        // The first tab reloads with Rock's playlists and drops the old ones, the title becomes
        // the channel name, and the dialog closes.
        assertTrue(Host.waitUntil(() -> shows(0, "Rock Legends Live"), 10000));
        assertFalse(shows(0, "Late Night Talk"));
        assertEquals("Rock", main.getTitle().toString());
        assertTrue(Host.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DialogMain") == null, 5000));
    }

    @Test
    public void bookmarkThenUndoReachesTheServerAndTheStarFollows() throws Exception {
        main = Host.mainScreen("bookmark-device");
        assertTrue(Host.waitUntil(() -> shows(0, "Late Night Talk"), 10000));
        // Adapter position 1 is the card that is matched against playlist 101 on the server.
        View card = feed(0).findViewHolderForAdapterPosition(1).itemView;
        ImageView star = card.findViewById(R.id.img_fav);

        card.findViewById(R.id.ripple_fav).performClick();
        // The star's state is read from the resource its drawable was created from, which is
        // ic_star_press when the playlist is bookmarked.
        assertTrue(Host.waitUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.ic_star_press, 10000));
        // The server stores the flag as the string "1", not as a number.
        assertEquals("1", serverPlaylist("101").getString("isFavorite"));

        card.findViewById(R.id.ripple_fav).performClick();
        assertTrue(Host.waitUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.ic_star_normal, 10000));
        assertEquals("0", serverPlaylist("101").getString("isFavorite"));

        assertNotNull(SnackbarManager.getCurrentSnackbar());
        // The snackbar's action undoes the removal, so the star and the server flag return to
        // bookmarked.
        SnackbarManager.getCurrentSnackbar().findViewById(com.nispok.snackbar.R.id.sb__action).performClick();
        assertTrue(Host.waitUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.ic_star_press, 10000));
        assertEquals("1", serverPlaylist("101").getString("isFavorite"));
    }

    @Test
    public void removedContinueWatchingEntryLeavesTheRowAndTheServer() throws Exception {
        // The user id is fetched for the device before the main screen opens, so a last video can
        // be stored and the continue row appears on the first load.
        int userId = new JSONObject(Host.ask("http://media-api.example/api/user/imei", "imei=continue-device")).getInt("user_id");
        // Playlist 103 at video position 1 becomes the single continue-watching entry.
        Host.ask("http://api.example/api/user/setlastvideo", "user_id=" + userId + "&playlist_id=103&type=tvshow&video_position=1");
        main = Host.mainScreen("continue-device");
        // When an entry exists, adapter position 1 holds the continue header.
        assertTrue(Host.waitUntil(() -> feed(0).findViewHolderForAdapterPosition(1) instanceof ContinueHeaderHolder, 10000));
        RecyclerView row = ((ContinueHeaderHolder) feed(0).findViewHolderForAdapterPosition(1)).recyclerView;
        assertTrue(Host.waitUntil(() -> row.getChildCount() == 1 && Host.texts(row).contains("Travel Diaries"), 5000));

        row.getChildAt(0).findViewById(R.id.layout_remove).performClick();
        // Once its only entry is removed, the header no longer sits at position 1.
        assertTrue(Host.waitUntil(() -> !(feed(0).findViewHolderForAdapterPosition(1) instanceof ContinueHeaderHolder), 10000));
        JSONArray sections = new JSONArray(Host.ask("http://media-host.example/api/channel/getplaylist?channel_id=66&user_id=" + userId, ""));
        // Section 1 of the server feed must report no playlists, which shows the removal reached
        // the server.
        assertEquals(0, sections.getJSONObject(1).getInt("numberOfPlaylist"));
    }

    @Test
    public void comingBackFromAnotherScreenKeepsTheMainScreenAndReloadsTheAccount() throws Exception {
        main = Host.mainScreen("return-device");
        assertTrue(Host.waitUntil(() -> shows(4, "Leave feedback"), 10000));
        shadowOf(main).clickMenuItem(R.id.action_search);
        Activity search = Host.follow(5000);
        assertTrue(search instanceof SearchActivity);
        // Main is paused and stopped as if the search screen covers it.
        Host.controller(main).pause().stop();

        int userId = MyLoginManager.getInstance(main).getUserId();
        // The playlist is created directly on the server while main is not showing, so only a
        // reload can bring it in.
        Host.ask("http://media.example/api/userplaylist/create", "user_id=" + userId + "&playlist_name=Road+trip");
        Host.controller(search).pause().stop().destroy();
        // Bringing main back must reload the account tab for "Road trip" to appear.
        Host.controller(main).restart().start().resume();
        assertTrue(Host.waitUntil(() -> shows(4, "Road trip"), 10000));
    }
}
