/*
 * Stand-in for the Mapbox Maps SDK's Mapbox (com.mapbox.mapboxsdk), which no registry serves and
 * whose renderer is native: the SDK entry point. The stand-in map loads no tiles, so the access
 * token is only kept.
 */
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static Mapbox sInstance;

    private final String mAccessToken;

    private Mapbox(String accessToken) {
        mAccessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (sInstance == null) {
            sInstance = new Mapbox(accessToken);
        }
        return sInstance;
    }
}
