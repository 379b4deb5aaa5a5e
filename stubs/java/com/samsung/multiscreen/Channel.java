// Stand-in for the MultiScreen SDK's channel listeners.
package com.samsung.multiscreen;

public class Channel {
    public interface OnConnectListener {
        void onConnect(Client client);
    }

    public interface OnDisconnectListener {
        void onDisconnect(Client client);
    }

    public interface OnMessageListener {
        void onMessage(Message message);
    }
}
