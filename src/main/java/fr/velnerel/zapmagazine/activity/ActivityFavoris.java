/*
 * Opens FragmentFavoris, which the base activity gives the intent's extras as arguments.
 */
package fr.velnerel.zapmagazine.activity;

import androidx.fragment.app.Fragment;

import fr.velnerel.zapmagazine.fragment.FragmentFavoris;

/**
 * The favourite events of the agenda.
 */
public class ActivityFavoris extends AbstractActivityFragment {

    @Override
    protected Fragment newFragment() {
        // This runs only on first creation; on a recreation the restored fragment is used.
        return new FragmentFavoris();
    }
}
