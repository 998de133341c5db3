package fr.velnerel.zapmagazine.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A niouze opened from Zap Live: the niouzes pager, on it.
 */
public class ActivityDetailNiouze extends ActivityPagerNiouzes {

    /**
     * Returns null for a null context.
     */
    public static Intent getIntent(Context context, long uidEvent) {
        Intent intent = ActivityPagerNiouzes.getIntent(context, uidEvent);
        if (intent != null) {
            intent.setClass(context, ActivityDetailNiouze.class);
        }
        return intent;
    }
}
