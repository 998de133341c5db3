/*
 * Drives the app's start screens under Robolectric against the server that StandInServer starts,
 * and checks both what the user sees and what lands in the database. Every activity is built
 * through start, which records its controller so that tearDown can destroy each one afterwards.
 * Tests that need the tables filled call AppData.sync first, while the splash tests let the splash
 * query the server itself. settle and frames advance only the main looper's clock, whereas
 * StandInServer.await waits on wall-clock time for network replies, image loads and the home
 * timer. The server is shared across tests in the class loader, so a test that changes its store
 * version sets it back in a finally block.
 */
package fr.velnerel.zapmagazine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fr.velnerel.testsupport.AppData;
import fr.velnerel.testsupport.StandInServer;
import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.fragment.FragmentAccueil;
import fr.velnerel.zapmagazine.fragment.FragmentAgenda;
import fr.velnerel.zapmagazine.fragment.FragmentBonPlanMenu;
import fr.velnerel.zapmagazine.fragment.FragmentBonsSons;
import fr.velnerel.zapmagazine.fragment.FragmentListGame;
import fr.velnerel.zapmagazine.fragment.FragmentListNiouze;
import fr.velnerel.zapmagazine.fragment.FragmentListTTV;
import fr.velnerel.zapmagazine.fragment.FragmentListZappies;
import fr.velnerel.zapmagazine.fragment.FragmentPagerHome;
import fr.velnerel.zapmagazine.fragment.FragmentWebView;
import fr.velnerel.zapmagazine.fragment.FragmentZapLive;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.model.PagerHome;
import fr.velnerel.zapmagazine.model.Poi;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.utils.PreferencesUtils;
import fr.velnerel.zapmagazine.utils.TypePoiUtil;

