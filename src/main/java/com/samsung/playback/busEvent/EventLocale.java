package com.samsung.playback.busEvent;

/**
 * Bus event: the app's language changed to LanguageManager.ENGLISH or THAI.
 */
public class EventLocale {
    private final int language;

    public EventLocale(int language) {
        this.language = language;
    }

    public int getLanguage() {
        return language;
    }
}
