/*
 * Stand-in for the Mapbox Maps SDK's Style (com.mapbox.mapboxsdk.maps), which no registry serves:
 * keeps the images, sources and layers added to the map. Like the real one, it refuses a second
 * source or layer with an id already present; removing one by its id frees that id.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Style {

    public interface OnStyleLoaded {
        void onStyleLoaded(@NonNull Style style);
    }

    private final Map<String, Bitmap> mImages = new HashMap<>();
    private final Map<String, GeoJsonSource> mSources = new HashMap<>();
    private final Map<String, SymbolLayer> mLayers = new LinkedHashMap<>();

    Style() {
    }

    public void addImage(String name, Bitmap image) {
        mImages.put(name, image);
    }

    public void addImages(HashMap<String, Bitmap> images) {
        mImages.putAll(images);
    }

    public void addSource(GeoJsonSource source) {
        if (mSources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        mSources.put(source.getId(), source);
    }

    public void addLayer(SymbolLayer layer) {
        if (mLayers.containsKey(layer.getId())) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        mLayers.put(layer.getId(), layer);
    }

    public boolean removeSource(String id) {
        return mSources.remove(id) != null;
    }

    public boolean removeLayer(String id) {
        return mLayers.remove(id) != null;
    }

    boolean hasImage(String name) {
        return mImages.containsKey(name);
    }

    GeoJsonSource getSource(String id) {
        return mSources.get(id);
    }

    SymbolLayer getLayer(String id) {
        return mLayers.get(id);
    }
}
