/*
 * Stand-in for the Mapbox Maps SDK's CameraUpdate (com.mapbox.mapboxsdk.camera), which no
 * registry serves: a camera move made by CameraUpdateFactory, applied by MapboxMap.moveCamera.
 */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdate {

    /** The new centre, or null when the move fits bounds. */
    public final LatLng target;
    /** The new zoom, or NaN to keep the current one. */
    public final double zoom;
    /** The box to fit in the view, or null. */
    public final LatLngBounds bounds;
    /** The padding in pixels around bounds. */
    public final int padding;

    CameraUpdate(LatLng target, double zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
