/*
 * stateString gives "none" for null or empty keys, else e.g. "a,b".
 */
package fr.velnerel.platinium.rest

data class ResponseGroupRegistered(
    val token_groups_keys: List<String>?,
) {
    val stateString: String
        get() = token_groups_keys?.takeUnless { it.isEmpty() }?.joinToString(",") ?: "none"
}
