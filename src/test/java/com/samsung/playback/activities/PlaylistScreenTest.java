/*
 * Drives the playlist screen under Robolectric against the test server that Host.ask reaches. It
 * checks paging, playback order, both bookmark controls, the continue row, the video menu and
 * removal from a user's own playlist. Each test starts the main screen for its own device name and
 * then finds a feed card or an account row. It opens the PlaylistActivity behind it with open or
 * Host.follow, acts on rows through row and tap, and checks both the views and the server's
 * replies. The main field feeds the helpers feed, card and serverFeed, so each test must set it
 * before calling them.
 */
package com.samsung.playback.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nispok.snackbar.SnackbarManager;
import com.samsung.playback.Host;
import com.samsung.playback.R;
import com.samsung.playback.Singletons;
import com.samsung.playback.adapter.MainViewPagerAdapter;
import com.samsung.playback.holder.ContinueHeaderHolder;
import com.samsung.playback.manager.MyLoginManager;
import com.samsung.playback.manager.VideosManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistScreenTest {

    /**
     * Set as the first step of each test; feed, card and serverFeed dereference it, so calling
     * them earlier throws NullPointerException.
     */
    private MainActivity main;

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed or not, so the next test's getInstance calls do not meet
        // this test's singletons.
        Singletons.reset();
    }

    private RecyclerView feed(int position) {
        // Takes the fragment the adapter registered at this pager position and returns its
        // recycler; position 0 is the first tab's feed and 4 the account tab. It throws
        // NullPointerException while that fragment is not registered or has no view yet.
        Fragment page = ((MainViewPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter()).getRegisteredFragment(position);
        return page.getView().findViewById(R.id.recycler);
    }

    /** The feed card of tab 0 showing this title, or null. */
    private View card(String title) {
        // Only views the recycler has laid out can match, which is why the paging test scrolls the
        // feed before looking for its card.
        return Host.child(feed(0), title);
    }

    private PlaylistActivity open(String title) throws Exception {
        // Fails with an AssertionError if the card never shows within 10 s or the first video row
        // within 10 s after the tap; the cast throws if the card starts some other activity.
        assertTrue(Host.waitUntil(() -> card(title) != null, 10000));
        Host.touch(card(title));
        PlaylistActivity playlist = (PlaylistActivity) Host.follow(5000);
        assertTrue(Host.waitUntil(() -> row(playlist, 0) != null, 10000));
        return playlist;
    }

    /** The list row of video index i (row 0 is the header placeholder), or null before it shows. */
    private static View row(PlaylistActivity playlist, int i) {
        // For i = 1 the list needs at least three children and the result is child 2; rows off
        // screen are not children, so a far row stays null until the list scrolls there.
        ListView list = playlist.findViewById(R.id.listView);
        return list.getChildCount() > i + 1 ? list.getChildAt(i + 1) : null;
    }

    private static void tap(PlaylistActivity playlist, int i) {
        ListView list = playlist.findViewById(R.id.listView);
        // Clicks through the ListView with adapter position i + 1 and that item's id, so the
        // list's own item click listener runs as on a real tap.
        list.performItemClick(row(playlist, i), i + 1, list.getItemIdAtPosition(i + 1));
        // With the stand-in TV found on the network the screen first asks where to play: the phone.
        Fragment[] playOn = new Fragment[1];
        // The one-element array lets the lambda hand out the fragment it found; if none shows
        // within a second, the method returns without a further click.
        if (Host.waitUntil(() -> (playOn[0] = playlist.getSupportFragmentManager().findFragmentByTag("DialogPlayOnFragment")) != null, 1000)) {
            playOn[0].getView().findViewById(R.id.layout_play_on_phone).performClick();
        }
    }

    private String serverFeed(String channel) {
        try {
            // Reads the channel's playlist as the current user sees it, so bookmark and
            // last-position fields reflect what the app sent.
            return Host.ask("http://media-host.example/api/channel/getplaylist?channel_id=" + channel + "&user_id=" + MyLoginManager.getInstance(main).getUserId(), "");
        } catch (Exception e) {
            // Checked exceptions become AssertionError, so callers, including lambdas, need not
            // declare them.
            throw new AssertionError(e);
        }
    }

    @Test
    public void listShowsTheServersVideosAndTheNextPageAtItsEnd() throws Exception {
        main = Host.mainScreen("paging-device");
        assertTrue(Host.waitUntil(() -> {
            feed(0).scrollBy(0, 100); // down the feed to the card
            return card("Game Show Night") != null;
        }, 10000));
        PlaylistActivity playlist = open("Game Show Night");
        ListView list = playlist.findViewById(R.id.listView);
        // Part 1 showing means the first page of the playlist has loaded.
        assertTrue(Host.waitUntil(() -> Host.texts(playlist).contains("Game Show Night, part 1"), 5000));
        float titleAlpha = playlist.findViewById(R.id.txt_header_title).getAlpha(); // fades with the scroll
        // The alpha must lie in (0, 1]; 0 would mean the header title had faded out fully.
        assertTrue("alpha " + titleAlpha, titleAlpha > 0f && titleAlpha <= 1f);
        assertTrue(Host.waitUntil(() -> {
            // The count is read afresh on every poll, so each round jumps to the new end as
            // further pages append, until part 32 appears.
            list.setSelection(list.getCount() - 1); // the user scrolls to the end of the list
            return Host.texts(list).contains("Game Show Night, part 32");
        }, 10000));
    }

    @Test
    public void tappedVideoPlaysThenTheNextOnceAfterAStopAndStart() throws Exception {
        main = Host.mainScreen("watch-device");
        PlaylistActivity playlist = open("Late Night Talk");
        assertTrue(Host.waitUntil(() -> Host.texts(playlist).containsAll(List.of("Late Night Talk, part 1", "Late Night Talk, part 2")), 5000));
        // Pausing, stopping, restarting and resuming before the tap checks that playback still
        // works after the screen comes back.
        Host.controller(playlist).pause().stop().restart().resume(); // restart starts it again

        // Index 1 is the second video, part 2.
        tap(playlist, 1);
        assertTrue(Host.waitUntil(() -> "Late Night Talk, part 2".equals(VideosManager.getInstance().getTitle()), 5000));
        // Part 3 must follow within 15 s without another tap.
        assertTrue(Host.waitUntil(() -> "Late Night Talk, part 3".equals(VideosManager.getInstance().getTitle()), 15000));
        // The condition is never met, so this only lets a second pass before the position is read.
        Host.waitUntil(() -> false, 1000);
        // Position 2 is part 3 counted from zero, so playback stayed on it through that second.
        assertEquals(2, VideosManager.getInstance().getPosition());
        // The server's playlist for channel 66 must carry playlist 101 in its second entry, index
        // 1.
        assertTrue(new JSONArray(serverFeed("66")).getJSONObject(1).toString().contains("\"playlist_id\":\"101\""));
    }

    @Test
    public void bothBookmarkControlsReachTheServerAndTheFeed() throws Exception {
        main = Host.mainScreen("star-device");
        PlaylistActivity playlist = open("Late Night Talk");
        // The ripple control bookmarks the playlist, and the server's feed then reports isFavorite
        // as 1.
        playlist.findViewById(R.id.ripple).performClick();
        assertTrue(Host.waitUntil(() -> serverFeed("66").contains("\"isFavorite\":\"1\""), 5000));
        // The text control turns it back off, so both controls are checked against the server.
        playlist.findViewById(R.id.txt_des_favourite).performClick();
        assertTrue(Host.waitUntil(() -> !serverFeed("66").contains("\"isFavorite\":\"1\""), 5000));
        Host.waitUntil(() -> false, 500);

        // Going back finishes the playlist screen, and Host.result hands its result to the main
        // screen before the card is checked.
        playlist.onBackPressed();
        Host.result(main, playlist);
        ImageView star = card("Late Night Talk").findViewById(R.id.img_fav);
        // After on and then off, the card's star must come from the normal picture, not the
        // pressed one.
        assertEquals(R.mipmap.ic_star_normal, shadowOf(star.getDrawable()).getCreatedFromResId());
        // getIntExtra returns -1 both when FAVORITE is absent and when it holds -1.
        assertEquals(Integer.valueOf(-1), Integer.valueOf(shadowOf(playlist).getResultIntent().getIntExtra("FAVORITE", -1)));
    }


    @Test
    public void firstTabOnMusicShowsTheNewContinueEntryAfterBack() throws Exception {
        main = Host.mainScreen("music-device");
        assertTrue(Host.waitUntil(() -> card("Late Night Talk") != null, 10000));
        // The floating button opens the channel dialog tagged DialogMain; its Music cell is
        // touched by its picture.
        main.findViewById(R.id.btn_fab).performClick();
        Fragment[] dialog = new Fragment[1];
        assertTrue(Host.waitUntil(() -> (dialog[0] = main.getSupportFragmentManager().findFragmentByTag("DialogMain")) != null
                && Host.texts(dialog[0].getView()).contains("Music"), 10000));
        Host.touch(Host.child(dialog[0].getView().findViewById(R.id.grid_feature_channel), "Music").findViewById(R.id.img_channel));
        // Waits for the dialog to leave the fragment manager once a channel is picked.
        assertTrue(Host.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DialogMain") == null, 5000));
        Host.waitUntil(() -> false, 2500); // taps closer than a second apart are ignored
        PlaylistActivity playlist = open("Thai Hits 2026");
        tap(playlist, 0);
        // Channel 2's feed gains a lastVideoPosition field once the watched video is reported.
        assertTrue(Host.waitUntil(() -> serverFeed("2").contains("\"lastVideoPosition\""), 5000));

        playlist.onBackPressed();
        Host.result(main, playlist);
        // After returning, adapter position 1 of the first feed must become the continue header,
        // whose inner recycler must list the playlist just watched.
        assertTrue(Host.waitUntil(() -> feed(0).findViewHolderForAdapterPosition(1) instanceof ContinueHeaderHolder, 10000));
        RecyclerView row = ((ContinueHeaderHolder) feed(0).findViewHolderForAdapterPosition(1)).recyclerView;
        assertTrue(Host.waitUntil(() -> Host.texts(row).contains("Thai Hits 2026"), 5000));
    }

    @Test
    public void videoMenuSharesAndAddsToExistingAndNewPlaylists() throws Exception {
        // The device's user is fetched from the server before the app starts, so the Saved
        // playlist exists on the first load.
        int userId = new JSONObject(Host.ask("http://media-api.example/api/user/imei", "imei=menu-device")).getInt("user_id");
        Host.ask("http://media.example/api/userplaylist/create", "user_id=" + userId + "&playlist_name=Saved");
        main = Host.mainScreen("menu-device");
        // Tab 4 is the account tab, where the user's own playlists show.
        assertTrue(Host.waitUntil(() -> Host.texts(feed(4)).contains("Saved"), 10000));
        PlaylistActivity playlist = open("Late Night Talk");

        // Each row's layout_shared control opens that video's menu.
        row(playlist, 0).findViewById(R.id.layout_shared).performClick();
        Host.menuItem(playlist, "Share");
        // The share menu's provider offers the playlist's link to the apps it lists.
        Class<?> chooser = Class.forName("androidx.appcompat.widget.ActivityChooserModel");
        java.lang.reflect.Method get = chooser.getMethod("get", Context.class, String.class), getIntent = chooser.getMethod("getIntent");
        get.setAccessible(true);
        getIntent.setAccessible(true);
        Intent share = (Intent) getIntent.invoke(get.invoke(null, playlist, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        // The shared text must begin with the share address carrying playlist 101 and the first
        // row's video id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://playback.example/share?playlist_id=101&videoId=yt10101"));

        row(playlist, 0).findViewById(R.id.layout_shared).performClick();
        Host.menuItem(playlist, "Add to playlist");
        // The add dialog is the latest one shown, and its custom view lists the user's playlists.
        MaterialDialog add = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView mine = add.getCustomView().findViewById(R.id.recycler);
        assertTrue(Host.waitUntil(() -> Host.texts(mine).contains("Saved"), 5000));
        // The first child is the user's only playlist, Saved, so the server must then count one
        // video in it.
        mine.getChildAt(0).performClick();
        assertTrue(Host.waitUntil(() -> ownList(userId).contains("\"numberOfVideo\":\"1\""), 5000));

        row(playlist, 1).findViewById(R.id.layout_shared).performClick();
        Host.menuItem(playlist, "Add to playlist");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.layout_create_playlist).performClick();
        MaterialDialog create = (MaterialDialog) ShadowDialog.getLatestDialog();
        create.getInputEditText().setText("Fresh");
        create.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(Host.waitUntil(() -> ownList(userId).contains("Fresh"), 5000));
    }

    private static String ownList(int userId) {
        try {
            // Lists the given user's playlists on the server, turning failures into AssertionError
            // as serverFeed does.
            return Host.ask("http://media.example/api/userplaylist/list", "user_id=" + userId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void removeFromMyPlaylistWithAndWithoutUndo() throws Exception {
        int userId = new JSONObject(Host.ask("http://media-api.example/api/user/imei", "imei=remove-device")).getInt("user_id");
        // Playlist Mine is built with the first two videos before the app starts, so its screen
        // opens with two rows.
        String id = new JSONObject(Host.ask("http://media.example/api/userplaylist/create", "user_id=" + userId + "&playlist_name=Mine")).getString("user_playlist_id");
        Host.ask("http://media.example/api/userplaylist/addvideo", "user_playlist_id=" + id + "&video_id=yt10101");
        Host.ask("http://media.example/api/userplaylist/addvideo", "user_playlist_id=" + id + "&video_id=yt10102");
        main = Host.mainScreen("remove-device");
        assertTrue(Host.waitUntil(() -> Host.texts(feed(4)).contains("Mine"), 10000));
        // Opened from the account tab, not through open, so the wait below asks for the second
        // row.
        Host.child(feed(4), "Mine").performClick();
        PlaylistActivity playlist = (PlaylistActivity) Host.follow(5000);
        assertTrue(Host.waitUntil(() -> row(playlist, 1) != null, 10000));

        // The first pass removes part 1 and undoes it; the second removes it for good.
        for (boolean undo : new boolean[]{true, false}) {
            row(playlist, 0).findViewById(R.id.layout_shared).performClick();
            Host.menuItem(playlist, "Remove from playlist");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The row leaves the list at once, while the undo snackbar is still up.
            assertTrue(Host.waitUntil(() -> !Host.texts(playlist).contains("Late Night Talk, part 1"), 5000));
            if (undo) {
                SnackbarManager.getCurrentSnackbar().findViewById(com.nispok.snackbar.R.id.sb__action).performClick();
                assertTrue(Host.waitUntil(() -> Host.texts(playlist).contains("Late Night Talk, part 1"), 5000));
            }
            // Each pass waits up to 15 s for the snackbar to close before the next menu is opened.
            assertTrue(Host.waitUntil(() -> SnackbarManager.getCurrentSnackbar().isDismissed(), 15000));
        }
        // Only the second removal reaches the server, taking the playlist from two videos to one.
        assertTrue(Host.waitUntil(() -> ownList(userId).contains("\"numberOfVideo\":\"1\""), 5000));
    }
}
