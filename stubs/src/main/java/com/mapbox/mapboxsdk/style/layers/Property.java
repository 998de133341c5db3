/*
 * Stand-in for the Mapbox Maps SDK's Property (com.mapbox.mapboxsdk.style.layers), which no
 * registry serves: the values of layer properties that the app uses.
 */
package com.mapbox.mapboxsdk.style.layers;

public final class Property {

    public static final String ICON_ANCHOR_BOTTOM = "bottom";

    private Property() {
    }
}
