/*
 * Stand-in for the Mapbox Maps SDK's Projection (com.mapbox.mapboxsdk.maps), which no registry
 * serves: Web Mercator between positions and the MapView's pixels, for the map's camera (a world
 * of 512 dp at zoom 0, doubling at each zoom level).
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {

    private final MapboxMap mMap;

    Projection(MapboxMap map) {
        mMap = map;
    }

    public PointF toScreenLocation(LatLng latLng) {
        LatLng target = mMap.getCameraTarget();
        double scale = worldSize(mMap.getView(), mMap.getCameraZoom());
        return new PointF(
                (float) ((x(latLng.getLongitude()) - x(target.getLongitude())) * scale + mMap.getView().getWidth() / 2.0),
                (float) ((y(latLng.getLatitude()) - y(target.getLatitude())) * scale + mMap.getView().getHeight() / 2.0));
    }

    LatLng fromScreenLocation(PointF point) {
        LatLng target = mMap.getCameraTarget();
        double scale = worldSize(mMap.getView(), mMap.getCameraZoom());
        return new LatLng(
                latitude(y(target.getLatitude()) + (point.y - mMap.getView().getHeight() / 2.0) / scale),
                longitude(x(target.getLongitude()) + (point.x - mMap.getView().getWidth() / 2.0) / scale));
    }

    static double worldSize(MapView view, double zoom) {
        return 512 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    /** Longitude to the world's x, 0 (west) to 1 (east). */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to the world's y, 0 (north) to 1 (south). */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
