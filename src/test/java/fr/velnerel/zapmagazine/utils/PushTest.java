package fr.velnerel.zapmagazine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import fr.velnerel.platinium.service.PlatiniumFirebaseListenerService;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StandInServer server;
    private Context app;
    private PlatiniumFirebaseListenerService service;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // WorkManager's CONNECTED constraint asks for a validated network
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        // WorkManager runs the work in the calling thread, on a database in memory
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // FCM's part: on a new install it hands the service its token (the instance-id one)
        service = Robolectric.buildService(PlatiniumFirebaseListenerService.class).create().get();
        token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        fr.velnerel.platinium.Platinium.Log.INSTANCE.setLogLevel(2);
        service.onNewToken(token);
        System.out.println("DBG infos " + androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("REGISTERWORKER").get());
        System.out.println("DBG next " + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime() + " now " + android.os.SystemClock.uptimeMillis() + " ct " + System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // ZMApplication's register delay
        System.out.println("DBG next " + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime() + " now " + android.os.SystemClock.uptimeMillis()+ " ct " + System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        System.out.println("DBG infos " + androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("REGISTERWORKER").get());
        StandInServer.await(() -> call(() -> server.state().getJSONObject("tokens").has(token)));
    }

    /** The push server's push, as FCM would deliver it. */
    private RemoteMessage push(String type, long id, String message) throws Exception {
        JSONObject data = new JSONObject().put("type", type).put("id", id).put("message", message);
        data = server.post("/admin/push", new JSONObject().put("token", token).put("data", data).toString()).getJSONObject("data");
        RemoteMessage.Builder builder = new RemoteMessage.Builder(token);
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            builder.addData(key, data.getString(key));
        }
        return builder.build();
    }

    @Test
    public void eachPushNotifiesAndItsTapOpensTheItemOverItsSection() throws Exception {
        Object[][] kinds = {
                {"event", 1101L, ActivityPagerNiouzes.class, ActivityMain.POS_NIOUZE, "Nouvelle ligne de bus en service"},
                {"event", 1001L, ActivityPagerEvent.class, ActivityMain.POS_AGENDA, "Concert au parc"},
                {"event", 1402L, ActivityDetailMusique.class, ActivityMain.POS_MUSIQUE, "Carnaval"},
                {"event", 1302L, ActivityPagerTTV.class, ActivityMain.POS_MODE, "Tendance carreaux"},
                {"event", 1202L, ActivityPagerZappies.class, ActivityMain.POS_ZAPPIES, "Zappie : cuisine de rue"},
                {"game", 2002L, ActivityDetailGame.class, ActivityMain.POS_GAME, "Café ou thé ?"},
                {"point_economic", 3002L, ActivityPagerPoi.class, ActivityMain.POS_BON_PLAN, "Crêperie du Port"},
                {"point_interest", 3102L, ActivityPagerPoi.class, ActivityMain.POS_BON_PLAN, "Anse aux Galets"},
        };
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (Object[] kind : kinds) {
            long uid = (long) kind[1];
            service.onMessageReceived(push((String) kind[0], uid, "Zap : " + kind[4]));

            Notification notification = shadowOf(notifications).getNotification((int) uid);
            assertEquals("zap-mag", notification.getChannelId());
            assertEquals("Zap : " + kind[4], notification.extras.getString(Notification.EXTRA_TEXT));
            notification.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(kind[3], main.getIntExtra(ActivityMain.POS_MENU, -1));
            Intent item = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) kind[2]).getName(), item.getComponent().getClassName());
            Robolectric.buildActivity(ActivityMain.class, main).setup();
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) kind[2], item).setup().get();
            StandInServer.await(() -> texts(shown(screen)).contains((String) kind[4]));
            StandInServer.await(() -> marks("opens").contains("," + uid + ","));
        }
    }

    /** The page on view for a pager, else the whole screen. */
    private static View shown(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.activity_pager_viewpager);
        if (pager == null || pager.getAdapter() == null) {
            return screen.getWindow().getDecorView();
        }
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem())).getView();
    }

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
                if (marks.getJSONObject(i).getString("token").equals(token)) {
                    ids.append(marks.getJSONObject(i).getString("notificationId")).append(',');
                }
            }
            return ids.toString();
        });
    }

    private interface Call<T> {
        T get() throws Exception;
    }

    private static <T> T call(Call<T> call) {
        try {
            return call.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
