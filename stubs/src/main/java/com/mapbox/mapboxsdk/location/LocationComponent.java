/*
 * Stand-in for the Mapbox Maps SDK's LocationComponent (com.mapbox.mapboxsdk.location), which no
 * registry serves: the user's position on the map. It draws nothing; the last known location comes
 * from Android's LocationManager (the most recent among the enabled providers).
 */
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.mapbox.mapboxsdk.maps.Style;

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
        if (!mEnabled) {
            return null;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
