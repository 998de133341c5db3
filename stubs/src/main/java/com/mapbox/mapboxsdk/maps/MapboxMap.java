/*
 * Stand-in for the Mapbox Maps SDK's MapboxMap (com.mapbox.mapboxsdk.maps), which no registry
 * serves and whose renderer is native: keeps the style, the camera (centre and zoom) and the click
 * listeners. A feature counts as rendered where its layer's icon image is in the style, it passes
 * the layer's filter and its point lies within ICON_RADIUS_DP of the queried pixel.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {

    public interface OnMapClickListener {
        boolean onMapClick(@NonNull LatLng point);
    }

    private static final float ICON_RADIUS_DP = 16;
    private static final double MAX_ZOOM = 22;

    private final MapView mView;
    private final Projection mProjection = new Projection(this);
    private final LocationComponent mLocationComponent = new LocationComponent();
    private final List<OnMapClickListener> mClickListeners = new ArrayList<>();
    private Style mStyle;
    private LatLng mCameraTarget = new LatLng(0, 0);
    private double mCameraZoom = 0;

    MapboxMap(MapView view) {
        mView = view;
    }

    /**
     * The style has no remote content here: it is ready at once, and onStyleLoaded comes on the
     * main thread.
     */
    public void setStyle(String uri, final Style.OnStyleLoaded callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mView.isDestroyed()) {
                    mStyle = new Style();
                    callback.onStyleLoaded(mStyle);
                }
            }
        });
    }

    /**
     * Null until the style is loaded.
     */
    public Style getStyle() {
        return mStyle;
    }

    public LocationComponent getLocationComponent() {
        return mLocationComponent;
    }

    public Projection getProjection() {
        return mProjection;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mClickListeners.add(listener);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            mCameraTarget = update.target;
            if (!Double.isNaN(update.zoom)) {
                mCameraZoom = update.zoom;
            }
            return;
        }
        double west = Projection.x(update.bounds.getLonWest());
        double east = Projection.x(update.bounds.getLonEast());
        double north = Projection.y(update.bounds.getLatNorth());
        double south = Projection.y(update.bounds.getLatSouth());
        mCameraTarget = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        // The zoom at which the box, plus the padding on each side, just fits in the view.
        double width = mView.getWidth() - 2.0 * update.padding;
        double height = mView.getHeight() - 2.0 * update.padding;
        double worldAtZoom0 = Projection.worldSize(mView, 0);
        double scale = Math.min(width / ((east - west) * worldAtZoom0), height / ((south - north) * worldAtZoom0));
        if (width > 0 && height > 0 && !Double.isInfinite(scale)) {
            mCameraZoom = Math.max(0, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
        }
    }

    /**
     * The features of the given layers drawn at the pixel.
     */
    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        List<Feature> result = new ArrayList<>();
        if (mStyle == null) {
            return result;
        }
        float radius = ICON_RADIUS_DP * mView.getResources().getDisplayMetrics().density;
        for (String layerId : layerIds) {
            SymbolLayer layer = mStyle.getLayer(layerId);
            GeoJsonSource source = layer != null ? mStyle.getSource(layer.getSourceId()) : null;
            if (source == null || !mStyle.hasImage(layer.getIconImage().value)) {
                continue;
            }
            for (Feature feature : source.querySourceFeatures(layer.getFilter())) {
                if (feature.geometry() instanceof Point) {
                    Point point = (Point) feature.geometry();
                    PointF pixel = mProjection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
                    if (Math.hypot(pixel.x - coordinates.x, pixel.y - coordinates.y) <= radius) {
                        result.add(feature);
                    }
                }
            }
        }
        return result;
    }

    /**
     * A tap on the MapView: the listeners get its position, until one of them handles it.
     */
    void onTap(PointF pixel) {
        LatLng point = mProjection.fromScreenLocation(pixel);
        for (OnMapClickListener listener : new ArrayList<>(mClickListeners)) {
            if (listener.onMapClick(point)) {
                return;
            }
        }
    }

    MapView getView() {
        return mView;
    }

    LatLng getCameraTarget() {
        return mCameraTarget;
    }

    double getCameraZoom() {
        return mCameraZoom;
    }

    void setCamera(LatLng target, double zoom) {
        mCameraTarget = target;
        mCameraZoom = zoom;
    }
}
