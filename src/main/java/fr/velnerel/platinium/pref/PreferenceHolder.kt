/*
 * Stores this client's id, private key, token, push and location switches, subscribed groups and
 * last location time in one private SharedPreferences file, and mirrors each value in a property
 * of a singleton. Callers must run readAllValue first, because until then each cached property
 * holds only its initial default. Each setter writes through the edit helper and updates its
 * cached property in the same step. Groups are stored as one escaped string. Reading them first
 * moves any groups kept in an older indexed layout into that string and deletes the old keys.
 */
package fr.velnerel.platinium.pref

import android.content.Context
import android.content.SharedPreferences
import fr.velnerel.platinium.log.PlatiniumLogger
import fr.velnerel.platinium.utils.escapeGroups
import fr.velnerel.platinium.utils.unescapeGroups

object PreferenceHolder {
    private const val PREFERENCES = "fr.velnerel.pps.config"
    private const val PROPERTY_CLIENT_ID = "id"
    private const val PROPERTY_PRIVATE_KEY = "privatekey"
    private const val PROPERTY_TOKEN = "token"
    private const val PROPERTY_PUSH_ENABLED = "push_enabled"
    private const val PROPERTY_LOCATION_UPDATE_ENABLED = "location_enabled"
    private const val PROPERTY_REGISTERED_ON_SERVER = "property_registered_on_server"
    private const val PROPERTY_GROUPS = "groups"
    private const val PROPERTY_LAST_LOCATION_DATE = "last_location_date"


