/*
 * Robolectric tests drive ActivityMain from a drawer position into the agenda and mode screens,
 * then follow each intent the app starts by building that activity with next. AppData.sync runs
 * before every test, and tearDown puts Joda's clock back to system time after the first test fixes
 * it at 15:00 today. Helpers read the week strip (day, week, marked), the event list (names, row,
 * tapRow) and a pager's shown detail page (page). Waits go through StandInServer.await, and the
 * main looper is run with idle, or with idleFor where posted work is delayed.
 */
package fr.velnerel.zapmagazine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.time.Duration;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import fr.velnerel.testsupport.AppData;
import fr.velnerel.testsupport.StandInServer;
import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityDetailEvent;
import fr.velnerel.zapmagazine.activity.ActivityFavoris;
import fr.velnerel.zapmagazine.activity.ActivityImageFullScreen;
import fr.velnerel.zapmagazine.activity.ActivityMain;
import fr.velnerel.zapmagazine.activity.ActivityPagerEvent;
import fr.velnerel.zapmagazine.activity.ActivityPagerTTV;
import fr.velnerel.zapmagazine.adapter.AdapterEvent;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.utils.DateUtils;
import fr.velnerel.zapmagazine.utils.PreferencesUtils;
import fr.velnerel.zapmagazine.weekCalendar.WeekFragment;

/**
 * Agenda (week strip, day filter, event detail, favourite with its day-before reminder,
 * favourites screen) and Mode/TTV (grid, pager, full-screen image, like), from the drawer.
 * Data from the content stand-in: today's concert (1001), an exhibition from yesterday to day
 * +5 (1002), jazz on days +2/+3 (1003), a market on day +8 (1004); looks 1301-1303.
 */
@RunWith(RobolectricTestRunner.class)
public class AgendaModeTest {

    /**
     * Application context, used for system services (alarms, notifications) and for string
     * resources.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts after a fresh sync and event(uid) finds rows
        // in the local base.
        AppData.sync();
    }

    @After
    public void tearDown() {
        // Joda's clock is a static global, so without this the fixed 15:00 time would carry over
        // into the other tests run in the same JVM.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * The drawer position goes in the POS_MENU extra; setup runs create, start and resume, so the
     * chosen screen is already in place on return.
     */
    private static ActivityMain open(int position) {
        return Robolectric.buildActivity(ActivityMain.class, new Intent().putExtra(ActivityMain.POS_MENU, position)).setup().get();
    }

