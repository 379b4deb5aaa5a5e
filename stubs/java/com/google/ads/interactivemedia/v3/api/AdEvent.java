// Stand-in for an IMA ad event (none is sent: no ad is filled).
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    enum AdEventType { LOADED, STARTED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    interface Ad {
        String getAdId();

        String getContentType();

        String getAdSystem();

        double getDuration();

        String getTitle();
    }

    AdEventType getType();

    Ad getAd();
}
