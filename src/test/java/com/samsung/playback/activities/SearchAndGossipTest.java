/*
 * Covers the search screen and the gossip channel under Robolectric. A submitted query must show
 * the server's matches and later come back as a suggestion, and a failed search must offer a retry
 * that works. Each tab of the gossip channel must show its feed. openSearch starts the main screen
 * and follows its search menu item. The helpers read whichever fragment fills layout_search, which
 * holds either results or suggestions.
 */
package com.samsung.playback.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.samsung.playback.Host;
import com.samsung.playback.R;
import com.samsung.playback.Singletons;
import com.samsung.playback.adapter.MainViewPagerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAndGossipTest {

    private MainActivity main;

    @After
    public void tearDown() throws Exception {
        // Turns the server back on after every test, since a test may switch it off.
        Host.server(true);
        Singletons.reset();
    }

    private SearchActivity openSearch() throws Exception {
        main = Host.mainScreen("search-device");
        shadowOf(main).clickMenuItem(R.id.action_search);
        return (SearchActivity) Host.follow(5000);
    }

    private static SearchView searchView(SearchActivity search) {
        return Host.find(search.getWindow().getDecorView(), SearchView.class);
    }

    /** What the search screen's list shows now: results or suggestions. */
    private static RecyclerView list(SearchActivity search) {
        // Throws NullPointerException while no fragment or view fills layout_search.
        return search.getSupportFragmentManager().findFragmentById(R.id.layout_search).getView().findViewById(R.id.recycler);
    }

    private static boolean shows(SearchActivity search, String text) {
        Fragment shown = search.getSupportFragmentManager().findFragmentById(R.id.layout_search);
        // Returns false instead of throwing while the fragment or its view is missing, so it can
        // be polled as fragments swap.
        return shown != null && shown.getView() != null && Host.texts(shown.getView()).contains(text);
    }

    @Test
    public void queriesShowTheServersMatchesAndReturnAsSuggestions() throws Exception {
        SearchActivity search = openSearch();
        // The second argument true submits the query.
        searchView(search).setQuery("talk", true);
        assertTrue(Host.waitUntil(() -> shows(search, "Late Night Talk"), 10000));

        searchView(search).setQuery("rock", true);
        assertTrue(Host.waitUntil(() -> shows(search, "Rock Legends Live"), 10000));
        // The rock results replaced the talk results rather than adding to them.
        assertFalse(shows(search, "Late Night Talk"));

        // Typing without submitting shows suggestions, and the earlier query talk must be among
        // them.
        searchView(search).setQuery("ta", false);
        assertTrue(Host.waitUntil(() -> shows(search, "talk"), 5000));
        Host.child(list(search), "talk").performClick();
        // The suggestion starts the search activity again; delivering that intent to the open one
        // through newIntent runs the talk search once more.
        Intent again = shadowOf(search).getNextStartedActivity();
        Host.controller(search).newIntent(again);
        assertTrue(Host.waitUntil(() -> shows(search, "Late Night Talk"), 10000));

        View result = Host.child(list(search), "Late Night Talk");
        result.performClick();
        assertTrue(Host.follow(5000) instanceof PlaylistActivity);
    }

    @Test
    public void retryAfterAFailedSearchShowsTheResults() throws Exception {
        SearchActivity search = openSearch();
        // With the server off, the search must fail and show the retry button.
        Host.server(false);
        searchView(search).setQuery("comedy", true);
        View[] retry = new View[1];
        // The array keeps the button found inside the lambda for the click below.
        assertTrue(Host.waitUntil(() -> shows(search, "Retry")
                && (retry[0] = search.findViewById(R.id.btn_retry)).getVisibility() == View.VISIBLE, 10000));

        Host.server(true);
        retry[0].performClick();
        assertTrue(Host.waitUntil(() -> shows(search, "Comedy Sketches"), 10000));
    }

    @Test
    public void gossipStarTabsShowTheirFeeds() throws Exception {
        main = Host.mainScreen("gossip-device");
        ViewPager pager = main.findViewById(R.id.pager);
        // Moves to the third tab, then waits for the floating button to become visible there.
        pager.setCurrentItem(2);
        View fab = main.findViewById(R.id.btn_fab);
        assertTrue(Host.waitUntil(() -> fab.getVisibility() == View.VISIBLE, 10000));
        // The condition is never met, so this only lets a second pass before the tap.
        Host.waitUntil(() -> false, 1000);
        fab.performClick();
        Fragment[] dialog = new Fragment[1];
        assertTrue(Host.waitUntil(() -> (dialog[0] = main.getSupportFragmentManager().findFragmentByTag("DialogMain")) != null
                && Host.texts(dialog[0].getView()).contains("Gossip Star"), 10000));
        View cell = Host.child(dialog[0].getView().findViewById(R.id.grid_feature_channel), "Gossip Star");
        Host.touch(cell.findViewById(R.id.img_channel));

        MThaiActivity gossip = (MThaiActivity) Host.follow(5000);
        ViewPager tabs = gossip.findViewById(R.id.pager);
        // First expected item of each of the channel's three tabs, in tab order.
        String[] firstOfTab = {"Star spotted at the night market", "Rain Season: episode 12 recap", "Five workouts before work"};
        for (int tab = 0; tab < firstOfTab.length; tab++) {
            tabs.setCurrentItem(tab);
            String first = firstOfTab[tab];
            // The message names the missing item when a tab fails.
            assertTrue(first, Host.waitUntil(() -> Host.texts(gossip).contains(first), 10000));
        }
    }
}