    /**
     * Every accessor opens the same file with MODE_PRIVATE, so only this app can read the stored
     * values.
     */
    private fun getPPSPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)


    var clientId: String? = null
        private set

    fun setClientId(context: Context, id: String) {
        PlatiniumLogger.d("setClientId ${id}")
        edit(context) {
            putString(PROPERTY_CLIENT_ID, id)
            // The cached field is set inside the editor block before apply runs, so readers see
            // the new id at once, even though the disk write happens later.
            this@PreferenceHolder.clientId = id
        }
    }

    private fun getClientId(context: Context): String? {
        return getPPSPreferences(context).getString(PROPERTY_CLIENT_ID, null)
    }

    var privateKey: String? = null
        private set

    fun setPrivateKey(context: Context, privateKey: String) {
        PlatiniumLogger.d("setPrivateKey")
        edit(context) {
            putString(PROPERTY_PRIVATE_KEY, privateKey)
            this@PreferenceHolder.privateKey = privateKey
        }
    }

    private fun getPrivateKey(context: Context): String? {
        return getPPSPreferences(context).getString(PROPERTY_PRIVATE_KEY, null)
    }

    var token: String? = null
        private set

    fun setToken(context: Context, token: String) {
        PlatiniumLogger.d("setToken")
        edit(context) {
            putString(PROPERTY_TOKEN, token)
            this@PreferenceHolder.token = token
        }
    }

    private fun getToken(context: Context): String? {
        return getPPSPreferences(context).getString(PROPERTY_TOKEN, null)
    }

    var isPushEnabled: Boolean = true
        private set

    fun setPushEnabled(context: Context, enabled: Boolean) {
        PlatiniumLogger.d("setPushEnabled ${enabled}")
        edit(context) {
            putBoolean(PROPERTY_PUSH_ENABLED, enabled)
            this@PreferenceHolder.isPushEnabled = enabled
        }
    }

    private fun getPushEnabled(context: Context): Boolean {
        return getPPSPreferences(context).getBoolean(PROPERTY_PUSH_ENABLED, true)
    }

    var isLocationEnabled: Boolean = true
        private set

    fun setLocationUpdateEnabled(context: Context, enabled: Boolean) {
        PlatiniumLogger.d("setLocationEnabled ${enabled}")
        edit(context) {
            putBoolean(PROPERTY_LOCATION_UPDATE_ENABLED, enabled)
            this@PreferenceHolder.isLocationEnabled = enabled
        }
    }

    private fun getLocationUpdateEnabled(context: Context): Boolean {
        // When the key is absent this yields false, so readAllValue sets isLocationEnabled to
        // false for a fresh install.
        return getPPSPreferences(context).getBoolean(PROPERTY_LOCATION_UPDATE_ENABLED, false)
    }

    // Reads groups stored in the legacy indexed format, along with the keys to delete afterwards
    private fun getCompatGroups(context: Context): Pair<List<String>, List<String>> {
        val list: MutableList<String> = mutableListOf()
        val preferencesToRemove: MutableList<String> = mutableListOf()
        val preferences = getPPSPreferences(context)
        // -1 marks a missing size key. The size key is queued for removal in every case.
        val size = preferences.getInt("groupsset_size", -1)
        preferencesToRemove.add("groupsset_size")
        if (size != -1) {
            for (i in 0 until size) {
                val group = preferences.getString("groupsset_$i", null)
                // A missing index is skipped and its key is not queued. For example, size 3 with
                // only groupsset_0 and groupsset_2 present returns those two groups and removes
                // those two keys plus the size key.
                if (group != null) {
                    list.add(group)
                    preferencesToRemove.add("groupsset_$i")
                }
            }
        }
        return Pair(list.distinct(), preferencesToRemove)
    }

    var groups: List<String> = emptyList()
        private set

    fun setGroups(context: Context, groups: List<String>) {
        // The cache keeps the list as passed, duplicates included, while the stored string is
        // de-duplicated.
        this.groups = groups
        edit(context) {
            putString(PROPERTY_GROUPS, escapeGroups(groups.distinct()))
        }
    }

    fun addGroups(context: Context, groupsToAdd: List<String>) {
        // For example, [a, b] plus [b, c] gives [a, b, b, c], which distinct reduces to [a, b, c].
        groups += groupsToAdd
        groups = groups.distinct()

        edit(context) {
            putString(PROPERTY_GROUPS, escapeGroups(groups))
        }
    }

    fun removeGroups(context: Context, groupsToRemove: List<String>) {
        // List minus removes every occurrence of each listed element, so [a, b, a] minus [a] gives
        // [b].
        groups -= groupsToRemove
        groups = groups.distinct()

        edit(context) {
            putString(PROPERTY_GROUPS, escapeGroups(groups))
        }
    }

    private fun migrateGroupsIfRequired(context: Context) {
        val preferences = getPPSPreferences(context)

        // Migration runs only while the legacy size key exists. That key is always removed
        // afterwards, so later calls skip this block.
        if (preferences.contains("groupsset_size")) {
            val groupsPair = getCompatGroups(context)
            // The new groups string and the removal of the old keys are two separate apply calls,
            // and the string is queued first.
            setGroups(context, groupsPair.first)

            edit(context) {
                groupsPair.second.forEach {
                    remove(it)
                }
            }
        }
    }

    private fun getGroups(context: Context): List<String> {
        val preferences = getPPSPreferences(context)
        // Migration runs before the read, and apply updates the in-memory preferences at once, so
        // the getString below already sees the migrated string.
        migrateGroupsIfRequired(context)
        return unescapeGroups(preferences.getString(PROPERTY_GROUPS, null))
    }

    /**
     * This checks only the stored key, not the cache. It returns true even when the stored list is
     * empty.
     */
    fun hasGroups(context: Context): Boolean {
        val preferences = getPPSPreferences(context)
        return preferences.contains(PROPERTY_GROUPS)
    }

    fun setLastLocationDate(context: Context) {
        edit(context) {
            // The same millisecond value goes into the cache and the file.
            this@PreferenceHolder.lastLocationDate = System.currentTimeMillis()
            putLong(PROPERTY_LAST_LOCATION_DATE, this@PreferenceHolder.lastLocationDate)
        }
    }

    fun getLastLocationDate(context: Context): Long {
        // This reads the file, not the cache, and returns 0 if no location time was ever saved.
        return getPPSPreferences(context).getLong(PROPERTY_LAST_LOCATION_DATE, 0)
    }

    var lastLocationDate: Long = 0
        private set

    /**
     * The cached properties hold only their initial defaults (null, true, empty, 0) until this is
     * called.
     */
    fun readAllValue(context: Context) {
        clientId = getClientId(context)
        privateKey = getPrivateKey(context)
        token = getToken(context)
        isPushEnabled = getPushEnabled(context)
        isLocationEnabled = getLocationUpdateEnabled(context)
        groups = getGroups(context)
        lastLocationDate = getLastLocationDate(context)
    }

    /**
     * All changes made in the block are committed together by apply, which reports no write
     * failure to the caller.
     */
    private fun edit(context: Context, operation: (SharedPreferences.Editor.() -> Unit)) {
        with(getPPSPreferences(context).edit()) {
            operation()
            apply()
        }
    }
}
