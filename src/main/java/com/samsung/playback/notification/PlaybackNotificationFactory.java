/*
 * Declares an empty class with no fields or methods.
 */
package com.samsung.playback.notification;

public class PlaybackNotificationFactory {
}
