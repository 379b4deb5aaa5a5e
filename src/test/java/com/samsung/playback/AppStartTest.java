package com.samsung.playback;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.samsung.playback.application.PlaybackApplication;
import com.samsung.playback.manager.DiscoverManager;
import com.samsung.playback.manager.MultiScreenManager;
import com.samsung.playback.manager.VideosManager;
import com.samsung.playback.util.TypeFaceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationSetsUpEveryManager() {
        PlaybackApplication app = (PlaybackApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PlaybackApplication.appContext);
        assertNotNull(VideosManager.getInstance());
        assertNotNull(MultiScreenManager.getInstance());
        assertNotNull(TypeFaceUtil.normalTypeface);
        assertTrue("the TV of stubs/tv.properties is found", DiscoverManager.getInstance().hasFound());
        assertTrue(app.getDeviceWidth() > 0);
    }
}
