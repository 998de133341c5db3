/*
 * Builds the intent that names a game by its uid, and when the screen opens, reads that uid back
 * from the intent for FragmentDetailGame.
 */
package fr.velnerel.zapmagazine.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import fr.velnerel.zapmagazine.fragment.FragmentDetailGame;

/**
 * Detail of one game, named by its uid under "arg_uid" (as PushHelper sends it).
 */
public class ActivityDetailGame extends AbstractActivityFragment {

    /**
     * A null context gives a null intent, which callers must check for.
     */
    public static Intent getIntent(Context context, long uidGame) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, ActivityDetailGame.class);
            intent.putExtra("arg_uid", uidGame);
        }
        return intent;
    }

    @Override
    protected Fragment newFragment() {
        // An intent without the extra gives -1 as the uid.
        return FragmentDetailGame.newInstance(getIntent().getLongExtra("arg_uid", -1));
    }
}
