/*
 * Tells the server to unregister this device, as background work that waits for a network
 * connection. schedule enqueues it under one unique name, and cancel removes it by that name.
 * Unlike the other workers here, scheduling does not check whether push is enabled.
 */
package fr.velnerel.platinium.worker

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.velnerel.platinium.log.PlatiniumLogger
import fr.velnerel.platinium.rest.ApiHelper

internal class UnregisterWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        const val TAG = "UNREGISTERWORKER"

        fun schedule() {
            val workRequest = OneTimeWorkRequest.Builder(UnregisterWorker::class.java)
                .setConstraints(Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build())
                .build()
            // Because of REPLACE, a second call made before the first request runs leaves only the
            // newest request in the queue.
            WorkManager.getInstance()
                .beginUniqueWork(TAG,
                    ExistingWorkPolicy.REPLACE,
                    workRequest)
                .enqueue()
        }

        fun cancel() {
            WorkManager.getInstance().cancelUniqueWork(TAG)
        }
    }

    override fun doWork(): Result {
        try {
            // Delegate to Api helper
            return if (ApiHelper.unregister()) {
                Result.success()
            } else {
                // A false result from ApiHelper.unregister means try again later, while an
                // exception means give up.
                Result.retry()
            }
        } catch (e: Exception) {
            PlatiniumLogger.e(e, "error while updating worker")
            return Result.failure()
        }
    }
}
