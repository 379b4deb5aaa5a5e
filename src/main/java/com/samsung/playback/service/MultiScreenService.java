/*
 * Keeps one link between the phone and a TV-side app through the multiscreen library, running as a
 * started service. It turns command intents into JSON messages published on the "say" channel to
 * "host", and turns the TV's replies back into shared state and listener callbacks. onStartCommand
 * picks an action from the integer COMMAND extra. syncTv must run first, because every method that
 * publishes returns early while application is null. onConnect finishes the setup and disconnect
 * undoes it and stops the service. Playback state and volume live in MultiScreenManager, and
 * titles and cover in VideosManager; TV changes go to the static listener list and a foreground
 * notification.
 */
package com.samsung.playback.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.samsung.multiscreen.Application;
import com.samsung.multiscreen.Channel;
import com.samsung.multiscreen.Client;
import com.samsung.multiscreen.Message;
import com.samsung.multiscreen.Result;
import com.samsung.playback.R;
import com.samsung.playback.activities.PlaylistActivity;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.DiscoverManager;
import com.samsung.playback.manager.MultiScreenManager;
import com.samsung.playback.manager.SettingsContentObserver;
import com.samsung.playback.manager.VideosManager;
import com.samsung.playback.receiver.NotifyListenerReceiver;
import com.samsung.playback.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiScreenService extends Service implements Channel.OnMessageListener, Channel.OnConnectListener,
        Channel.OnDisconnectListener {
    /**
     * Static, so registrations outlive any single service instance and stay until removed.
     * Callbacks run in the order listeners were added. Because this is an ArrayList, a listener
     * added twice is called twice, and remove drops only the first match.
     */
    private static List<TvPlayerStateChangeListener> mPlayerStateChangeListerners = new ArrayList<>();

    /**
     * Values written to MultiScreenManager through setVideoState. setPauseButton maps LOADING and
     * PLAYING to the pause icon and PAUSE to the play icon. It leaves STOP, END and UN_SYNC as the
     * layout defines them.
     */
    public static final int VIDEO_STATE_LOADING = 0;
    public static final int VIDEO_STATE_PLAYING = 1;
    public static final int VIDEO_STATE_PAUSE = 2;
    public static final int VIDEO_STATE_STOP = 3;
    public static final int VIDEO_STATE_END = 4;
    public static final int VIDEO_STATE_UN_SYNC = -1;

    /**
     * Key of the int extra read by onStartCommand; the constants below choose its branch, and a
     * value with no case there does nothing.
     */
    public static final String COMMAND = "command";
    public static final int SYNC_TV = 0;
    public static final int UN_SYNC_TV = 1;
    public static final int PLAY = 2;
    public static final int RESUME = 3;
    public static final int PAUSE = 4;
    public static final int STOP = 5;
    public static final int VOLUME_UP = 6;
    public static final int VOLUME_DOWN = 7;
    public static final int INFO = 8;
    public static final int VOLUME = 9;
    public static final int STOP_ACCESS = 10;
    public static final int NOTIFY = 11;
    public static final int START_ACCESS = 12;

    /**
     * Action of every connection-status broadcast. Receivers read the boolean KEY_CONNECT, which
     * is true only in the broadcast sent from onConnect.
     */
    public static final String CONNECTION_BROADCAST = "com.samsung.playback.connection";

    /**
     * These strings serve both as keys of outgoing JSON messages and as the Bundle extras that
     * setMovieInfo reads from an INFO intent.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_STATE = "state";
    public static final String KEY_VALUE = "value";
    public static final String KEY_INDEX = "index";
    public static final String KEY_PLAYLIST_ID = "playlist_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_CONTENT_TYPE = "content_type";
    public static final String KEY_NOT_FOUND = "notFound";
    public static final String KEY_CONNECT = "connect";


    /**
     * Int extra carried by the notification button PendingIntents built in listener and read by
     * notifyCallbackReceiver.
     */
    String ACTION = "action";

    /**
     * RESPONSE_* strings are matched case-insensitively against incoming messages in onMessage.
     * COMMAND_* strings fill the type and state fields of outgoing ones. COMMAND_TYPE is also the
     * default of playingMovieType.
     */
    final String RESPONSE_TIME = "currentTime";
    final String RESPONSE_END = "end";
    final String RESPONSE_ID = "id";
    final String RESPONSE_NEXT = "next";
    final String RESPONSE_RESUME = "resume";
    final String RESPONSE_PAUSE = "pause";
    final String RESPONSE_PLAY = "play";
    final String RESPONSE_TYPE = "type";
    final String RESPONSE_CHAT = "chat";
    final String RESPONSE_YOUTUBE = "youtube";

    final String COMMAND_PLAY = "play";
    final String COMMAND_RESUME = "resume";
    final String COMMAND_PAUSE = "pause";
    final String COMMAND_STOP = "stop";
    final String COMMAND_SEEK = "seek";
    final String COMMAND_UN_SYNC = "disconnect";
    final String COMMAND_TYPE = "youtube";
    final String COMMAND_VOLUME = "volume";
    final String COMMAND_STATUS = "status";
    final String COMMAND_CONNECT = "connect";

    /**
     * One event name serves both directions: every publish uses it, and syncTv registers onMessage
     * for it.
     */
    private final String PUBLIC_SAY = "say";

    /**
     * Current TV link: null before syncTv, when createApplication returns null, and after
     * removeAllListenerOfService, which makes every command method a no-op.
     */
    private Application application = null;


    /**
     * Static flag read by getNotification to decide whether tapping the notification opens
     * PlaylistActivity; START_ACCESS and STOP_ACCESS commands set it.
     */
    public static boolean canAccess = true;

    private boolean isService = false;
    /**
     * Set by startForeground and cleared only in onDestroy, so it stays true after stopForeground;
     * stopAccess uses it to choose between keeping the service and stopping it.
     */
    private boolean isNotify = false;

    // save properties of movie is playing on TV
    private String playingMovieType = COMMAND_TYPE;
    /**
     * Filled by setMovieInfo from an INFO intent. A missing extra makes the field null, and
     * JSONObject.put with a null value drops the key, so play then omits that field.
     */
    private String playingMovieState = "";
    private String playingMovieValue = "";
    private String playingMovieIndex = "";
    private String playingMoviePlaylistId = "";
    private String playingMovieUserId = "";
    private String playingMovieContentType = "";

    /**
     * Looping player created in onConnect and released either in disconnect or when syncTv
     * replaces an earlier link.
     */
    private MediaPlayer player;

    /**
     * Last position reported by the TV: play resets it to 0 and onMessage stores each non-negative
     * currentTime.
     */
    private long mCurrentTime = 0;

    /**
     * Registered in onConnect on Settings.System and unregistered in disconnect or syncTv; null
     * whenever no connection has completed.
     */
    private SettingsContentObserver mSettingsContentObserver;

    // handles actions forwarded from the notification buttons
    private BroadcastReceiver notifyCallbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1 and matches no case. Value 1 unsyncs, 3 resumes and 4
            // pauses; any other value is ignored.
            switch (intent.getIntExtra(ACTION, -1)) {
                case 1:
                    unSyncTV();
                    break;
                case 3:
                    resume();
                    break;
                case 4:
                    pause();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isService = true;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver; the
        // registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(notifyCallbackReceiver,
                new IntentFilter("com.samsung.playback.notify.listener"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so other components drive the service only through start intents and
        // the static listener methods.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as a sticky restart can deliver, or null extras throw a
        // NullPointerException that the catch below logs. Extras without COMMAND give getInt's
        // default 0, which equals SYNC_TV, so such an intent runs syncTv.
        try {
            switch (intent.getExtras().getInt(COMMAND)) {
                case SYNC_TV:
                    syncTv();
                    break;
                case UN_SYNC_TV:
                    unSyncTV();
                    break;
                case PLAY:
                    play();
                    break;
                case RESUME:
                    resume();
                    break;
                case PAUSE:
                    pause();
                    break;
                case STOP:
                    stop();
                    break;
                case VOLUME_UP:
                    volumeUp();
                    break;
                case VOLUME_DOWN:
                    volumeDown();
                    break;
                case VOLUME:
                    // getIntExtra defaults to 0, so a VOLUME intent without KEY_VALUE sends volume
                    // 0 to the TV.
                    setVolumeToTv(intent.getIntExtra(KEY_VALUE, 0));
                    break;
                case INFO:
                    setMovieInfo(intent.getExtras());
                    break;
                case STOP_ACCESS:
                    stopAccess();
                    break;
                case START_ACCESS:
                    startAccess();
                    break;

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which ends in the catch above.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task tells the TV to disconnect and tears the link down before the
        // default handling runs.
        unSyncTV();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        isService = false;
        isNotify = false;
        unregisterReceiver(notifyCallbackReceiver);
        super.onDestroy();
    }

    public void syncTv() {
        // The connect result is asynchronous. onSuccess only marks sync. onError broadcasts
        // KEY_CONNECT false and adds KEY_NOT_FOUND when the error code is 404. The real setup runs
        // in onConnect. An earlier link is closed first, with the player and observer it set up.
        if (application != null) {
            // Kept in a local because removeAllListenerOfService sets application to null before
            // disconnect is called.
            Application earlier = application;
            // Listeners come off before the old link disconnects, so its disconnect callback
            // cannot reach onDisconnect here; that would broadcast a lost connection and stop the
            // service while the new link is being made.
            removeAllListenerOfService();
            earlier.disconnect();
            if (mSettingsContentObserver != null) {
                getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
                mSettingsContentObserver = null;
            }
            if (player != null) {
                player.release();
                player = null;
            }
        }
        // When this returns null, the block below is skipped and application stays null, so later
        // commands are ignored until the next sync.
        application = DiscoverManager.getInstance().getSelectedDevice().createApplication(
                Constant.MultiScreen.ID, Constant.MultiScreen.CHANNEL);
        if (application != null) {
            application.connect(new Result<Client>() {
                @Override
                public void onSuccess(Client client) {
                    setSync(true);
                }

                @Override
                public void onError(com.samsung.multiscreen.Error e) {
                    setSync(false);
                    Intent intent = new Intent(CONNECTION_BROADCAST);
                    intent.putExtra(KEY_CONNECT, false);
                    if (e.getCode() == 404) {
                        intent.putExtra(KEY_NOT_FOUND, true);
                    }
                    sendBroadcast(intent);
                }
            });
            application.setOnConnectListener(this);
            application.setOnDisconnectListener(this);
            // Incoming "say" messages from the TV arrive in onMessage.
            application.addOnMessageListener(PUBLIC_SAY, this);
        }
    }

    public void unSyncTV() {
        if (application == null) {
            return;
        }
        //publish disconnect to TV
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TYPE, COMMAND_TYPE);
            data.put(KEY_STATE, COMMAND_UN_SYNC);
            // Every publish in this class targets "host".
            application.publish(PUBLIC_SAY, data.toString(), "host");
            // Local state is marked unsynced before disconnectFromChannel, which runs disconnect
            // and ends with stopSelf. If building or publishing the message throws, the catch
            // skips all three steps and the link stays up.
            setSync(false);
            setVideoState(VIDEO_STATE_UN_SYNC);
            disconnectFromChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play() {
        if (application == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TYPE, COMMAND_TYPE);
            data.put(KEY_STATE, COMMAND_PLAY);
            // Sends whatever the last INFO intent stored, so INFO has to come before PLAY for the
            // TV to get the intended video.
            data.put(KEY_VALUE, playingMovieValue);
            data.put(KEY_INDEX, playingMovieIndex);
            data.put(KEY_PLAYLIST_ID, playingMoviePlaylistId);
            data.put(KEY_USER_ID, playingMovieUserId);
            data.put(KEY_CONTENT_TYPE, playingMovieContentType);
            application.publish(PUBLIC_SAY, data.toString(), "host");
            // Position resets to 0 for the new video, and listeners hear onTvLoading before any
            // reply arrives.
            mCurrentTime = 0;
            playerLoading();
            // Must come before the notification is built, because the views read the state back
            // from MultiScreenManager; LOADING shows the pause icon.
            setVideoState(VIDEO_STATE_LOADING);
            sendBroadcastToShowNotification(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        if (application == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Uses the type from the last INFO intent, while play, pause and stop always send
            // COMMAND_TYPE; if that extra was missing, the key is dropped.
            data.put(KEY_TYPE, playingMovieType);
            data.put(KEY_STATE, COMMAND_RESUME);
            // No local state changes here or in pause; the video state moves only when the TV
            // answers with resume or pause in onMessage.
            application.publish(PUBLIC_SAY, data.toString(), "host");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (application == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TYPE, COMMAND_TYPE);
            data.put(KEY_STATE, COMMAND_PAUSE);
            application.publish(PUBLIC_SAY, data.toString(), "host");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (application == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TYPE, COMMAND_TYPE);
            data.put(KEY_STATE, COMMAND_STOP);
            application.publish(PUBLIC_SAY, data.toString(), "host");
            // Unlike pause and resume, stop sets STOP at once without waiting for a reply from the
            // TV.
            setVideoState(VIDEO_STATE_STOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVolumeToTv(int value) {
        if (application == null) {
            return;
        }
        // Stored before publishing, so when the TV reports the same value back, onMessage finds it
        // equal to getVolume and leaves the device stream volume alone.
        MultiScreenManager.getInstance().setVolume(value);
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TYPE, COMMAND_STATUS);
            data.put(KEY_STATE, COMMAND_VOLUME);
            // Sent as a string; onMessage reads the TV's volume the same way and parses it with
            // Integer.parseInt.
            data.put(KEY_VALUE, "" + value);
            application.publish(PUBLIC_SAY, data.toString(), "host");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAccess() {
        // Only the flag changes; the tap action returns the next time the notification is rebuilt.
        canAccess = true;
    }

    /**
     * With a notification showing, the service keeps running and the notification is rebuilt
     * without its tap action. With none showing, the TV link is released and the service stops.
     */
    private void stopAccess() {
        if (isNotify) {
            canAccess = false;
            sendBroadcastToShowNotification(true);
        } else {
            disconnectFromChannel();
            stopSelf();
        }
    }

    private void setMovieInfo(Bundle data) {
        // Bundle.getString returns null for absent keys, so each field is replaced even when its
        // extra is missing.
        String type = data.getString(KEY_TYPE);
        String state = data.getString(KEY_STATE);
        String value = data.getString(KEY_VALUE);
        String index = data.getString(KEY_INDEX);
        String playlistId = data.getString(KEY_PLAYLIST_ID);
        String userId = data.getString(KEY_USER_ID);
        String contentType = data.getString(KEY_CONTENT_TYPE);
        playingMovieType = type;
        playingMovieState = state;
        playingMovieValue = value;
        playingMovieIndex = index;
        playingMoviePlaylistId = playlistId;
        playingMovieUserId = userId;
        playingMovieContentType = contentType;
    }

    private Notification getNotification() {
        // The tap intent uses CLEAR_TOP with SINGLE_TOP, so an existing PlaylistActivity is reused
        // and activities above it close. Request code 6 sets it apart from the button intents,
        // which use 1 to 4.
        if (canAccess) {
            Intent returnTo = new Intent(this, PlaylistActivity.class);
            returnTo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pi = PendingIntent.getActivity(this, 6, returnTo, 0);
            return new NotificationCompat.Builder(this)
                    .setContentIntent(pi)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setOngoing(true)
                    .build();
        } else {
            // Same ongoing notification without a content intent, so tapping it does nothing while
            // access is off.
            return new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setOngoing(true)
                    .build();
        }
    }

    /**
     * Sends no broadcast itself. True builds both layouts and posts the notification once the
     * cover load ends; false removes the foreground notification.
     */
    private void sendBroadcastToShowNotification(boolean status) {
        if (status) {
            // Both layouts read the same current state from MultiScreenManager, so the state must
            // be set before this call.
            RemoteViews contentView = getContentView(MultiScreenManager.getInstance().getVideoState());
            RemoteViews bigContentView = getBigContentView(MultiScreenManager.getInstance().getVideoState());
            Notification notification = getNotification();
            notification.tickerText = getTitle();
            notification.contentView = contentView;
            notification.bigContentView = bigContentView;
            notification.priority = Notification.PRIORITY_LOW;
            // The same three buttons are bound on both layouts; only the big one gets the previous
            // button.
            listener(contentView, false);
            listener(bigContentView, true);

            // Glide loads the cover asynchronously at 128 by 128 pixels, so nothing is posted
            // until a callback runs. A failed load still posts the notification, just without the
            // cover bitmap.
            Glide.with(this)
                    .asBitmap()
                    .load(getImageCover())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(128, 128)
                            .dontAnimate())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            loadDone(contentView, bigContentView, notification, resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            loadFailed(notification);
                        }
                    });
        } else {
            stopForeground(true);
        }
    }

    private void loadFailed(Notification notification) {
        startForeground(notification);
    }

    private void loadDone(RemoteViews contentView,
                          RemoteViews bigContentView,
                          Notification notification,
                          Bitmap bitmap) {
        // Both views are the objects already attached to the notification, so setting the bitmap
        // here, before posting, includes the cover.
        contentView.setImageViewBitmap(R.id.img_cover, bitmap);
        bigContentView.setImageViewBitmap(R.id.img_cover, bitmap);
        startForeground(notification);
    }

    private void startForeground(Notification notification) {
        // Every call uses the same id, Constant.Id.NOTIFICATION, so each rebuild replaces the
        // shown notification instead of adding one.
        isNotify = true;
        startForeground(Constant.Id.NOTIFICATION, notification);
    }

    private void listener(RemoteViews remoteViews, boolean isBigView) {
        // Each button sends an explicit broadcast to NotifyListenerReceiver. Request codes 1 to 4
        // match the ACTION values, and they must differ: PendingIntent treats intents that differ
        // only in extras as equal and would reuse one.
        Intent pauseIntent = new Intent(this, NotifyListenerReceiver.class);
        pauseIntent.putExtra(ACTION, 2);
        remoteViews.setOnClickPendingIntent(R.id.ripple_pause,
                PendingIntent.getBroadcast(this, 2, pauseIntent, 0));

        Intent nextIntent = new Intent(this, NotifyListenerReceiver.class);
        nextIntent.putExtra(ACTION, 3);
        remoteViews.setOnClickPendingIntent(R.id.ripple_next,
                PendingIntent.getBroadcast(this, 3, nextIntent, 0));

        Intent closePlayMovieIntent = new Intent(this, NotifyListenerReceiver.class);
        closePlayMovieIntent.putExtra(ACTION, 4);
        remoteViews.setOnClickPendingIntent(R.id.ripple_close,
                PendingIntent.getBroadcast(this, 4, closePlayMovieIntent, 0));

        if (isBigView) {
            Intent previousIntent = new Intent(this, NotifyListenerReceiver.class);
            previousIntent.putExtra(ACTION, 1);
            remoteViews.setOnClickPendingIntent(R.id.ripple_previous,
                    PendingIntent.getBroadcast(this, 1, previousIntent, 0));
        }
    }

    private RemoteViews getContentView(int status) {
        RemoteViews mContentView = new RemoteViews(
                getPackageName(),
                R.layout.view_notification);
        // Both layouts get identical title, subtitle and pause-icon handling; only the layout
        // resource differs.
        setTextNotify(mContentView);
        //pause button
        setPauseButton(mContentView, status);
        return mContentView;
    }

    private RemoteViews getBigContentView(int status) {
        RemoteViews mContentView = new RemoteViews(
                getPackageName(),
                R.layout.view_big_notification);
        setTextNotify(mContentView);
        //pause button
        setPauseButton(mContentView, status);
        return mContentView;
    }

    private void setTextNotify(RemoteViews remoteViews) {
        remoteViews.setTextViewText(R.id.txt_title, getTitle());
        remoteViews.setTextViewText(R.id.txt_sub_title, getSubTitle());
    }

    private void setPauseButton(RemoteViews remoteViews, int status) {
        // A state with no branch here leaves img_pause as the layout defines it.
        if (status == VIDEO_STATE_PAUSE) {
            remoteViews.setViewVisibility(R.id.img_pause, View.VISIBLE);
            remoteViews.setImageViewResource(R.id.img_pause, R.mipmap.ic_notification_play);
        } else if (status == VIDEO_STATE_PLAYING) {
            remoteViews.setViewVisibility(R.id.img_pause, View.VISIBLE);
            remoteViews.setImageViewResource(R.id.img_pause, R.mipmap.ic_notification_pause);
        } else if (status == VIDEO_STATE_LOADING) {
            remoteViews.setViewVisibility(R.id.img_pause, View.VISIBLE);
            remoteViews.setImageViewResource(R.id.img_pause, R.mipmap.ic_notification_pause);
        }
    }

    private String getImageCover() {
        // These getters read VideosManager on every rebuild, so the notification shows whatever
        // VideosManager holds at that moment.
        return VideosManager.getInstance().getRemoteImageCover();
    }

    private String getTitle() {
        return VideosManager.getInstance().getRemoteTitle();
    }

    private String getSubTitle() {
        return VideosManager.getInstance().getRemoteSubTitle();
    }

    @Override
    public void onConnect(Client client) {
        // Announces this device to the TV by name as a status/connect message. A JSON error is
        // logged and setup continues.
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TYPE, COMMAND_STATUS);
            data.put(KEY_STATE, COMMAND_CONNECT);
            data.put(KEY_VALUE, "" + DeviceUtil.getDeviceName());
            application.publish(PUBLIC_SAY, data.toString(), "host");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setSync(true);
        // new Handler() binds to the looper of the thread running onConnect, where the observer's
        // callbacks are then delivered.
        mSettingsContentObserver = new SettingsContentObserver(this, new Handler());
        getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true,
                mSettingsContentObserver);
        // The raw blank_sound loops for the whole connection; disconnect stops and releases it.
        player = MediaPlayer.create(this, R.raw.blank_sound);
        player.setLooping(true);
        player.setVolume(100, 100);
        player.start();

        // Sent last, after the observer and player are in place, so receivers see true only once
        // setup has finished.
        Intent intent = new Intent(CONNECTION_BROADCAST);
        intent.putExtra(KEY_CONNECT, true);
        sendBroadcast(intent);
    }

    @Override
    public void onDisconnect(Client client) {
        // A drop from the TV side gets the same full teardown as a local unsync, ending with
        // stopSelf.
        disconnect();
    }

    private void disconnect() {
        setSync(false);
        // Sets application to null, so any command arriving after this returns early.
        removeAllListenerOfService();
        stopForeground(true);
        // Both are null when the connection never reached onConnect.
        if (mSettingsContentObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
            mSettingsContentObserver = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        // Receivers get KEY_CONNECT false on every teardown, whether local or from the TV.
        Intent intent = new Intent(CONNECTION_BROADCAST);
        intent.putExtra(KEY_CONNECT, false);
        sendBroadcast(intent);
        stopSelf();
    }

    public void disconnectFromChannel() {
        if (application != null) {
            // Teardown is called directly after closing the link, because the listeners cleared in
            // disconnect would otherwise be the only path to it.
            application.disconnect();
            disconnect();
        }
    }

    private void removeAllListenerOfService() {
        if (application != null) {
            application.setOnConnectListener(null);
            application.setOnDisconnectListener(null);
            // Removes every message listener on the link, not just the "say" one registered in
            // syncTv.
            application.removeOnMessageListeners();
            application = null;
        }
    }

    @Override
    public void onMessage(Message message) {
        try {
            // A missing or non-string type makes getString throw JSONException, which reaches the
            // catch and calls playerError.
            JSONObject data = new JSONObject(message.getData().toString());
            String type = data.getString(RESPONSE_TYPE);
            if (type.equalsIgnoreCase(RESPONSE_CHAT)) {
                setSync(true);
            } else if (type.equalsIgnoreCase(COMMAND_STATUS)) {
                if (data.has(KEY_STATE) && data.has(KEY_VALUE)) {
                    String state = data.getString(KEY_STATE);
                    int value = Integer.parseInt(data.getString(KEY_VALUE));
                    if (state.equalsIgnoreCase(COMMAND_VOLUME)) {
                        if (getVolume() != value) {
                            // only update seekbar when message from tv is different this tablet
                            volumeChange(value);
                            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            // Maps the TV volume onto the music stream by dividing by 6 and
                            // truncating: 60 gives 10, and 59 gives 9.83, which becomes 9.
                            // FLAG_PLAY_SOUND makes the system play its volume feedback tone.
                            am.setStreamVolume(AudioManager.STREAM_MUSIC,
                                    (int) (value / 6.0), AudioManager.FLAG_PLAY_SOUND);
                        }
                        // Stored even when unchanged, so the next volumeUp or volumeDown steps
                        // from the TV's value.
                        MultiScreenManager.getInstance().setVolume(value);
                    }
                }
            } else if (type.equalsIgnoreCase(RESPONSE_YOUTUBE)) {
                if (data.has(KEY_STATE)) {
                    String state = data.getString(KEY_STATE);
                    if (state.equalsIgnoreCase(RESPONSE_PLAY)) {
                        setVideoState(VIDEO_STATE_PLAYING);
                        playerStart();
                        sendBroadcastToShowNotification(true);
                    } else if (state.equalsIgnoreCase(RESPONSE_PAUSE)) {
                        setVideoState(VIDEO_STATE_PAUSE);
                        playerPause();
                        sendBroadcastToShowNotification(true);
                    } else if (state.equalsIgnoreCase(RESPONSE_RESUME)) {
                        setVideoState(VIDEO_STATE_PLAYING);
                        playerResume();
                        sendBroadcastToShowNotification(true);
                    } else if (state.equalsIgnoreCase(RESPONSE_NEXT)) {
                        // getString throws when id is absent, which sends control to the catch;
                        // LOADING is set before the notification rebuild so it shows the pause
                        // icon.
                        String nextVideoId = data.getString(RESPONSE_ID);
                        setVideoState(VIDEO_STATE_LOADING);
                        VideosManager.getInstance().setPlayPosition(nextVideoId);
                        VideosManager.getInstance().setRemotePosition(nextVideoId);
                        playerCurrentVideo(nextVideoId);
                        playerNext();
                        playerLoading();
                        sendBroadcastToShowNotification(true);
                    } else if (state.equalsIgnoreCase(RESPONSE_END)) {
                        setVideoState(VIDEO_STATE_END);
                        playerEnded();
                        // Both positions are reset to -1 before autoPlay. No notification rebuild
                        // follows, so it keeps showing the previous state.
                        VideosManager.getInstance().setPlayPosition(-1);
                        VideosManager.getInstance().setRemotePosition(-1);
                        VideosManager.getInstance().autoPlay();
                    }
                }
                // Checked on every message of this type, with or without a state. For example, 0
                // only resets mCurrentTime, 1500 stores the time and calls onTvPlaying(1500), and
                // -1 is ignored.
                if (data.has(RESPONSE_TIME)) {
                    long time = data.getLong(RESPONSE_TIME);
                    if (time == 0) {
                        mCurrentTime = time;
                    } else if (time > 0) {
                        mCurrentTime = time;
                        playerPlaying(time);
                    }
                }
            }
        } catch (JSONException e) {
            // Runs after any state changes made earlier in this message, so listeners can see a
            // partial update followed by onTvError.
            playerError();
            e.printStackTrace();
        }
    }

    public void volumeDown() {
        int volume = getVolume();
        // Keeps the 0 to 100 range one step at a time. At 0 nothing is sent, and 1 becomes 0,
        // which is stored and published by setVolumeToTv.
        if (volume > 0) {
            volume -= 1;
            setVolumeToTv(volume);
        }
    }

    public void volumeUp() {
        int volume = getVolume();
        // At 100 nothing is sent; 99 becomes 100.
        if (volume < 100) {
            volume += 1;
            setVolumeToTv(volume);
        }
    }

    private int getVolume() {
        // These helpers delegate to the MultiScreenManager singleton, and the service keeps no
        // copy of this state.
        return MultiScreenManager.getInstance().getVolume();
    }

    private void setVideoState(int state) {
        MultiScreenManager.getInstance().setVideoState(state);
    }

    private void setSync(boolean isSync) {
        MultiScreenManager.getInstance().setSync(isSync);
    }

    /**
     * The list keeps a strong reference to each listener until it is removed, even after the
     * service is destroyed.
     */
    public static void addPlayerStateChangeListener(TvPlayerStateChangeListener listener) {
        mPlayerStateChangeListerners.add(listener);
    }

    public static void removePlayerStateChangeListener(TvPlayerStateChangeListener listener) {
        mPlayerStateChangeListerners.remove(listener);
    }

    /**
     * Each method is called by one player* fan-out below. onTvPlaying receives a positive
     * currentTime, and onVolumeChange fires only when the TV's volume differs from the stored one.
     */
    public interface TvPlayerStateChangeListener {
        void onCurrentVideo(String videoId);

        void onTvLoading();

        void onTvStarted();

        void onTvNextVideo();

        void onTvPlaying(long time);

        void onTvPause();

        void onTvResume();

        void onTvEnded();

        void onTvError();

        void onVolumeChange(int volume);
    }

    public void playerCurrentVideo(String videoId) {
        // These loops iterate the ArrayList directly, so a listener that adds or removes listeners
        // during its callback gets a ConcurrentModificationException.
        for (TvPlayerStateChangeListener listener : mPlayerStateChangeListerners) {
            listener.onCurrentVideo(videoId);
        }
    }

    public void playerLoading() {
        for (TvPlayerStateChangeListener listener : mPlayerStateChangeListerners) {
            listener.onTvLoading();
        }
    }

    public void playerStart() {
        for (TvPlayerStateChangeListener listener : mPlayerStateChangeListerners) {
            listener.onTvStarted();
        }
    }

    public void playerNext() {
        for (TvPlayerStateChangeListener listener : mPlayerStateChangeListerners) {
            listener.onTvNextVideo();
        }
    }

    public void playerPlaying(long time) {
        for (TvPlayerStateChangeListener listener : mPlayerStateChangeListerners) {
            listener.onTvPlaying(time);
        }
    }

    public void playerPause() {
        for (TvPlayerStateChangeListener listener : mPlayerStateChangeListerners) {
            listener.onTvPause();
        }
    }

    public void playerResume() {
        for (TvPlayerStateChangeListener listener : mPlayerStateChangeListerners) {
            listener.onTvResume();
        }
    }

    public void playerEnded() {
        for (TvPlayerStateChangeListener listener : mPlayerStateChangeListerners) {
            listener.onTvEnded();
        }
    }

    /**
     * Called from onMessage when a message fails JSON parsing or lacks a required field.
     */
    public void playerError() {
        for (TvPlayerStateChangeListener listener : mPlayerStateChangeListerners) {
            listener.onTvError();
        }
    }

    public void volumeChange(int volume) {
        for (TvPlayerStateChangeListener listener : mPlayerStateChangeListerners) {
            listener.onVolumeChange(volume);
        }
    }
}
