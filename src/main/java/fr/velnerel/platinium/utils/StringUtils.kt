/*
 * Joins group names into one newline-separated string and splits that string back into a list.
 */
package fr.velnerel.platinium.utils

fun escapeGroups(groups: List<String>): String =
        groups.joinToString("\n")



/**
 * A null input gives an empty list, but an empty string gives a list with one empty element.
 */
fun unescapeGroups(groups: String?): List<String> =
        groups?.split("\n") ?: emptyList()
