/*
 * Holds the two nullable values returned by create_client.json.
 */
package fr.velnerel.platinium.rest

data class ResponseCreateClient(
    val id: String?,
    val B: String?,
)
