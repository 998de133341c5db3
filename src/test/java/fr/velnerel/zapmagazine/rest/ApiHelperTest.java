/*
 * Runs ApiHelper against StandInServer: a full sync fills events, games, points and types, a
 * repeated sync answers 304 and keeps the rows, and a game vote reaches the server or reports a
 * network failure. A subscriber on Object gathers every event posted on the default EventBus into
 * a list that the checks filter by class and code. Row counts are compared against the JSON files
 * under stubs/server that the server returns.
 */
package fr.velnerel.zapmagazine.rest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import fr.velnerel.testsupport.AppData;
import fr.velnerel.testsupport.StandInServer;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.model.Poi;
import fr.velnerel.zapmagazine.rest.events.AbstractEvent;
import fr.velnerel.zapmagazine.rest.events.EventPostAnswer;
import fr.velnerel.zapmagazine.rest.events.EventQueryEconomic;
import fr.velnerel.zapmagazine.rest.events.EventQueryInterest;
import fr.velnerel.zapmagazine.rest.events.EventQueryTypes;
import fr.velnerel.zapmagazine.utils.PreferencesUtils;
import fr.velnerel.zapmagazine.utils.TypePoiUtil;
import retrofit2.Retrofit;

/** ApiHelper against the content server stand-in: sync with ETags, vote, like. */
@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {

    /**
     * Type uids that must be present after a sync besides the served ones.
     */
    private static final long[] SECTIONS = {7, 8, 14, 15, 16, 17, 18, 21, 23};
    /**
     * Events may be posted from background threads while the test thread reads, so the list is
     * copy-on-write.
     */
    private final List<Object> mEvents = new CopyOnWriteArrayList<>();
    private StandInServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Object event) {
        mEvents.add(event);
    }

    @Test
    public void syncFillsTheTablesAndASecondSyncGets304AndKeepsThem() throws Exception {
        AppData.sync();
        // Counts follow the order Event, Game, Poi and must equal the lengths of the served
        // arrays; points come from two arrays.
        long[] counts = counts();
        JSONObject pois = served("pois.json");
        assertEquals(served("events.json").getJSONArray("events").length(), counts[0]);
        assertEquals(served("games.json").getJSONArray("games").length(), counts[1]);
        assertEquals(pois.getJSONArray("economicPoints").length() + pois.getJSONArray("interestPoints").length(), counts[2]);
        // The types query keeps only the sections' rows of the table, so what else stays depends on
        // which query ends first: the served types and the sections are there in any case.
        JSONArray known = served("types.json").getJSONArray("types");
        // Indexes run through the served types and then through SECTIONS; e.g. with 4 served
        // types, i = 6 reads SECTIONS[2], which is 14.
        for (int i = 0; i < known.length() + SECTIONS.length; i++) {
            long uid = i < known.length() ? known.getJSONObject(i).getLong("uid") : SECTIONS[i - known.length()];
            assertNotNull(TypePoiUtil.getTypePoiByUID(uid));
        }
        // The first sync must end with five answers of code 200.
        assertEquals(5, mEvents.stream().filter(e -> e instanceof AbstractEvent && ((AbstractEvent) e).mCode == 200).count());
        assertFalse(PreferencesUtils.getEtagTypesEconomics().isEmpty());

        mEvents.clear();
        // Only the types and the two point queries are expected to answer 304; the counts must
        // stay equal.
        AppData.sync();
        // Votes and likes of other test JVMs may change events and games between the two syncs.
        assertEquals(3, mEvents.stream().filter(e -> (e instanceof EventQueryTypes || e instanceof EventQueryEconomic
                || e instanceof EventQueryInterest) && ((AbstractEvent) e).mCode == 304).count());
        assertArrayEquals(counts, counts());

        // New points of one kind (their tag unknown here), the others unchanged: both kinds stay.
        for (Runnable newPoints : new Runnable[] {() -> PreferencesUtils.setEtagEconomics(""), () -> PreferencesUtils.setEtagInterests("")}) {
            newPoints.run();
            AppData.sync();
            assertArrayEquals(counts, counts());
        }
    }

    @Test
    public void postGameReportsTheVoteAndANetworkFailure() throws Exception {
        // Votes already stored are skipped, so only those added by this call are searched.
        int before = mServer.state().getJSONArray("votes").length();
        ApiHelper.getInstance().postGame(2001, 2101, 2202, 3);
        EventPostAnswer answer = awaitEvent(EventPostAnswer.class);
        assertTrue(answer.result);
        // The image position passed as the last argument must come back unchanged in the answer
        // event.
        assertEquals(3, answer.postionImage);
        JSONArray votes = mServer.state().getJSONArray("votes");
        boolean found = false;
        for (int i = before; i < votes.length(); i++) {
            found |= votes.getJSONObject(i).toString().equals("{\"game\":2001,\"question\":2101,\"answer\":2202}");
        }
        assertTrue(found);

        // Nothing listens on port 1: the call fails before any HTTP answer.
        mEvents.clear();
        ApiHelper helper = ApiHelper.getInstance();
        ApiManager app = helper.apiManager;
        // The real ApiManager is restored in finally so later calls use the server again even if
        // the check fails.
        helper.apiManager = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/").build().create(ApiManager.class);
        try {
            helper.postGame(2001, 2101, 2202, 1);
            assertFalse(awaitEvent(EventPostAnswer.class).result);
        } finally {
            helper.apiManager = app;
        }
    }

    /**
     * Returns the first matching event, so the list must be cleared before a second wait on the
     * same class.
     */
    private <T> T awaitEvent(Class<T> type) throws InterruptedException {
        StandInServer.await(() -> mEvents.stream().anyMatch(type::isInstance));
        return type.cast(mEvents.stream().filter(type::isInstance).findFirst().get());
    }

    private static long[] counts() {
        return new long[]{SQLite.selectCountOf().from(Event.class).count(), SQLite.selectCountOf().from(Game.class).count(),
                SQLite.selectCountOf().from(Poi.class).count()};
    }

    private static JSONObject served(String file) throws Exception {
        // Paths are resolved from the working directory and the bytes read as UTF-8.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server", file)), "UTF-8"));
    }
}
