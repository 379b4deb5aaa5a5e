// Stand-in for the MultiScreen SDK's asynchronous result.
package com.samsung.multiscreen;

public interface Result<T> {
    void onSuccess(T result);

    void onError(Error error);
}
