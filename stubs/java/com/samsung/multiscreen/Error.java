// Stand-in for a MultiScreen SDK error.
package com.samsung.multiscreen;

public class Error {
    private final long code;

    Error(long code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }
}
