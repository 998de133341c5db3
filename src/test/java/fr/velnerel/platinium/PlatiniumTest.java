/*
 * Tests the Platinium push client against a server started per test whose recorded state is read
 * back as JSON. It covers token registration with groups, group changes, push on and off, open and
 * dismiss marks, location upload, delivery to the notifier, and retry after a refused signature.
 * setUp prepares the network and WorkManager through the Host helpers. It then re-initialises the
 * Platinium singleton with this server, so the workers send their requests to it. Each test uses a
 * random token, keeping its entries in the server state apart from other tests'.
 */
package fr.velnerel.platinium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.location.LocationResult;
import com.google.firebase.messaging.RemoteMessage;

import fr.velnerel.platinium.pref.PreferenceHolder;
import fr.velnerel.platinium.receiver.LocationReceiver;
import fr.velnerel.platinium.service.PlatiniumFirebaseListenerService;
import fr.velnerel.platinium.worker.RegisterWorker;
import fr.velnerel.testsupport.Host;
import fr.velnerel.testsupport.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PlatiniumTest {

    private StandInServer server;
    private Application app;
    private PlatiniumFirebaseListenerService service;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        Host.validateNetwork(app);
        Host.runWorkInPlace(app);
        // Resetting the notifier before init keeps a notifier set by an earlier test from
        // receiving messages.
        Platinium.INSTANCE.setNotifier(null);
        Platinium.INSTANCE.init(app, "zapmag", Arrays.asList("news", "sport"), server.url(), 0);
        service = Robolectric.setupService(PlatiniumFirebaseListenerService.class);
        // A fresh token per test means entry() finds only this test's registration.
        token = UUID.randomUUID().toString();
    }

    /** The server's record of this test's token, or null. */
    private JSONObject entry() throws Exception {
        // optJSONObject gives null while the token is unknown, which serves both for waiting on
        // registration and for checking unregistration.
        return server.state().getJSONObject("tokens").optJSONObject(token);
    }

    private void awaitGroups(String expected) throws Exception {
        StandInServer.await(() -> {
            try {
                JSONObject entry = entry();
                // The groups are compared as the JSON array joined with ",", so expected strings
                // keep their quotes and list the groups alphabetically.
                return entry != null && entry.getJSONArray("groups").join(",").equals(expected);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private void register() throws Exception {
        // A new Firebase token must register with the groups given to init in setUp, news and
        // sport.
        service.onNewToken(token);
        awaitGroups("\"news\",\"sport\"");
    }

    @Test
    public void newTokenRegistersTheClientWithAKeySharedWithTheServer() throws Exception {
        register();

        JSONObject client = server.state().getJSONObject("clients").getJSONObject(PreferenceHolder.INSTANCE.getClientId());
        // The client record on the server holds the same private key that is stored locally.
        assertEquals(PreferenceHolder.INSTANCE.getPrivateKey(), client.getString("key"));
        assertEquals("zapmag", entry().getString("app"));
    }

    @Test
    public void initOnALaterLaunchRegistersTheStoredTokenWithTheStoredGroups() throws Exception {
        PreferenceHolder.INSTANCE.setToken(app, token);

        // The groups stored earlier win over the list passed here: the stored token is registered
        // with news and sport, not "other".
        Platinium.INSTANCE.init(app, "zapmag", Collections.singletonList("other"), server.url(), 0);

        awaitGroups("\"news\",\"sport\"");
    }

    @Test
    public void groupChangesAreRegisteredAndLeftGroupsUnregistered() throws Exception {
        register();

        // add adds to the group set, remove drops one group, and set replaces the whole set; each
        // change is registered again.
        Platinium.Groups.INSTANCE.add(app, "music");
        awaitGroups("\"music\",\"news\",\"sport\"");
        Platinium.Groups.INSTANCE.remove(app, "news");
        awaitGroups("\"music\",\"sport\"");
        Platinium.Groups.INSTANCE.set(app, Collections.singletonList("cinema"));
        awaitGroups("\"cinema\"");
    }

    @Test
    public void disablingPushUnregistersAndEnablingRegistersAgain() throws Exception {
        register();

        // Disabling push removes the token's entry and lists the token as unregistered; enabling
        // registers the same groups again.
        Platinium.Config.INSTANCE.disablePush(app);
        StandInServer.await(() -> {
            try {
                return entry() == null && server.state().getJSONArray("unregistered").join(",").contains(token);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Platinium.Config.INSTANCE.enablePush(app);
        awaitGroups("\"news\",\"sport\"");
    }

    @Test
    public void openAndDismissIntentsMarkThePushOnTheServer() throws Exception {
        register();
        PendingIntent click = PendingIntent.getActivity(app, 1, new Intent("open.article"), PendingIntent.FLAG_IMMUTABLE);
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

        // getFirst is the open intent; sending it marks push 42 as opened and then starts the
        // click intent checked below.
        Platinium.IntentBuilder.INSTANCE.getPendingIntents(app, Collections.singletonMap("_id", "42"), false, click, flags).getFirst().send();
        StandInServer.await(() -> marks("opens").contains("42"));
        // getSecond is the dismiss intent; it marks push 43 as dismissed.
        Platinium.IntentBuilder.INSTANCE.getPendingIntents(app, Collections.singletonMap("_id", "43"), true, null, flags).getSecond().send();
        StandInServer.await(() -> marks("dismisses").contains("43"));

        assertEquals("open.article", shadowOf(app).getNextStartedActivity().getAction());

        // refused by the server: the marks of two pushes both wait for their retry
        PreferenceHolder.INSTANCE.setPrivateKey(app, "1234");
        // With a private key the server refuses, both marks fail. Each must stay ENQUEUED as its
        // own retry, so the second does not replace the first.
        Platinium.IntentBuilder.INSTANCE.getPendingIntents(app, 44L, false, null, flags).getSecond().send();
        Platinium.IntentBuilder.INSTANCE.getPendingIntents(app, 45L, false, null, flags).getSecond().send();
        // Idling lets the work run and fail before the queue is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, WorkManager.getInstance(app).getWorkInfosByTag("fr.velnerel.platinium.worker.MarkPushWorker").get()
                .stream().filter(w -> w.getState() == WorkInfo.State.ENQUEUED).count());
    }

    /**
     * Builds a comma-terminated list of the notification ids this token marked of the given kind,
     * for contains checks.
     */
    private String marks(String kind) {
        try {
            JSONArray marks = server.state().getJSONArray(kind);
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < marks.length(); i++) {
                if (marks.getJSONObject(i).getString("token").equals(token)) {
                    ids.append(marks.getJSONObject(i).getString("notificationId")).append(',');
                }
            }
            return ids.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void locationResultIsSentToTheServer() throws Exception {
        register();
        Location location = new Location("fused");
        location.setLatitude(43.6047);
        location.setLongitude(1.4442);
        Intent intent = new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                LocationResult.create(Collections.singletonList(location)));

        // The receiver records the location date synchronously, which is checked before waiting
        // for the upload.
        new LocationReceiver().onReceive(app, intent);
        assertTrue(PreferenceHolder.INSTANCE.getLastLocationDate() > 0);

        StandInServer.await(() -> {
            try {
                JSONArray locations = server.state().getJSONArray("locations");
                JSONObject last = locations.getJSONObject(locations.length() - 1);
                return last.getString("client").equals(PreferenceHolder.INSTANCE.getClientId())
                        && last.getDouble("latitude") == 43.6047 && last.getDouble("longitude") == 1.4442;
            } catch (Exception e) {
                // Returning false keeps the wait going while the locations array is still empty or
                // incomplete.
                return false;
            }
        });
    }

    @Test
    public void incomingMessageReachesTheNotifierOnlyWhilePushIsEnabled() {
        List<Map<String, String>> received = new ArrayList<>();
        Platinium.INSTANCE.setNotifier(message -> received.add(message.getData()));

        service.onMessageReceived(new RemoteMessage.Builder("app").addData("_id", "7").addData("message", "Zap").build());
        Platinium.Config.INSTANCE.disablePush(app);
        // The message after disablePush must not reach the notifier, so only push 7 and its data
        // are received.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("_id", "8").build());

        assertEquals(1, received.size());
        assertEquals("Zap", received.get(0).get("message"));
    }

    @Test
    public void aBadSignatureIsRefusedAndTheRegistrationRetried() throws Exception {
        register();
        // With the refused key, the add of "music" fails: the unique register work stays ENQUEUED
        // after at least one attempt, and the server keeps the old groups.
        PreferenceHolder.INSTANCE.setPrivateKey(app, "1234");

        Platinium.Groups.INSTANCE.add(app, "music");
        shadowOf(Looper.getMainLooper()).idle();

        WorkInfo work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(RegisterWorker.TAG).get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        assertTrue(work.getRunAttemptCount() >= 1);
        assertEquals("[\"news\",\"sport\"]", entry().getJSONArray("groups").toString());
    }
}
