package fr.velnerel.testsupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashSet;
import java.util.Set;

import fr.velnerel.zapmagazine.rest.ApiHelper;
import fr.velnerel.zapmagazine.rest.events.AbstractEvent;
import fr.velnerel.zapmagazine.rest.events.EventQueryEconomic;

/**
 * Fills the app's tables the way the splash does: the five queries of ApiHelper against the
 * stand-in content server, waited for through the events they post.
 */
public final class AppData {

    private final Set<Class<?>> mDone = new HashSet<>();

    public static void sync() throws Exception {
        StandInServer.start();
        AppData waiter = new AppData();
        EventBus.getDefault().register(waiter);
        try {
            ApiHelper.getInstance().queryGetTypesEconomic();
            ApiHelper.getInstance().queryGetEvents();
            ApiHelper.getInstance().queryGetGames();
            ApiHelper.getInstance().queryGetPoisEconomic();
            StandInServer.await(() -> waiter.mDone.size() == 5);
        } finally {
            EventBus.getDefault().unregister(waiter);
        }
    }

    /** Each query posts its own AbstractEvent subclass when it is done, failed or not. */
    @Subscribe
    public void onEvent(AbstractEvent e) {
        mDone.add(e.getClass());
        // As in the splash, the interest points come after the economic ones.
        if (e instanceof EventQueryEconomic) {
            ApiHelper.getInstance().queryGetPoisInterest();
        }
    }
}
