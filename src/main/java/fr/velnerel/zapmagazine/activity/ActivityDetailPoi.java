package fr.velnerel.zapmagazine.activity;

import android.content.Context;
import android.content.Intent;

import fr.velnerel.zapmagazine.model.Poi;

/**
 * A POI opened from the map: the pager of every POI (type -1, as a push opens it), on it.
 */
public class ActivityDetailPoi extends ActivityPagerPoi {

    /**
     * Returns null for a null context.
     */
    public static Intent getIntent(Context context, Poi poi) {
        Intent intent = ActivityPagerPoi.getIntent(context, poi.uid, -1);
        if (intent != null) {
            intent.setClass(context, ActivityDetailPoi.class);
        }
        return intent;
    }
}
