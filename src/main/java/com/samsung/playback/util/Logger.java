/*
 * Routes log calls to android.util.Log behind two compile-time switches; with LOG_ENABLE false, as
 * here, every method returns without writing. The tag argument is ignored: each level logs under a
 * one-letter tag matching its method, with the message passed through buildMsg.
 */
package com.samsung.playback.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "PLAYBACK";
    /**
     * Flipping this to true turns on every method; DETAIL_ENABLE additionally adds exception
     * messages.
     */
    private static final boolean LOG_ENABLE = false;
    private static final boolean DETAIL_ENABLE = false;

    /**
     * The prefix is fixed text, so "x" is logged as "() ] ----> x".
     */
    private static String buildMsg(String msg) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("() ")
                .append("] ----> ").append(msg);
        return buffer.toString();
    }

    private Logger() {
        /* cannot be instantiated */
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLE)
            Log.i("i", buildMsg(msg));
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLE)
            Log.d("d", buildMsg(msg));
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLE)
            Log.e("e", buildMsg(msg));
    }

    /**
     * Writes a fixed "E" line, then the exception's message only when the exception is non-null,
     * has a message and DETAIL_ENABLE is on.
     */
    public static void e(String tag, Exception e) {
        if (LOG_ENABLE) {
            Log.e("e", buildMsg("E"));
            if (e != null)
                if (e.getMessage() != null)
                    if (DETAIL_ENABLE)
                        Log.e("e", e.getMessage());
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_ENABLE)
            Log.w("w", buildMsg(msg));
    }

    public static void w(String tag, String msg, Exception e) {
        if (LOG_ENABLE) {
            Log.w("w", buildMsg(msg));
            if (e != null)
                if (e.getMessage() != null)
                    if (DETAIL_ENABLE)
                        Log.w("w", e.getMessage());
        }
    }

    public static void v(String tag, String msg) {
        if (LOG_ENABLE)
            Log.v("v", buildMsg(msg));
    }
}
