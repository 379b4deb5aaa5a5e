/*
 * newInstance creates the manager once and ignores later contexts, while getInstance returns it,
 * or null before that first call. startSearchingDevices builds one search with found and lost
 * listeners and starts it. The listeners keep the device list and the selection in step, then post
 * the current has-devices state.
 */
package com.samsung.playback.manager;

import android.content.Context;

import com.samsung.multiscreen.Search;
import com.samsung.multiscreen.Service;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventDiscover;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches for Samsung TVs, keeps the ones found and the one chosen, and posts EventDiscover on the
 * bus whenever the list changes (true while at least one TV is known).
 */
public class DiscoverManager {

    private static DiscoverManager instance;
    private final Context mContext;
    private final List<Service> devices = new ArrayList<>();
    private Service selectedDevice;
    private Search search;

    private DiscoverManager(Context context) {
        mContext = context;
    }

    public static DiscoverManager newInstance(Context context) {
        if (instance == null) {
            instance = new DiscoverManager(context);
        }
        return instance;
    }

    public static DiscoverManager getInstance() {
        return instance;
    }

    public void startSearchingDevices() {
        if (search == null) {
            // Built only on the first call, so repeated calls reuse one search and one pair of
            // listeners; every call still starts it.
            search = Service.search(mContext);
            search.setOnServiceFoundListener(new Search.OnServiceFoundListener() {
                @Override
                public void onFound(Service service) {
                    // An ArrayList keeps repeats, and remove on loss drops one occurrence. A
                    // service reported found twice therefore stays listed after one loss.
                    devices.add(service);
                    BusProvider.getInstance().post(new EventDiscover(true));
                }
            });
            search.setOnServiceLostListener(new Search.OnServiceLostListener() {
                @Override
                public void onLost(Service service) {
                    devices.remove(service);
                    // Identity comparison: the selection is cleared only when the lost object is
                    // the very instance that was selected.
                    if (service == selectedDevice) {
                        selectedDevice = null;
                    }
                    BusProvider.getInstance().post(new EventDiscover(hasFound()));
                }
            });
        }
        search.start();
    }

    public boolean hasFound() {
        return !devices.isEmpty();
    }

    public List<Service> getAllDevices() {
        return devices;
    }

    public Service getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(Service device) {
        selectedDevice = device;
    }
}
