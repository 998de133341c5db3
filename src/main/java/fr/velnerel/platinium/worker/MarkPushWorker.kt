/*
 * Reports to the server, as background work, what the user did with a push notification. schedule
 * packs the notification id, a dev flag and an integer mode into the work input. It then enqueues
 * one request per notification id, and that request waits for a network connection. doWork turns
 * the integer back into a MarkPushReceiver.MODE and calls ApiHelper.markPushOpen, passing whether
 * the mode is MARK_DISMISS. Nothing is scheduled while push is disabled.
 */
package fr.velnerel.platinium.worker

import android.content.Context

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
import fr.velnerel.platinium.receiver.MarkPushReceiver
import fr.velnerel.platinium.rest.ApiHelper

internal class MarkPushWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        private const val KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID"
        private const val KEY_IS_DEV = "KEY_IS_DEV"
        private const val KEY_MODE = "KEY_MODE"
        const val TAG = "MARKPUSHWORKER"

        /**
         * mode must be an ordinal of MarkPushReceiver.MODE, and doWork fails the work for any
         * other value.
         */
        fun schedule(notificationId: String?, isDev: Boolean, mode: Int) {
            if (!PreferenceHolder.isPushEnabled) {
                PlatiniumLogger.w("push disabled")
                return
            }

            val data = Data.Builder()
                .putString(KEY_NOTIFICATION_ID, notificationId)
                .putBoolean(KEY_IS_DEV, isDev)
                .putInt(KEY_MODE, mode)
                .build()

            val workRequest = OneTimeWorkRequest.Builder(MarkPushWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .setInputData(data)
                .build()

            // Each notification has its own unique name with REPLACE, so marking a second push
            // before the first request runs leaves the first in place.
            WorkManager.getInstance().beginUniqueWork("$TAG$notificationId", ExistingWorkPolicy.REPLACE, workRequest).enqueue()
        }
    }

    override fun doWork(): Result {
        try {
            val notificationID: String? = inputData.getString(KEY_NOTIFICATION_ID)
            // A null or blank id fails at once, since a retry cannot supply one. schedule accepts
            // a null id, and that id reads back here as null.
            if (notificationID.isNullOrBlank()) {
                return Result.failure()
            }

            val isDev: Boolean = inputData.getBoolean(KEY_IS_DEV, false)
            // -1 is the fallback when the key is missing. getOrNull turns it, or any index not
            // below the number of MODE constants, into null instead of throwing.
            val intMode = inputData.getInt(KEY_MODE, -1)
            val mode = MarkPushReceiver.MODE.values().getOrNull(intMode)
            if (mode == null) {
                PlatiniumLogger.e(IllegalStateException("mode is wrong"), "mode is wrong")
                return Result.failure()
            }

            // Delegate to Api helper
            return if (ApiHelper.markPushOpen(notificationID, isDev, mode == MarkPushReceiver.MODE.MARK_DISMISS)) {
                Result.success()
            } else {
                // A false result from the API asks for a retry, while an exception caught below
                // ends the work as failed.
                Result.retry()
            }
        } catch (e: Exception) {
            PlatiniumLogger.e(e, "error while registering")
            return Result.failure()
        }
    }
}
