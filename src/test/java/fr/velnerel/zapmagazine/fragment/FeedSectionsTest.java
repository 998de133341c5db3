/*
 * Robolectric tests that open ActivityMain on one drawer position through the POS_MENU extra and
 * check what each section shows, the screens its rows start, the list filter, the music refresh
 * and player, and the Last zap page. Each test waits on StandInServer.await until lists, pagers,
 * images or texts are filled, since data arrives in later looper turns or on other threads. A
 * tapped row is followed by reading the intent the application started and building that activity
 * with it. mEventsQueries is the only state the tests share, and it only counts while the music
 * test is registered on the default EventBus.
 */
package fr.velnerel.zapmagazine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fr.velnerel.testsupport.AppData;
import fr.velnerel.testsupport.StandInServer;
import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityDetailGame;
import fr.velnerel.zapmagazine.activity.ActivityDetailMusique;
import fr.velnerel.zapmagazine.activity.ActivityDetailNiouze;
import fr.velnerel.zapmagazine.activity.ActivityDetailTTV;
import fr.velnerel.zapmagazine.activity.ActivityDetailZappies;
import fr.velnerel.zapmagazine.activity.ActivityMain;
import fr.velnerel.zapmagazine.activity.ActivityPagerNiouzes;
import fr.velnerel.zapmagazine.activity.ActivityPagerZappies;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.rest.events.EventQueryEvents;
import fr.velnerel.zapmagazine.utils.PreferencesUtils;

/** Zap Live, Zappies, Niouzes, Music and Last zap, opened from the drawer as ActivityMain does. */
@RunWith(RobolectricTestRunner.class)
public class FeedSectionsTest {

    /**
     * Number of EventQueryEvents this instance received while registered on the default EventBus;
     * only the music test registers, so elsewhere it stays 0.
     */
    private int mEventsQueries;

    @Before
    public void setUp() throws Exception {
        // Fills the database that the sections read before any activity is built.
        AppData.sync();
        PreferencesUtils.setLastUpdate(); // as the splash leaves it
    }

    /**
     * setup() takes the activity through create, start and resume, so the fragment for the
     * position is already attached when this returns.
     */
    private static ActivityMain open(int position) {
        return Robolectric.buildActivity(ActivityMain.class, new Intent().putExtra(ActivityMain.POS_MENU, position)).setup().get();
    }

    /**
     * Waiting for both an adapter and at least one laid-out child lets callers read rows and click
     * children right away.
     */
    private static ListView list(Activity activity, int id) throws Exception {
        ListView list = activity.findViewById(id);
        StandInServer.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /**
     * Builds the row view with getView so the click has a view to pass, then idles the main looper
     * so any posted start runs before the started intent is read; the result is null if nothing
     * was started.
     */
    private static Intent tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checks that the intent targets cls before building that activity with it, so a wrong screen
     * fails here rather than later in setup.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void zapLiveShowsTheFeedNewestFirstOpensEachTypeAndFilters() throws Exception {
        // Each row must avoid the types 7 and 16 and have a startingDate no later than the row
        // above, and the first position of each type is kept for the taps below.
        ListView feed = list(open(ActivityMain.POS_LIVE), R.id.fragment_zap_live_listview);
        Map<Long, Integer> firstOfType = new LinkedHashMap<>();
        for (int i = 0; i < feed.getCount(); i++) {
            Event event = (Event) feed.getItemAtPosition(i);
            assertTrue(event.uidType != 7 && event.uidType != 16);
            assertTrue(i == 0 || ((Event) feed.getItemAtPosition(i - 1)).startingDate >= event.startingDate);
            // putIfAbsent keeps the earliest position, e.g. types 17, 23, 17 at rows 0, 1, 2 give
            // {17=0, 23=1}.
            firstOfType.putIfAbsent(event.uidType, i);
        }
        // Map.of gives no iteration order, but each pair is checked on its own, so the order does
        // not matter.
        Map<Long, Class<? extends Activity>> screens = Map.of(17L, ActivityDetailGame.class, 23L, ActivityDetailZappies.class,
                14L, ActivityDetailMusique.class, 8L, ActivityDetailTTV.class, 18L, ActivityDetailNiouze.class);
        for (Map.Entry<Long, Class<? extends Activity>> screen : screens.entrySet()) {
            int position = firstOfType.get(screen.getKey());
            Intent intent = tap(feed, position);
            assertEquals(screen.getValue().getName(), intent.getComponent().getClassName());
            // The started screen must receive the row's uid under "arg_uid"; -1 is read when the
            // extra is absent.
            assertEquals(((Event) feed.getItemAtPosition(position)).uid, intent.getLongExtra("arg_uid", -1));
        }
        // A type-15 row starts no activity; it shows a dialog whose text is read from the most
        // recent dialog.
        tap(feed, firstOfType.get(15L));
        TextView proverbe = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_proverbe_textview_proverbe);
        assertEquals("Petit à petit, l'oiseau fait son nid.", proverbe.getText().toString());

        // The list of types above the feed: choosing "Bons sons" keeps its two songs, choosing it again shows all.
        int all = feed.getCount();
        ListView filters = feed.getRootView().findViewById(R.id.fragment_zap_live_listview_filter);
        // The first click narrows the feed to two rows, the second row being type 14, and the
        // second click on the same row restores the count saved in all.
        row(filters, "Bons sons").performClick();
        StandInServer.await(() -> feed.getCount() == 2);
        assertEquals(14, ((Event) feed.getItemAtPosition(1)).uidType);
        row(filters, "Bons sons").performClick();
        StandInServer.await(() -> feed.getCount() == all);
    }

