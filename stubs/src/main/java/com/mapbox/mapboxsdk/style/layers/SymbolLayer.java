/*
 * Stand-in for the Mapbox Maps SDK's SymbolLayer (com.mapbox.mapboxsdk.style.layers), which no
 * registry serves: draws an icon for each feature of its source that passes its filter. The
 * stand-in keeps the properties and the filter; MapboxMap.queryRenderedFeatures reads them.
 */
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.HashMap;
import java.util.Map;

public class SymbolLayer {

    private final String mId;
    private final String mSourceId;
    private final Map<String, PropertyValue<?>> mProperties = new HashMap<>();
    private Expression mFilter;

    public SymbolLayer(String layerId, String sourceId) {
        mId = layerId;
        mSourceId = sourceId;
    }

    public String getId() {
        return mId;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public SymbolLayer withProperties(PropertyValue<?>... properties) {
        for (PropertyValue<?> property : properties) {
            mProperties.put(property.name, property);
        }
        return this;
    }

    public SymbolLayer withFilter(Expression filter) {
        mFilter = filter;
        return this;
    }

    /**
     * Null when no filter is set: every feature passes.
     */
    public Expression getFilter() {
        return mFilter;
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<String> getIconImage() {
        PropertyValue<?> value = mProperties.get("icon-image");
        return value != null ? (PropertyValue<String>) value : new PropertyValue<String>("icon-image", null);
    }
}
