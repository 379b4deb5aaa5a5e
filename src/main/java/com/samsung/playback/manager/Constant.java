/*
 * Shared keys and values for the app, grouped in static nested classes: preference names,
 * screen-to-screen extras, request field names, error codes, analytics labels, layout ratios,
 * identifiers and remote addresses. Callers refer to them as Constant.Group.NAME. Changing a value
 * therefore changes what is stored, passed or sent, and data already saved under the old string is
 * no longer found. Some groups repeat the same text under separate constants, so editing one does
 * not change the others.
 */
package com.samsung.playback.manager;

import android.os.Environment;

public class Constant {

    /**
     * Each page has a Thai (_TH) and an English (_EN) address, and the two in each pair differ
     * only in the lang query value.
     */
    public static final String TERM_CONDITION_BEIN_URL_TH = "http://playback.example/bein/terms?lang=th";
    public static final String TERM_CONDITION_BEIN_URL_EN = "http://playback.example/bein/terms?lang=en";
    public static final String PRIVACY_POLICY_BEIN_URL_TH = "http://playback.example/bein/privacy?lang=th";
    public static final String PRIVACY_POLICY_BEIN_URL_EN = "http://playback.example/bein/privacy?lang=en";
    // Host of the own-playlist calls
    public static final String USER_PLAYLIST_HOST = "http://media.example";
    /**
     * Ends with the query key and an empty value, so callers append the user name directly.
     */
    public static final String BEIN_CONNECT_URL = "http://playback.example/bein/connect?username=";

    /**
     * Preference key names. Renaming one makes values already saved under the old string
     * unreachable.
     */
    public static class AppPreferences {
        public static final String PREF_Playback = "PREF_PLAYBACK";
        public static final String PREF_MOBILE_NUMBER = "PREF_MOBILE_NUMBER";
        public static final String PREF_SIGN_IN_BY = "PREF_SIGN_IN_BY";
        public static final String PREF_TARGET_URL = "PREF_TARGET_URL";
        public static final String PREF_USER_ID = "PREF_USER_ID";
        public static final String PREF_USER_EMAIL = "PREF_USER_EMAIL";
        public static final String PREF_USER_IMAGE = "PREF_USER_IMAGE";
        public static final String PREF_USER_NAME = "PREF_USER_NAME";
        public static final String PREF_PROMOTION_DIALOG_IS_SHOW = "PREF_PROMOTION_DIALOG_IS_SHOW";
        public static final String PREF_FIRST = "PREF_FIRST";
        public static final String PREF_LANGUAGE = "PREF_LANGUAGE";
        public static final String PREF_LANDING = "PREF_LANDING";
        public static final String PREF_NOTIFICATION_COUNT = "PREF_NOTIFICATION_COUNT";
        public static final String PREF_NOTIFICATION_READ = "PREF_NOTIFICATION_READ";
        public static final String PREF_LAST_TAB = "PREF_LAST_TAB";
        public static final String PREF_TERM_AND_CONDITION_BEIN = "PREF_TERM_AND_CONDITION_BEIN";
        public static final String PREF_PRIVACY_POLICY_BEIN = "PREF_PRIVACY_POLICY_BEIN";
        public static final String PREF_AD_MODEL = "PREF_AD_MODEL";
        // Values of PREF_SIGN_IN_BY
        public static final String PREF_FACEBOOK = "facebook";
        public static final String PREF_GOOGLE = "google";
        // Form fields of the user-id calls
        public static final String PREF_FACEBOOK_ID = "facebook_id";
        public static final String PREF_GOOGLE_ID = "google_id";
    }

    /**
     * Keys for extras passed between screens. Sender and receiver must use the same constant,
     * since a Bundle lookup with an unknown key returns the default.
     */
    public static class BundleKey {
        public static final String POSITION = "position";
        public static final String PARCELABLE = "parcelable";
        public static final String AUTO_PLAY = "auto_play";
        public static final String TITLE = "title";
        public static final String TARGET_URL = "target_url";
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String FAVORITE = "favorite";
        public static final String UPDATE_CONTINUES = "update_continues";
        public static final String VIDEO_POSITION = "video_position";
        public static final String CATEGORY_POSITION = "category_position";
        public static final String USER_ID = "user_id";
        public static final String IMAGE_COVER = "image_cover";
        public static final String TOTAL_VIDEO = "total_video";
        public static final String FILTER_COLOR = "filter_color";
        public static final String BITMAP = "bitmap";
    }

