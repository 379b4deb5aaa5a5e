package com.samsung.playback;

import android.app.Activity;

import com.samsung.playback.manager.MyLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as the host: launches the manifest's launcher activity, follows
 * each screen the app opens and prints what it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity screen = Host.launch("a1b2c3d4e5f60718");
        while (screen != null) {
            Host.waitUntil(() -> false, 1500);
            System.out.println("== " + screen.getClass().getSimpleName() + " (user id "
                    + MyLoginManager.getInstance(screen).getUserId() + ")");
            for (String text : Host.texts(screen)) {
                System.out.println("   " + text);
            }
            screen = Host.follow(5000);
        }
    }
}
