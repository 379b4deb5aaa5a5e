/*
 * Holds the current video list and play position, plus a separate remote list and position for
 * playback sent to a TV, and notifies registered callbacks of play, pause and position changes.
 * Navigation wraps around the list ends, then fires either a play event (when playing on the
 * phone) or only a position change; getPlayOn decides this through DiscoverManager and
 * PlayOnManager. Song changes from notifications also send the remote list as JSON to
 * MultiScreenService through intents, so setActivity must have been called first. init must run
 * before getInstance returns non-null, and setVideoList before size or any getter that indexes the
 * list.
 */
package com.samsung.playback.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.samsung.playback.model.VideoList;
import com.samsung.playback.service.MultiScreenService;

import java.util.ArrayList;

import org.json.JSONException;

public class VideosManager {
    /**
     * Any position at or below this value means nothing is selected, and play treats it as a stop
     * request.
     */
    public static int STOP = -1;
    public static VideosManager INSTANCE;
    /**
     * Compared against PlayOnManager's answer; any other value means playback goes somewhere other
     * than the phone.
     */
    public final int PLAY_ON_PHONE = 0;
    private ArrayList<VideosStateCallBack> mVideoListerners = new ArrayList<>();
    /**
     * Null until setVideoList; size, getPositionById and the index-based getters dereference it
     * without a check.
     */
    private ArrayList<VideoList> videoList = null;
    /**
     * Null until a setRemoteList call; only getRemotePositionById checks for null.
     */
    private ArrayList<VideoList> remoteList = null;
    private int playPosition = -1;
    /**
     * -1 means no remote playback is active, which is exactly what isRemoteTv tests.
     */
    private int remotePosition = -1;
    private Context mContext;
    private Activity mActivity;
    private String playlistId = "";
    private String userId = "";
    private String typeContent = "";
    private String title = "", remoteTitle = "";

    private VideosManager(Context context) {
        this.mContext = context;
    }

    /**
     * The first context is kept; later calls return the existing instance and ignore their
     * argument.
     */
    public static VideosManager init(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new VideosManager(context);
        }

