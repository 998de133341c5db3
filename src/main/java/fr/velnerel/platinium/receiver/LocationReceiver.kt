/*
 * Handles location broadcasts by storing the last-location date, then logging and passing any
 * extracted LocationResult's last location to LocationUpdateWorker; getIntent builds the explicit
 * intent aimed at this receiver.
 */
package fr.velnerel.platinium.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.LocationResult

import fr.velnerel.platinium.log.PlatiniumLogger
import fr.velnerel.platinium.pref.PreferenceHolder
import fr.velnerel.platinium.worker.LocationUpdateWorker

internal class LocationReceiver : BroadcastReceiver() {

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        if (null == context || null == intent) return

        // Runs before extraction, so the date is saved even when the intent holds no
        // LocationResult.
        PreferenceHolder.setLastLocationDate(context)

        val locationResult = LocationResult.extractResult(intent)
        // Skipped when extractResult returns null.
        locationResult?.run {
            PlatiniumLogger.d(lastLocation.toString())
            LocationUpdateWorker.schedule(lastLocation)
        }
    }

    companion object {

        fun getIntent(context: Context): Intent =
            Intent(context, LocationReceiver::class.java)
    }
}
