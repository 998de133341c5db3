/*
 * Sends level-filtered log calls to a Logger that can be replaced and defaults to logcat. A call's
 * throwable goes to errorLogger whatever the level. prepareLog formats the text, adds the stack
 * trace and tags it with the caller's class, unless a one-shot tag is pending for this thread.
 * println splits messages of 4000 characters or more.
 */
package fr.velnerel.platinium.log

import android.util.Log
import fr.velnerel.platinium.Platinium
import java.util.regex.Pattern

internal object PlatiniumLogger {

    /**
     * Compared with Android Log priorities in prepareLog; lower priorities are dropped.
     */
    var logLevel: Int = Platinium.Log.NONE

    var errorLogger: ErrorLogger? = null

    /**
     * Matches a trailing "$" plus digits, so "a.Foo$1" tags as Foo.
     */
    private val ANONYMOUS_CLASS = Pattern.compile("\\$\\d+$")

    /**
     * One-shot tag for the current thread; the next createTag on that thread uses it and removes
     * it.
     */
    private val NEXT_TAG = ThreadLocal<String>()

    private val logcatLogger: Logger = object : Logger {
        override fun log(priority: Int, tag: String, msg: String) {
            Log.println(priority, tag, msg)
        }
    }

    /** Override the currently used [Logger]. May not be null.  */
    var logger: Logger = logcatLogger
        set(logger) {
            field = logger
        }

    /**
     * Puts back the logcat Logger after a custom one was set.
     */
    fun resetToDefault() {
        logger = logcatLogger
    }

    private fun createTag(): String {
        var tag = NEXT_TAG.get()
        if (tag != null) {
            NEXT_TAG.remove()
            return tag
        }
        // Frame 0 is createTag, 1 prepareLog, 2 the public v/d/i/w/e method, so frame 3 is the
        // caller.
        val stackTraces = Throwable().stackTrace
        if (stackTraces.size < 5) {
            throw IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?")
        }
        val stackTraceElement = stackTraces[3]
        tag = stackTraceElement.className

        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }

        tag = tag.replace("Impl", "")
        tag = tag.replace("Platinium", "")

        // For "fr.velnerel.platinium.api.PlatiniumApiImpl$1" the steps give "Platinium#Api",
        // because the lowercase package name is left alone.
        tag = "Platinium#" + tag.substring(tag.lastIndexOf('.') + 1)

        return tag
    }

    private fun formatString(message: String, vararg args: Any): String {
        return if (args.isNotEmpty()) {
            // With args the message is a format string and can throw on a mismatch; without args
            // any "%" is kept as written.
            String.format(message, *args)
        } else {
            message // Do not format the message if there are no arguments provided
        }
    }

    fun v(message: String, vararg args: Any) {
        prepareLog(Log.VERBOSE, null, message, *args)
    }

    fun v(t: Throwable, message: String, vararg args: Any) {
        prepareLog(Log.VERBOSE, t, message, *args)
    }

    fun d(message: String, vararg args: Any) {
        prepareLog(Log.DEBUG, null, message, *args)
    }

    fun d(t: Throwable, message: String, vararg args: Any) {
        prepareLog(Log.DEBUG, t, message, *args)
    }

    fun i(message: String, vararg args: Any) {
        prepareLog(Log.INFO, null, message, *args)
    }

    fun i(t: Throwable, message: String, vararg args: Any) {
        prepareLog(Log.INFO, t, message, *args)
    }

    fun w(message: String, vararg args: Any) {
        prepareLog(Log.WARN, null, message, *args)
    }

    fun w(t: Throwable, message: String, vararg args: Any) {
        prepareLog(Log.WARN, t, message, *args)
    }

    fun e(message: String, vararg args: Any) {
        prepareLog(Log.ERROR, null, message, *args)
    }

    fun e(t: Throwable, message: String, vararg args: Any) {
        prepareLog(Log.ERROR, t, message, *args)
    }

    private fun prepareLog(priority: Int, t: Throwable?, message: String, vararg args: Any) {
        // Runs before the level check, so errorLogger gets throwables even when logging is
        // filtered out.
        if (t != null) {
            errorLogger?.log(t)
        }

        // For example, with logLevel set to Log.WARN an info call returns here.
        if (priority < logLevel) return
        var formattedMsg = formatString(message, *args)
        // An empty message with a throwable logs only the stack trace.
        if (formattedMsg.isNotEmpty()) {
            if (t != null) {
                formattedMsg = formattedMsg + "\n" + Log.getStackTraceString(t)
            }
        } else {
            if (t == null) {
                return // Swallow message if it's empty and there's no throwable.
            }
            formattedMsg = Log.getStackTraceString(t)
        }
        println(priority, createTag(), formattedMsg)
    }

    private fun println(priority: Int, tag: String, message: String) {
        // Shorter text goes out in one call. Longer text is split by line, and each line is cut
        // into chunks of up to 4000 characters. Blank inner lines are still logged once through
        // ifEmpty, but trailing blank lines are dropped.
        if (message.length < 4000) {
            logger.log(priority, tag, message)
        } else {
            // Split by line, dropping trailing empty lines, and each line into pieces of 4000
            // characters at most.
            message
                .split("\n", ignoreCase = false, limit = 0)
                .dropLastWhile { it.isEmpty() }
                .forEach { line ->
                    line.chunked(4000).ifEmpty { listOf(line) }.forEach { logger.log(priority, tag, it) }
                }
        }
    }

    /**
     * True when messages at expectedLogLevel pass the filter in prepareLog.
     */
    fun isAtLeast(expectedLogLevel: Int): Boolean {
        return (logLevel <= expectedLogLevel)
    }

    enum class Level {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        NONE
    }
}
