// Stand-in for a MultiScreen message: its event and data.
package com.samsung.multiscreen;

public class Message {
    private final Object data;

    Message(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
