package fr.velnerel.zapmagazine;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.squareup.picasso.Picasso;

import fr.velnerel.adium.Adium;
import fr.velnerel.platinium.Platinium;
import fr.velnerel.platinium.PlatiniumNotifier;
import fr.velnerel.zapmagazine.utils.PushWorker;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDateTime;

/**
 * The application: the Context of the utils, the agenda's selected day, and the start of the
 * database, WorkManager, the ad client and the push client.
 */
public class ZMApplication extends Application {

    private static ZMApplication sInstance;

    /**
     * Day selected in the week calendar, null until the calendar sets one.
     */
    private LocalDateTime mSelectedDate;

    public static ZMApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        FlowManager.init(this);

        // Library manifests are not merged, so WorkManager's own startup initializer is absent.
        // A process that builds the application again (tests) keeps the first instance.
        try {
            WorkManager.initialize(this, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // déjà initialisé dans ce process
        }
        // Nor is Picasso's provider, which would hand it its context: its instance is set here.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // déjà fait dans ce process
        }

        Adium.INSTANCE.init(this, getString(R.string.adium_app_id), TimeUnit.SECONDS.toMillis(10), getString(R.string.adium_url));

        // Before Platinium.init, which may schedule a registration at once.
        Platinium.INSTANCE.setNotifier(new PlatiniumNotifier() {
            @Override
            public void onNotificationReceived(@NonNull RemoteMessage message) {
                PushWorker.schedule(ZMApplication.this, message.getData());
            }
        });
        Platinium.INSTANCE.init(this, getString(R.string.platinium_app_id), Collections.<String>emptyList(), getString(R.string.platinium_url), 10);
    }

    public void setSelected(LocalDateTime date) {
        mSelectedDate = date;
    }

    public LocalDateTime getDate() {
        return mSelectedDate;
    }
}
