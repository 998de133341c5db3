/*
 * Stand-in for AppUpdater's Update (com.github.javiersantos.appupdater.objects), which no registry
 * serves: the latest version the store has for the app's package.
 */
package com.github.javiersantos.appupdater.objects;

public class Update {

    private final String mLatestVersion;

    public Update(String latestVersion) {
        mLatestVersion = latestVersion;
    }

    public String getLatestVersion() {
        return mLatestVersion;
    }
}
