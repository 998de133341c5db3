/*
 * Stand-in for SmartLocation (io.nlopez.smartlocation), which no registry serves in a usable
 * version: with(context).location().getLastLocation() hands on to Android's LocationManager.
 */
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class SmartLocation {

    private final Context mContext;

    private SmartLocation(Context context) {
        mContext = context.getApplicationContext();
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl(mContext);
    }

    public static class LocationControl {

        private final Context mContext;

        LocationControl(Context context) {
            mContext = context;
        }

        /**
         * The most recent last known location among the enabled providers, or null when none has
         * one. Needs the location permission, as the LocationManager does.
         */
        public Location getLastLocation() {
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
}