/** The start as the user sees it: splash, ad, main screen, drawer, home, update prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * Holds every controller built by start, in build order, so that tearDown can take each one
     * through pause, stop and destroy.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    @After
    public void tearDown() {
        // The splash and the sections register on the process-wide EventBus until destroyed.
        for (ActivityController<?> c : mControllers) {
            // setup leaves each activity resumed, so it has to be paused before it can be stopped
            // and destroyed.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void firstLaunchOnlineSyncsShowsTheAdAndItsCloseButtonOpensHome() throws Exception {
        // Here the splash queries the server itself, so the server must be up before the activity
        // is built.
        StandInServer.start();
        ActivitySplash splash = start(ActivitySplash.class, null);
        settle();
        // The ad dialog appears only after the splash's queries have answered, which takes
        // wall-clock time. Until the ad is closed, no activity is started.
        StandInServer.await(() -> ad(splash) != null && ad(splash).getDialog() != null);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Closing the ad is what moves the app on to the main screen and finishes the splash.
        ad(splash).getDialog().findViewById(fr.velnerel.adium.R.id.imageButtonClose).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(content(start(ActivityMain.class, next)) instanceof FragmentAccueil);
        // These counts reflect the data the server returned to the splash's sync: 17 events, 2
        // games and 5 points of interest.
        assertEquals(17, SQLite.selectCountOf().from(Event.class).count());
        assertEquals(2, SQLite.selectCountOf().from(Game.class).count());
        assertEquals(5, SQLite.selectCountOf().from(Poi.class).count());
    }

    @Test
    public void offlineFirstLaunchKeepsItsSnackbarALaterOneOpensHome() throws Exception {
        // A disconnected Wi-Fi connection as the active network makes the splash behave as if it
        // were offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false,
                        NetworkInfo.State.DISCONNECTED));
        ActivitySplash splash = start(ActivitySplash.class, null);
        // Thirty seconds of looper time pass, yet the snackbar still shows and nothing has been
        // started, so the offline first launch keeps waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TextView snack = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Connection à internet impossible", snack.getText().toString());
        assertTrue(snack.isShown());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        PreferencesUtils.setFirstLaunch(); // as a first launch's query does
        // With the flag set, a second splash goes straight to the main screen on its first idle,
        // even though the network is still down.
        ActivitySplash later = start(ActivitySplash.class, null);
        Intent next = shadowOf(later).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(content(start(ActivityMain.class, next)) instanceof FragmentAccueil);
    }

    @Test
    public void drawerRowsComeFromTheTypesAndOpenTheirSectionsBackClosesThenReturnsHome() throws Exception {
        // Filling the tables before the main screen is built matters because the drawer's type
        // rows come from the point types.
        AppData.sync();
        ActivityMain main = start(ActivityMain.class, null);
        ListView list = main.findViewById(R.id.fragment_drawer_home_listview);
        // These are the UIDs of the types expected in list children 2 to 8, in that order. The
        // first two children are not type rows.
        long[] uids = {23, 18, 7, 21, 17, 8, 14};
        for (int i = 0; i < uids.length; i++) {
            TypePoi type = TypePoiUtil.getTypePoiByUID(uids[i]);
            View row = list.getChildAt(i + 2);
            ImageView icon = row.findViewById(R.id.item_listview_drawer_imageview);
            assertEquals(type.name.toUpperCase(), ((TextView) row.findViewById(R.id.item_listview_drawer_textview)).getText().toString());
            // PorterDuffColorFilter equality compares both color and mode, so the icon must be
            // tinted with exactly the type's color in SRC_ATOP.
            assertEquals(new PorterDuffColorFilter(Color.parseColor(type.color), PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
            // Icons load asynchronously, so the test waits on wall-clock time until each drawable
            // has been set.
            StandInServer.await(() -> icon.getDrawable() != null);
        }

        // These arrays give the content fragment and the toolbar title expected for each drawer
        // position p from 1 to 9, stored at index p - 1. For example, p = 6 clicks child 6, which
        // is UID 17's row, and expects FragmentListGame titled with type 17's name.
        Class<?>[] sections = {FragmentZapLive.class, FragmentListZappies.class, FragmentListNiouze.class, FragmentAgenda.class,
                FragmentBonPlanMenu.class, FragmentListGame.class, FragmentListTTV.class, FragmentBonsSons.class, FragmentWebView.class};
        String[] titles = {main.getString(R.string.home_live_title), main.getString(R.string.menu_zappies),
                main.getString(R.string.menu_actus), main.getString(R.string.agenda_title), TypePoiUtil.getTypePoiByUID(21).name,
                TypePoiUtil.getTypePoiByUID(17).name, main.getString(R.string.menu_mode), TypePoiUtil.getTypePoiByUID(14).name,
                main.getString(R.string.menu_last_zap)};
        DrawerLayout drawer = main.findViewById(R.id.activity_main_drawer_layout);
        for (int p = 1; p <= 9; p++) {
            openDrawer(main, drawer);
            // Passing the row's own view, with position p and id p, matches what a tap on that row
            // delivers.
            list.performItemClick(list.getChildAt(p), p, p);
            frames(main);
            assertEquals(sections[p - 1], content(main).getClass());
            assertEquals(titles[p - 1].toUpperCase(), ((TextView) main.findViewById(R.id.textViewToolbar)).getText().toString());
            // Every section leaves the toolbar black, while home sets it back to transparent, as
            // checked after the second Back.
            assertEquals(Color.BLACK, ((ColorDrawable) main.mToolbar.getBackground()).getColor());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }

        openDrawer(main, drawer);
        // With the drawer open, Back only closes it and leaves the last section opened,
        // FragmentWebView, in place.
        main.onBackPressed();
        frames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(content(main) instanceof FragmentWebView);
        // The second Back returns to home, and the third Back, pressed from home, finishes the
        // activity.
        main.onBackPressed();
        settle();
        assertTrue(content(main) instanceof FragmentAccueil);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) main.mToolbar.getBackground()).getColor());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeCarouselAdvancesAndOpensEachPageProverbAndShortcutsOpenTheirSections() throws Exception {
        AppData.sync();
        ActivityMain main = start(ActivityMain.class, null);
        ViewPager pager = main.findViewById(R.id.fragment_accueil_viewpager);
        // The carousel has one page more than there are favourite events, so 3 favourites give 4
        // pages and 4 dots.
        long featured = SQLite.selectCountOf().from(Event.class).where(Event_Table.isFavorite.eq(true)).count();
        assertEquals(1 + featured, pager.getAdapter().getCount());
        assertEquals("Petit à petit, l'oiseau fait son nid.",
                ((TextView) main.findViewById(R.id.fragment_accueil_textview_proverbe_description)).getText().toString().trim());
        assertEquals("Sagesse populaire", ((TextView) main.findViewById(R.id.fragment_accueil_textview_proverbe_auteur)).getText().toString());

        // The timer runs on wall-clock time: the first page stays 5 s, then the next one shows.
        long shown = System.currentTimeMillis();
        StandInServer.await(() -> pager.getCurrentItem() == 1);
        // The 4000 ms bound leaves slack below the timer's 5 s, so that timing jitter cannot fail
        // the check.
        assertTrue(System.currentTimeMillis() - shown > 4000);
        // The shadow of a plain Canvas records its draw calls, so the indicator's circles can be
        // read back afterwards. There is one circle per page, with the current page filled and the
        // others stroked.
        Canvas canvas = new Canvas();
        main.findViewById(R.id.fragment_accueil_viewpager_indicator).draw(canvas);
        ShadowLegacyCanvas dots = Shadow.extract(canvas);
        assertEquals(1 + featured, dots.getCirclePaintHistoryCount());
        assertEquals(Paint.Style.FILL, dots.getDrawnCircle(1).paint.getStyle());
        assertEquals(Paint.Style.STROKE, dots.getDrawnCircle(0).paint.getStyle());

        // Visits pages 0 through featured. From the second page on, Back first returns from the
        // previous page's detail to home.
        for (int p = 0; p <= featured; p++) {
            if (p > 0) {
                main.onBackPressed();
                settle();
            }
            ((ViewPager) main.findViewById(R.id.fragment_accueil_viewpager)).setCurrentItem(p, false);
            settle();
            FragmentPagerHome page = null;
            // The pager keeps several pages as child fragments. The one whose arg_position equals
            // p is kept, and if two matched, the last would win.
            for (Fragment f : content(main).getChildFragmentManager().getFragments()) {
                page = f.getArguments().getInt("arg_position") == p ? (FragmentPagerHome) f : page;
            }
            PagerHome item = page.getArguments().getParcelable("EXTRA_ITEM");
            page.getView().findViewById(R.id.fragment_pager_home_imageview).performClick();
            settle();
            // A page whose item carries no event opens a web view. Otherwise the detail receives
            // that event's uid as arg_event.
            if (item.event == null) {
                assertTrue(content(main) instanceof FragmentWebView);
            } else {
                assertEquals(item.event.uid, content(main).getArguments().getLong("arg_event"));
            }
            // The user sees the detail's image before going back (an earlier Back: see the report).
            for (int id : new int[]{R.id.fragment_detail_actu_progressBar, R.id.fragment_mode_progressBar}) {
                View bar = content(main).getView().findViewById(id);
                // bar is null when the detail shown has no view with that id, and in that case the
                // wait ends at once.
                StandInServer.await(() -> bar == null || bar.getVisibility() == View.GONE);
            }
        }

        // Home's five shortcuts, each paired with the section at the same index. Before each
        // click, Back returns to home from the screen opened last.
        int[] buttons = {R.id.fragment_accueil_layout_zap_live, R.id.fragment_accueil_layout_zappies, R.id.fragment_accueil_layout_agenda,
                R.id.fragment_accueil_layout_bon_plan, R.id.fragment_accueil_layout_mode};
        Class<?>[] sections = {FragmentZapLive.class, FragmentListZappies.class, FragmentAgenda.class, FragmentBonPlanMenu.class,
                FragmentListTTV.class};
        for (int i = 0; i < buttons.length; i++) {
            main.onBackPressed();
            settle();
            main.findViewById(buttons[i]).performClick();
            settle();
            assertEquals(sections[i], content(main).getClass());
        }
    }

    @Test
    public void updatePromptShowsOnlyWhenTheStoreHasANewerVersion() throws Exception {
        StandInServer server = StandInServer.start();
        start(ActivityMain.class, null);
        // About 2 s of wall-clock time, with the looper idled every 50 ms, gives the store check
        // time to answer. At the store version the server starts with, no prompt appears.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Raising the store's latest version is what makes the next main screen show the prompt.
        server.post("/admin/store", "{\"package\":\"fr.velnerel.zapmagazine\",\"latestVersion\":\"9.9.9\"}");
        try {
            ActivityMain main = start(ActivityMain.class, null);
            StandInServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(prompt.isShowing());
            assertEquals(main.getString(R.string.update_title), shadowOf(prompt).getTitle().toString());
            // The expected message is formatted with the store's version string, "9.9.9".
            assertEquals(main.getString(R.string.update_message, "9.9.9"), shadowOf(prompt).getMessage().toString());
        } finally {
            server.post("/admin/store", "{\"package\":\"fr.velnerel.zapmagazine\",\"latestVersion\":\"1.0.0\"}");
        }
    }

    /**
     * setup runs the activity up to resumed. Idling afterwards lets the work it posted run before
     * the activity is returned.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mControllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Advances one second of looper time so that delayed posts and fragment transactions land,
     * without any real waiting.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The drawer slides as the window is drawn: a few frames of 100 ms. */
    private static void frames(Activity activity) {
        // Ten steps of 100 ms make one second of looper time.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(new Canvas());
        }
    }

    private static void openDrawer(ActivityMain main, DrawerLayout drawer) {
        // The drawer toggle is found as an ImageButton child of the toolbar rather than by id.
        // Clicking it must open the drawer, which the assert checks after frames have run.
        for (int i = 0; i < main.mToolbar.getChildCount(); i++) {
            if (main.mToolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                main.mToolbar.getChildAt(i).performClick();
            }
        }
        frames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    private static DialogFragment ad(ActivitySplash splash) {
        // Returns the ad by the tag under which the splash's fragment manager holds it, or null
        // before it is added.
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("platinium_ad_dialog_fragment");
    }

    private static Fragment content(ActivityMain main) {
        // Returns the fragment currently in the main container, which is the section or home
        // screen shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_main_container);
    }
}