    /**
     * Request field names. USER_ID, PLAYLIST_ID and VIDEO_POSITION have the same text as their
     * BundleKey counterparts but are separate constants.
     */
    public static class Pair {
        public static final String USER_ID = "user_id";
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String PLAYLIST_NAME = "playlist_name";
        public static final String TYPE = "type";
        public static final String VIDEO_POSITION = "video_position";
    }

    public static class JSON {
        public static class Pair {
            /**
             * Aliases Constant.Pair.USER_ID, so this JSON request key follows any change to that
             * field name.
             */
            public static final String USER_ID = Constant.Pair.USER_ID;
        }

        public static class Response {
            /**
             * Same text as the request key but a separate literal, so it does not follow changes
             * to Pair.
             */
            public static final String USER_ID = "user_id";
        }

        public static class VIDEO_LIST {
            public static final String TITLE = "title";
        }
    }

    /**
     * Error codes carry the package name as a prefix, so they read apart from ordinary messages.
     */
    public static class Error {
        public static final String NETWORK = "com.samsung.playback.error.NETWORK";
        public static final String API_CANCEL = "com.samsung.playback.error.API_CANCEL";
    }

    /**
     * Human-readable analytics labels. The text itself is the value, so editing it changes what is
     * recorded.
     */
    public static class Analytics {
        public static final String PLAY_VIDEO = "Play Video";
        public static final String PLAYLIST_ACTIVITY_SCREEN = "Playlist Screen";
        public static final String ACCOUNT_SYNC = "Account Sync";
        public static final String ACCOUNT_PREFERRED = "Account Preferred Language";
        public static final String ACCOUNT_LEAVE_FEEDBACK = "Account Leave Feedback";
        public static final String CHANNEL = "Channel";
        public static final String MUSIC = "Music";
        public static final String FAB_BUTTON = "FAB Button";
        public static final String LOGIN_GOOGLE_PLUS = "Login Google";
    }

    /**
     * Fractions of screen height for the connect-TV dialog, by device size. On a 2000 px tall
     * phone screen, 0.6 gives a 1200 px dialog.
     */
    public static class Dimension {
        public static final double PERCENT_DIALOG_CONNECT_TV_HIEGHT_EXTRALARGE_TABLET = 0.4;
        public static final double PERCENT_DIALOG_CONNECT_TV_HIEGHT_TABLET = 0.5;
        public static final double PERCENT_DIALOG_CONNECT_TV_HIEGHT_PHONE = 0.6;
    }

    /**
     * ID holds an address and CHANNEL a dotted channel name for the multiscreen link.
     */
    public static class MultiScreen {
        public static final String ID = "http://playback.example/tv/index.html";
        public static final String CHANNEL = "com.samsung.playback.tv";
    }

    public static class Id {
        /**
         * A fixed notification id. Reusing one id with NotificationManager.notify replaces the
         * shown notification rather than adding another.
         */
        public static final int NOTIFICATION = 1001;
    }

    public static class Flurry {
        public static final String key = "PLAYBACK_FLURRY_KEY";
    }

    public static class DeveloperKey {
        public static final String YOUTUBE = "PLAYBACK_YOUTUBE_KEY";
    }

    public static class Title {
        public static final String FEATURE_CHANNELS = "Feature Channels";
    }

    public static class Storage {
        /**
         * Set once, when Storage is first loaded. The + turns the returned File into its path
         * string before /Playback is appended.
         */
        public static final String APP_FEEDBACK_PATH = Environment.getExternalStorageDirectory() + "/Playback";
    }

    public static class LinkMThai {
        /**
         * Three feed addresses that differ only in the channel part of the file name.
         */
        public static final String gossip = "http://feeds.example/feed/feed-channel-gossip.php";
        public static final String men = "http://feeds.example/feed/feed-channel-men.php";
        public static final String series = "http://feeds.example/feed/feed-channel-series.php";
    }
}
