package fr.velnerel.platinium.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

import fr.velnerel.platinium.log.PlatiniumLogger
import fr.velnerel.platinium.worker.MarkPushWorker

/**
 * Receiver to launch worker to handle push opened/dismissed by user
 */
class MarkPushReceiver : BroadcastReceiver() {

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        if (null == intent) return

        // Null when the extra is absent; it is still passed to the worker.
        val pushOpenedId = intent.getStringExtra(KEY_NOTIFICATION_ID)
        val isDev = intent.getBooleanExtra(KEY_IS_DEV, false)
        // -1 when the extra is absent, which matches no MODE ordinal.
        val mode = intent.getIntExtra(KEY_MODE, -1)

        PlatiniumLogger.d("marking $pushOpenedId...")

        // Only open intents carry this extra, and it is sent before the worker is scheduled. A
        // cancelled one is skipped, and the open is still marked.
        if (intent.hasExtra(KEY_PENDING_INTENT)) {
            val pendingIntent = intent.getParcelableExtra<PendingIntent>(KEY_PENDING_INTENT)
            try {
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                PlatiniumLogger.e(e, "pending intent cancelled")
            }
        }

        MarkPushWorker.schedule(pushOpenedId, isDev, mode)
    }

    enum class MODE {
        MARK_OPEN,
        MARK_DISMISS
    }

    companion object {

        const val KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID"
        const val KEY_IS_DEV = "KEY_IS_DEV"
        const val KEY_PENDING_INTENT = "KEY_PENDING_INTENT"
        const val KEY_MODE = "KEY_MODE"

        /**
         * Returns the intent to be used on Receiver when the push is opened.
         *
         * @param context
         * @param notificationId The notification id we want to mark as opened.
         * @param isDev Is the API environment DEV or PROD ?
         * @param pendingIntent The pending intent to be called on notification open
         */
        fun getMarkPushOpenIntent(
            context: Context,
            notificationId: String,
            isDev: Boolean,
            pendingIntent: PendingIntent?
        ): Intent {
            val openIntent = Intent(context, MarkPushReceiver::class.java)
            // Intents that differ only in extras are equal under Intent.filterEquals, so this
            // per-notification data URI keeps PendingIntents for different notifications from
            // overwriting each other.
            openIntent.data = Uri.parse("platinium://$notificationId")
            // The category keeps open and dismiss apart for the same notification id.
            openIntent.addCategory("open")
            openIntent.putExtra(KEY_NOTIFICATION_ID, notificationId)
            openIntent.putExtra(KEY_IS_DEV, isDev)
            // Sent as an ordinal, so reordering MODE changes what already issued intents mean.
            openIntent.putExtra(KEY_MODE, MODE.MARK_OPEN.ordinal)
            pendingIntent?.let {
                openIntent.putExtra(KEY_PENDING_INTENT, it)
            }
            return openIntent
        }

        /**
         * Returns the intent to be used on Receiver when the push is dismissed.
         *
         * @param context
         * @param notificationId The notification id we want to mark as dismissed.
         * @param isDev Is the API environment DEV or PROD ?
         */
        fun getMarkPushDismissIntent(
            context: Context,
            notificationId: String,
            isDev: Boolean
        ): Intent {
            val dismissIntent = Intent(context, MarkPushReceiver::class.java)
            dismissIntent.data = Uri.parse("platinium://$notificationId")
            dismissIntent.addCategory("dismiss")
            dismissIntent.putExtra(KEY_NOTIFICATION_ID, notificationId)
            dismissIntent.putExtra(KEY_IS_DEV, isDev)
            dismissIntent.putExtra(KEY_MODE, MODE.MARK_DISMISS.ordinal)
            return dismissIntent
        }
    }
}
