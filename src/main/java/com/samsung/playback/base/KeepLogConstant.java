/*
 * Declares only String constants, which as interface fields are implicitly public static final and
 * usable unqualified by any implementing class. ACTION_ values name events, KEY_ values name
 * fields, and the two VALUE_ constants are field values.
 */
package com.samsung.playback.base;

public interface KeepLogConstant {


    // Screen Name
    String KEY_SYSTEM = "system";

    // banner view
    String ACTION_BANNER_VIEW = "banner_view";
    String KEY_URL = "url";
    String KEY_TITLE = "title";
    String KEY_ID = "id";
    String KEY_TYPE = "type";
    String KEY_NAME = "name";
    String KEY_NAME_TH = "name_th";

    // screen view action
    String ACTION_SCREEN_VIEW = "screen_view";


    // Playlist view action
    String ACTION_PLAYLIST_VIEW = "playlist_view";
    String KEY_SUCCESS = "success";
    String ACTION_SIGN_UP = "sign_up";
    String VALUE_FACEBOOK_ACCOUNT = "facebook";
    String VALUE_GOOGLE_ACCOUNT = "google";


    // add playlist action
    String ACTION_ADD = "add";
    String ACTION_REMOVE = "remove";

    // Play video action
    String ACTION_VIDEO_VIEW = "video_view";
    String KEY_ARTIST = "artist";
    String KEY_ARTIST_TH = "artist_th";
    String KEY_TAGS = "tags";
    String KEY_DURATION = "duration";
    String KEY_CONTENT_EPISODE_ID = "content_episode_id";
    String KEY_EP_NAME_TH = "ep_name_th";


    /*Radio*/
    String ACTION_RADIO = "radio";
    String KEY_CURRENT = "current";

    /* Search */
    String ACTION_SEARCH = "search";
    String KEY_QUERY = "query";

    // Share
    String ACTION_SHARE = "share";
    /**
     * The key and its value both read medthod, so any lookup must use exactly this spelling.
     */
    String KEY_MEDTHOD = "medthod";


    //AD Event
    String ACTION_ADS_EVENT = "ads_event";
    String ACTION_ADS_VIEW = "ads_view";
    String KEY_BACKGROUND_VIEW = "background_view";
    String KEY_REWARD_VIEW = "reward_view";
    String KEY_GUEST_VIEW = "guest_view";

    /**
     * ACTION_EVENT is the only value here that starts with a capital letter, so case-sensitive
     * comparisons must keep "Event" as written.
     */
    String ACTION_EVENT = "Event";
    String KEY_PRODUCT_NAME = "product_name";
    String KEY_PRODUCT_ID = "product_id";
}
