// Stand-in for the TV application on a Samsung TV, reached through the MultiScreen channel. It answers
// each "say" command the phone publishes the way the phone listens for it: connect with "chat"; volume
// with the TV's volume; play with "play", then after VIDEO_LENGTH_MS per video "next" with the next id
// and "play", and "end" after the last; pause and resume with their state and the current time; stop
// and disconnect end playing. All answers come on the main thread.
package com.samsung.multiscreen;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Application extends Channel {
    static final int VIDEO_LENGTH_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Client client = new Client();
    private final Map<String, OnMessageListener> messageListeners = new HashMap<>();
    private OnConnectListener connectListener;
    private OnDisconnectListener disconnectListener;
    private JSONArray videos = new JSONArray();
    private int index;
    private long startedAt, playedMs;
    private Runnable videoEnd;

    /**
     * The service is ignored; no TV is reached, unlike the SDK, which connects to the TV through
     * it.
     */
    Application(Service service) {
    }

    /**
     * Always succeeds here; the SDK reports to result.onError when the TV cannot be reached.
     */
    public void connect(Result<Client> result) {
        handler.post(() -> {
            result.onSuccess(client);
            if (connectListener != null) {
                connectListener.onConnect(client);
            }
        });
    }

    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            if (disconnectListener != null) {
                disconnectListener.onDisconnect(client);
            }
        });
    }

    public void setOnConnectListener(OnConnectListener listener) {
        connectListener = listener;
    }

    public void setOnDisconnectListener(OnDisconnectListener listener) {
        disconnectListener = listener;
    }

    /**
     * A second listener for the same event replaces the first here, where the SDK keeps every
     * listener.
     */
    public void addOnMessageListener(String event, OnMessageListener listener) {
        messageListeners.put(event, listener);
    }

    public void removeOnMessageListeners() {
        messageListeners.clear();
    }

    /**
     * target is ignored and nothing leaves the phone; a state other than those below gets no
     * answer.
     */
    public void publish(String event, Object data, String target) {
        try {
            JSONObject command = new JSONObject(data.toString());
            String state = command.optString("state");
            switch (state) {
                case "connect":
                    answer(event, new JSONObject().put("type", "chat"));
                    break;
                case "volume":
                    answer(event, new JSONObject().put("type", "status").put("state", "volume").put("value", command.getString("value")));
                    break;
                case "play":
                    videos = new JSONArray(command.getString("value"));
                    index = 0;
                    playCurrent(event, "play");
                    break;
                case "pause":
                    handler.removeCallbacks(videoEnd);
                    playedMs += SystemClock.uptimeMillis() - startedAt;
                    answer(event, youtube("pause").put("currentTime", playedMs));
                    break;
                case "resume":
                    startedAt = SystemClock.uptimeMillis();
                    endVideoAfter(event, VIDEO_LENGTH_MS - playedMs);
                    answer(event, youtube("resume").put("currentTime", playedMs));
                    break;
                case "stop":
                case "disconnect":
                    handler.removeCallbacks(videoEnd);
                    break;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void playCurrent(String event, String state) throws JSONException {
        startedAt = SystemClock.uptimeMillis();
        playedMs = 0;
        endVideoAfter(event, VIDEO_LENGTH_MS);
        answer(event, youtube(state).put("currentTime", 0));
    }

    /** Only the running video's end is replaced: answers already sent stay queued, in order. */
    private void endVideoAfter(String event, long ms) {
        handler.removeCallbacks(videoEnd);
        videoEnd = () -> next(event);
        handler.postDelayed(videoEnd, ms);
    }

    private void next(String event) {
        try {
            if (++index < videos.length()) {
                answer(event, youtube("next").put("id", videos.getJSONObject(index).getString("id")));
                playCurrent(event, "play");
            } else {
                answer(event, youtube("end"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject youtube(String state) throws JSONException {
        return new JSONObject().put("type", "youtube").put("state", state);
    }

    private void answer(String event, JSONObject data) {
        handler.post(() -> {
            OnMessageListener listener = messageListeners.get(event);
            if (listener != null) {
                listener.onMessage(new Message(data.toString()));
            }
        });
    }
}
