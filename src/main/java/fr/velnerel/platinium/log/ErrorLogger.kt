package fr.velnerel.platinium.log

/**
 * Receives every throwable passed to PlatiniumLogger, even when its level is filtered out.
 */
interface ErrorLogger {
    fun log(t: Throwable)
}
