// Stand-in for Play services' Status: always success.
package com.google.android.gms.common.api;

public class Status implements Result {
    public boolean isSuccess() {
        return true;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
