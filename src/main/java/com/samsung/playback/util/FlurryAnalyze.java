/*
 * Wraps FlurryAgent.logEvent: each method puts its arguments into a String map and logs it under
 * the event type in lowercase. A single shared instance is created on the first newInstance call.
 * Every method except screenView catches and silently drops any exception, so bad input simply
 * logs nothing.
 */
package com.samsung.playback.util;

import com.flurry.android.FlurryAgent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import java.util.HashMap;
import java.util.Map;

public class FlurryAnalyze {
    private static FlurryAnalyze instance;

    /**
     * Despite its name, this returns the same object on every call after the first.
     */
    public static FlurryAnalyze newInstance() {

        if (instance == null) {
            instance = new FlurryAnalyze();
            return instance;
        } else {
            return instance;
        }
    }

    public void screenView(String screenType, String screenName) {

        Map<String, String> articleParams = new HashMap<>();
        articleParams.put("name", screenName);

        // screenView has no try block, so a null screenType throws a NullPointerException to the
        // caller.
        FlurryAgent.logEvent(screenType.toLowerCase(), articleParams);



    }

    public void contentView(String eventType, String id, String contentName, String channelName, String contentType) {

        try {

            Map<String, String> articleParams = new HashMap<>();
            articleParams.put("id", id);
            articleParams.put("name", contentName);
            articleParams.put("category_name", channelName);
            articleParams.put("type", contentType);
            // toLowerCase uses the default locale; for example, "Video_Play" is logged as
            // "video_play".
            FlurryAgent.logEvent(eventType.toLowerCase(), articleParams);


        } catch (Exception e) {

        }

    }

    public void adsView(String eventType, AdEvent adEvent) {

        try {

            Map<String, String> articleParams = new HashMap<>();
            // String.valueOf writes null fields as the text "null". A null getAd() throws, which
            // is caught, so no event is logged.
            articleParams.put("event", String.valueOf(adEvent.getType()));
            articleParams.put("id", String.valueOf(adEvent.getAd().getAdId()));
            articleParams.put("type", String.valueOf(adEvent.getAd().getContentType()));
            articleParams.put("system", String.valueOf(adEvent.getAd().getAdSystem()));
            articleParams.put("duration", String.valueOf(adEvent.getAd().getDuration()));
            articleParams.put("title", String.valueOf(adEvent.getAd().getTitle()));
            FlurryAgent.logEvent(eventType.toLowerCase(), articleParams);


        } catch (Exception e){

        }


    }
    /**
     * Logs the same ad fields as adsView, plus the caller's "current" value.
     */
    public void adsEvent(String eventType, AdEvent adEvent, String current) {

        try {

            Map<String, String> articleParams = new HashMap<>();
            articleParams.put("event", String.valueOf(adEvent.getType()));
            articleParams.put("id", String.valueOf(adEvent.getAd().getAdId()));
            articleParams.put("type", String.valueOf(adEvent.getAd().getContentType()));
            articleParams.put("system", String.valueOf(adEvent.getAd().getAdSystem()));
            articleParams.put("duration", String.valueOf(adEvent.getAd().getDuration()));
            articleParams.put("title", String.valueOf(adEvent.getAd().getTitle()));
            // current is stored exactly as given, including null.
            articleParams.put("current", current);

            FlurryAgent.logEvent(eventType.toLowerCase(), articleParams);


        } catch (Exception e){

        }


    }
    /**
     * Logs a playlist's id, name and type under the given event.
     */
    public void playlistView(String eventType, String id, String name, String type) {

        try {

            Map<String, String> articleParams = new HashMap<>();
            articleParams.put("id", id);
            articleParams.put("name", name);
            articleParams.put("type", type);
            FlurryAgent.logEvent(eventType.toLowerCase(), articleParams);


        } catch (Exception e){

        }


    }

    /**
     * Logs a shared item's title and URL.
     */
    public void contentShare(String eventType, String contentTitle, String contentUrl) {

        try {

            Map<String, String> articleParams = new HashMap<>();
            articleParams.put("name", contentTitle);
            articleParams.put("url", contentUrl);
            FlurryAgent.logEvent(eventType.toLowerCase(), articleParams);


        } catch (Exception e){

        }


    }
    /**
     * The search text is stored under the "query" key.
     */
    public void search(String eventType, String searchData) {

        try {

            Map<String, String> articleParams = new HashMap<>();
            articleParams.put("query", searchData);
            FlurryAgent.logEvent(eventType.toLowerCase(), articleParams);


        } catch (Exception e){

        }


    }
    /**
     * searchData carries the login method and is stored under the "medthod" key; success is logged
     * as "true" or "false".
     */
    public void login(String eventType, String searchData, boolean success) {

        try {

            Map<String, String> articleParams = new HashMap<>();
            articleParams.put("medthod", searchData);
            articleParams.put("success", String.valueOf(success));
            FlurryAgent.logEvent(eventType.toLowerCase(), articleParams);


        } catch (Exception e){

        }


    }
}
