/*
 * Exercises casting from the playlist screen to a TV and back. open reaches the playlist through
 * the first tab, tap brings up the play-on panel for a video, and castFromThePlayOnPanel sends
 * video 1 to the TV and waits until the multi-screen manager is synced and playing. The tests then
 * check the remote position, the notification title, moving phone playback to the TV, the remote,
 * notification and volume controls, and falling back to the phone on disconnect. Tear-down sends
 * command 1 to the service while it is still synced, before the singletons are reset.
 */
package com.samsung.playback.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.samsung.playback.Host;
import com.samsung.playback.R;
import com.samsung.playback.Singletons;
import com.samsung.playback.adapter.MainViewPagerAdapter;
import com.samsung.playback.manager.DiscoverManager;
import com.samsung.playback.manager.MultiScreenManager;
import com.samsung.playback.manager.PlayOnManager;
import com.samsung.playback.manager.VideosManager;
import com.samsung.playback.receiver.NotifyListenerReceiver;
import com.samsung.playback.service.MultiScreenService;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;


@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /**
     * Short names for the service's video states, which tvIs compares against.
     */
    private static final int PLAYING = MultiScreenService.VIDEO_STATE_PLAYING, PAUSED = MultiScreenService.VIDEO_STATE_PAUSE;

    /**
     * Set by open, and used by the disconnect test to hand the playlist's result back.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The service plays a silent sound while connected: Robolectric's media player takes any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() throws Exception {
        if (MultiScreenManager.getInstance() != null && MultiScreenManager.getInstance().isSynced()) {
            // Command 1 is the same disconnect the last test sends, and Host.startServices runs it
            // before the singletons are reset.
            RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), MultiScreenService.class).putExtra("command", 1));
            Host.startServices();
        }
        Singletons.reset();
    }

    private PlaylistActivity open() throws Exception {
        main = Host.mainScreen("cast-device");
        RecyclerView feed = ((MainViewPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter())
                .getRegisteredFragment(0).getView().findViewById(R.id.recycler);
        assertTrue(Host.waitUntil(() -> Host.child(feed, "Late Night Talk") != null, 10000));
        Host.touch(Host.child(feed, "Late Night Talk"));
        PlaylistActivity playlist = (PlaylistActivity) Host.follow(5000);
        // The count must exceed two because the list has a header row ahead of the videos, and
        // tap(playlist, 1) needs the second video laid out.
        assertTrue(Host.waitUntil(() -> ((ListView) playlist.findViewById(R.id.listView)).getChildCount() > 2, 10000));
        return playlist;
    }

    /** Taps video index i; the play-on panel that asks where to play comes up and is returned. */
    private static Fragment tap(PlaylistActivity playlist, int i) {
        ListView list = playlist.findViewById(R.id.listView);
        // Position 0 of the list is the header, so video i sits at position i + 1; for i = 1 the
        // click goes to position 2.
        list.performItemClick(list.getChildAt(i + 1), i + 1, list.getItemIdAtPosition(i + 1));
        Fragment[] playOn = new Fragment[1];
        // The wait is for the panel's view as well as the fragment, because the callers click
        // buttons inside that view.
        assertTrue(Host.waitUntil(() -> (playOn[0] = playlist.getSupportFragmentManager().findFragmentByTag("DialogPlayOnFragment")) != null
                && playOn[0].getView() != null, 5000));
        return playOn[0];
    }

    private static boolean tvIs(int state) {
        // A video state only counts while the manager is synced.
        return MultiScreenManager.getInstance().isSynced() && MultiScreenManager.getInstance().getVideoState() == state;
    }

    /** The title the casting notification shows now. */
    private static String notificationTitle() {
        // This is null until the service has posted a foreground notification.
        Notification notification = shadowOf(Host.service(MultiScreenService.class)).getLastForegroundNotification();
        if (notification == null) {
            return null;
        }
        // The notification uses a custom RemoteViews layout, so it is inflated to read its title
        // view.
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        return ((TextView) view.findViewById(R.id.txt_title)).getText().toString();
    }

    private PlaylistActivity castFromThePlayOnPanel() throws Exception {
        PlaylistActivity playlist = open();
        Fragment playOn = tap(playlist, 1);
        // The TV found by discovery is listed by its name in the panel.
        assertTrue(Host.texts(playOn.getView()).contains("Living Room TV"));
        playOn.getView().findViewById(R.id.layout_play_on_tv).performClick();
        assertTrue(Host.waitUntil(() -> tvIs(PLAYING), 10000));
        return playlist;
    }

    @Test
    public void castPlaysTheTappedVideoOnTheTvAndItsNextReachesThePhone() throws Exception {
        castFromThePlayOnPanel();
        // Video index 1 was cast, which matches the "part 2" title checked next.
        assertEquals(1, VideosManager.getInstance().getRemotePosition());
        assertTrue(Host.waitUntil(() -> "Late Night Talk, part 2".equals(notificationTitle()), 5000));

        // Without further input the TV moves on to index 2, and the notification follows with
        // "part 3".
        assertTrue(Host.waitUntil(() -> VideosManager.getInstance().getRemotePosition() == 2, 15000));
        assertTrue(Host.waitUntil(() -> "Late Night Talk, part 3".equals(notificationTitle()), 5000));
    }

    @Test
    public void videoPlayingOnThePhoneMovesToTheTvFromTheSyncIcon() throws Exception {
        PlaylistActivity playlist = open();
        tap(playlist, 0).getView().findViewById(R.id.layout_play_on_phone).performClick();
        assertTrue(Host.waitUntil(() -> playlist.player != null && playlist.player.isPlaying(), 5000));

        // Emptying the device list makes the picker open with no TV, and the search below finds
        // the TV again.
        DiscoverManager.getInstance().getAllDevices().clear(); // the TV is off when the picker opens, then found
        shadowOf(playlist).clickMenuItem(R.id.action_sync_tv);
        Fragment[] connect = new Fragment[1];
        assertTrue(Host.waitUntil(() -> (connect[0] = playlist.getSupportFragmentManager().findFragmentByTag("DialogConnection")) != null
                && connect[0].getView() != null, 5000));
        DiscoverManager.getInstance().startSearchingDevices();
        assertTrue(Host.waitUntil(() -> Host.texts(connect[0].getView()).contains("Living Room TV"), 5000));
        GridView tvs = connect[0].getView().findViewById(R.id.grid_connect_tv);
        // The grid's first cell is the TV that was found.
        tvs.performItemClick(tvs.getChildAt(0), 0, 0);
        assertTrue(Host.waitUntil(() -> tvIs(PLAYING), 10000));
        // The phone was playing index 0, so the TV picks up that same video.
        assertEquals(0, VideosManager.getInstance().getRemotePosition());
        // Once the TV has the video, the phone's own player stops.
        assertTrue(Host.waitUntil(() -> !playlist.player.isPlaying(), 5000));
    }

    @Test
    public void remoteButtonNotificationAndVolumeControlTheTv() throws Exception {
        PlaylistActivity playlist = castFromThePlayOnPanel();
        View remote = playlist.findViewById(R.id.btn_remote_state);
        // The remote button toggles playback: the first click pauses and the second resumes.
        remote.performClick();
        assertTrue(Host.waitUntil(() -> tvIs(PAUSED), 5000));
        remote.performClick();
        assertTrue(Host.waitUntil(() -> tvIs(PLAYING), 5000));

        // The notification's pause button: its broadcast goes to the receiver, which asks the service.
        Context app = RuntimeEnvironment.getApplication();
        // Action 2 is the pause, and the broadcast goes straight to the receiver class that the
        // notification's button targets.
        app.sendBroadcast(new Intent(app, NotifyListenerReceiver.class).putExtra("action", 2));
        assertTrue(Host.waitUntil(() -> tvIs(PAUSED), 5000));

        shadowOf(playlist).clickMenuItem(R.id.action_sync_tv);
        Fragment[] controller = new Fragment[1];
        assertTrue(Host.waitUntil(() -> (controller[0] = playlist.getSupportFragmentManager().findFragmentByTag("DialogDisconnect")) != null
                && controller[0].getView() != null, 5000));
        DiscreteSeekBar slider = controller[0].getView().findViewById(R.id.seekbar_remote);
        // The slider value reaches the manager unchanged, so 40 on the slider reads as 40.
        slider.setProgress(40);
        assertTrue(Host.waitUntil(() -> MultiScreenManager.getInstance().getVolume() == 40, 5000));

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The settings URI change is notified by hand so that the volume observer reacts.
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        assertTrue(Host.waitUntil(() -> MultiScreenManager.getInstance().getVolume() == 30, 5000));

        // Stop under the description puts the TV's video into the stop state.
        playlist.findViewById(R.id.txt_des_stop).performClick();
        assertTrue(Host.waitUntil(() -> MultiScreenManager.getInstance().getVideoState() == MultiScreenService.VIDEO_STATE_STOP, 5000));
    }

    @Test
    public void disconnectFallsBackToThePhoneAlsoOnTheScreenReopenedFromTheNotification() throws Exception {
        PlaylistActivity playlist = castFromThePlayOnPanel();
        // The user leaves while casting: the result is handed to main and the playlist is
        // destroyed, so only the service keeps the session.
        playlist.onBackPressed(); // the user leaves the playlist while the TV plays on
        Host.result(main, playlist);
        Host.controller(playlist).pause().stop().destroy();
        // The service must exist and must have posted its notification before that notification is
        // read.
        assertTrue(Host.waitUntil(() -> Host.service(MultiScreenService.class) != null
                && shadowOf(Host.service(MultiScreenService.class)).getLastForegroundNotification() != null, 5000));
        Notification notification = shadowOf(Host.service(MultiScreenService.class)).getLastForegroundNotification();
        // The notification's saved intent opens a new playlist screen, which shows the video
        // playing on the TV.
        PlaylistActivity reopened = (PlaylistActivity) Host.start(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(Host.waitUntil(() -> Host.texts(reopened).contains("Late Night Talk, part 2"), 10000));

        Context app = RuntimeEnvironment.getApplication();
        // Command 1 disconnects, as in tear-down.
        app.startService(new Intent(app, MultiScreenService.class).putExtra("command", 1));
        assertTrue(Host.waitUntil(() -> !MultiScreenManager.getInstance().isSynced(), 5000));
        // After the disconnect, play-on returns to the phone, and the reopened screen keeps
        // playing locally instead of finishing.
        assertEquals(VideosManager.getInstance().PLAY_ON_PHONE, PlayOnManager.getInstance(reopened).getPlayOn());
        assertTrue(Host.waitUntil(() -> reopened.player != null && reopened.player.isPlaying(), 5000));
        assertFalse(reopened.isFinishing());
    }
}
