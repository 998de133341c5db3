/*
 * Stand-in for the Mapbox Maps SDK's LatLng (com.mapbox.mapboxsdk.geometry), which no registry
 * serves: a WGS84 position.
 */
package com.mapbox.mapboxsdk.geometry;

public class LatLng {

    private final double mLatitude;
    private final double mLongitude;

    public LatLng(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
