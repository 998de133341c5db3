package fr.velnerel.zapmagazine.activity;

import android.content.Context;
import android.content.Intent;

import fr.velnerel.zapmagazine.model.Event;

/**
 * A zappie opened from Zap Live: the zappies pager, on it.
 */
public class ActivityDetailZappies extends ActivityPagerZappies {

    /**
     * Returns null for a null context.
     */
    public static Intent getIntent(Context context, Event event) {
        Intent intent = ActivityPagerZappies.getIntent(context, event.uid);
        if (intent != null) {
            intent.setClass(context, ActivityDetailZappies.class);
        }
        return intent;
    }
}