    /**
     * Only children that are laid out are searched, so a row scrolled off screen is not found; the
     * first whose text starts with the given text wins, otherwise an AssertionError naming the
     * text is thrown.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().startsWith(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void zappiesAndNiouzesOpenThePagerOnTheTappedItemAndSwipeToItsNeighbour() throws Exception {
        // Pairs of drawer position and the pager activity a row tap must start; both sections use
        // the same list id.
        Object[][] sections = {{ActivityMain.POS_ZAPPIES, ActivityPagerZappies.class}, {ActivityMain.POS_NIOUZE, ActivityPagerNiouzes.class}};
        for (Object[] section : sections) {
            ListView list = list(open((Integer) section[0]), R.id.fragment_list_niouzes_listview);
            Event second = (Event) list.getItemAtPosition(1);
            @SuppressWarnings("unchecked")
            Activity pager = start((Class<Activity>) section[1], tap(list, 1));
            ViewPager viewPager = pager.findViewById(R.id.activity_pager_viewpager);
            StandInServer.await(() -> viewPager.getAdapter() != null);
            assertPage(viewPager, second);
            // Covers both page orders: if the tapped row sits on page 1, page 0 is shown, and if
            // it sits on page 0, page 1 is; either way the page must show list row 0.
            viewPager.setCurrentItem(viewPager.getCurrentItem() == 0 ? 1 : 0);
            assertPage(viewPager, (Event) list.getItemAtPosition(0));
        }
    }

    @Test
    public void zappiesLeftBeforeTheirQueryAnswersAndImageUrls() throws Exception {
        ActivityMain main = open(ActivityMain.POS_NIOUZE);
        // Switching to Zappies and back right away, with pending transactions run each time,
        // removes the Zappies fragment before its query has answered.
        for (int position : new int[] {ActivityMain.POS_ZAPPIES, ActivityMain.POS_NIOUZE}) {
            main.onClickItem(position);
            main.getSupportFragmentManager().executePendingTransactions();
        }
        // The zappies' query answers after them, before this one queued behind it.
        boolean[] done = {false};
        // Waiting for this async select's callback means the queries queued before it have ended
        // too, so the left fragment's answer has been handled by then.
        SQLite.select().from(Event.class).async().queryListResultCallback((t, r) -> done[0] = true).execute();
        StandInServer.await(() -> done[0]);

        // A resized image's address carries the plain one, Base64 on one line, escaped.
        Event event = (Event) list(main, R.id.fragment_list_niouzes_listview).getItemAtPosition(0);
        // A resized address must have no whitespace, newlines included, since (?s) lets the
        // pattern match across lines.
        String url = event.getUrlMedia(300, 200);
        assertFalse(url.matches("(?s).*\\s.*"));
        // getQueryParameter undoes the escaping, and the Base64 text must decode to the address
        // asked for with -1, -1.
        assertEquals(event.getUrlMedia(-1, -1), new String(Base64.decode(Uri.parse(url).getQueryParameter("url"), Base64.DEFAULT)));
    }

    /**
     * Checks the current page shows the event: title equal to its name, date text starting with
     * its type name before " - ", a non-empty subtitle, justified content and a loaded image.
     */
    private static void assertPage(ViewPager viewPager, Event event) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // On FragmentStatePagerAdapter, instantiateItem returns the fragment already made for that
        // position instead of a new one, once the idle above has run the pager's layout.
        Fragment page = (Fragment) ((FragmentStatePagerAdapter) viewPager.getAdapter()).instantiateItem(viewPager, viewPager.getCurrentItem());
        TextView title = page.requireView().findViewById(R.id.textview_title);
        StandInServer.await(() -> event.getName().equals(title.getText().toString()));
        TextView content = page.requireView().findViewById(R.id.fragment_detail_niouze_textview_content);
        assertEquals(event.mType.name, ((TextView) page.requireView().findViewById(R.id.textview_date)).getText().toString().split(" - ")[0]);
        assertFalse(((TextView) page.requireView().findViewById(R.id.textview_subtitle)).getText().toString().isEmpty());
        assertTrue(content.getText().length() > 0 && content.getJustificationMode() == Layout.JUSTIFICATION_MODE_INTER_WORD);
        StandInServer.await(() -> ((ImageView) page.requireView().findViewById(R.id.fragment_detail_niouze_imageview)).getDrawable() != null);
    }

    /**
     * Counts every EventQueryEvents posted while this instance is registered.
     */
    @Subscribe
    public void onEvent(EventQueryEvents event) {
        mEventsQueries++;
    }

    @Test
    public void musicPullsToRefreshAndPlaysTheSongOfTheTappedRow() throws Exception {
        ListView list = list(open(ActivityMain.POS_MUSIQUE), R.id.fragment_liste_listview);
        assertEquals(2, list.getCount());
        SwipeRefreshLayout swipe = list.getRootView().findViewById(R.id.fragment_liste_swiperefreshlayout);
        // Registered only around the pull so that mEventsQueries counts the query the refresh
        // starts, and unregistered in finally so no later post reaches this instance.
        EventBus.getDefault().register(this);
        try {
            // A drag from y 0 to 1000 in steps of 100 followed by an up at 1000, all with the same
            // event time, pulls the list far enough to trigger a refresh.
            long t = SystemClock.uptimeMillis();
            for (int y = 0; y <= 1000; y += 100) {
                swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
            // The spinner's view animation runs as frames are drawn; its end calls the refresh listener.
            Canvas canvas = new Canvas(Bitmap.createBitmap(swipe.getWidth(), swipe.getHeight(), Bitmap.Config.ARGB_8888));
            for (int i = 0; i < 10; i++) {
                // The animation reads the time from the view's attach info, so it is moved to the
                // current uptime before each draw; 10 frames of 50 ms idle give it about 500 ms to
                // end.
                ReflectionHelpers.setField(ReflectionHelpers.getField(swipe, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
                swipe.draw(canvas);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // Both conditions are needed: a query must have been posted and the spinner must have
            // stopped.
            StandInServer.await(() -> mEventsQueries > 0 && !swipe.isRefreshing());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        Event song = (Event) list.getItemAtPosition(0);
        ActivityDetailMusique detail = start(ActivityDetailMusique.class, tap(list, 0));
        // The player fragment's root view is a TextView whose text reports the player's state and
        // video id.
        TextView screen = (TextView) detail.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentById(R.id.youtube_fragment).requireView();
        StandInServer.await(() -> ("Playing " + song.getYoutubeId()).equals(screen.getText().toString()));
        assertEquals("ZMvideo0001", song.getYoutubeId());
        ImageView icon = detail.findViewById(R.id.fragment_musique_imageview_theme);
        // Tapping the cover pauses and swaps the theme icon to the play picture; tapping the
        // square resumes and swaps it to the pause picture.
        detail.findViewById(R.id.fragment_musique_imageview_cover).performClick();
        assertEquals("Paused ZMvideo0001", screen.getText().toString());
        assertEquals(R.drawable.picto_play_resgen, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, icon.getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        detail.findViewById(R.id.layout_square).performClick();
        assertEquals("Playing ZMvideo0001", screen.getText().toString());
        assertEquals(R.drawable.picto_pause_resgen, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lastZapLoadsTheUrlOfTheType16Event() throws Exception {
        WebView web = open(ActivityMain.POS_ZAP_LIGNE).findViewById(R.id.fragment_webview_webview);
        // The web page address is the server's base URL followed by /web/lastzap.html.
        assertEquals(StandInServer.start().url() + "/web/lastzap.html", shadowOf(web).getLastLoadedUrl());

        // Without a type-16 event the position shows the bar alone; without a song, a favourite
        // of a type with no screen of its own opens an empty player.
        new Delete().from(Event.class).where(Event_Table.uidType.in(Arrays.asList(16L, 14L))).execute();
        Event proverb = SQLite.select().from(Event.class).where(Event_Table.uidType.eq(15L)).querySingle();
        proverb.isFavorite = true;
        proverb.update();
        ActivityMain main = open(ActivityMain.POS_ZAP_LIGNE);
        assertTrue(main.findViewById(R.id.frameLayoutToolbar).isShown());
        List<Event> favourites = SQLite.select().from(Event.class).where(Event_Table.isFavorite.eq(true)).queryList();
        // Favourites are listed in the drawer right after POS_ZAP_LIGNE, in query order, so
        // favourite i sits at POS_ZAP_LIGNE + 1 + i; e.g. the third favourite (i = 2) is at
        // POS_ZAP_LIGNE + 3.
        for (int i = 0; i < favourites.size(); i++) {
            if (favourites.get(i).uid == proverb.uid) {
                main.onClickItem(ActivityMain.POS_ZAP_LIGNE + 1 + i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The favourite's type has no screen of its own, so the main container ends up holding the
        // music player fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_main_container) instanceof FragmentMusiqueYoutube);
    }
}
