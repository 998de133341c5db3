/*
 * Sink for log lines, each an integer level, tag and message.
 */
package fr.velnerel.platinium.log

interface Logger {
    fun log(level: Int, tag: String, msg: String)
}
