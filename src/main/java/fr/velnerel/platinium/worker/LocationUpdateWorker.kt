/*
 * Sends the device's latitude and longitude to the server as background work through WorkManager.
 * schedule stores both coordinates as strings in the work input and enqueues a one-shot request
 * that waits for a network connection. The request runs under one unique name with REPLACE, so a
 * newer location replaces any request still pending. doWork reads the coordinates back and hands
 * them to ApiHelper. Nothing is queued while push is disabled in PreferenceHolder.
 */
package fr.velnerel.platinium.worker

import android.content.Context
import android.location.Location

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.velnerel.platinium.log.PlatiniumLogger
import fr.velnerel.platinium.pref.PreferenceHolder
import fr.velnerel.platinium.rest.ApiHelper

internal class LocationUpdateWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        const val KEY_LATITUDE = "KEY_LATITUDE"
        const val KEY_LONGITUDE = "KEY_LONGITUDE"
        const val TAG = "LOCATIONUPDATEWORKER"

        fun schedule(location: Location) {
            if (!PreferenceHolder.isPushEnabled) {
                PlatiniumLogger.w("push disabled")
                return
            }

            // Coordinates travel as strings, so 48.85 is stored as "48.85" and doWork passes them
            // on without parsing.
            val data = Data.Builder()
                .putString(KEY_LATITUDE, location.latitude.toString())
                .putString(KEY_LONGITUDE, location.longitude.toString())
                .build()

            val workRequest = OneTimeWorkRequest.Builder(LocationUpdateWorker::class.java)
                .setConstraints(Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build())
                .setInputData(data)
                .build()

            WorkManager.getInstance().beginUniqueWork(TAG, ExistingWorkPolicy.REPLACE, workRequest).enqueue()
        }
    }

    override fun doWork(): Result {
        val latitude = inputData.getString(KEY_LATITUDE)
        val longitude = inputData.getString(KEY_LONGITUDE)

        // Missing or blank input cannot get better on retry, so the work ends as failed.
        if (latitude.isNullOrBlank() || longitude.isNullOrBlank()) {
            return Result.failure()
        }

        // Delegate to Api helper
        return try {
            if (ApiHelper.updateLocation(latitude, longitude)) {
                Result.success()
            } else {
                // A false result from the API asks WorkManager to run the request again later,
                // using its backoff policy.
                Result.retry()
            }
        } catch (e: Exception) {
            PlatiniumLogger.e(e, "error while updating worker")
            Result.failure()
        }
    }
}
