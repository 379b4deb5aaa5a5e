// Stand-in for Play services' fused location client: there is no Play services program, so no last location.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    public Task<Location> getLastLocation() {
        return new Task<>(null);
    }
}
