/*
 * Stand-in for the Mapbox Maps SDK's LatLngBounds (com.mapbox.mapboxsdk.geometry), which no
 * registry serves: the box around a set of positions (not across the antimeridian).
 */
package com.mapbox.mapboxsdk.geometry;

import java.util.ArrayList;
import java.util.List;

public class LatLngBounds {

    private final double mLatNorth;
    private final double mLatSouth;
    private final double mLonEast;
    private final double mLonWest;

    private LatLngBounds(double north, double south, double east, double west) {
        mLatNorth = north;
        mLatSouth = south;
        mLonEast = east;
        mLonWest = west;
    }

    public double getLatNorth() {
        return mLatNorth;
    }

    public double getLatSouth() {
        return mLatSouth;
    }

    public double getLonEast() {
        return mLonEast;
    }

    public double getLonWest() {
        return mLonWest;
    }

    public static final class Builder {

        private final List<LatLng> mLatLngs = new ArrayList<>();

        public Builder includes(List<LatLng> latLngs) {
            mLatLngs.addAll(latLngs);
            return this;
        }

        public LatLngBounds build() {
            // Fewer than two positions throw IllegalStateException in this stub, unlike the Mapbox
            // SDK, which throws its InvalidLatLngBoundsException.
            if (mLatLngs.size() < 2) {
                throw new IllegalStateException("Cannot create a LatLngBounds from fewer than 2 LatLng");
            }
            double north = -90, south = 90, east = -180, west = 180;
            for (LatLng latLng : mLatLngs) {
                north = Math.max(north, latLng.getLatitude());
                south = Math.min(south, latLng.getLatitude());
                east = Math.max(east, latLng.getLongitude());
                west = Math.min(west, latLng.getLongitude());
            }
            return new LatLngBounds(north, south, east, west);
        }
    }
}
