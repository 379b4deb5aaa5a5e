// Stand-in for the Samsung MultiScreen SDK (a device, and the maker's own SDK, never fetched): a TV found
// on the network. search() finds the TVs named in stubs/tv.properties.
package com.samsung.multiscreen;

import android.content.Context;

public class Service {
    private final String name;

    Service(String name) {
        this.name = name;
    }

    public static Search search(Context context) {
        return new Search();
    }

    public String getName() {
        return name;
    }

    public Application createApplication(String id, String channelId) {
        return new Application(this);
    }
}