        return INSTANCE;
    }

    /**
     * Returns null until init has run once.
     */
    public static VideosManager getInstance() {

        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlayListId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getTypeContent() {
        return typeContent;
    }

    /**
     * Positions other than 0 and 1 leave typeContent unchanged (initially empty); the value is
     * sent as the content_type extra in prepareVideos.
     */
    public void setTypeContent(int position) {
        switch (position) {
            case 0:
                typeContent = "music";
                break;
            case 1:
                typeContent = "tvshow";
                break;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String id) {
        userId = id;
    }

    /**
     * The play callback is fired before the position callback, so listeners see the playing state
     * before the position event.
     */
    private void onPlay() throws JSONException {
        onPlayCallBack();
        onPositionChange();
    }

    private void onStop() {
        onPauseCallBack();
    }

    /**
     * Without a discovered TV the answer is the phone, and PlayOnManager is not consulted.
     */
    private int getPlayOn() {
        if (!hasTv()) {
            return PLAY_ON_PHONE;
        }

        return PlayOnManager.getInstance(mActivity).getPlayOn();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemoteTitle(String title) {
        remoteTitle = title;
    }

    /**
     * An empty title is reported as null.
     */
    public String getFeedbackTitle() {
        if (title.equalsIgnoreCase("")) {
            return null;
        }

        return title;
    }

    /**
     * Wraps a non-empty id for appending to text, e.g. "abc" becomes " (abc)"; an empty id gives
     * "".
     */
    public String getFeedbackPlaylistId() {
        if (!playlistId.equalsIgnoreCase("")) {
            return " (" + playlistId + ")";
        }

        return "";

    }

    /**
     * Any failure, such as no list yet or a position of -1 or past the end, gives null instead of
     * an exception.
     */
    public String getFeedbackVideoTitle() {
        try {
            return videoList.get(playPosition).getTitle();
        } catch (Exception e) {
            return null;
        }

    }

    public String getFeedbackVideoId() {
        try {
            return " (" + videoList.get(playPosition).getVideoId() + ")";
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * A position out of range is reset to 0 before play fires, e.g. -1, or 7 in a 5-item list,
     * both become 0.
     */
    public void autoPlay() throws JSONException {
        if (playPosition <= STOP || playPosition > (size() - 1)) {
            playPosition = 0;
        }

        onPlay();
    }

    /**
     * Asking for the current position again does nothing, so callbacks are not fired twice; STOP
     * or lower stores the stop and fires pause instead of play.
     */
    public void play(int position) throws JSONException {
        if (playPosition == position) return;

        playPosition = position;

        if (playPosition <= STOP) {
            onStop();
        } else {
            onPlay();
        }
    }

    /**
     * Wraps from last to first: in a 5-item list 4 becomes 0, and -1 also becomes 0. On the phone
     * both play and position callbacks fire, otherwise only the position one.
     */
    public void next() throws JSONException {
        if (playPosition >= (size() - 1)) {
            playPosition = 0;
        } else {
            playPosition++;
        }

        if (getPlayOn() == PLAY_ON_PHONE) {
            onPlay();
        } else {
            onPositionChange();
        }

    }

    /**
     * Position 0 or -1 wraps to the last item, e.g. 4 in a 5-item list.
     */
    public void previous() throws JSONException {
        if (playPosition <= 0) {
            playPosition = (size() - 1);
        } else {
            playPosition--;
        }

        if (getPlayOn() == PLAY_ON_PHONE) {
            onPlay();
        } else {
            onPositionChange();
        }

    }

    public int size() {
        return videoList.size();
    }

    public void resetPlayPosition() {
        playPosition = -1;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setPlayPosition(String videoId) {
        // An id not in the list stores -1, the same as having no selection.
        this.playPosition = getPositionById(videoId);
    }

    public int getPosition() {
        return playPosition;
    }

    /**
     * Matches ids case-insensitively and returns the first hit, or -1 when none match.
     */
    public int getPositionById(String videoId) {
        for (int i = 0, l = videoList.size(); i < l; i++) {
            if (videoList.get(i).getVideoId().equalsIgnoreCase(videoId)) {
                return i;
            }
        }

        return -1;
    }

    public ArrayList<VideoList> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<VideoList> videoList) {
        this.videoList = videoList;
    }

    public void addAllVideoList(ArrayList<VideoList> videoList) {
        // Needs setVideoList to have been called first; it appends to that same list object.
        this.videoList.addAll(videoList);
    }

    public String getVideoId() {
        return videoList.get(playPosition).getVideoId();
    }

    public String getImageCover() {
        return videoList.get(playPosition).getImageCover();
    }

    public String getImageCover(String id) {
        // The id must be in the list; an unknown id makes get(-1) throw IndexOutOfBoundsException.
        return videoList.get(getPositionById(id)).getImageCover();
    }

    public String getTitle(String id) {
        return videoList.get(getPositionById(id)).getTitle();
    }

    public String getTitle() {
        return videoList.get(playPosition).getTitle();
    }

    public VideoList getCurrentVideoList(String id) {
        return videoList.get(getPositionById(id));
    }

    public VideoList getCurrentVideoList() {
        return videoList.get(playPosition);
    }

    /**
     * Wraps around the remote list like next does, but always fires onPlay whatever the play
     * target is.
     */
    public void nextRemoteVideo() throws JSONException {
        if (remotePosition >= (remoteSize() - 1)) {
            remotePosition = 0;
        } else {
            remotePosition++;
        }

        // Listeners are told the position to play, which is now the remote one.
        playPosition = remotePosition;
        onPlay();
    }

    public void previousRemoteVideo() throws JSONException {
        if (remotePosition <= 0) {
            remotePosition = (remoteSize() - 1);
        } else {
            remotePosition--;
        }

        // Listeners are told the position to play, which is now the remote one.
        playPosition = remotePosition;
        onPlay();
    }


    public boolean isRemoteTv() {
        if (remotePosition != -1) {
            return true;
        }


        return false;
    }

    public int remoteSize() {
        return remoteList.size();
    }

    public int getRemotePosition() {
        return remotePosition;
    }

    /**
     * Returns -1 when no remote list has been set instead of dereferencing it.
     */
    public int getRemotePositionById(String id) {
        if (remoteList == null)
            return -1;


        for (int i = 0, l = remoteList.size(); i < l; i++) {
            if (remoteList.get(i).getVideoId().equalsIgnoreCase(id)) {
                return i;
            }
        }

        return -1;
    }

    public void setRemotePosition(String id) {
        remotePosition = getRemotePositionById(id);
    }

    public void setRemotePosition(int position) {
        remotePosition = position;
    }

    public void setRemoteList() {
        // The remote list becomes the same object as videoList, so later addAllVideoList calls
        // also grow it.
        remoteList = videoList;
    }

    public void setRemoteList(ArrayList<VideoList> remote) {
        remoteList = remote;
    }

    public ArrayList<VideoList> getRemoteVideos() {
        return remoteList;
    }

    public VideoList getCurrentRemoteVideo(int position) {
        return remoteList.get(position);
    }

    public VideoList getNextRemoteVideo(int position) {
        // Looks ahead without moving remotePosition; in a 5-item list position 4 returns item 0.
        if (position >= (remoteSize() - 1)) {
            return remoteList.get(0);
        } else {
            return remoteList.get(position + 1);
        }
    }

    public VideoList getPreviousRemoteVideo(int position) {
        // Looks back without moving remotePosition; position 0 returns the last item.
        if (position <= 0) {
            return remoteList.get(remoteSize() - 1);
        } else {
            return remoteList.get(position - 1);
        }
    }

    public String getRemoteId() {
        return remoteList.get(remotePosition).getVideoId();
    }

    public String getRemoteVideoId() {
        return remoteList.get(remotePosition).getVideoId();
    }

    public String getRemoteTitle() {
        return remoteList.get(remotePosition).getTitle();
    }

    public String getRemoteSubTitle() {
        return remoteTitle;
    }

    public String getRemoteImageCover() {
        return remoteList.get(remotePosition).getImageCover();
    }

    /**
     * Moves the remote position with wraparound and copies it into playPosition; notify decides
     * whether listeners get a position change.
     */
    public void nextSongFromNotification(boolean notify) {
        if (remotePosition >= (remoteSize() - 1)) {
            remotePosition = 0;
        } else {
            remotePosition++;
        }

        playPosition = remotePosition;

        changeSong(notify);


    }

    public void previousSongFromNotification(boolean notify) {
        if (remotePosition <= 0) {
            remotePosition = (remoteSize() - 1);
        } else {
            remotePosition--;
        }

        playPosition = remotePosition;

        changeSong(notify);

    }

    /**
     * First sends an INFO intent carrying the remote list as JSON with the index, video id and
     * user id, then a PLAY intent if the TV is synced, and last a position callback only when not
     * playing on the phone and notify is true.
     */
    private void changeSong(boolean notify) {
        prepareVideos("youtube", "play",
                JsonParser.convertVideosToJson(remotePosition, VideosManager.getInstance().getRemoteVideos()),
                "" + remotePosition,
                "" + getRemoteVideoId(),
                "" + getUserId());

        if (isSyncTv())
            playTv();

        if (getPlayOn() != PLAY_ON_PHONE && notify) {
            onPositionChange();
        }
    }

    private boolean hasTv() {
        return DiscoverManager.getInstance().hasFound();
    }

    private void playTv() {
        // Carries only the PLAY command; in changeSong it is sent after the INFO intent from
        // prepareVideos.
        Intent i = new Intent(mActivity, MultiScreenService.class);
        i.putExtra("command", MultiScreenService.PLAY);
        mActivity.startService(i);
    }

    private boolean isSyncTv() {
        return MultiScreenManager.getInstance().isSynced();
    }

    private void prepareVideos(String videoSource, String videoState, String videoList,
                               String videoIndex, String videoIdElement, String userId) {
        // Each argument goes in as a string extra under a fixed key; videoIdElement is stored
        // under "playlist_id", and typeContent is added as content_type.
        Intent i = new Intent(mActivity, MultiScreenService.class);
        i.putExtra("command", MultiScreenService.INFO);
        i.putExtra("type", videoSource);
        i.putExtra("state", videoState);
        i.putExtra("value", videoList);
        i.putExtra("index", videoIndex);
        i.putExtra("playlist_id", videoIdElement);
        i.putExtra("user_id", userId);
        i.putExtra("content_type", typeContent);
        mActivity.startService(i);

    }

    public void addVideoEventListener(VideosStateCallBack callBack) {
        // Duplicates are not checked, so a callback added twice is called twice per event.
        mVideoListerners.add(callBack);
    }

    public void removeVideoEventListener(VideosStateCallBack callBack) {
        mVideoListerners.remove(callBack);
    }

    private void onPositionChange() {
        for (VideosStateCallBack callBack : mVideoListerners) {
            callBack.onVideoChangePosition(playPosition);
        }
    }

    private void onPlayCallBack() throws JSONException {
        for (VideosStateCallBack callBack : mVideoListerners) {
            // getPlayOn is evaluated again for each listener.
            callBack.onVideoStatePlay(getPlayOn(), playPosition);
        }
    }

    private void onPauseCallBack() {
        for (VideosStateCallBack callBack : mVideoListerners) {
            callBack.onVideoStatePause(getPlayOn(), playPosition);
        }
    }

    private void onEndCallBack() {
        for (VideosStateCallBack callBack : mVideoListerners) {
            callBack.onVideoEnd();
        }
    }

    public interface VideosStateCallBack {
        void onVideoStatePlay(int playOn, int position) throws JSONException;

        void onVideoStatePause(int playOn, int position);

        void onVideoEnd();

        void onVideoChangePosition(int position);
    }
}
