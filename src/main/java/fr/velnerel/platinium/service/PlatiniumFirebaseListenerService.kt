/*
 * Receives Firebase Messaging callbacks. A new token is saved to preferences before
 * RegisterWorker.schedule() runs. Incoming pushes are forwarded to the notifier from Platinium
 * only when push is enabled.
 */
package fr.velnerel.platinium.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import fr.velnerel.platinium.Platinium
import fr.velnerel.platinium.log.PlatiniumLogger
import fr.velnerel.platinium.pref.PreferenceHolder
import fr.velnerel.platinium.worker.RegisterWorker

/**
 * Services that extends firebaseService to override events
 */
class PlatiniumFirebaseListenerService : FirebaseMessagingService() {

    /**
     * Handle sent firebase token
     * @param newToken the firebase token
     */
    override fun onNewToken(newToken: String?) {
        PlatiniumLogger.d("onNewToken received with token: $newToken")
        if (newToken != null) {
            PreferenceHolder.setToken(applicationContext, newToken)
            RegisterWorker.schedule()
        } else {
            // The NullPointerException is only logged, not thrown.
            PlatiniumLogger.e(NullPointerException("newToken is null"), "token is null")
        }
    }

    /**
     * Handle sent push
     * @param message the received push
     */
    override fun onMessageReceived(message: RemoteMessage?) {
        // The full data map is logged before the push-enabled check, so disabled pushes are logged
        // too.
        PlatiniumLogger.v("received push ${message?.data?.get("_id")} with message ${message?.data?.get("message")} and content ${message?.data?.toString()}")
        if (!PreferenceHolder.isPushEnabled) {
            PlatiniumLogger.w("push disabled")
            return
        }
        // getNotifier is called twice; the ?. on the second call keeps it null-safe if the value
        // changes in between.
        if (Platinium.getNotifier() != null) {
            if (message != null) {
                Platinium.getNotifier()?.onNotificationReceived(message)
            } else {
                PlatiniumLogger.e("message null")
            }
        } else {
            PlatiniumLogger.e("notifier null")
        }
    }
}
