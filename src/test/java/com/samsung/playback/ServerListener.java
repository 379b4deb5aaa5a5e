package com.samsung.playback;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import server.PlaybackServer;

/**
 * Starts the server replacement (stubs/server) in the test JVM before the first test, outside
 * Robolectric's sandbox, as the machine the app talks to.
 */
public class ServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        PlaybackServer.start("target/server");
    }
}
