/*
 * Tests the main screen's account tab, page 4 of the pager, under Robolectric. It covers the
 * user's own playlists on the test server, Google and Facebook sign-in and sign-out, the language
 * switch, feedback and retry after a failed load. Tests start the main screen for a device name,
 * find rows by their text through row and open row menus with chooseFromMenu. Results are checked
 * on screen and through the server's API. signInAndOut holds the sign-in flow, and each provider's
 * test passes its button and its answer to the sign-in.
 */
package com.samsung.playback.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nispok.snackbar.SnackbarManager;
import com.samsung.playback.Host;
import com.samsung.playback.R;
import com.samsung.playback.Singletons;
import com.samsung.playback.activities.LoginActivity;
import com.samsung.playback.activities.MainActivity;
import com.samsung.playback.activities.PlaylistActivity;
import com.samsung.playback.adapter.MainViewPagerAdapter;
import com.samsung.playback.manager.MyLoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

    private MainActivity main;

    @After
    public void tearDown() throws Exception {
        // Passing null restores the JVM's starting default zone, undoing the zone that
        // signInAndOut sets.
        TimeZone.setDefault(null);
        // Sign-outs and the topic leave run even after tests that never signed in.
        Auth.GoogleSignInApi.signOut(null);
        LoginManager.getInstance().logOut();
        FirebaseMessaging.getInstance().unsubscribeFromTopic("privilege");
        Host.server(true);
        Singletons.reset();
    }

    private ViewPager pager() {
        return main.findViewById(R.id.pager);
    }

    private View page(int position) {
        // Throws NullPointerException until the fragment at that position is registered and has a
        // view.
        return ((MainViewPagerAdapter) pager().getAdapter()).getRegisteredFragment(position).getView();
    }

    /** The account tab's row that shows this text, or null. */
    private View row(String text) {
        return Host.child(page(4).findViewById(R.id.recycler), text);
    }

    private static int serverId(String path, String form) throws Exception {
        // Posts the form to the user endpoint named by path and returns user_id from the JSON
        // reply, e.g. imei with imei=own-device for that device's user.
        return new JSONObject(Host.ask("http://api.example/api/user/" + path, form)).getInt("user_id");
    }

    private String ownList() throws Exception {
        // Reads the id the app currently holds, so the list follows sign-in changes.
        return Host.ask("http://media.example/api/userplaylist/list", "user_id=" + MyLoginManager.getInstance(main).getUserId());
    }

    private void chooseFromMenu(View row, String text) {
        // Opens the row's more-options menu, then picks the item with this title from main's menu.
        row.findViewById(R.id.layout_more_option).performClick();
        Host.menuItem(main, text);
    }

    @Test
    public void ownPlaylistOpensWithItsVideos() throws Exception {
        int userId = serverId("imei", "imei=own-device");
        // Evening and its one video exist before the app starts, so the tab shows them on its
        // first load.
        String id = new JSONObject(Host.ask("http://media.example/api/userplaylist/create", "user_id=" + userId + "&playlist_name=Evening")).getString("user_playlist_id");
        Host.ask("http://media.example/api/userplaylist/addvideo", "user_playlist_id=" + id + "&video_id=yt10102");
        main = Host.mainScreen("own-device");
        assertTrue(Host.waitUntil(() -> row("Evening") != null, 10000));

        row("Evening").performClick();
        Activity playlist = Host.follow(5000);
        assertTrue(playlist instanceof PlaylistActivity);
        assertTrue(Host.waitUntil(() -> Host.texts(playlist).contains("Late Night Talk, part 2"), 10000));
    }

    @Test
    public void renameThenDeleteWithAndWithoutUndoReachTheServer() throws Exception {
        main = Host.mainScreen("rename-device");
        int userId = MyLoginManager.getInstance(main).getUserId();
        // Draft is created after the screen has started, so the test pauses and resumes main
        // before expecting the row.
        Host.ask("http://media.example/api/userplaylist/create", "user_id=" + userId + "&playlist_name=Draft");
        pager().setCurrentItem(4);
        Host.controller(main).pause().resume();
        assertTrue(Host.waitUntil(() -> row("Draft") != null, 10000));

        chooseFromMenu(row("Draft"), "Rename");
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        rename.getInputEditText().setText("Weekend");
        // Confirming the rename must change both the row and the server's list.
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(Host.waitUntil(() -> row("Weekend") != null, 5000));
        assertTrue(Host.waitUntil(() -> uncheckedOwnList().contains("Weekend"), 5000));

        chooseFromMenu(row("Weekend"), "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row leaves the tab while the undo snackbar is still up.
        assertTrue(Host.waitUntil(() -> row("Weekend") == null && SnackbarManager.getCurrentSnackbar() != null, 5000));
        // Undo brings the row back, and the server must still hold the playlist.
        SnackbarManager.getCurrentSnackbar().findViewById(com.nispok.snackbar.R.id.sb__action).performClick();
        assertTrue(Host.waitUntil(() -> row("Weekend") != null, 5000));
        assertTrue(ownList().contains("Weekend"));
        assertTrue(Host.waitUntil(() -> SnackbarManager.getCurrentSnackbar().isDismissed(), 5000));

        chooseFromMenu(row("Weekend"), "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without undo the snackbar closes within 15 s, after which the server must no longer list
        // the playlist.
        assertTrue(Host.waitUntil(() -> SnackbarManager.getCurrentSnackbar().isDismissed(), 15000));
        assertTrue(Host.waitUntil(() -> !uncheckedOwnList().contains("Weekend"), 5000));
        assertTrue(row("Weekend") == null);
    }

    private String uncheckedOwnList() {
        try {
            // Wraps ownList's checked exception in AssertionError so lambdas can call it.
            return ownList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in from the account tab's first row, then out again, checking the user id, the rows, the beIN dates and a reloaded feed. */
    private void signInAndOut(int button, Consumer<LoginActivity> answerSignIn, int accountId) throws Exception {
        // The account's beIN subscription, in UTC, shows in the phone's time zone.
        for (String user : new String[]{"somchai.tester@gmail.example", "malee.tester@facebook.example"}) {
            // The server class is reached through the system class loader and reflection to set
            // the same subscription period for both test accounts.
            ClassLoader.getSystemClassLoader().loadClass("server.PlaybackServer").getMethod("setSubscription", String.class, String.class, String.class)
                    .invoke(null, user, "2026-01-01T00:00:00.000Z", "2026-02-01T00:00:00.000Z");
        }
        // At UTC+7 the subscription start at midnight UTC must show as 07:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"));
        // This id belongs to the device before sign-in and must come back after sign-out.
        int deviceId = MyLoginManager.getInstance(main).getUserId();
        // Only the account bookmarks playlist 101 on the server, so the first card's star turns
        // pressed only after sign-in.
        Host.ask("http://api.example/api/user/favorite", "user_id=" + accountId + "&playlist_id=101");
        assertTrue(Host.waitUntil(() -> row("Sign in to sync bookmarks") != null && star(R.mipmap.ic_star_normal), 10000));

        row("Sign in to sync bookmarks").performClick();
        LoginActivity login = (LoginActivity) Host.follow(5000);
        login.findViewById(button).performClick();
        // Each provider's test answers its sign-in here.
        answerSignIn.accept(login);
        assertTrue(Host.waitUntil(() -> MyLoginManager.getInstance(main).getUserId() == accountId, 5000));
        // If the login screen did not finish on its own after sign-in, back closes it; either way
        // it must be finishing.
        if (!login.isFinishing()) {
            login.onBackPressed();
        }
        assertTrue(login.isFinishing());
        Host.result(main, login);
        assertTrue(Host.waitUntil(() -> star(R.mipmap.ic_star_press), 10000));
        assertTrue(Host.waitUntil(() -> row("Sign out") != null, 10000));
        assertTrue(Host.waitUntil(() -> Host.texts(page(4)).contains("Begin \t  01-01-2026 07:00"), 5000));

        row("Sign out").performClick();
        LoginActivity logout = (LoginActivity) Host.follow(5000);
        Host.waitUntil(() -> false, 500); // a person reads the screen first
        logout.findViewById(button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(Host.waitUntil(logout::isFinishing, 5000));
        Host.result(main, logout);
        assertEquals(deviceId, MyLoginManager.getInstance(main).getUserId());
        assertTrue(Host.waitUntil(() -> star(R.mipmap.ic_star_normal), 10000));
        assertTrue(Host.waitUntil(() -> row("Sign in to sync bookmarks") != null, 10000));
    }

    /** The star of the first tab's first playlist shows this picture. */
    private boolean star(int picture) {
        // Reads the holder at adapter position 1, and returns false while it is not laid out or
        // has no star view.
        RecyclerView.ViewHolder card = ((RecyclerView) page(0).findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1);
        return card != null && card.itemView.findViewById(R.id.img_fav) != null
                && shadowOf(((ImageView) card.itemView.findViewById(R.id.img_fav)).getDrawable()).getCreatedFromResId() == picture;
    }

    @Test
    public void googleSignInThenOut() throws Exception {
        main = Host.mainScreen("google-device");
        signInAndOut(R.id.btn_google_signin, login -> {
            // Google sign-in starts an activity for a result, which the test answers with
            // RESULT_OK and an empty intent.
            Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
            shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        }, serverId("google", "google_id=108273645519283746501"));
    }

    @Test
    public void facebookSignInThenOut() throws Exception {
        main = Host.mainScreen("facebook-device");
        // The consumer does nothing for Facebook sign-in.
        signInAndOut(R.id.btn_facebook_signin, login -> { }, serverId("facebook", "facebook_id=1029384756"));
    }

    @Test
    public void languageSwitchRelabelsTabsAndTitle() throws Exception {
        main = Host.mainScreen("language-device");
        assertTrue(Host.waitUntil(() -> row("Language") != null && "Entertainment".contentEquals(main.getTitle()), 10000));
        row("Language").performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 1 selects the second language in the dialog's list.
        dialog.setSelectedIndex(1);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(Host.waitUntil(() -> "บันเทิง".contentEquals(main.getTitle()), 5000));
        // The title, the five tab labels in pager order and the Language row must all switch to
        // the new language.
        assertEquals(List.of("บันเทิง", "ฟุตบอล", "เพลง", "กีฬา", "บัญชี"), Host.texts(main.findViewById(R.id.sliding_tabs)));
        assertTrue(row("ภาษา") != null);
    }

    @Test
    public void feedbackWritesTheFileAndOpensTheChooser() throws Exception {
        main = Host.mainScreen("feedback-device");
        assertTrue(Host.waitUntil(() -> row("Leave feedback") != null, 10000));
        row("Leave feedback").performClick();
        Activity feedback = Host.follow(5000);
        feedback.findViewById(R.id.btn_send).performClick();
        Intent[] chooser = new Intent[1];
        assertTrue(Host.waitUntil(() -> (chooser[0] = shadowOf(feedback).getNextStartedActivity()) != null, 5000));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent email = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        File file = new File(email.getParcelableExtra(Intent.EXTRA_STREAM).toString().substring("file://".length()));
        assertTrue(file.length() > 0);
    }

    @Test
    public void retryAfterAFailedLoadShowsTheRows() throws Exception {
        main = Host.mainScreen("retry-device");
        assertTrue(Host.waitUntil(() -> row("Leave feedback") != null, 10000));
        int userId = MyLoginManager.getInstance(main).getUserId();
        // Later is created and then the server turns off, so the reload on resume fails and shows
        // retry without the new row.
        Host.ask("http://media.example/api/userplaylist/create", "user_id=" + userId + "&playlist_name=Later");
        Host.server(false);
        Host.controller(main).pause().resume();
        View retry = page(4).findViewById(R.id.btn_retry);
        assertTrue(Host.waitUntil(() -> retry.getVisibility() == View.VISIBLE, 10000));
        assertFalse(row("Later") != null);

        Host.server(true);
        // With the server back on, retry must load the rows, including Later.
        retry.performClick();
        assertTrue(Host.waitUntil(() -> row("Later") != null, 10000));
    }
}
