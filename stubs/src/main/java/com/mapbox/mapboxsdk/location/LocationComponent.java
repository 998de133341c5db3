/*
 * Stand-in for the Mapbox Maps SDK's LocationComponent (com.mapbox.mapboxsdk.location), which no
 * registry serves: the user's position on the map. It draws nothing; the last known location comes
 * from Android's LocationManager, through the SmartLocation stand-in beside it.
 */
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.location.Location;

import com.mapbox.mapboxsdk.maps.Style;

import io.nlopez.smartlocation.SmartLocation;

public class LocationComponent {

    private Context mContext;
    private boolean mEnabled;

    public void activateLocationComponent(Context context, Style style) {
        mContext = context.getApplicationContext();
    }

    public void setLocationComponentEnabled(boolean enabled) {
        if (mContext == null) {
            throw new IllegalStateException("The LocationComponent has to be activated first");
        }
        mEnabled = enabled;
    }

    /**
     * Null while the component is not enabled, or when no enabled provider has a location.
     */
    public Location getLastKnownLocation() {
        return mEnabled ? SmartLocation.with(mContext).location().getLastLocation() : null;
    }
}
