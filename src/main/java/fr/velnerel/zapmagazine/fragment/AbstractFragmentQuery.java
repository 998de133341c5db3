package fr.velnerel.zapmagazine.fragment;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment whose @Subscribe methods receive what the queries and screens post on EventBus.
 * Registered from creation to destruction, so a screen left under another one (the agenda under
 * an event's detail or the favourites) still hears a change made there.
 */
public abstract class AbstractFragmentQuery extends AbstractFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
