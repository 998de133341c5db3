/*
 * Drives the Firebase listener service the way FCM would and checks what each push leads to.
 * register hands it a token and polls until the server lists it; push asks the server's admin
 * endpoint for a push and feeds the returned data to the service. For each kind the test checks
 * the notification, the badge broadcast, the two activities its tap starts, the text shown and the
 * open mark the server records, then a dismissal mark. A second test backdates the last update and
 * checks that resuming a section queries the server again.
 */
package fr.velnerel.zapmagazine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import fr.velnerel.platinium.service.PlatiniumFirebaseListenerService;
import fr.velnerel.testsupport.AppData;
import fr.velnerel.testsupport.Host;
import fr.velnerel.testsupport.StandInServer;
import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityDetailGame;
import fr.velnerel.zapmagazine.activity.ActivityDetailMusique;
import fr.velnerel.zapmagazine.activity.ActivityMain;
import fr.velnerel.zapmagazine.activity.ActivityPagerEvent;
import fr.velnerel.zapmagazine.activity.ActivityPagerNiouzes;
import fr.velnerel.zapmagazine.activity.ActivityPagerPoi;
import fr.velnerel.zapmagazine.activity.ActivityPagerTTV;
import fr.velnerel.zapmagazine.activity.ActivityPagerZappies;
import fr.velnerel.zapmagazine.activity.ActivitySplash;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Action of the broadcasts that carry the badge count, read back by badge().
     */
    private static final String BADGE = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";

    private StandInServer server;
    private Application app;
    private NotificationManager notifications;
    private PlatiniumFirebaseListenerService service;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        Host.validateNetwork(app);
        Host.runWorkInPlace(app);
        service = Robolectric.buildService(PlatiniumFirebaseListenerService.class).create().get();
        // The instance-id token is the one the server must register and address pushes to.
        token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
    }

    /**
     * FCM's part on a new install: it hands the service its token (the instance-id one). The
     * registration waits ZMApplication's delay, which WorkManager counts in wall-clock time.
     */
    private void register() throws Exception {
        service.onNewToken(token);
        // The loop sleeps 50 ms and idles the looper 100 ms per turn so delayed work can run, and
        // gives up after 30 s of wall-clock time.
        for (long end = System.currentTimeMillis() + 30_000; !call(() -> server.state().getJSONObject("tokens").has(token)); Thread.sleep(50)) {
            assertTrue("not registered within 30 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The push server's push to this token, handed to the service as FCM would deliver it. */
    private void push(String type, long id, String message) throws Exception {
        JSONObject data = new JSONObject().put("type", type).put("id", id).put("message", message);
        // The server's echo of the data is what gets delivered, not the local object, so any
        // fields it adds arrive too.
        data = server.post("/admin/push", new JSONObject().put("token", token).put("data", data).toString()).getJSONObject("data");
        RemoteMessage.Builder builder = new RemoteMessage.Builder(token);
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // RemoteMessage data holds only strings, so numbers such as the id are passed as text.
            builder.addData(key, data.getString(key));
        }
        service.onMessageReceived(builder.build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPushNotifiesAndItsTapOpensTheItemOverItsSection() throws Exception {
        // a home screen that shows badges
        ResolveInfo launcher = new ResolveInfo();
        // Registering an activity for the badge intent lets the badge code find a home screen that
        // accepts it, so broadcasts are sent.
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), launcher);
        register();
        // Each row gives the push type, the item id, the item's screen, the drawer position of its
        // section and the text that must appear.
        Object[][] kinds = {
                {"event", 1101L, ActivityPagerNiouzes.class, ActivityMain.POS_NIOUZE, "Nouvelle ligne de bus en service"},
                {"event", 1001L, ActivityPagerEvent.class, ActivityMain.POS_AGENDA, "Concert au parc"},
                {"event", 1402L, ActivityDetailMusique.class, ActivityMain.POS_MUSIQUE, "Carnaval"},
                {"event", 1302L, ActivityPagerTTV.class, ActivityMain.POS_MODE, "Tendance carreaux"},
                {"event", 1202L, ActivityPagerZappies.class, ActivityMain.POS_ZAPPIES, "Zappie : cuisine de rue"},
                {"game", 2001L, ActivityDetailGame.class, ActivityMain.POS_GAME, "Plage OU"},
                {"point_economic", 3002L, ActivityPagerPoi.class, ActivityMain.POS_BON_PLAN, "Crêperie du Port"},
                {"point_interest", 3102L, ActivityPagerPoi.class, ActivityMain.POS_BON_PLAN, "Anse aux Galets"},
        };
        Notification notification = null;
        for (Object[] kind : kinds) {
            long uid = (long) kind[1];
            push((String) kind[0], uid, "Zap : " + kind[4]);

            // The notification id is the pushed uid cast to int.
            notification = shadowOf(notifications).getNotification((int) uid);
            assertEquals("zap-mag", notification.getChannelId());
            assertEquals("Zap : " + kind[4], notification.extras.getString(Notification.EXTRA_TEXT));
            // Each push must bring the badge to 1, including those after the badge was cleared
            // below.
            assertEquals(1, badge());
            notification.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            // the item's screen is started last, over the section
            Intent item = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) kind[2]).getName(), item.getComponent().getClassName());
            Intent main = shadowOf(app).getNextStartedActivity();
            assertEquals(kind[3], main.getIntExtra(ActivityMain.POS_MENU, -1));
            // The section is built first so the item screen is set up over it.
            Robolectric.buildActivity(ActivityMain.class, main).setup();
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) kind[2], item).setup().get();
            StandInServer.await(() -> texts(shown(screen)).contains((String) kind[4]));
            // Commas around the id stop a partial match, e.g. ",1101," cannot match inside
            // ",11011,".
            StandInServer.await(() -> marks("opens").contains("," + uid + ","));
            if (uid == 1101) { // the next start clears the badge (its queries end in the next turns)
                Robolectric.buildActivity(ActivitySplash.class).create().start();
                assertEquals(0, badge());
            }
        }
        // The last notification, 3102, is dismissed, which the server must record under
        // "dismisses".
        notification.deleteIntent.send();
        StandInServer.await(() -> marks("dismisses").contains(",3102,"));
    }

    @Test
    public void aSectionResumedAfter20MinutesQueriesTheServerAgain() throws Exception {
        AppData.sync();
        PreferencesUtils.setLastUpdate(); // as the splash does after its sync
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class,
                new Intent(app, ActivityMain.class).putExtra(ActivityMain.POS_MENU, ActivityMain.POS_MUSIQUE)).setup();
        int likes = likes(1401);
        // The like is made on the server only, so the local count rises only after the app queries
        // again.
        server.post("/api/event/like.json", "event=1401");

        // The stored value is in seconds, so 21 minutes ago is the current time in seconds minus
        // 1260.
        long minutes21Ago = System.currentTimeMillis() / 1000 - 21 * 60;
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putLong("last_update", minutes21Ago).commit();
        // Resuming must see the stale value, query again, and store a newer time.
        main.pause().resume();

        assertTrue(PreferencesUtils.getLastUpdate() > minutes21Ago);
        StandInServer.await(() -> likes(1401) > likes);
    }

    /**
     * Reads the stored like count of the event row with that uid.
     */
    private static int likes(long uid) {
        return SQLite.select().from(Event.class).where(Event_Table.uid.is(uid)).querySingle().nbLikes;
    }

    /** The count of the last badge broadcast, -1 if none. */
    private int badge() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Scanning from the end returns the most recent badge broadcast's count.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (BADGE.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    /** The page on view for a pager, else the whole screen. */
    private static View shown(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.activity_pager_viewpager);
        if (pager == null || pager.getAdapter() == null) {
            return screen.getWindow().getDecorView();
        }
        // The current page's fragment is the one already made by the adapter, read the same way as
        // in the feed tests.
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /**
     * Gathers the text of every TextView in the tree, depth first, one per line.
     */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Ids the push server marked opened or dismissed for this token, as ",id,id,". */
    private String marks(String kind) {
        return call(() -> {
            JSONArray marks = server.state().getJSONArray(kind);
            StringBuilder ids = new StringBuilder(",");
            for (int i = 0; i < marks.length(); i++) {
                // Only marks for this test's token are kept, since the server state may hold other
                // tokens' marks.
                if (marks.getJSONObject(i).getString("token").equals(token)) {
                    ids.append(marks.getJSONObject(i).getString("notificationId")).append(',');
                }
            }
            return ids.toString();
        });
    }

    /**
     * Lets lambdas throw checked exceptions from JSON and network calls.
     */
    private interface Call<T> {
        T get() throws Exception;
    }

    /**
     * Rethrows any failure as an AssertionError so it can be used in loop conditions and await
     * lambdas that cannot throw checked exceptions.
     */
    private static <T> T call(Call<T> call) {
        try {
            return call.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
