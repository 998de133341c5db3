/*
 * NotRegisteredException whose message is always "token not found".
 */
package fr.velnerel.platinium.exception

class NotRegisteredToFCMException: NotRegisteredException("token not found")
