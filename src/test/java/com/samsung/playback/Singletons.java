package com.samsung.playback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * Robolectric keeps static fields between tests: each test clears the app's singletons and the handles
 * they keep, and empties its static listener lists, when it ends, so the next one starts as a fresh
 * process would.
 */
public final class Singletons {
    private static final String[] CLASSES = {
            "bus.BusProvider", "model.FavoriteModel", "model.BundleRemoteModel", "util.FlurryAnalyze",
            "global.MusicChannel", "global.TvChannel", "global.TempMyPlaylist", "manager.DiscoverManager",
            "manager.LanguageManager", "manager.DelayActionProcessManager", "manager.PlayOnManager", "manager.ActivityManager",
            "manager.SharedPrefManager", "manager.Contextor", "manager.MyLoginManager",
            "manager.AnalyticsManager", "manager.VideosManager", "manager.MultiScreenManager",
            "db.NotificationDB", "controller.MainSlidingTabLayoutController",
            "controller.MainViewPagerController", "controller.MThaiViewPagerController", "ads.AdsContentService",
            "service.MultiScreenService", "manager.TvVolumeManager"};

    public static void reset() throws Exception {
        for (String name : CLASSES) {
            Class<?> type = Class.forName("com.samsung.playback." + name);
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                        && !field.getType().isPrimitive() && field.getType() != Boolean.class) {
                    field.setAccessible(true);
                    if (field.get(null) instanceof Collection) {
                        ((Collection<?>) field.get(null)).clear(); // listener lists stay, emptied
                    } else {
                        field.set(null, null);
                    }
                }
            }
        }
    }
}
