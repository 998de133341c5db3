package fr.velnerel.zapmagazine.activity;

import android.content.Context;
import android.content.Intent;

import fr.velnerel.zapmagazine.model.Event;

/**
 * An agenda event opened from the favourites: the agenda pager of its first day, on it, as the
 * day-before reminder opens it.
 */
public class ActivityDetailEvent extends ActivityPagerEvent {

    /**
     * Returns null for a null context.
     */
    public static Intent getIntent(Context context, Event event) {
        Intent intent = ActivityPagerEvent.getIntent(context, event.uid, event.startingDate);
        if (intent != null) {
            intent.setClass(context, ActivityDetailEvent.class);
        }
        return intent;
    }
}
