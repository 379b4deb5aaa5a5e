/*
 * Converts JSON text and org.json objects from the server into the app's model objects, and builds
 * one small JSON array in the other direction. Each list method walks a JSONArray and hands every
 * element to the matching single-object method, so one malformed element throws out of the whole
 * list call. Parsers read required keys with getString, which throws JSONException when a key is
 * missing, and check has() only for keys that get defaults. None of the methods keeps state
 * between calls.
 */
package com.samsung.playback.manager;

import android.app.Activity;

import com.samsung.playback.model.Channel;
import com.samsung.playback.model.FeatureChannel;
import com.samsung.playback.model.MThaiPlaylist;
import com.samsung.playback.model.NotificationCustomData;
import com.samsung.playback.model.NotificationCustomItem;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.model.SubScribed;
import com.samsung.playback.model.SystemUpdate;
import com.samsung.playback.model.VideoList;
import com.samsung.playback.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {


    /**
     * Returns the user id only when the "success" value reads "true" in any letter case;
     * otherwise, and on malformed JSON or a missing key (the caught JSONException), it returns 0,
     * so 0 means no id. Example: success "TRUE" with the USER_ID key at 42 gives 42, and success
     * "false" gives 0.
     */
    public static int parseUserId(String result) {
        int result_userId = 0;
        try {
            JSONObject object = new JSONObject(result);
            String success = object.getString("success");
            if (success.equalsIgnoreCase("true")) {
                result_userId = object.getInt(Constant.JSON.Response.USER_ID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result_userId;
    }

    /**
     * Keeps the array order; an element that fails getPlaylistData throws out of this method and
     * no partial list is returned.
     */
    public static ArrayList<Playlist> getPlaylistDataList(JSONArray jsonArray) throws Exception {
        ArrayList<Playlist> playlistDataList = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            playlistDataList.add(getPlaylistData(jsonObject));
        }
        return playlistDataList;
    }

    /**
     * Optional keys fall back to defaults: a fixed text for lastUpdate, null for totalTime, -1 for
     * lastVideoPosition and "" for datasource; every other key is required.
     */
    public static Playlist getPlaylistData(JSONObject jsonObject) throws Exception {
        String lastUpdate;
        String totalTime;
        int lastPlayVideo;
        String total_play;
        int total_playInt = 0;
        if (jsonObject.has("lastUpdate")) {
            lastUpdate = jsonObject.getString("lastUpdate");
        } else {
            lastUpdate = "3 weeks ago";
        }
        if (jsonObject.has("totalTime")) {
            totalTime = jsonObject.getString("totalTime");
        } else {
            totalTime = null;
        }
        if (jsonObject.has("lastVideoPosition")) {
            lastPlayVideo = jsonObject.getInt("lastVideoPosition");
        } else {
            lastPlayVideo = -1;
        }
        // isFavorite is required and read as text: an empty value leaves the number at 0, digits
        // such as "12" become 12, and any other text throws NumberFormatException out of the
        // method.
        total_play = jsonObject.getString("isFavorite");
        if (!total_play.isEmpty()) {
            total_playInt = Integer.parseInt(total_play);
        }
        String dataSource = "";
        if (jsonObject.has("datasource")) {
            dataSource = jsonObject.getString("datasource");
        }
        String videoContentCode = jsonObject.getString("playlist_id");
        String imageCover = jsonObject.getString("imageCover");
        String title = jsonObject.getString("title");
        String totalView = jsonObject.getString("numberOfView");
        String numberOfVideo = jsonObject.getString("numberOfVideo");
        String channelName = jsonObject.getString("channel");
        String channelImage = jsonObject.getString("channelImage");
        String stickerTagImage = jsonObject.getString("stickerTagImage");
        String targetUrl = jsonObject.getString("targetUrl");

        // The parsed isFavorite number goes into the third constructor argument, and the last
        // argument is always an empty string.
        return new Playlist(
                videoContentCode, title, total_playInt, lastUpdate, totalView, numberOfVideo, channelName, channelImage, imageCover, stickerTagImage, targetUrl, totalTime, lastPlayVideo, dataSource, "");
    }

    public static ArrayList<VideoList> getVideoListDataList(JSONArray jsonArray) throws Exception {
        ArrayList<VideoList> videoListDataList = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            videoListDataList.add(getVideoListData(jsonObject));
        }
        return videoListDataList;
    }

    public static VideoList getVideoListData(JSONObject jsonObject) throws Exception {
        String videoId = jsonObject.getString("videoId");
        String imgaeCover = jsonObject.getString("imgaeCover");
        String title = jsonObject.getString(Constant.JSON.VIDEO_LIST.TITLE);
        String duration = jsonObject.getString("duration");
        return new VideoList(videoId, title, imgaeCover, duration);
    }

    /**
     * Flattens two levels: each outer element must carry an "item" array, and every item becomes
     * one VideoList in order. Example: outer elements holding 3 and 2 items give 5 entries, the
     * first group's 3 first.
     */
    public static ArrayList<VideoList> getOtvVideoDataList(JSONArray jsonArray) throws Exception {
        ArrayList<VideoList> otvVideoDataList = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            JSONArray item = jsonObject.getJSONArray("item");
            for (int i = 0; i < item.length(); i++) {
                JSONObject jsonObject_item = item.getJSONObject(i);
                otvVideoDataList.add(getOtvVideoData(jsonObject_item));
            }
        }
        return otvVideoDataList;
    }

    /**
     * skipad is optional and arrives as text; it is parsed to an int with 0 as the default, so
     * non-numeric text throws NumberFormatException.
     */
    public static VideoList getOtvVideoData(JSONObject jsonObject) throws Exception {
        int isSkipAd = 0;
        if (jsonObject.has("skipad")) {
            isSkipAd = Integer.parseInt(jsonObject.getString("skipad"));
        }
        Logger.e("getOtvVideoData", jsonObject.toString());

        String videoId = jsonObject.getString("id");
        String imgaeCover = jsonObject.getString("cover");
        String title = jsonObject.getString("name_th");
        String duration = jsonObject.getString("duration");
        String streamUrl = jsonObject.getString("stream_url");
        String skipimageUrl = jsonObject.getString("media_code");
        return new VideoList(videoId, title, imgaeCover, duration, streamUrl, skipimageUrl, isSkipAd);
    }
    /**
     * Leaves out any entry whose channel_id is "21"; each kept entry goes through
     * getFeatureListData, and a failing one throws out of the whole call.
     */
    public static ArrayList<FeatureChannel> getFeatureChannel(Activity activity, JSONArray jsonArray) throws Exception{
        ArrayList<FeatureChannel> list = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++ ){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if(!jsonObject.getString("channel_id").equalsIgnoreCase("21")){
                list.add(getFeatureListData(activity, jsonObject));
            }
        }
        return list;
    }
    public static FeatureChannel getFeatureListData(Activity activity, JSONObject jsonObject) throws Exception {
        LanguageManager.getInstance(activity).isThaiLanguage();
        String channel_id = jsonObject.getString("channel_id");
        // channel_name is taken as the English name and channel_name_th as the Thai one; the
        // constructor takes the Thai name first.
        String channel_name_en = jsonObject.getString("channel_name");
        String channel_name_th = jsonObject.getString("channel_name_th");
        String channel_image = jsonObject.getString("channel_image");
        String targetUrl = jsonObject.getString("targetUrl");
        return new FeatureChannel(channel_id, channel_name_th, channel_name_en, channel_image, targetUrl);
    }

    /**
     * Serializes the ids from autoPlayVideoIndex to the end as a JSON array of {"id": text}
     * objects. Example: index 2 with five videos gives three objects, for positions 2, 3 and 4; an
     * index at or past the size gives "[]", and a negative index throws IndexOutOfBoundsException
     * from the list.
     */
    public static String convertVideosToJson(int autoPlayVideoIndex, ArrayList<VideoList> videoLists) {
        // If a JSONException reaches the outer catch, this empty-array text is what the method
        // returns.
        String videoArray = new JSONArray().toString();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(videoArray);
            for (int index = autoPlayVideoIndex; index < videoLists.size(); index++) {
                JSONObject o = new JSONObject();
                try {
                    o.put("id", "" + videoLists.get(index).getVideoId());
                    jsonArray.put(o);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            videoArray = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoArray;
    }

    /**
     * channel_id, channel_image and channel_type are optional and stay unset on the Channel when
     * absent; both names and the four colour keys are required and throw JSONException when
     * missing.
     */
    public static Channel getChannel(String jsonString) throws JSONException {
        JSONObject jObject = new JSONObject(jsonString);
        Channel channel = new Channel();
        if (jObject.has("channel_id")) {
            channel.setId(jObject.getString("channel_id"));
        }
        if (jObject.has("channel_image")) {
            channel.setImageUrl(jObject.getString("channel_image"));
        }
        if (jObject.has("channel_type")){
            channel.setType(jObject.getString("channel_type"));
        }
        channel.setTitle(jObject.getString("channel_name_th"));
        channel.setTitleEn(jObject.getString("channel_name"));
        channel.setPrimaryColor(jObject.getString("color_primary"));
        channel.setPrimaryColorDark(jObject.getString("color_primary_dark"));
        channel.setTextColor(jObject.getString("text_color"));
        channel.setIconColor(jObject.getString("icon_color"));
        return channel;
    }

    /**
     * Returns null rather than an object when the items array is empty, so callers must check for
     * null. The title and subtitle are read before that check, so they are required even then.
     */
    public static NotificationCustomData getNotificationData(String sJson) throws JSONException {
        NotificationCustomData data = null;
        JSONObject jsonObject = new JSONObject(sJson);
        String notificationTitle = jsonObject.getString("notificationTitle");
        String notificationSubTitle = jsonObject.getString("notificationSubTitle");

        JSONArray jsonArray = jsonObject.getJSONArray("items");
        ArrayList<NotificationCustomItem> itemsList = new ArrayList<>();
        if(jsonArray != null && jsonArray.length() > 0){
            for(int i = 0 ; i < jsonArray.length(); i++){
                JSONObject itemObject = jsonArray.getJSONObject(i);
                NotificationCustomItem item = parseNotificationItems(itemObject);
                itemsList.add(item);
            }
            // The wrapper is built only after every item has parsed, so a bad item throws and no
            // partial data comes back.
            data = new NotificationCustomData();
            data.setNotificationTitle(notificationTitle);
            data.setNotificationSubTitle(notificationSubTitle);
            data.setNotificationCustomItemArrayList(itemsList);
        }

        return data;
    }



    /**
     * Fills one of the item's two payloads, chosen by the type text in any letter case:
     * "systemUpdate" reads the id and title, and "subScribed" also reads six playlist fields. Any
     * other type gives an item with only its type set; the type keeps the case it arrived in.
     */
    public static NotificationCustomItem parseNotificationItems(JSONObject jsonObject) throws JSONException {
        NotificationCustomItem item = new NotificationCustomItem();
        String itemType =jsonObject.getString("type");
        if(itemType.equalsIgnoreCase("systemUpdate")) {
            SystemUpdate systemUpdate = new SystemUpdate();
            systemUpdate.setNotificationId(jsonObject.getString("notificationId"));
            systemUpdate.setSystemTitle(jsonObject.getString("title"));
            item.setSystemUpdate(systemUpdate);
        } else if(itemType.equalsIgnoreCase("subScribed")){
            SubScribed subScribed = new SubScribed();
            subScribed.setNotificationId(jsonObject.getString("notificationId"));
            subScribed.setSystemTitle(jsonObject.getString("title"));
            subScribed.setPlaylistId(jsonObject.getString("playlistId"));
            subScribed.setPlaylistName(jsonObject.getString("playlistName"));
            subScribed.setPlaylistImageUrl(jsonObject.getString("playlistImageUrl"));
            subScribed.setPlaylistTargetUrl(jsonObject.getString("playlistTargetUrl"));
            subScribed.setPlaylistTotalVideo(jsonObject.getString("playlistTotalVideo"));
            subScribed.setPlayPosition(jsonObject.getString("playPosition"));
            item.setSubScribed(subScribed);
        }
        item.setType(itemType);
        return item;
    }


    public ArrayList<MThaiPlaylist> setMThaiPlaylist(String jsonString) throws JSONException{
        JSONArray jArray = new JSONArray(jsonString);
        new JSONObject();

        ArrayList<MThaiPlaylist> arrayList = new ArrayList<>();
        for (int i = 0; i < jArray.length(); i++) {
        }
        return arrayList;
    }
}
