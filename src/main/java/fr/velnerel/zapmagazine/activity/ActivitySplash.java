/*
 * Runs the launch screen. onCreate may clear the stored ETags, registers on the default EventBus,
 * starts five REST queries when the network is up and shows an animated GIF. Six flags feed
 * showInterstitial: five are set by the EventBus handlers as each query's result event arrives,
 * and one by a delayed Runnable. showInterstitial starts an Adium interstitial only when every
 * flag is true and the activity is alive. When the ad terminates, startActivityMain opens
 * ActivityMain and finishes the splash.
 */
package fr.velnerel.zapmagazine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import fr.velnerel.adium.Adium;
import fr.velnerel.adium.InterstitialAdListener;
import fr.velnerel.adium.model.AdStatus;
import fr.velnerel.adium.model.AdiumAdType;
import fr.velnerel.androkit.utils.NetworkUtils;
import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.rest.ApiHelper;
import fr.velnerel.zapmagazine.rest.events.EventQueryEconomic;
import fr.velnerel.zapmagazine.rest.events.EventQueryEvents;
import fr.velnerel.zapmagazine.rest.events.EventQueryGames;
import fr.velnerel.zapmagazine.rest.events.EventQueryInterest;
import fr.velnerel.zapmagazine.rest.events.EventQueryTypes;
import fr.velnerel.zapmagazine.utils.PreferencesUtils;
import fr.velnerel.zapmagazine.utils.PushHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivitySplash extends AppCompatActivity implements InterstitialAdListener {

    /**
     * Minimum splash duration in milliseconds, one second, before the interstitial may appear even
     * if every query finished sooner.
     */
    private static final int END_SPLASH_TIME = 1000;
    @BindView(R.id.activity_splash_main_layout)
    FrameLayout mMainLayout;
    @BindView(R.id.webViewGif)
    WebView webView;

    /**
     * Completion flags. Each flips to true when its query's result event arrives, or when its
     * query is skipped for lack of network, and showInterstitial needs all of them.
     */
    private boolean getTypesIsFinish = false;
    private boolean getEventsIsFinish = false;
    private boolean getGamesIsFinish = false;
    private boolean getPoiEconomicIsFinish = false;
    private boolean getPoiInterestIsFinish = false;
    private boolean isWaitingTimeIsFinish = false;

    /**
     * True from onCreate until onDestroy, so a late EventBus event or delayed Runnable neither
     * shows an ad nor navigates after destruction.
     */
    private boolean mIsAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When PreferencesUtils asks for a reset, the five stored ETag values are blanked, then
        // setResetEtag is called.
        if (PreferencesUtils.isResetEtag()) {
            PreferencesUtils.setEtagEconomics("");
            PreferencesUtils.setEtagEvents("");
            PreferencesUtils.setEtagGames("");
            PreferencesUtils.setEtagInterests("");
            PreferencesUtils.setEtagTypesEconomics("");
            PreferencesUtils.setResetEtag();
        }

        // EventBus
        EventBus.getDefault().register(this);
        mIsAlive = true;

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // The queries start only after EventBus registration above, because a non-sticky result
        // event posted earlier would be missed and its flag would stay false. Without network, a
        // first launch shows a persistent snackbar and goes no further; otherwise the app goes
        // straight to ActivityMain without querying.
        if (NetworkUtils.isConnectedOrConnecting(this)) {
            startQueryTypes();
            startQueryEvents();
            startQueryGames();
            startQueryPoisEconomic();
            startQueryPoisInterest();

        } else if (PreferencesUtils.getFirstLaunch()) {
            Snackbar.make(mMainLayout, "Connection à internet impossible", Snackbar.LENGTH_INDEFINITE).show();
        } else {
            startActivityMain();
        }

        // The timer starts in every branch. When no query was started, the five query flags stay
        // false, so the timer's callback cannot show the interstitial.
        startHandlerEndSplash();

        // Animated splash GIF displayed in a WebView
        String html = "<style>img{display: inline;height: auto;max-width: 100%;}</style>"
                + "<html><body><img src=\"splash.gif\" width=\"100%\" height=\"100%\"\"/></body></html>";
        // The assets base URL lets the relative splash.gif resolve to the file in the app's assets
        // folder.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the push badge each time the splash becomes visible.
        PushHelper.removeBadge(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further query events, and mIsAlive false turns a still-pending
        // Runnable into a no-op.
        EventBus.getDefault().unregister(this);
        mIsAlive = false;
    }

    //******* Private Methods
    private void startHandlerEndSplash() {
        // The Handler is tied to the looper of the thread running onCreate, the main thread, so
        // the Runnable and showInterstitial run on the UI thread.
        Handler handler = new Handler();

        Runnable r = new Runnable() {
            public void run() {
                isWaitingTimeIsFinish = true;
                showInterstitial();
            }
        };
        handler.postDelayed(r, END_SPLASH_TIME);
    }

    private void showInterstitial()
    {
        // Every completion calls this method, so whichever of the six finishes last triggers the
        // ad. For example, if the queries finish at 600 ms and the timer at 1000 ms, the timer's
        // call is the first to find all flags true.
        if (mIsAlive && isWaitingTimeIsFinish && getTypesIsFinish && getEventsIsFinish && getGamesIsFinish && getPoiEconomicIsFinish && getPoiInterestIsFinish) {
            // The activity is both the context and the listener, so termination of the ad leads
            // back to startActivityMain through adDidTerminate.
            Adium.INSTANCE.createInterstitial(this, this)
                    .startAd(AdiumAdType.AdiumAdTypeRandomAd, "YOUR_ADIUM_AD_ID");
        }
    }

    /**
     * Start MainActivity
     */
    private void startActivityMain() {

        // On a first launch the user stays on the splash with a snackbar. Otherwise the update
        // time is stored, ActivityMain starts if its intent is non-null, and the splash finishes
        // either way.
        if (mIsAlive) {
            if (PreferencesUtils.getFirstLaunch()) {
                Snackbar.make(mMainLayout, "Connection à internet impossible", Snackbar.LENGTH_INDEFINITE).show();
            } else {
                PreferencesUtils.setLastUpdate();
                Intent intent = ActivityMain.getIntent(this);
                if (intent != null) {
                    startActivity(intent);
                }

                finish();
            }
        }
    }


    /**
     * Start query events
     */
    private void startQueryEvents() {
        // Each startQuery method repeats the connectivity check. Offline, it marks its own step
        // finished and moves to the next query in the chain: types, events, games, economic,
        // interest, ending in showInterstitial.
        if (NetworkUtils.isConnectedOrConnecting(this)) {
            ApiHelper.getInstance().queryGetEvents();
        } else {
            // non connecté a internet
            getEventsIsFinish = true;
            startQueryGames();
        }
    }

    /**
     * Start query Games
     */
    private void startQueryGames() {
        if (NetworkUtils.isConnectedOrConnecting(this)) {
            ApiHelper.getInstance().queryGetGames();
        } else {
            // non connecté a internet
            getGamesIsFinish = true;
            startQueryPoisEconomic();
        }
    }

    /**
     * Start query poi economic
     */
    private void startQueryPoisEconomic() {
        if (NetworkUtils.isConnectedOrConnecting(this)) {
            ApiHelper.getInstance().queryGetPoisEconomic();
        } else {
            // non connecté a internet
            getPoiEconomicIsFinish = true;
            startQueryPoisInterest();
        }
    }

    private void startQueryPoisInterest() {
        if (NetworkUtils.isConnectedOrConnecting(this)) {
            ApiHelper.getInstance().queryGetPoisInterest();
        } else {
            // non connecté a internet
            getPoiInterestIsFinish = true;
            showInterstitial();
        }
    }

    /**
     * Start query types
     */
    private void startQueryTypes() {
        if (NetworkUtils.isConnectedOrConnecting(this)) {
            ApiHelper.getInstance().queryGetTypesEconomic();
        } else {
            getTypesIsFinish = true;
            startQueryEvents();
        }
    }

    /**
     * Each handler calls setFirstLaunch, marks its own step done and retries showInterstitial.
     */
    @Subscribe
    public void onEvent(EventQueryEvents eventQueryEvents) {
        PreferencesUtils.setFirstLaunch();
        getEventsIsFinish = true;
        showInterstitial();
    }

    @Subscribe
    public void onEvent(EventQueryGames eventQueryGames) {
        PreferencesUtils.setFirstLaunch();
        getGamesIsFinish = true;
        showInterstitial();
    }

    @Subscribe
    public void onEvent(EventQueryEconomic eventQueryEconomic) {
        PreferencesUtils.setFirstLaunch();
        getPoiEconomicIsFinish = true;
        showInterstitial();
    }

    @Subscribe
    public void onEvent(EventQueryInterest eventQueryInterest) {
        PreferencesUtils.setFirstLaunch();
        getPoiInterestIsFinish = true;
        showInterstitial();
    }

    @Subscribe
    public void onEvent(EventQueryTypes eventQueryTypes) {
        PreferencesUtils.setFirstLaunch();
        getTypesIsFinish = true;
        showInterstitial();
    }

    // Adium
    @Override
    public void adDidShow() {
    }

    @Override
    public void adClicked() {
    }

    @Override
    public void adDidTerminate(AdStatus status) {
        // The status is ignored, so an ad that fails leads to ActivityMain just as one that
        // completes.
        startActivityMain();
    }
}
