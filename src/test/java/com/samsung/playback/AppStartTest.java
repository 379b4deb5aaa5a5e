/*
 * Checks that starting the application under Robolectric sets up the managers, typefaces, app
 * context and device width, and that TV discovery succeeds once the main looper has run.
 */
package com.samsung.playback;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.samsung.playback.application.PlaybackApplication;
import com.samsung.playback.manager.Contextor;
import com.samsung.playback.manager.DiscoverManager;
import com.samsung.playback.manager.MultiScreenManager;
import com.samsung.playback.manager.VideosManager;
import com.samsung.playback.util.TypeFaceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Clears the app's static singletons after each test, since Robolectric keeps static fields
     * between tests.
     */
    @After
    public void tearDown() throws Exception {
        Singletons.reset();
    }

    @Test
    public void applicationSetsUpEveryManagerAndFindsTheTv() {
        // Robolectric creates the application and runs its onCreate before the test body, so the
        // fields below are already set.
        PlaybackApplication app = (PlaybackApplication) RuntimeEnvironment.getApplication();
        assertNotNull(PlaybackApplication.appContext);
        assertNotNull(VideosManager.getInstance());
        assertNotNull(MultiScreenManager.getInstance());
        assertNotNull(TypeFaceUtil.normalTypeface);
        assertNotNull(TypeFaceUtil.boldTypeface);
        assertNotNull(TypeFaceUtil.lightTypeface);
        assertNotNull(Contextor.getInstance().getContext());
        assertTrue(app.getDeviceWidth() > 0);

        // Runs the tasks queued on the main looper so that discovery work posted there finishes
        // before hasFound is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the TV of stubs/tv.properties is found", DiscoverManager.getInstance().hasFound());
    }
}
