/*
 * Registers this device with the server for the groups saved in PreferenceHolder, as delayed
 * background work. schedule enqueues a request that waits for a network connection and starts
 * after Platinium.registerDelay seconds. The request runs under one unique name, and cancel drops
 * it by that same name. doWork reads the groups when it runs rather than when it is scheduled, so
 * group changes made in between are picked up.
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

import fr.velnerel.platinium.Platinium
import fr.velnerel.platinium.log.PlatiniumLogger
import fr.velnerel.platinium.pref.PreferenceHolder
import fr.velnerel.platinium.rest.ApiHelper

import java.util.concurrent.TimeUnit

internal class RegisterWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        const val TAG = "REGISTERWORKER"

        /**
         * With dontReplace true, a registration already queued under TAG is kept and the new
         * request is dropped. Otherwise the new request replaces the queued one, and its delay
         * starts over.
         */
        fun schedule(dontReplace: Boolean = false) {
            if (!PreferenceHolder.isPushEnabled) {
                PlatiniumLogger.w("push disabled")
                return
            }
            val workRequest = OneTimeWorkRequest.Builder(RegisterWorker::class.java)
                .setInitialDelay(Platinium.registerDelay, TimeUnit.SECONDS)
                .setConstraints(Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build())
                .build()

            WorkManager
                .getInstance()
                .beginUniqueWork(TAG, if (dontReplace) {
                    ExistingWorkPolicy.KEEP
                } else {
                    ExistingWorkPolicy.REPLACE
                }, workRequest)
                .enqueue()
        }

        fun cancel() {
            WorkManager.getInstance().cancelUniqueWork(TAG)
        }
    }

    override fun doWork(): Result {
        try {
            // Delegate to Api helper
            return if (ApiHelper.registerGroup(applicationContext, PreferenceHolder.groups)) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            PlatiniumLogger.e(e, "couldn't register")
            // An exception ends the work without a retry, unlike a false return from the API.
            return Result.failure()
        }
    }
}
