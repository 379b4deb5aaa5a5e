// Stand-in for the IMA "ads manager loaded" event (never sent: no ad is filled).
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
    AdsManager getAdsManager();
}
