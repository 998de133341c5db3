/*
 * Starts and stops background location updates that arrive as broadcasts to LocationReceiver, and
 * stores the enabled flag in PreferenceHolder. Both paths build the PendingIntent from the same
 * request code and intent, so stop removes the registration that start made. Start does nothing
 * unless a location permission is granted.
 */
package fr.velnerel.platinium.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import fr.velnerel.platinium.pref.PreferenceHolder
import fr.velnerel.platinium.receiver.LocationReceiver
import java.util.concurrent.TimeUnit

internal object LocationHelper {

    const val REQUEST_LOCATION = 3276

    /**
     * Flags 0 let repeat calls return the matching existing broadcast PendingIntent, which
     * removeLocationUpdates needs to find the earlier request.
     */
    private fun getPendingIntent(context: Context): PendingIntent {
        return PendingIntent.getBroadcast(
            context, REQUEST_LOCATION,
            LocationReceiver.getIntent(context),
            0
        )
    }

    fun stopLocationTracking(context: Context) {
        FusedLocationProviderClient(context).removeLocationUpdates(getPendingIntent(context))
        PreferenceHolder.setLocationUpdateEnabled(context, false)
    }

    private fun getLocationRequest(): LocationRequest {
        // At most one update every 30 minutes, only after a 500 m move, with balanced power, and
        // the request ends by itself after 7 days.
        return LocationRequest().apply {
            interval = TimeUnit.MINUTES.toMillis(30)
            fastestInterval = TimeUnit.MINUTES.toMillis(30)
            smallestDisplacement = 500f
            setExpirationDuration(TimeUnit.DAYS.toMillis(7))
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationTracking(context: Context) {
        // Either coarse or fine permission is enough; with neither, no request is made and the
        // stored flag stays as it was.
        if (ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            FusedLocationProviderClient(context).requestLocationUpdates(getLocationRequest(), getPendingIntent(context))
            PreferenceHolder.setLocationUpdateEnabled(context, true)
        }
    }
}
