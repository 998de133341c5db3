/*
 * Builds the intent that carries a song's Event as a parcel with its uid beside it, and when the
 * screen opens, passes that Event back out of the intent to FragmentMusiqueYoutube.
 */
package fr.velnerel.zapmagazine.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import fr.velnerel.zapmagazine.fragment.FragmentMusiqueYoutube;
import fr.velnerel.zapmagazine.model.Event;

/**
 * Detail of one song, the Event under "arg_event" and its uid under "arg_uid" (as PushHelper sends
 * them).
 */
public class ActivityDetailMusique extends AbstractActivityFragment {

    public static Intent getIntent(Context context, Event event) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, ActivityDetailMusique.class);
            intent.putExtra("arg_event", event);
            // The event must not be null, since its uid is read here; a null context instead gives
            // a null intent.
            intent.putExtra("arg_uid", event.uid);
        }
        return intent;
    }

    @Override
    protected Fragment newFragment() {
        return FragmentMusiqueYoutube.newInstance(getIntent().<Event>getParcelableExtra("arg_event"));
    }
}
