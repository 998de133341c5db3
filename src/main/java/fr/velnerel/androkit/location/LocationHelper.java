package fr.velnerel.androkit.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import fr.velnerel.androkit.log.OKLog;

public class LocationHelper {

    // ************************************************************************************************ Variables

    private static final String TAG = LocationHelper.class.getSimpleName();

    private Context mContext;
    private LocationManager mLocationManager;
    private LocationHelperListener mClientListener;
    private LocationListener mLocationListener;
    /**
     * -1 means no timeout and no required precision; the timeout is in ms and the precision in
     * meters.
     */
    private int mTimeout = -1;
    private int mMinPrecision = -1;
    private Location mCurrentBestLocation;
    /**
     * Created during construction, so the timeout runs on that thread's Looper, and constructing
     * on a thread without one fails.
     */
    private Handler mTimeoutHandler = new Handler();

    // ************************************************************************************************ Runnable

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Updates are stopped before reporting, so no location follows the error; 1 is the
            // only error code sent here.
            stop();
            mClientListener.onErrorReceived(1);
        }
    };


    // ************************************************************************************************ Constructor

    // Use this constructor to start the LocationHelper without any timeout and any necessary accuracy
    public LocationHelper(Context context, LocationHelperListener locationHelperListener) {
        if (OKLog.DEBUG) Log.d(TAG, "LocationHelper");
        init(context, locationHelperListener);
    }

    // Use this constructor to start the LocationHelper with a timeout (in ms)  and/or a necessary precision (in meters)
    // Note : The necessary precision will not be respected if the timeout is reached before a suitable location has occured.
    public LocationHelper(Context context, LocationHelperListener locationHelperListener, int timeout, int minPrecision) {
        if (OKLog.DEBUG) Log.d(TAG, "LocationHelper");
        mTimeout = timeout;
        mMinPrecision = minPrecision;
        init(context, locationHelperListener);
    }

    private void init(Context context, LocationHelperListener locationHelperListener) {
        mContext = context;
        mClientListener = locationHelperListener;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mLocationListener = new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // Do nothing
            }

            @Override
            public void onProviderEnabled(String provider) {
                // Do nothing
            }

            @Override
            public void onProviderDisabled(String provider) {
                // Do nothing
            }

            @Override
            public void onLocationChanged(Location newLocation) {

                if (isBetterLocation(newLocation, mCurrentBestLocation)) {
                    // We have a better location, store it
                    mCurrentBestLocation = newLocation;
                    if (OKLog.DEBUG) Log.d(TAG, "onLocationChanged current best accuracy = " + mCurrentBestLocation.getAccuracy());

                    // Need to check if the precision is suitable of if we need to wait for a more accurate location
                    if (mMinPrecision == -1 || (mMinPrecision != -1 && mCurrentBestLocation.getAccuracy() <= mMinPrecision)) {
                        // Every better fix that meets the precision is reported, so the client may
                        // get several calls.
                        mClientListener.onLocationReceived(mCurrentBestLocation);
                        // Updates stop on their own, with the pending timeout, when a timeout was
                        // given; otherwise the caller must call stop().
                        if (mTimeout != -1) {
                            stop();
                        }
                    }
                }

            }

        };
    }


    // ************************************************************************************************ Functions

    public void start() {
        // Both providers use 0 ms and 0 m minimums, so every fix from either one reaches the
        // listener.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);

        if (mTimeout != -1) {
            mTimeoutHandler.postDelayed(timeoutRunnable, mTimeout);
        }
    }

    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (OKLog.DEBUG) Log.d(TAG, "isBetterLocation");
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // Any positive delta counts as newer; there is no minimum age gap.
        boolean isSignificantlyNewer = timeDelta > 0;

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        // The delta is truncated to int: 10.9 m against 10.2 m gives 0, so neither fix counts as
        // more accurate. A fix 150 m worse, e.g. 170 against 20, is still accepted if newer and
        // from the same provider; beyond 200 m worse it is rejected.
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isSignificantlyNewer && !isLessAccurate) {
            return true;
        } else if (isSignificantlyNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }

        return false;
    }

    /**
     * Checks whether two providers are the same
     */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    public void stop() {
        // Also cancels a pending timeout, so no error follows a manual stop.
        mLocationManager.removeUpdates(mLocationListener);
        mTimeoutHandler.removeCallbacks(timeoutRunnable);
    }

}
