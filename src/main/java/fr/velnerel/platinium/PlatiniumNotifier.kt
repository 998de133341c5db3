package fr.velnerel.platinium

import com.google.firebase.messaging.RemoteMessage

/**
 * Receives each push handed to PlatiniumFirebaseListenerService while push is enabled.
 */
interface PlatiniumNotifier {
    fun onNotificationReceived(message: RemoteMessage)
}
