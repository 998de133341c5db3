/*
 * Stand-in for the Mapbox Maps SDK's GeoJsonSource (com.mapbox.mapboxsdk.style.sources), which no
 * registry serves: keeps the feature it is given (com.mapbox.geojson, the served jar).
 */
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonSource {

    private final String mId;
    private Feature mFeature;

    public GeoJsonSource(String id, Feature feature) {
        mId = id;
        mFeature = feature;
    }

    public String getId() {
        return mId;
    }

    public void setGeoJson(Feature feature) {
        mFeature = feature;
    }

    /**
     * The features that pass the filter (all of them when it is null).
     */
    public List<Feature> querySourceFeatures(Expression filter) {
        List<Feature> features = new ArrayList<>();
        if (mFeature != null && (filter == null || Boolean.TRUE.equals(filter.evaluate(mFeature)))) {
            features.add(mFeature);
        }
        return features;
    }
}
