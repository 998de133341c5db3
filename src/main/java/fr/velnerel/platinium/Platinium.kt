/*
 * Holds the push library's settings in one singleton and gives nested facades to change them. init
 * first loads stored values through PreferenceHolder, then records the app id, server URL and
 * delay, and stores the initial groups only on first run. If push is on and a token exists, it
 * schedules registration and may restart location tracking. Config, Groups and Location save the
 * change to PreferenceHolder before they schedule or cancel RegisterWorker/UnregisterWorker or
 * call LocationHelper. Log forwards settings to PlatiniumLogger, and IntentBuilder builds
 * broadcast PendingIntents for MarkPushReceiver.
 */
package fr.velnerel.platinium

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import fr.velnerel.platinium.location.LocationHelper
import fr.velnerel.platinium.log.ErrorLogger
import fr.velnerel.platinium.log.Logger
import fr.velnerel.platinium.log.PlatiniumLogger
import fr.velnerel.platinium.pref.PreferenceHolder
import fr.velnerel.platinium.receiver.MarkPushReceiver
import fr.velnerel.platinium.worker.RegisterWorker
import fr.velnerel.platinium.worker.UnregisterWorker
import java.util.concurrent.TimeUnit

object Platinium {
    /**
     * Key read from the message data map by IntentBuilder to find the notification id.
     */
    const val KEY_ID = "_id"
    const val KEY_MESSAGE = "message"

    /**
     * The private setter means only init can replace this, and only with a non-blank value.
     */
    var serverUrl: String = "https://push-server.example"
        private set
    internal var ppsAppId = ""
    /**
     * TimeUnit.SECONDS.toSeconds(10) is just 10; init always overwrites this with its delay
     * argument, which has the same default.
     */
    internal var registerDelay = TimeUnit.SECONDS.toSeconds(10)

    /**
     * Kept in memory only and null until setNotifier is called.
     */
    private var notifier: PlatiniumNotifier? = null

    fun getNotifier(): PlatiniumNotifier? {
        return notifier
    }

    fun setNotifier(notifier: PlatiniumNotifier?) {
        this.notifier = notifier
    }

    fun init(
        context: Context,
        ppsAppId: String,
        initialGroups: List<String> = emptyList(),
        serverUrl: String? = null,
        delay: Long = TimeUnit.SECONDS.toSeconds(10),
    ) {
        // Must run before the PreferenceHolder reads below (groups, isPushEnabled, token, location
        // flag) so they see stored values.
        PreferenceHolder.readAllValue(context)
        this.ppsAppId = ppsAppId
        if (!serverUrl.isNullOrBlank()) {
            this.serverUrl = serverUrl
        }
        // Seeding only when no groups are stored keeps later init calls from overwriting groups
        // changed through Groups.
        if (!PreferenceHolder.hasGroups(context)) {
            PreferenceHolder.setGroups(context, initialGroups)
        }
        registerDelay = delay
        PlatiniumLogger.v("init with ${this.ppsAppId} ${this.serverUrl}")

        // Registration is scheduled only when push is enabled and hasToken finds a non-blank
        // token; otherwise init only stores configuration.
        if (PreferenceHolder.isPushEnabled && hasToken()) {
            PlatiniumLogger.v("app token: ${PreferenceHolder.token}")
            RegisterWorker.schedule(true)

            val lastDate = PreferenceHolder.getLastLocationDate(context)
            // Tracking restarts only if location is enabled and the last stored location is more
            // than 3 days old. Three days is 259,200,000 ms, so a fix from 4 days ago (345,600,000
            // ms) restarts it, while one from 2 days ago does not.
            if (PreferenceHolder.isLocationEnabled &&
                System.currentTimeMillis() - lastDate > TimeUnit.DAYS.toMillis(3)
            ) {
                LocationHelper.startLocationTracking(context)
            }
        }
    }

    /**
     * A null token and a blank token both count as missing.
     */
    fun hasToken(): Boolean = !PreferenceHolder.token.isNullOrBlank()

    object Config {
        // The flag is saved first, then tracking stops and any pending registration is cancelled
        // before the unregistration is queued.
        fun disablePush(context: Context) {
            PreferenceHolder.setPushEnabled(context, false)
            LocationHelper.stopLocationTracking(context)
            RegisterWorker.cancel()
            UnregisterWorker.schedule()
        }

        // Cancelling the pending unregistration before scheduling registration keeps a queued
        // unregister from running after push is enabled again.
        fun enablePush(context: Context) {
            PreferenceHolder.setPushEnabled(context, true)
            UnregisterWorker.cancel()
            RegisterWorker.schedule()
        }

        val isPushEnabled: Boolean
            get() = PreferenceHolder.isPushEnabled
    }

    object Log {
        val VERBOSE = android.util.Log.VERBOSE
        val DEBUG = android.util.Log.DEBUG
        val INFO = android.util.Log.INFO
        val WARN = android.util.Log.WARN
        val ERROR = android.util.Log.ERROR
        /**
         * Integer.MAX_VALUE is above every android.util.Log priority (ERROR is 6).
         */
        val NONE = Integer.MAX_VALUE

        fun setLogger(logger: Logger) { PlatiniumLogger.logger = logger }

        fun setLogLevel(logLevel: Int) { PlatiniumLogger.logLevel = logLevel }

        fun resetLogger() = PlatiniumLogger.resetToDefault()

