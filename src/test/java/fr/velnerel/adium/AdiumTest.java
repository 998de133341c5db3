/*
 * Runs the Adium interstitial flow under Robolectric against a server started fresh for each test.
 * The test activity both hosts the ad and listens to it, so its counters record every callback.
 * showAd is the shared path: it starts an ad, waits until the listener has seen one show, and then
 * idles the main looper so the dialog fragment tagged "platinium_ad_dialog_fragment" can be found.
 * Each test then closes, taps, recreates or fails the ad. It checks the listener's counts and
 * statuses, the fragment manager, and what the server recorded.
 */
package fr.velnerel.adium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import fr.velnerel.adium.model.AdStatus;
import fr.velnerel.adium.model.AdiumAdType;
import fr.velnerel.adium.model.PlatiniumStatus;
import fr.velnerel.testsupport.StandInServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AdiumTest {

    /**
     * The activity is passed as the listener, so it receives the callbacks for every ad started
     * from it; terminated keeps the statuses in the order they were reported.
     */
    public static class AdActivity extends FragmentActivity implements InterstitialAdListener {
        final List<AdStatus> terminated = new ArrayList<>();
        int shown, clicks;

        @Override public void adClicked() { clicks++; }
        @Override public void adDidShow() { shown++; }
        @Override public void adDidTerminate(AdStatus status) { terminated.add(status); }
    }

    private StandInServer server;
    private ActivityController<AdActivity> controller;
    private AdActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        controller = Robolectric.buildActivity(AdActivity.class).setup();
        activity = controller.get();
        // Adium is a singleton, so init runs before every test to point it at this test's server
        // URL rather than the one from an earlier test.
        Adium.INSTANCE.init(activity, "zapmag", 10_000, server.url());
    }

    /** Starts an ad and returns its dialog, once shown. */
    private DialogFragment showAd() throws Exception {
        Adium.INSTANCE.createInterstitial(activity, activity).startAd(AdiumAdType.AdiumAdTypeOldestAd, null);
        // Waiting on shown means the ad has reached adDidShow before the dialog is looked up.
        StandInServer.await(() -> activity.shown == 1);
        // Idling runs the pending fragment transaction that adds the dialog; without it,
        // findFragmentByTag below can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("platinium_ad_dialog_fragment");
    }

    @Test
    public void adIsShownThenClosedByItsButton() throws Exception {
        DialogFragment dialog = showAd();
        assertTrue(dialog.getDialog().isShowing());

        dialog.getDialog().findViewById(R.id.imageButtonClose).performClick();
        // The idle lets the dismissal transaction run before the fragment manager is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("platinium_ad_dialog_fragment"));
        // Five simulated seconds let any delayed end of the ad run; the test still expects exactly
        // one termination, with status OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, activity.terminated.size());
        assertEquals(PlatiniumStatus.OK, activity.terminated.get(0).getPstatus());
    }

    @Test
    public void tapOnImageReportsTheOpenAndOpensTheCallbackUrl() throws Exception {
        // An http VIEW filter on a registered activity gives the tap's intent an activity to
        // resolve to.
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addDataScheme("http");
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browserActivity = new ComponentName("browser", "browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browserActivity);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browserActivity, browser);
        DialogFragment dialog = showAd();

        dialog.getDialog().findViewById(R.id.imageView).performClick();

        // The tap is expected to start a VIEW intent to the ad's page on the server and to count
        // one click.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(server.url() + "/web/ad1.html", started.getDataString());
        assertEquals(1, activity.clicks);
        // The open is reported to the server asynchronously, so the test waits until the last
        // ad_opens entry has id "1". JSON errors are turned into a test failure.
        StandInServer.await(() -> {
            try {
                JSONArray opens = server.state().getJSONArray("ad_opens");
                return opens.length() > 0 && opens.getJSONObject(opens.length() - 1).getString("id").equals("1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void adEndsWhenItsDisplayTimeIsOver() throws Exception {
        DialogFragment dialog = showAd();
        // After recreate, the activity field still refers to the first instance, which was the
        // listener given at start. The termination is therefore expected there, even though the
        // dialog was rebuilt for the new activity.
        controller.recreate(); // a rotation builds the retained dialog again

        // The test expects the ad's display time to run out within five simulated seconds, ending
        // with OK and removing the old dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(1, activity.terminated.size());
        assertEquals(PlatiniumStatus.OK, activity.terminated.get(0).getPstatus());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void failuresEndTheAdWithTheirStatus() throws Exception {
        // unknown app: the server answers 404
        Adium.INSTANCE.createInterstitial(activity, activity).startAd(AdiumAdType.AdiumAdTypeRandomAd, "unknown");
        // Each failure is awaited before the next start, so the statuses land at indexes 0, 1 and
        // 2 in that order.
        StandInServer.await(() -> activity.terminated.size() == 1);
        // the ad's image is missing on the server
        Adium.INSTANCE.createInterstitial(activity, activity).startAd(AdiumAdType.AdiumAdTypeRandomAd, "zapmag-noimage");
        StandInServer.await(() -> activity.terminated.size() == 2);
        // offline: no request at all
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // This start is not awaited: the offline failure must be reported synchronously, before
        // any request is made.
        Adium.INSTANCE.createInterstitial(activity, activity).startAd(AdiumAdType.AdiumAdTypeRandomAd, null);

        assertEquals(PlatiniumStatus.NETWORK_ERROR, activity.terminated.get(0).getPstatus());
        assertEquals(PlatiniumStatus.IMAGE_ERROR, activity.terminated.get(1).getPstatus());
        assertEquals(PlatiniumStatus.NETWORK_ERROR, activity.terminated.get(2).getPstatus());
        // No failing start ever shows the dialog.
        assertEquals(0, activity.shown);
    }
}
