package fr.velnerel.adium.log

import android.util.Log
import fr.velnerel.adium.Adium
import java.util.regex.Pattern

/**
 * Logger facade which filters messages by log level, formats them and splits long ones
 */
object AdiumLogger {

    enum class Level {
        VERBOSE, DEBUG, INFO, WARN, ERROR, NONE
    }

    /**
     * Matches a trailing anonymous-class suffix, e.g. "Foo$1" becomes "Foo".
     */
    private val ANONYMOUS_CLASS = Pattern.compile("\\\$\\d+$")
    /**
     * One-shot per-thread tag override, consumed and cleared by the next createTag call.
     */
    private val NEXT_TAG = ThreadLocal<String>()
    private val logcatLogger = object : Logger {
        override fun log(level: Int, tag: String, msg: String) {
            Log.println(level, tag, msg)
        }
    }
    var errorLogger: ErrorLogger? = null

    var logger: Logger = logcatLogger
    /**
     * Messages whose priority is below this level are dropped; throwables still reach errorLogger.
     */
    var logLevel: Int = Adium.Log.NONE

    fun resetToDefault() {
        logger = logcatLogger
    }

    /**
     * Creates a log tag from the caller's class name.
     */
    private fun createTag(): String {
        var tag = NEXT_TAG.get()
        if (tag != null) {
            NEXT_TAG.remove()
            return tag
        }

        val stackTrace = Throwable().stackTrace
        if (stackTrace.size < 5) {
            throw IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?")
        }

        // Frames are createTag, prepareLog, the public v/d/i/w/e method, then that method's
        // caller, whose class names the tag.
        tag = stackTrace[3].className

        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }

        // Case-sensitive, so the lowercase package is untouched:
        // "fr.velnerel.adium.fragment.AdiumInterstitialDialogFragment" gives
        // "Adium#InterstitialDialogFragment".
        tag = tag.replace("Impl", "").replace("Adium", "")
        return "Adium#" + tag.substring(tag.lastIndexOf('.') + 1)
    }

    private fun formatString(message: String, vararg args: Any): String {
        var formatted = message
        // If no varargs are supplied, treat it as a request to log the string without formatting.
        if (args.isNotEmpty()) {
            // Formats only with args, so a plain message containing '%' is logged as is.
            formatted = String.format(formatted, *args)
        }
        return formatted
    }

    /**
     * Log verbose
     */
    fun v(message: String, vararg args: Any) = prepareLog(Log.VERBOSE, null, message, *args)

    fun v(t: Throwable, message: String, vararg args: Any) = prepareLog(Log.VERBOSE, t, message, *args)

    /**
     * Log debug
     */
    fun d(message: String, vararg args: Any) = prepareLog(Log.DEBUG, null, message, *args)

    fun d(t: Throwable, message: String, vararg args: Any) = prepareLog(Log.DEBUG, t, message, *args)

    /**
     * Log Info
     */
    fun i(message: String, vararg args: Any) = prepareLog(Log.INFO, null, message, *args)

    fun i(t: Throwable, message: String, vararg args: Any) = prepareLog(Log.INFO, t, message, *args)
    /**
     * Log warn
     */
    fun w(message: String, vararg args: Any) = prepareLog(Log.WARN, null, message, *args)

    fun w(t: Throwable, message: String, vararg args: Any) = prepareLog(Log.WARN, t, message, *args)

    /**
     * Log error
     */
    fun e(message: String, vararg args: Any) = prepareLog(Log.ERROR, null, message, *args)

    fun e(t: Throwable, message: String, vararg args: Any) {
        prepareLog(Log.ERROR, t, message, *args)
    }

    private fun prepareLog(priority: Int, t: Throwable?, message: String, vararg args: Any) {
        // Every throwable goes to errorLogger, whatever logLevel is.
        if (t != null) {
            // On error, we use the error logger
            errorLogger?.log(t)
        }
        // Do not log at all if we don't have a proper priority level
        if (priority < logLevel) {
            return
        }
        val formatted = formatString(message, *args)
        val messageString: String
        if (formatted.isNotEmpty()) {
            if (t != null) {
                messageString = formatted + "\n" + Log.getStackTraceString(t)
            } else {
                messageString = formatted
            }
        } else if (t != null) {
            messageString = Log.getStackTraceString(t)
        } else {
            // An empty message with no throwable logs nothing.
            return
        }

        println(priority, createTag(), messageString)
    }

    private fun println(priority: Int, tag: String, message: String) {
        // Logcat truncates long entries, so messages of 4000+ chars are sent line by line; one
        // line over the limit is still sent whole.
        if (message.length < 4000) {
            logger.log(priority, tag, message)
        } else {
            val lines = message.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (line in lines) {
                logger.log(priority, tag, line)
            }
        }
    }

    /**
     * @return whether the level is high enough to log with the provided level
     */
    fun isAtLeast(expectedLogLevel: Int): Boolean {
        // Uses the same comparison as prepareLog's level filter.
        return logLevel <= expectedLogLevel
    }
}
