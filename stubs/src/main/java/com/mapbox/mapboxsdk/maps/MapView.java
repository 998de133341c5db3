/*
 * Stand-in for the Mapbox Maps SDK's MapView (com.mapbox.mapboxsdk.maps), which no registry
 * serves and whose renderer is native: a FrameLayout (inflated from layouts) holding the stand-in
 * MapboxMap. It renders no tiles; a tap on it reaches the map's click listeners. The lifecycle
 * calls the app forwards have nothing to start or stop, apart from the camera kept across a
 * saved state and the callbacks dropped once destroyed.
 */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MapView extends FrameLayout {

    private static final String STATE_LATITUDE = "mapbox_camera_latitude";
    private static final String STATE_LONGITUDE = "mapbox_camera_longitude";
    private static final String STATE_ZOOM = "mapbox_camera_zoom";

    private final MapboxMap mMap = new MapboxMap(this);
    private boolean mDestroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            mMap.setCamera(new LatLng(savedInstanceState.getDouble(STATE_LATITUDE), savedInstanceState.getDouble(STATE_LONGITUDE)),
                    savedInstanceState.getDouble(STATE_ZOOM));
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        mDestroyed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(STATE_LATITUDE, mMap.getCameraTarget().getLatitude());
        outState.putDouble(STATE_LONGITUDE, mMap.getCameraTarget().getLongitude());
        outState.putDouble(STATE_ZOOM, mMap.getCameraZoom());
    }

    /**
     * onMapReady comes on the main thread, unless the view is destroyed first.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    callback.onMapReady(mMap);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mMap.onTap(new PointF(event.getX(), event.getY()));
        }
        return true;
    }

    boolean isDestroyed() {
        return mDestroyed;
    }
}
