package com.samsung.playback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric keeps static fields between tests: each test clears the app's singletons and the handles
 * they keep when it ends, so the next one starts as a fresh process would.
 */
public final class Singletons {
    private static final String[] CLASSES = {
            "bus.BusProvider", "model.FavoriteModel", "model.BundleRemoteModel", "util.FlurryAnalyze",
            "global.MusicChannel", "global.TvChannel", "global.TempMyPlaylist", "manager.DiscoverManager",
            "manager.LanguageManager", "manager.DelayActionProcessManager", "manager.PlayOnManager", "manager.ActivityManager",
            "manager.SharedPrefManager", "manager.Contextor", "manager.MyLoginManager",
            "manager.AnalyticsManager", "manager.VideosManager", "manager.MultiScreenManager",
            "db.NotificationDB", "controller.MainSlidingTabLayoutController",
            "controller.MainViewPagerController", "controller.MainViewPagerController2", "ads.AdsContentService"};

    public static void reset() throws Exception {
        for (String name : CLASSES) {
            Class<?> type = Class.forName("com.samsung.playback." + name);
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                        && !field.getType().isPrimitive() && field.getType() != Boolean.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
