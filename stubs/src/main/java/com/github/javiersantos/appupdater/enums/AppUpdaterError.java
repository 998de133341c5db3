/*
 * Stand-in for AppUpdater's AppUpdaterError (com.github.javiersantos.appupdater.enums), which no
 * registry serves: why the store stand-in could not tell the latest version.
 */
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    /** The store could not be reached or did not answer 200. */
    NETWORK_NOT_AVAILABLE,
    /** The store's answer had no readable latestVersion. */
    JSON_ERROR
}
