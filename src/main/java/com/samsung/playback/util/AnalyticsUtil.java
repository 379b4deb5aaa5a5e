/*
 * Holds fixed strings for analytics: event names, split into music and TV-show groups by a
 * bracketed prefix, plus attribute keys and the values used for time periods and connection types.
 * There is no logic here, only constants.
 */
package com.samsung.playback.util;

public class AnalyticsUtil {
    /** Start: Constants used for event {@value #TAG_EVENT_TIME_OF_APP_USE}*/

    public static final String TAG_EVENT_TIME_OF_APP_USE = "Time of app use";
    /**
     * Every value is compared as plain text, so changing a string, including suffixes such as
     * "(V2)", changes the name that is reported.
     */
    public static final String TAG_EVENT_NETWORK = "Network connection";
    public static final String TAG_EVENT_PLAYED_MUSIC_DURATION = "[MUSIC] Played duration";
    public static final String TAG_EVENT_MUSIC_PLAYED_PLAYLIST = "[MUSIC] Most played playlist";
    public static final String TAG_EVENT_CAST_MUSIC_TO_TV= "[MUSIC] Cast to TV(V2)";
    public static final String TAG_EVENT_MUSIC_FAB= "[MUSIC] Most popular FAB channel";

    public static final String TAG_EVENT_TV_PLAYED_PLAYLIST = "[TV SHOW] Most played playlist";
    public static final String TAG_EVENT_TV_FAB= "[TV SHOW] Most popular FAB channel";
    public static final String TAG_EVENT_CAST_TVSHOW_TO_TV= "[TV SHOW] Cast to TV";
    public static final String TAG_EVENT_PLAYED_TV_DURATION= "[TV SHOW] Played duration";


    /**
     * The four time-of-day values; the constant names are kept as they stand.
     */
    public static final String PERIOD_MORNING = "Morning";
    public static final String PERIOD_AFTERNOON = "Afternoon";
    public static final String PERIOD_Evening = "Evening";
    public static final String PERIOD_Night = "Night";

    /**
     * Connection type values, written in the same casing as they are reported.
     */
    public static final String TYPE_3G = "3G";
    public static final String TYPE_4G= "4G";
    public static final String TYPE_LAN= "Lan";
    public static final String TYPE_WIFI= "Wifi";

    /**
     * Attribute keys that pair with the period, type, playlist, channel and duration values.
     */
    public static final String ATTRIBUTE_PLAYLIST = "Playlist";
    public static final String ATTRIBUTE_CHANNEL = "Channel";
    public static final String ATTRIBUTE_PERIOD = "Period";
    public static final String ATTRIBUTE_TYPE= "Type";
    public static final String ATTRIBUTE_DURATION= "Duration";

}
