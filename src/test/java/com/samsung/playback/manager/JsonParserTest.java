/*
 * Checks how JsonParser turns server JSON into model objects, and how it turns a video list back
 * into JSON. Robolectric runs the tests, so Android's JSONObject, Parcel and Activity work on a
 * plain JVM. Each test feeds one static parser method a literal JSON string or object and asserts
 * on the model getters. Each case fixes how bad or missing input shows up: as a default value (0,
 * null, -1), as a dropped entry, or as a thrown exception. tearDown resets the shared singletons
 * after every test.
 */
package com.samsung.playback.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Parcel;

import com.samsung.playback.Singletons;
import com.samsung.playback.model.FeatureChannel;
import com.samsung.playback.model.NotificationCustomData;
import com.samsung.playback.model.NotificationCustomItem;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.model.VideoList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, pass or fail, so singleton state built in one test cannot change
        // the outcome of the next.
        Singletons.reset();
    }

    @Test
    public void userIdOnlyWhenSuccessIsTrue() {
        // Upper-case "TRUE" still counts as success. A false flag and text that is not JSON both
        // give 0 rather than an exception, so 0 is the no-user value a caller has to check for.
        assertEquals(42, JsonParser.parseUserId("{\"success\":\"TRUE\",\"user_id\":42}"));
        assertEquals(0, JsonParser.parseUserId("{\"success\":\"false\",\"user_id\":42}"));
        assertEquals(0, JsonParser.parseUserId("not json"));
    }

    @Test
    public void playlistItemFillsOptionalDefaults() throws Exception {
        // lastVideoPosition and totalTime are absent and isFavorite is an empty string, so the
        // first getPlaylistData call takes the default path for each.
        JSONObject item = new JSONObject("{\"isFavorite\":\"\",\"playlist_id\":\"7\",\"imageCover\":\"c\",\"title\":\"T\","
                + "\"numberOfView\":\"1\",\"numberOfVideo\":\"3\",\"channel\":\"ch\",\"channelImage\":\"ci\","
                + "\"stickerTagImage\":\"s\",\"targetUrl\":\"u\"}");
        Playlist playlist = JsonParser.getPlaylistData(item);
        assertEquals("7", playlist.getId());
        // An empty isFavorite string maps to 0 instead of failing to parse.
        assertEquals(0, playlist.getFavorite());
        // With no update key in the JSON, lastUpdate is the fixed text "3 weeks ago".
        assertEquals("3 weeks ago", playlist.getLastUpdate());
        assertNull(playlist.getTotalTime());
        // -1 marks an absent lastVideoPosition, so it cannot be confused with a real position 0.
        assertEquals(-1, playlist.getLastVideoPosition());

        // JSONObject.put returns the same object, so the calls chain; the string "1" and the int 4
        // now replace the defaults.
        item.put("isFavorite", "1").put("lastVideoPosition", 4);
        assertEquals(1, JsonParser.getPlaylistData(item).getFavorite());
        assertEquals(4, JsonParser.getPlaylistData(item).getLastVideoPosition());
        // Unlike the optional keys, a missing targetUrl makes getPlaylistData throw. The catch
        // takes any Exception, so only the failure is fixed, not its type.
        item.remove("targetUrl");
        try {
            JsonParser.getPlaylistData(item);
            fail("targetUrl is required");
        } catch (Exception expected) {
        }
    }

    @Test
    public void otvGroupsAreFlattenedInOrder() throws Exception {
        // Two groups, each with an "item" array of one video; the second video also carries
        // skipad, which does not stop it being parsed.
        JSONArray groups = new JSONArray("[{\"item\":[{\"id\":\"a\",\"cover\":\"c\",\"name_th\":\"A\",\"duration\":\"1\",\"stream_url\":\"s\",\"media_code\":\"1000\"}]},"
                + "{\"item\":[{\"id\":\"b\",\"cover\":\"c\",\"name_th\":\"B\",\"duration\":\"1\",\"stream_url\":\"s\",\"media_code\":\"1001\",\"skipad\":\"1\"}]}]");
        // The items of every group are joined in array order: group 0 gives "a" at index 0 and
        // group 1 gives "b" at index 1.
        ArrayList<VideoList> videos = JsonParser.getOtvVideoDataList(groups);
        assertEquals(2, videos.size());
        assertEquals("a", videos.get(0).getVideoId());
        assertEquals("b", videos.get(1).getVideoId());
    }

    @Test
    public void parsedItemsSurviveAParcel() throws Exception {
        VideoList youtubeCode = JsonParser.getOtvVideoData(new JSONObject(
                "{\"id\":\"y\",\"cover\":\"c\",\"name_th\":\"Y\",\"duration\":\"1\",\"stream_url\":\"s\",\"media_code\":\"1\"}"));
        NotificationCustomData notice = JsonParser.getNotificationData("{\"notificationTitle\":\"News\",\"notificationSubTitle\":\"s\","
                + "\"items\":[{\"type\":\"systemUpdate\",\"notificationId\":\"1\",\"title\":\"New version\"}]}");
        // Both objects are written first, then the data position is rewound to 0. Without the
        // rewind the reads would start past the written data.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(youtubeCode, 0);
        parcel.writeParcelable(notice, 0);
        parcel.setDataPosition(0);
        // Reads must follow the write order, VideoList first; the class loader lets readParcelable
        // find each class's creator.
        assertEquals("y", parcel.<VideoList>readParcelable(VideoList.class.getClassLoader()).getVideoId());
        NotificationCustomData back = parcel.readParcelable(NotificationCustomData.class.getClassLoader());
        // The nested item list comes back with its one entry, so the notification's parcel form
        // carries its items too.
        assertEquals(1, back.getNotificationCustomItemArrayList().size());
    }

    @Test
    public void featureChannelsLeaveOutChannel21() throws Exception {
        // get() returns the activity without running its lifecycle; it only serves as the argument
        // getFeatureChannel takes.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        JSONArray channels = new JSONArray("[{\"channel_id\":\"21\",\"channel_name\":\"x\",\"channel_name_th\":\"x\",\"channel_image\":\"i\",\"targetUrl\":\"u\"},"
                + "{\"channel_id\":\"3\",\"channel_name\":\"Three\",\"channel_name_th\":\"สาม\",\"channel_image\":\"i\",\"targetUrl\":\"u3\"}]");
        // The entry with channel_id "21" is dropped and "3" is kept, so 1 of the 2 inputs remains.
        ArrayList<FeatureChannel> list = JsonParser.getFeatureChannel(activity, channels);
        assertEquals(1, list.size());
        // The names cross over: channel_name feeds getChannel_name_en and channel_name_th feeds
        // getChannel_name.
        assertEquals("Three", list.get(0).getChannel_name_en());
        assertEquals("สาม", list.get(0).getChannel_name());
    }

    @Test
    public void videosToJsonStartAtTheIndex() {
        ArrayList<VideoList> videos = new ArrayList<>(Arrays.asList(
                new VideoList("v0", "t", "c", "1"), new VideoList("v1", "t", "c", "1"), new VideoList("v2", "t", "c", "1")));
        // From index 1 of three videos, v1 and v2 are written as objects holding only their id.
        // Index 3, equal to the size, gives "[]" instead of an exception.
        assertEquals("[{\"id\":\"v1\"},{\"id\":\"v2\"}]", JsonParser.convertVideosToJson(1, videos));
        assertEquals("[]", JsonParser.convertVideosToJson(3, videos));
    }

    @Test
    public void notificationItemsByType() throws Exception {
        // The type field decides which sub-object is filled: "systemUpdate" fills getSystemUpdate,
        // carrying the title.
        NotificationCustomItem update = JsonParser.parseNotificationItems(
                new JSONObject("{\"type\":\"systemUpdate\",\"notificationId\":\"1\",\"title\":\"New version\"}"));
        assertEquals("New version", update.getSystemUpdate().getSystemTitle());
        NotificationCustomItem other = JsonParser.parseNotificationItems(
                new JSONObject("{\"type\":\"other\",\"notificationId\":\"2\",\"title\":\"x\"}"));
        // An unrecognised type leaves both systemUpdate and subScribed null, so callers must
        // null-check them.
        assertNull(other.getSystemUpdate());
        assertNull(other.getSubScribed());
    }
}
