/*
 * Covers the beIN gate and several smaller screens. In the sports feed, the beIN card opens the
 * store until both beIN agreements are stored, and after that it opens sign-in. The terms and
 * privacy screens set those flags in turn and lead to sign-in, and sign-in opens the beIN web
 * view, whose destruction is recorded by the server. Other tests deliver a push as a messaging
 * intent, run the intro video, and run a list demo and a log-library demo. Tear-down logs out of
 * Facebook, drops the topic subscription and resets singletons, because the sign-in and push tests
 * leave those behind.
 */
package com.samsung.playback.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.login.LoginManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.samsung.playback.Host;
import com.samsung.playback.R;
import com.samsung.playback.Singletons;
import com.samsung.playback.adapter.MainViewPagerAdapter;
import com.samsung.playback.manager.SharedPrefManager;
import com.samsung.playback.service.PlaybackFirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;


@RunWith(org.robolectric.RobolectricTestRunner.class)
public class BeInPushAndMoreTest {

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logOut();
        FirebaseMessaging.getInstance().unsubscribeFromTopic("privilege");
        Singletons.reset();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void beinCardInTheSportsFeedFollowsTheGate() throws Exception {
        // Position 3 of the main pager is the sports tab, and getRegisteredFragment returns the
        // fragment the adapter built for it.
        MainActivity main = Host.mainScreen("bein-gate-device");
        RecyclerView feed = ((MainViewPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter())
                .getRegisteredFragment(3).getView().findViewById(R.id.recycler);
        assertTrue(Host.waitUntil(() -> Host.child(feed, "beIN SPORTS CONNECT") != null, 10000));
        // The condition never holds, so this waits the full 2.5 seconds and the tap below is not
        // dropped as too close to an earlier one.
        Host.waitUntil(() -> false, 2500); // taps closer than a second apart are ignored

        Host.touch(Host.child(feed, "beIN SPORTS CONNECT"));
        // With neither agreement flag stored, the card opens the store page of the beIN app
        // instead of sign-in.
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.beinsports.connect.apac"), store.getData());

        // Once both agreement flags are stored, the same card opens LoginActivity with isBeIN set
        // to true.
        SharedPrefManager.getInstance(main).setTermAndConditionBeIn(true);
        SharedPrefManager.getInstance(main).setPrivacyPolicyBeIn(true);
        // The same pause again, because this second tap follows the first one within the same
        // test.
        Host.waitUntil(() -> false, 2500);
        Host.touch(Host.child(feed, "beIN SPORTS CONNECT"));
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isBeIN", false));
    }

    @Test
    public void termsThenPrivacyAgreedSetBothFlagsAndGoOnToSignIn() throws Exception {
        // The app goes through its start first, and then the terms screen is opened directly.
        Host.launch("bein-terms-device");
        Activity terms = Host.start(new Intent(app(), TermAndConditionBeIn.class));
        WebView page = terms.findViewById(R.id.wv_term_condition);
        assertEquals("http://playback.example/bein/terms?lang=en", shadowOf(page).getLastLoadedUrl());
        // Clears the activities started so far, so that only the ones started by the agree buttons
        // remain to be seen.
        shadowOf(app()).clearNextStartedActivities();

        terms.findViewById(R.id.btn_term_condition_agree).performClick();
        assertTrue(SharedPrefManager.getInstance(terms).isTermAndConditionBeIn());
        Activity privacy = Host.follow(5000);
        assertTrue(privacy instanceof PrivacyAndPolicyBeIn);
        // The privacy screen's agree button is found by its type and not by an id.
        Host.find(privacy.getWindow().getDecorView(), android.widget.Button.class).performClick();
        assertTrue(SharedPrefManager.getInstance(terms).isPrivacyPolicyBeIn());
        Activity login = Host.follow(5000);
        assertTrue(login instanceof LoginActivity);
    }

    @Test
    public void signInFromTheGateOpensBeinAndLeavingItReleasesTheSession() throws Exception {
        Host.launch("bein-login-device");
        shadowOf(app()).clearNextStartedActivities();
        LoginActivity login = (LoginActivity) Host.start(new Intent(app(), LoginActivity.class).putExtra("isBeIN", true));
        login.findViewById(R.id.btn_facebook_signin).performClick();
        // A one-element array lets the lambda keep the intent it polls for, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(Host.waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, 5000));
        assertEquals(BeINWebviewActivity.class.getName(), next[0].getComponent().getClassName());
        // The Facebook account's email is passed to the beIN screen as the USER extra.
        assertEquals("malee.tester@facebook.example", next[0].getStringExtra("USER"));

        Activity bein = Host.start(next[0]);
        // The email is URL-encoded into the username parameter, so "@" becomes "%40".
        assertEquals("http://playback.example/bein/connect?username=malee.tester%40facebook.example",
                shadowOf((WebView) bein.findViewById(R.id.wv_bein)).getLastLoadedUrl());
        // Leaving the beIN screen is expected to release the session, which the server records as
        // the email followed by the device id.
        Host.controller(bein).pause().stop().destroy();
        assertTrue(Host.waitUntil(() -> {
            try {
                return Host.serverRecord("terminated").contains("malee.tester@facebook.example bein-login-device");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000));
    }

    @Test
    public void pushDeliveredAsAnIntentShowsANotificationThatOpensTheApp() throws Exception {
        Host.launch("push-device");
        // The push arrives as a service start with the MESSAGING_EVENT action and title, message
        // and id extras.
        app().startService(new Intent(FirebaseMessagingService.MESSAGING_EVENT).setClass(app(), PlaybackFirebaseMessagingService.class)
                .putExtra("title", "New episode").putExtra("message", "Late Night Talk, part 4 is out").putExtra("id", "101"));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Host.waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1, 5000));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New episode", shadowOf(notification).getContentTitle().toString());
        // Tapping the notification opens the app through the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // A message without an id is still shown.
        app().startService(new Intent(FirebaseMessagingService.MESSAGING_EVENT).setClass(app(), PlaybackFirebaseMessagingService.class)
                .putExtra("title", "Live now").putExtra("message", "Morning News"));
        // A count of 2 shows that the second notification was added next to the first and did not
        // replace it.
        assertTrue(Host.waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 2, 5000));
    }

    @Test
    public void introVideoClosesAtItsEnd() throws Exception {
        Activity intro = Host.start(new Intent(app(), YoutubeActivity.class));
        // The intro screen finishes on its own when its video ends, and 15 seconds leaves room for
        // the video to play through.
        assertTrue(Host.waitUntil(intro::isFinishing, 15000));
    }

    @Test
    public void developerListShowsItsRows() throws Exception {
        Activity list = Host.start(new Intent(app(), TestSmoothListview.class));
        // Each row is labelled with its position, so rows 0 and 1 must both be shown.
        assertTrue(Host.waitUntil(() -> Host.texts(list).contains("Position: 0") && Host.texts(list).contains("Position: 1"), 5000));
    }

    @Test
    public void logLibraryDemoEntryReachesTheServer() throws Exception {
        // The count is taken before the demo starts, so an entry left by an earlier run cannot
        // satisfy the check.
        int before = Host.serverRecord("logEntries").size();
        Host.start(new Intent(app(), com.garnolio.admprestclient.MainActivity.class));
        assertTrue(Host.waitUntil(() -> {
            try {
                // A new entry must exist, and the last one must carry the demo's marker text.
                return Host.serverRecord("logEntries").size() > before
                        && Host.serverRecord("logEntries").get(Host.serverRecord("logEntries").size() - 1).contains("Test5555");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000));
    }
}
