package com.garnolio.admprestclient.entity;

/**
 * Log actions; toString gives the name the log service stores (KeepLogConstant's ACTION_ values).
 */
public enum AdmpAction {
    ADS_VIEW("ads_view"),
    ADS_EVENT("ads_event"),
    SCREEN_VIEW("screen_view"),
    SHARE("share"),
    VIDEO_VIEW("video_view");

    private final String action;

    AdmpAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return action;
    }
}
