package fr.velnerel.zapmagazine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import fr.velnerel.platinium.service.PlatiniumFirebaseListenerService;
import fr.velnerel.testsupport.Host;
import fr.velnerel.testsupport.StandInServer;
import fr.velnerel.zapmagazine.activity.ActivityMain;
import fr.velnerel.zapmagazine.activity.ActivitySplash;

/**
 * README's run command (mvn test -Dtest=RunApp [-Dposition=N] [-Dpush=TYPE:ID]): the host's part only. It starts
 * the stand-in servers, lets Robolectric start the application and the launcher activity as
 * Android does, runs the looper and the background work, starts each activity the app asks for,
 * saves a PNG of each screen and dialog shown under target/screens/ and prints its texts. With
 * -Dposition=N (ActivityMain.POS_*) the drawer's choice N is made once the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    private final File mScreens = new File(System.getProperty("screens.dir", "target/screens"));
    private final Set<Object> mShown = new HashSet<>();
    private Activity mTop;
    private int mDialogTicks;

    @Test
    public void run() throws Exception {
        StandInServer.start();
        mScreens.mkdirs();
        // The host's network is validated (WorkManager's CONNECTED constraint asks for it), and
        // FCM hands the app its first token, as on a device.
        Host.validateNetwork(RuntimeEnvironment.getApplication());
        Robolectric.setupService(PlatiniumFirebaseListenerService.class)
                .onNewToken(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken());
        show(Robolectric.buildActivity(ActivitySplash.class).setup().get());
        runUntil(ActivityMain.class);
        String position = System.getProperty("position");
        if (position != null && !position.isEmpty()) {
            ((ActivityMain) mTop).onClickItem(Integer.parseInt(position));
            runUntil(null);
        }
        String push = System.getProperty("push");
        if (push != null && !push.isEmpty()) {
            push(push.split(":"));
        }
    }

    /**
     * FCM's part (-Dpush=TYPE:ID): once the app's token is registered, the push server's push to
     * it goes to the app's service as a RemoteMessage; the notification's texts are printed and
     * its tap followed.
     */
    private void push(String[] typeId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        StandInServer server = StandInServer.start();
        for (int i = 0; i < 600 && !server.state().getJSONObject("tokens").has(token); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        JSONObject data = new JSONObject().put("type", typeId[0]).put("id", typeId[1]).put("message", "Zap Mag : " + typeId[0] + " " + typeId[1]);
        data = server.post("/admin/push", new JSONObject().put("token", token).put("data", data).toString()).getJSONObject("data");
        RemoteMessage.Builder message = new RemoteMessage.Builder(token);
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            message.addData(key, data.getString(key));
        }
        Robolectric.setupService(PlatiniumFirebaseListenerService.class).onMessageReceived(message.build());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 600 && shadowOf(manager).size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        System.out.println("== notification on " + notification.getChannelId() + "\n   " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + "\n   " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap starts the section, then the item's screen over it; the last started comes first.
        Deque<Intent> started = new ArrayDeque<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.push(next);
        }
        for (Intent next : started) {
            start(next);
        }
        runUntil(null);
    }

    /** Runs the app for up to 60 s of its time, until an activity of that class is on top. */
    private void runUntil(Class<? extends Activity> wanted) throws Exception {
        for (int i = 0; i < 600 && (wanted == null || !wanted.isInstance(mTop)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // A dialog is saved once it has shown for a second, its images loaded.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && !mShown.contains(dialog) && ++mDialogTicks == 10) {
                mShown.add(dialog);
                mDialogTicks = 0;
                save(dialog.getWindow().getDecorView(), "dialog");
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                start(next);
            }
        }
        // The last state of the top screen, once the looper has settled.
        save(mTop.getWindow().getDecorView(), mTop.getClass().getSimpleName());
    }

    private void start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        show(Robolectric.buildActivity(c, intent).setup().get());
    }

    private void show(Activity activity) throws Exception {
        mTop = activity;
        shadowOf(Looper.getMainLooper()).idle();
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void save(View view, String name) throws Exception {
        if (view.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        File file = new File(mScreens, String.format("%02d-%s.png", mScreens.list().length + 1, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + file);
        printTexts(view);
    }

    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
