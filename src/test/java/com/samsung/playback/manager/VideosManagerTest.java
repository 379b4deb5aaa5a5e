/*
 * Tests how VideosManager moves through a list of three videos, a, b and c. setUp gives the
 * singleton an activity, the list and a listener that logs each play or pause callback as text in
 * played. The tests compare that log and the position getters with the expected order. tearDown
 * resets the singleton, so each test starts with only its own listener and list.
 */
package com.samsung.playback.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.samsung.playback.Singletons;
import com.samsung.playback.model.VideoList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideosManagerTest {

    private VideosManager videos;
    /**
     * Entries are "play N" or "stop N" in arrival order; the end and position-change callbacks add
     * nothing.
     */
    private final List<String> played = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        videos = VideosManager.getInstance();
        videos.setActivity(activity);
        videos.setVideoList(new ArrayList<>(Arrays.asList(
                new VideoList("a", "A", "c", "1"), new VideoList("b", "B", "c", "1"), new VideoList("c", "C", "c", "1"))));
        videos.addVideoEventListener(new VideosManager.VideosStateCallBack() {
            @Override
            public void onVideoStatePlay(int playOn, int position) {
                played.add("play " + position);
            }

            @Override
            public void onVideoStatePause(int playOn, int position) {
                played.add("stop " + position);
            }

            @Override
            public void onVideoEnd() {
            }

            @Override
            public void onVideoChangePosition(int position) {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        Singletons.reset();
    }

    @Test
    public void positionsWrapAndRepeatsAreIgnored() throws Exception {
        // Trace: after the reset, autoPlay plays 0; play(0) on the current video adds nothing;
        // previous from 0 wraps to 2; next from 2 wraps to 0; play(-1) is reported as a pause at
        // -1.
        videos.resetPlayPosition();
        videos.autoPlay();
        videos.play(0);
        videos.previous();
        videos.next();
        videos.play(-1);
        assertEquals(Arrays.asList("play 0", "play 2", "play 0", "stop -1"), played);
    }

    @Test
    public void positionsFollowVideoIds() throws Exception {
        // "B" finds index 1, while "zzz" matches nothing and gives -1.
        videos.setPlayPosition("B");
        assertEquals(1, videos.getPosition());
        videos.setPlayPosition("zzz");
        assertEquals(-1, videos.getPosition());

        // The remote list is fed the local list, so remote index 2 is the video with id "c".
        videos.setRemoteList(videos.getVideoList());
        videos.setRemotePosition("c");
        assertEquals(2, videos.getRemotePosition());
        assertEquals("c", videos.getRemoteVideoId());
        videos.nextRemoteVideo(); // wraps to the first
        // Moving past the end of the remote list is reported through the same play callback, at
        // position 0.
        assertEquals("play 0", played.get(played.size() - 1));
    }
}
