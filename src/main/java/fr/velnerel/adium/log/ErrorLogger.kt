/*
 * Receives each throwable given to AdiumLogger, before the log-level filter applies.
 */
package fr.velnerel.adium.log

interface ErrorLogger {
    fun log(t: Throwable)
}