        fun setErrorLogger(errorLogger: ErrorLogger) { PlatiniumLogger.errorLogger = errorLogger }
    }

    object Groups {
        /**
         * The single-group overloads wrap the name in a one-element list and share the list
         * version's persist-then-schedule path.
         */
        fun add(context: Context, group: String) = add(context, listOf(group))

        /**
         * Each group change is saved through PreferenceHolder and then triggers
         * RegisterWorker.schedule so the server gets the new set.
         */
        fun add(context: Context, groups: List<String>) {
            PreferenceHolder.addGroups(context, groups)
            RegisterWorker.schedule()
        }

        fun get(): List<String> {
            // toList returns a new list, so callers cannot change the stored groups through it.
            return PreferenceHolder.groups.toList()
        }

        fun set(context: Context, groups: List<String>) {
            PreferenceHolder.setGroups(context, groups)
            RegisterWorker.schedule()
        }

        fun remove(context: Context, group: String) = remove(context, listOf(group))

        fun remove(context: Context, groups: List<String>) {
            PreferenceHolder.removeGroups(context, groups)
            RegisterWorker.schedule()
        }

        /**
         * Goes through set, so clearing the groups also schedules a registration.
         */
        fun removeAll(context: Context) = set(context, emptyList())
    }

    object Location {
        fun startLocationUpdate(context: Context) {
            // Only ACCESS_FINE_LOCATION is checked, so holding just the coarse permission still
            // makes this throw IllegalStateException.
            if (!isLocationPermissionGranted(context)) {
                throw IllegalStateException("ACCESS_FINE_LOCATION permission not granted")
            }
            LocationHelper.startLocationTracking(context)
        }

        fun isLocationPermissionGranted(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        }

        fun stopLocationUpdate(context: Context) {
            LocationHelper.stopLocationTracking(context)
        }

        /**
         * Reflects the stored preference, not whether the permission is currently granted.
         */
        val isLocationEnabled: Boolean
            get() = PreferenceHolder.isLocationEnabled
    }

    /**
     * Builds broadcast PendingIntents aimed at MarkPushReceiver to report when a notification is
     * opened or dismissed.
     */
    object IntentBuilder {
        /**
         * Helpers for building pending intents
         *
         * @param context Context
         * @param data The message data map
         * @param isDev Dev flag forwarded to the mark push intents
         * @param clickPendingIntent PendingIntent to start on open clicked
         * @param flag PendingIntent flags
         * @return A pair with first click pending intent and second for swipe dismissed pending intent
         */
        fun getPendingIntents(
            context: Context,
            data: Map<String, String>,
            isDev: Boolean,
            clickPendingIntent: PendingIntent?,
            flag: Int = PendingIntent.FLAG_ONE_SHOT,
        ): Pair<PendingIntent, PendingIntent> {
            // A missing or non-numeric _id falls back to -1. The error is logged, but the intents
            // are still built with -1.
            val notificationId = data[Platinium.KEY_ID]?.toLongOrNull() ?: -1L
            if (notificationId == -1L) {
                PlatiniumLogger.e(IllegalStateException("couldn't get notificationId from data $data"), "error getting notificationId")
            }
            // Goes to the Long overload, which pairs the open and dismiss broadcasts. Both use
            // notificationId.toInt() as the request code, so a fallback id of -1 gives request
            // code -1.
            return getPendingIntents(
                context,
                notificationId,
                isDev,
                clickPendingIntent,
                flag,
            )
        }

        /**
         * Helpers for building pending intents
         *
         * @param context Context
         * @param notificationId The notification id
         * @param pendingIntent PendingIntent to start on open clicked
         * @param flag PendingIntent flags
         * @return A pair with first click pending intent and second for swipe dismissed pending intent
         */
        fun getPendingIntents(
            context: Context,
            notificationId: Long,
            isDev: Boolean,
            pendingIntent: PendingIntent?,
            flag: Int,
        ) = getMarkOpenPendingIntent(context, notificationId, isDev, pendingIntent, flag) to
            getMarkDismissPendingIntent(context, notificationId, isDev, flag)

        /**
         * Helpers for building open pending intent
         *
         * @param context Context
         * @param notificationId The notification id
         * @param clickPendingIntent PendingIntent to start on open clicked
         * @param flag PendingIntent flags
         * @return A pending intent
         */
        fun getMarkOpenPendingIntent(
            context: Context,
            notificationId: Long,
            isDev: Boolean,
            clickPendingIntent: PendingIntent?,
            flag: Int = PendingIntent.FLAG_ONE_SHOT,
        ): PendingIntent = PendingIntent.getBroadcast(
            context,
            notificationId.toInt(),
            MarkPushReceiver.getMarkPushOpenIntent(context, notificationId.toString(), isDev, clickPendingIntent),
            flag,
        )

        /**
         * Helpers for building swipe dismiss pending intent
         *
         * @param context Context
         * @param notificationId The notification id
         * @param flag PendingIntent flags
         * @return A pending intent
         */
        fun getMarkDismissPendingIntent(
            context: Context,
            notificationId: Long,
            isDev: Boolean,
            flag: Int = PendingIntent.FLAG_ONE_SHOT,
        ): PendingIntent = PendingIntent.getBroadcast(
            context,
            notificationId.toInt(),
            MarkPushReceiver.getMarkPushDismissIntent(context, notificationId.toString(), isDev),
            flag,
        )
    }
}
