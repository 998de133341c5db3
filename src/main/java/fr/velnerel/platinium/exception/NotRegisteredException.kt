/*
 * Abstract IllegalStateException base whose subclasses fix the message text.
 */
package fr.velnerel.platinium.exception

abstract class NotRegisteredException(msg: String) : IllegalStateException(msg)