    /** Builds the activity the app asked for last, as the user's tap leads there. */
    private static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        // Takes the next recorded start off Robolectric's queue, so a later call sees the start
        // after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails if the tap led elsewhere; the same intent, extras included, then builds the
        // activity, as the system would.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper, without moving its clock; delayed
        // work needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The week strip's cell of today plus that many days, its week page shown. */
    private static TextView day(ActivityMain main, int fromToday) {
        // Joda numbers days Monday 1 to Sunday 7, so % 7 gives Sunday 0 and today's column in a
        // Sunday-first strip. Example: on a Wednesday (3), fromToday 2 gives offset 5, page 52,
        // column 5; fromToday -7 gives offset -4, page 51, column 3, the Wednesday before.
        int offset = LocalDate.now().getDayOfWeek() % 7 + fromToday;
        // Page 52 is the week holding today; floorDiv rounds negative offsets down, so days before
        // this week's Sunday land on page 51.
        int page = 52 + Math.floorDiv(offset, 7);
        ViewPager pages = main.findViewById(R.id.vp_pages);
        // Turning to the page makes the pager create that week's fragment; idle lets its
        // transaction run before the search below.
        pages.setCurrentItem(page);
        idle();
        // The week fragments are children of the fragment hosting the pager; the one whose
        // "position" argument equals page is the shown week, and its root's children are the seven
        // day cells.
        for (Fragment f : FragmentManager.findFragment(pages).getChildFragmentManager().getFragments()) {
            if (f instanceof WeekFragment && f.requireArguments().getInt("position") == page) {
                return (TextView) ((ViewGroup) f.requireView()).getChildAt(Math.floorMod(offset, 7));
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** The strip's week of that day, Sunday to Saturday, as the title shows it. */
    private static String week(LocalDate day) {
        // Example: a Wednesday (3) goes back 3 days to Sunday; a Sunday (7 % 7 = 0) stays itself,
        // and the title runs to the Saturday 6 days later.
        LocalDate sunday = day.minusDays(day.getDayOfWeek() % 7);
        return sunday.toString("dd/MM") + " - " + sunday.plusDays(6).toString("dd/MM");
    }

    private static boolean marked(TextView cell) {
        // The strip underlines days that have events, so the paint flag, not a colour, tells a
        // marked day.
        return (cell.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0;
    }

    /**
     * Each name is followed by ';', so an empty list gives "" and the order of items counts when
     * compared.
     */
    private static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(((Event) list.getAdapter().getItem(i)).getName()).append(';');
        }
        return s.toString();
    }

    /**
     * First index whose event has that exact name; a miss fails with the whole list for context.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Event) list.getAdapter().getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not in " + names(list));
    }

    private static void tapRow(ListView list, String name) {
        int i = row(list, name);
        // getView builds the row for position i, so it needs no layout pass or visible row;
        // performItemClick hands it to the list's item listener with i as its id too.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** The detail page shown by a pager activity, once its event is read. */
    private static Fragment page(FragmentActivity pager, String title) throws Exception {
        ViewPager vp = pager.findViewById(R.id.activity_pager_viewpager);
        // The adapter is set only once the pager activity has read its events, so page waits on it
        // first.
        StandInServer.await(() -> vp.getAdapter() != null);
        // instantiateItem followed by finishUpdate commits the current item's fragment, so
        // requireView works without a layout pass; the title text matching then shows the event is
        // bound.
        Fragment f = (Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem());
        vp.getAdapter().finishUpdate(vp);
        StandInServer.await(() -> title.equals(String.valueOf(((TextView) f.requireView().findViewById(R.id.textview_title)).getText())));
        return f;
    }

    private static Event event(long uid) {
        // querySingle gives the row with that uid from the local base, after AppData.sync.
        return SQLite.select().from(Event.class).where(Event_Table.uid.eq(uid)).querySingle();
    }

    @Test
    public void agendaStripMarksDaysAndADayFiltersTheList() throws Exception {
        // In the afternoon, as in the morning, today's events mark today.
        DateTimeUtils.setCurrentMillisFixed(LocalDate.now().toDateTime(new LocalTime(15, 0)).getMillis());
        ActivityMain main = open(ActivityMain.POS_AGENDA);
        ListView list = main.findViewById(R.id.fragment_liste_listview);
        TextView title = main.findViewById(R.id.textview_title);
        // The list's adapter appears once the agenda has loaded; the title must then show this
        // week's Sunday-to-Saturday range.
        StandInServer.await(() -> list.getAdapter() != null);
        assertEquals(week(LocalDate.now()), title.getText().toString());
        // Today's filter: jazz (+2) and the market (+8) are left out, and the concert comes before
        // the exhibition.
        assertEquals("Concert au parc;Exposition « Couleurs d'ici »;", names(list));
        assertTrue(marked(day(main, 0)));

        // A row bound again, to an event without image, keeps the placeholder when the load it
        // started lands (a fetch of the same image waits for that load).
        AdapterEvent adapter = (AdapterEvent) list.getAdapter();
        // mSize is the row image's square size; with it getUrlMedia gives the URL the row
        // requests, and invalidate drops the cached copy so that load has to go to the server.
        int size = ReflectionHelpers.getField(adapter, "mSize");
        String url = adapter.getItem(0).getUrlMedia(size, size);
        Picasso.get().invalidate(url);
        // Item 1 is made an event with no image for the rebinding below.
        adapter.getItem(1).medias.clear();
        // Binding the first row to item 0 starts its image load; binding the same view to item 1
        // before that load lands is the case checked.
        View row = adapter.getView(0, list.getChildAt(0), list);
        adapter.getView(1, row, list);
        boolean[] landed = {false};
        // Same URL, size and centerInside as the row asked for, so its callback marks when the
        // row's load has landed.
        Picasso.get().load(url).resize(size, size).centerInside().fetch(new Callback() {
            @Override
            public void onSuccess() {
                landed[0] = true;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // Picasso hands its finished loads over in batches, 200 ms apart on the looper clock.
        StandInServer.await(() -> {
            // Each pass moves the looper clock 200 ms so a batch can be delivered; await repeats
            // until onSuccess has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return landed[0];
        });
        ImageView image = row.findViewById(R.id.item_listview_event_imageview);
        // The drawable must still come from the placeholder resource: the bitmap that landed was
        // not set on a row now showing item 1.
        assertEquals(R.drawable.placeholder_resgen, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Labels Sunday first, like the days below them.
        assertEquals("DIM", ((TextView) main.findViewById(R.id.week_sunday)).getText().toString());
        // Sunday is the first child of the labels' row, as column 0 of day() assumes.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.week_sunday).getParent()).indexOfChild(main.findViewById(R.id.week_sunday)));

        TextView jazzDay = day(main, 2);
        jazzDay.performClick();
        idle();
        // Day +2: jazz, plus the exhibition that is still running then.
        assertEquals("Festival de jazz;Exposition « Couleurs d'ici »;", names(list));
        // The title follows the chosen day's week, which can be next week when day +2 crosses a
        // Saturday.
        assertEquals(week(LocalDate.now().plusDays(2)), title.getText().toString());
        // The strip's pages are made again with the events of the week from the chosen day.
        assertTrue(marked(day(main, 8)));

        // The same weekday a week back, before the exhibition's first day, so no event matches.
        day(main, -7).performClick();
        idle();
        assertTrue(main.findViewById(R.id.empty_view_relativelayout).isShown());
        assertEquals(mContext.getString(R.string.agenda_no_event), ((TextView) main.findViewById(R.id.empty_view_textview)).getText().toString());
        // A tap on the empty view opens none of the rows of the day before, under it.
        int[] at = new int[2];
        // Window coordinates of the list; the touch goes at mid-width, 10 px below its top, where
        // a row of the earlier day was.
        list.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sent through the decor view so that the view on top at that point receives it.
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + list.getWidth() / 2f, at[1] + 10, 0));
        }
        // A second of looper time lets any click handler, delayed ones included, run before
        // checking that no activity was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void agendaEventFavouriteSchedulesTheReminderWhoseTapOpensIt() throws Exception {
        ActivityMain main = open(ActivityMain.POS_AGENDA);
        ListView list = main.findViewById(R.id.fragment_liste_listview);
        StandInServer.await(() -> list.getAdapter() != null);
        day(main, 2).performClick();
        idle();
        tapRow(list, "Festival de jazz");
        ActivityController<ActivityPagerEvent> pager = next(ActivityPagerEvent.class);
        // The pager gets the event's uid and its start as given by
        // DateUtils.getTimeStampFirstMinute.
        assertEquals(1003, pager.getIntent().getLongExtra("arg_uid", 0));
        assertEquals(DateUtils.getTimeStampFirstMinute(event(1003).startingDate), pager.getIntent().getLongExtra("ARG_EVENT_DATE", 0));
        CheckBox like = page(pager.get(), "Festival de jazz").requireView().findViewById(R.id.checkBoxLike);
        // No favourites are set at this point, so the box starts unchecked.
        assertFalse(like.isChecked());

        like.performClick();
        // Favourite uids are kept as strings in the preferences.
        assertTrue(PreferencesUtils.getUidsEventsFavorites().contains("1003"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));
        // The earliest alarm scheduled, the reminder that the like set.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Event jazz = event(1003);
        // startingDate is in seconds, hence * 1000; the reminder is at 18:00 on the day before, in
        // the default zone. Example: jazz starting on day +2 gives day +1 at 18:00.
        assertEquals(new LocalDate(jazz.startingDate * 1000L).minusDays(1).toDateTime(new LocalTime(18, 0)).getMillis(), alarm.triggerAtTime);

        // fireAlarm sends the alarm's PendingIntent; idle lets its receiver post the notification,
        // found under the event's uid 1003.
        alarms.fireAlarm(alarm);
        idle();
        Notification n = shadowOf((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1003);
        assertEquals(mContext.getString(R.string.agenda_notification, DateUtils.getDate(jazz.startingDate), "Festival de jazz"),
                n.extras.getString(Notification.EXTRA_TEXT));
        // The tap opens the agenda, then the event over it.
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        ActivityMain agenda = Robolectric.buildActivity(ActivityMain.class, stack[0]).setup().get();
        assertTrue(agenda.getSupportFragmentManager().findFragmentById(R.id.activity_main_main_container) instanceof FragmentAgenda);
        page(Robolectric.buildActivity(ActivityPagerEvent.class, stack[1]).setup().get(), "Festival de jazz");

        // A second click takes the favourite back and must leave no alarm scheduled.
        like.performClick();
        assertFalse(PreferencesUtils.getUidsEventsFavorites().contains("1003"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void favouritesScreenListsThemAndFollowsTheirChanges() throws Exception {
        // Favourites are set in the preferences before any screen opens, so the favourites list
        // reads them on start.
        PreferencesUtils.addUidEventFavorites("1001");
        PreferencesUtils.addUidEventFavorites("1003");
        ActivityMain main = open(ActivityMain.POS_AGENDA);
        main.findViewById(R.id.imageViewFavoris).performClick();
        ActivityFavoris favoris = next(ActivityFavoris.class).get();
        ListView list = favoris.findViewById(R.id.listViewFavoris);
        StandInServer.await(() -> list.getAdapter() != null);
        // Only the two favourites, concert first; the exhibition and market are left out.
        assertEquals("Concert au parc;Festival de jazz;", names(list));

        tapRow(list, "Concert au parc");
        // From the favourites the detail opens in ActivityDetailEvent, which page() can read since
        // it holds activity_pager_viewpager too.
        CheckBox like = page(next(ActivityDetailEvent.class).get(), "Concert au parc")
                .requireView().findViewById(R.id.checkBoxLike);
        assertTrue(like.isChecked());
        like.performClick();
        // Unliking on the detail must drop the row from the favourites list that stays open behind
        // it.
        StandInServer.await(() -> list.getAdapter().getCount() == 1);
        // The row left is the one a tap opens.
        tapRow(list, "Festival de jazz");
        // The one row left is now at index 0; its tap must carry uid 1003, so the adapter's items
        // and the shown rows agree.
        assertEquals(1003, shadowOf(favoris).getNextStartedActivity().getLongExtra("arg_uid", 0));
    }

    @Test
    public void modeGridPagerFullScreenAndLike() throws Exception {
        ActivityMain main = open(ActivityMain.POS_MODE);
        RecyclerView grid = main.findViewById(R.id.recyclerViewLook);
        // The grid lays its cells out on the next frames, as time passes.
        StandInServer.await(() -> {
            // Each pass moves the looper 20 ms; await repeats until the three look cells are laid
            // out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return grid.getChildCount() == 3;
        });
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.getChildAt(0).performClick();
        // The grid starts the pager for a result; its request intent is kept for receiveResult at
        // the end.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        ActivityController<ActivityPagerTTV> pager = next(ActivityPagerTTV.class);
        Fragment detail = page(pager.get(), "Look de la semaine");

        detail.requireView().findViewById(R.id.fragment_mode_imageview_event).performClick();
        ActivityImageFullScreen full = next(ActivityImageFullScreen.class).get();
        DisplayMetrics screen = full.getResources().getDisplayMetrics();
        // The full-screen URL is the last media's, sized to the screen's width and height in
        // pixels.
        assertEquals(event(1301).getUrlLastMedia(screen.widthPixels, screen.heightPixels), full.getIntent().getStringExtra("ARG_URL"));
        ImageView image = full.findViewById(R.id.imageViewFullScreen);
        // The progress bar hides once the image load ends, and a drawable must then be set.
        StandInServer.await(() -> !full.findViewById(R.id.progressBarImageFullScreen).isShown());
        assertTrue(image.getDrawable() != null);

        StandInServer server = StandInServer.start();
        // optInt gives 0 when the server state has no likes yet for 1301.
        int likes = server.state().getJSONObject("likes").optInt("1301");
        int rowLikes = event(1301).nbLikes;
        int neighbourLikes = event(1302).nbLikes;
        detail.requireView().findViewById(R.id.fragment_mode_button_like).performClick();
        // The toast "Like" is awaited so the server's answer has been handled before counts are
        // checked.
        StandInServer.await(() -> "Like".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state().getJSONObject("likes").optInt("1301") > likes);
        // Only the liked look's local row gains one like; its neighbour 1302 keeps its count.
        assertEquals(rowLikes + 1, event(1301).nbLikes);
        assertEquals(neighbourLikes, event(1302).nbLikes);

        // Back on the grid, the like result has the events read again from the server.
        String etag = PreferencesUtils.getEtagEvents();
        pager.pause();
        // The pager is paused first, then its result code goes to the main activity as the answer
        // to the kept request.
        shadowOf(main).receiveResult(intent, shadowOf(pager.get()).getResultCode(), null);
        StandInServer.await(() -> !etag.equals(PreferencesUtils.getEtagEvents()));
    }
}
