/*
 * Builds the intent that carries one image URL to show through FragmentImageFullScreen; a null
 * context gives a null intent.
 */
package fr.velnerel.zapmagazine.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import fr.velnerel.zapmagazine.fragment.FragmentImageFullScreen;

/**
 * One image full screen; its URL travels under "ARG_URL", FragmentImageFullScreen's argument.
 */
public class ActivityImageFullScreen extends AbstractActivityFragment {

    public static Intent getIntent(Context context, String url) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, ActivityImageFullScreen.class);
            intent.putExtra("ARG_URL", url);
        }
        return intent;
    }

    @Override
    protected Fragment newFragment() {
        // It is made without arguments, so AbstractActivityFragment gives it the intent's extras,
        // which hold the URL.
        return new FragmentImageFullScreen();
    }
}
