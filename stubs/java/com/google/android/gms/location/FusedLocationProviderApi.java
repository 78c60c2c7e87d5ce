// Stand-in for Play services' fused location provider (com.google.android.gms.location.FusedLocationProviderApi):
// there is no location service here, so there is never a last known fix.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    public Location getLastLocation(GoogleApiClient client) {
        return null;
    }
}
