package fr.velnerel.zapmagazine.activity;

import android.content.Context;
import android.content.Intent;

import fr.velnerel.zapmagazine.model.Event;

/**
 * A look opened from Zap Live: the TTV pager, on it.
 */
public class ActivityDetailTTV extends ActivityPagerTTV {

    /**
     * Returns null for a null context.
     */
    public static Intent getIntent(Context context, Event event) {
        Intent intent = ActivityPagerTTV.getIntent(context, event.uid);
        if (intent != null) {
            intent.setClass(context, ActivityDetailTTV.class);
        }
        return intent;
    }
}
