package fr.velnerel.zapmagazine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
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
import org.robolectric.shadows.ShadowNetworkCapabilities;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import fr.velnerel.platinium.service.PlatiniumFirebaseListenerService;
import fr.velnerel.testsupport.StandInServer;
import fr.velnerel.zapmagazine.activity.ActivityMain;
import fr.velnerel.zapmagazine.activity.ActivitySplash;

/**
 * README's run command (mvn test -Dtest=RunApp [-Dposition=N]): the host's part only. It starts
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

    @Test
    public void run() throws Exception {
        StandInServer.start();
        mScreens.mkdirs();
        // The host's network is validated (WorkManager's CONNECTED constraint asks for it), and
        // FCM hands the app its first token, as on a device.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        Robolectric.setupService(PlatiniumFirebaseListenerService.class)
                .onNewToken(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken());
        show(Robolectric.buildActivity(ActivitySplash.class).setup().get());
        runUntil(ActivityMain.class);
        String position = System.getProperty("position");
        if (position != null && !position.isEmpty()) {
            ((ActivityMain) mTop).onClickItem(Integer.parseInt(position));
            runUntil(null);
        }
    }

    /** Runs the app for up to 60 s of its time, until an activity of that class is on top. */
    private void runUntil(Class<? extends Activity> wanted) throws Exception {
        for (int i = 0; i < 600 && (wanted == null || !wanted.isInstance(mTop)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && mShown.add(dialog)) {
                save(dialog.getWindow().getDecorView(), "dialog");
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                show(Robolectric.buildActivity(c, next).setup().get());
            }
        }
        // The last state of the top screen, once the looper has settled.
        save(mTop.getWindow().getDecorView(), mTop.getClass().getSimpleName());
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
