// Stand-in for Play services' LocationServices (com.google.android.gms.location.LocationServices): the location API
// name and the fused provider, which has no fix.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api<Void> API = new Api<>();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
