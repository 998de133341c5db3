/*
 * Error whose message reports that no client id was found.
 */
package fr.velnerel.platinium.exception

class NotRegisteredToPlatiniumException: NotRegisteredException("client id not found")
