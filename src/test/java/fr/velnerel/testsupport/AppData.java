package fr.velnerel.testsupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashSet;
import java.util.Set;

import fr.velnerel.zapmagazine.rest.ApiHelper;
import fr.velnerel.zapmagazine.rest.events.EventQueryEconomic;
import fr.velnerel.zapmagazine.rest.events.EventQueryEvents;
import fr.velnerel.zapmagazine.rest.events.EventQueryGames;
import fr.velnerel.zapmagazine.rest.events.EventQueryInterest;
import fr.velnerel.zapmagazine.rest.events.EventQueryTypes;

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
            ApiHelper.getInstance().queryGetPoisInterest();
            StandInServer.await(() -> waiter.mDone.size() == 5);
        } finally {
            EventBus.getDefault().unregister(waiter);
        }
    }

    @Subscribe
    public void onEvent(EventQueryTypes e) {
        mDone.add(e.getClass());
    }

    @Subscribe
    public void onEvent(EventQueryEvents e) {
        mDone.add(e.getClass());
    }

    @Subscribe
    public void onEvent(EventQueryGames e) {
        mDone.add(e.getClass());
    }

    @Subscribe
    public void onEvent(EventQueryEconomic e) {
        mDone.add(e.getClass());
    }

    @Subscribe
    public void onEvent(EventQueryInterest e) {
        mDone.add(e.getClass());
    }
}
