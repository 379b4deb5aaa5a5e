/*
 * Drives the app's first-run path under Robolectric. Each device id is launched and followed from
 * the splash screen, through the user-id screen, to the main screen, and the user id held by the
 * login manager is then compared across devices. A second test switches the server off and checks
 * the failure text and the retry button. It then switches the server back on and follows retry
 * through to the main screen. Tear-down turns the server back on and resets the singletons, so
 * each test starts from the same state.
 */
package com.samsung.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.samsung.playback.activities.MainActivity;
import com.samsung.playback.activities.UserIdActivity;
import com.samsung.playback.manager.MyLoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        // Needed because the retry test turns the server off, and a failure before it turns the
        // server back on would otherwise carry into later tests.
        Host.server(true);
        Singletons.reset();
    }

    /**
     * The second follow waits longer than the first because the user-id screen only moves on after
     * its server round trip.
     */
    private int userIdFor(String deviceId) throws Exception {
        Activity splash = Host.launch(deviceId);
        Activity userId = Host.follow(5000);
        assertTrue(userId instanceof UserIdActivity);
        Activity main = Host.follow(10000);
        assertTrue(main instanceof MainActivity);
        // By the time main is up, the splash screen must have finished itself.
        assertTrue(splash.isFinishing());
        return MyLoginManager.getInstance(main).getUserId();
    }

    @Test
    public void eachDeviceGetsItsOwnUserIdFromTheServer() throws Exception {
        int first = userIdFor("device-one");
        int second = userIdFor("device-two");
        assertTrue(first > 0);
        assertNotEquals(first, second);
        // A third run with the first device id must return the same id, so the id is tied to the
        // device id and not issued fresh on each launch.
        assertEquals("the same device gets the same id again", first, userIdFor("device-one"));
    }

    @Test
    public void serverErrorShowsRetryAndRetryGoesOn() throws Exception {
        Host.server(false);
        Activity activity = Host.start(new Intent(RuntimeEnvironment.getApplication(), UserIdActivity.class));
        View retry = activity.findViewById(R.id.btn_retry);
        assertTrue(Host.waitUntil(() -> retry.getVisibility() == View.VISIBLE, 10000));
        TextView error = activity.findViewById(R.id.txt_no_data);
        assertEquals(activity.getString(R.string.text_connection_failure), error.getText().toString());

        Host.server(true);
        retry.performClick();
        // Clicking retry hides the button at once, before the new request has answered.
        assertEquals(View.GONE, retry.getVisibility());
        Activity main = Host.follow(10000);
        assertNotNull(main);
        assertTrue(main instanceof MainActivity);
    }
}
