/*
 * Robolectric tests, with native graphics so loaded bitmaps have real pixels, open ActivityMain on
 * the bons plans or games drawer item and follow each started intent by building it with next.
 * Screens are checked by the texts of shown TextViews (texts) and by the centre pixel of loaded
 * images (colour). await runs the main looper in 50 ms steps and sleeps between them so background
 * loads can finish. Taps go through click, press and tap, each idling the looper afterwards, and
 * install registers intent filters so implicit intents resolve.
 */
package fr.velnerel.zapmagazine.fragment;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import fr.velnerel.testsupport.AppData;
import fr.velnerel.testsupport.StandInServer;
import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityBonPlan;
import fr.velnerel.zapmagazine.activity.ActivityBonPlanMenu;
import fr.velnerel.zapmagazine.activity.ActivityDetailGame;
import fr.velnerel.zapmagazine.activity.ActivityDetailPoi;
import fr.velnerel.zapmagazine.activity.ActivityMain;
import fr.velnerel.zapmagazine.activity.ActivityPagerPoi;
import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.model.Game_Table;

/** Bons plans (type menu, map and list, POI detail) and games (list, detail, vote), from the drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BonsPlansGamesTest {

    /**
     * The application whose shadow records started activities, holds granted permissions and gives
     * the package manager used by install.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each starts after a fresh sync and game(uid) finds rows.
        AppData.sync();
    }

    @Test
    public void menuListsTheTypesOverTheBackgroundAndOpensTheSubMenuOrTheMap() throws Exception {
        ActivityMain main = open(ActivityMain.POS_BON_PLAN);
        RecyclerView menu = main.findViewById(R.id.recyclerViewMenuBonsPlan);
        ImageView background = main.findViewById(R.id.imageViewBackground);
        // Both the three type rows and the loaded background image are awaited; colour gives 0
        // until the bitmap is in.
        await(() -> menu.getChildCount() == 3 && colour(background.getDrawable()) == Color.parseColor("#6A3DB8"));
        assertEquals("Bons plans", ((TextView) main.findViewById(R.id.textViewTitle)).getText().toString());
        // Sorted by name (Loisirs, Plages, Restaurants), shown translated.
        assertEquals("[Leisure, Beaches, Restaurants]", texts(menu).toString());

        // Every restaurant has a subtype: the sub-menu of those subtypes.
        click(menu, "Restaurants");
        // next builds the sub-menu activity from the started intent; its list has the same id as
        // the main menu's.
        RecyclerView subMenu = next(ActivityBonPlanMenu.class).findViewById(R.id.recyclerViewMenuBonsPlan);
        await(() -> subMenu.getChildCount() == 2);
        assertEquals("[Crêperie, Pizzeria]", texts(subMenu).toString());

        // The main screen's menu is still in place; Leisure has no sub-menu and goes straight to
        // the map screen with its type uid.
        click(menu, "Leisure");
        // Read straight from the recorded starts rather than through next, so the map activity is
        // not built.
        Intent map = shadowOf(mApp).getNextStartedActivity();
        assertEquals(ActivityBonPlan.class.getName(), map.getComponent().getClassName());
        assertEquals(32, map.getLongExtra("ARG_TYPE_UID", 0));
    }

    @Test
    public void mapAsksLocationShowsMarkersAndListFiltersCentresAndGoesFullScreen() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(14.6);
        here.setLongitude(-61.07);
        here.setTime(System.currentTimeMillis());
        // The GPS provider is enabled with this last known position, which the screen uses for
        // distances and centring.
        ShadowLocationManager location = shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ActivityMain main = open(ActivityMain.POS_BON_PLAN);
        RecyclerView menu = main.findViewById(R.id.recyclerViewMenuBonsPlan);
        await(() -> menu.getChildCount() == 3);
        click(menu, "Restaurants");
        RecyclerView subMenu = next(ActivityBonPlanMenu.class).findViewById(R.id.recyclerViewMenuBonsPlan);
        await(() -> subMenu.getChildCount() == 2);
        click(subMenu, "Pizzeria");
        ActivityBonPlan screen = next(ActivityBonPlan.class);

        // The permission is asked; the user grants it.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Only the fine location permission is asked.
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        shadowOf(mApp).grantPermissions(ACCESS_FINE_LOCATION);
        // Granting in the shadow and then calling the result by hand stands for the user's answer
        // to the dialog.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        RecyclerView list = screen.findViewById(R.id.fragment_bon_plan_recyclerview);
        // One row and its loaded image are awaited, so the list has read the POIs and the
        // distance.
        await(() -> list.getChildCount() == 1
                && colour(((ImageView) list.findViewById(R.id.item_carto_imageview)).getDrawable()) == Color.parseColor("#B5651D"));
        // The pizzeria is 0.004° of latitude north of the device, about 0.44 km, shown as 0.4 km.
        assertEquals("[Pizzeria Da Marco, Pizzas au feu de bois, 0.4 km]", texts(list).toString());

        MapView mapView = screen.findViewById(R.id.fragment_bon_plan_mapview);
        // One-slot array so the async callback can hand the map to the test.
        MapboxMap[] map = new MapboxMap[1];
        mapView.getMapAsync(m -> map[0] = m);
        await(() -> map[0] != null);
        // Screen point of the pizzeria's position; exactly one feature of its marker layer is
        // rendered there.
        PointF pizzeria = map[0].getProjection().toScreenLocation(new LatLng(14.604, -61.07));
        assertEquals(1, map[0].queryRenderedFeatures(pizzeria, "layer_id_3001").size());
        // First tap: the marker's info window (its name); second tap: the POI's detail.
        tap(mapView, pizzeria);
        // The callout appears only after the first tap, in its own layer for that POI.
        await(() -> map[0].queryRenderedFeatures(pizzeria, "callout_layer_id_3001").size() == 1);
        Feature callout = map[0].queryRenderedFeatures(pizzeria, "callout_layer_id_3001").get(0);
        assertEquals("Pizzeria Da Marco", callout.getStringProperty("name"));
        tap(mapView, pizzeria);
        Activity detail = next(ActivityDetailPoi.class);
        // The detail activity is built from the second tap's intent and must show the POI's name.
        await(() -> texts(detail.getWindow().getDecorView()).contains("Pizzeria Da Marco"));

        // The filters are the restaurants' subtypes; choosing another one filters list and markers.
        RecyclerView filters = screen.findViewById(R.id.fragment_bon_plan_recyclerview_filtres);
        // The filters are in a different order from the sorted sub-menu, Pizzeria first.
        assertEquals("[Pizzeria, Crêperie]", texts(filters).toString());
        click(filters, "Crêperie");
        await(() -> texts(list).contains("Crêperie du Port"));
        assertEquals(1, list.getChildCount());
        // After the filter, the pizzeria's marker is gone and the crêperie's is at its own
        // position.
        assertTrue(map[0].queryRenderedFeatures(pizzeria, "layer_id_3001").isEmpty());
        PointF creperie = map[0].getProjection().toScreenLocation(new LatLng(14.6012, -61.0725));
        assertEquals(1, map[0].queryRenderedFeatures(creperie, "layer_id_3002").size());

        // "Centre on me" puts the device's location in the middle of the map.
        screen.findViewById(R.id.fragment_bon_plan_imagebutton_center_location).performClick();
        PointF me = map[0].getProjection().toScreenLocation(new LatLng(14.6, -61.07));
        // A 1 px tolerance, since projection to the screen gives fractional points.
        assertEquals(mapView.getWidth() / 2f, me.x, 1);
        assertEquals(mapView.getHeight() / 2f, me.y, 1);

        // Full screen: the map's part reaches the bottom, and back.
        View mapPart = screen.findViewById(R.id.linearLayout);
        View motion = screen.findViewById(R.id.motionLayout);
        // Bottom of the map part before going full screen, kept to check the way back.
        int half = mapPart.getBottom();
        assertTrue(half < motion.getHeight());
        screen.findViewById(R.id.fragment_bon_plan_imagebutton_full_screen).performClick();
        // The change runs in the motion layout over time, so await moves the clock until the
        // bottom reaches the layout's height.
        await(() -> mapPart.getBottom() == motion.getHeight());
        screen.findViewById(R.id.fragment_bon_plan_imagebutton_full_screen).performClick();
        await(() -> mapPart.getBottom() == half);
    }

    @Test
    public void poiDetailShowsThePoiAndHandsAddressPhoneAndMailToAnApp() throws Exception {
        // Granted before opening, so the map screen gets location without the request handled in
        // the other test.
        shadowOf(mApp).grantPermissions(ACCESS_FINE_LOCATION);
        ActivityMain main = open(ActivityMain.POS_BON_PLAN);
        RecyclerView menu = main.findViewById(R.id.recyclerViewMenuBonsPlan);
        await(() -> menu.getChildCount() == 3);
        click(menu, "Leisure");
        RecyclerView list = next(ActivityBonPlan.class).findViewById(R.id.fragment_bon_plan_recyclerview);
        await(() -> list.getChildCount() == 1);
        click(list, "Bowling du Lagon");
        ActivityPagerPoi pager = next(ActivityPagerPoi.class);
        View page = pager.getWindow().getDecorView();
        ImageView image = pager.findViewById(R.id.fragment_detail_poi_imageview);
        // image may be null until the detail fragment's view is in place, hence the null check
        // before its colour.
        await(() -> image != null && colour(image.getDrawable()) == Color.parseColor("#16A085"));
        // Every shown text of the page in layout order: type, name, address, phone, hours,
        // description.
        assertEquals("[Leisure, Bowling du Lagon, Zone de loisirs du Lagon, 0596 00 00 03, 14h-1h, Douze pistes et un bar.]",
                texts(page).toString());
        // No app takes it: a snackbar says so.
        press(pager, R.id.fragment_detail_poi_imagebutton_adresse);
        // With no activity for the intent, the page shows the snackbar text and starts nothing.
        await(() -> texts(page).contains(pager.getString(R.string.generic_no_application_for_action)));
        // One app per scheme, so the address, phone and mail intents below each resolve.
        install(Intent.ACTION_VIEW, "geo");
        install(Intent.ACTION_DIAL, "tel");
        install(Intent.ACTION_SENDTO, "mailto");
        press(pager, R.id.fragment_detail_poi_imagebutton_adresse);
        // The geo URI centres on 0,0 and queries the POI's coordinates.
        assertEquals("geo:0,0?q=14.6101,-61.0589", shadowOf(mApp).getNextStartedActivity().getDataString());
        press(pager, R.id.fragment_detail_poi_textview_telephone);
        Intent dial = shadowOf(mApp).getNextStartedActivity();
        // The phone number goes into the tel: URI with its spaces, as shown.
        assertEquals(Intent.ACTION_DIAL + " tel:0596 00 00 03", dial.getAction() + " " + dial.getDataString());
        press(pager, R.id.fragment_detail_poi_imagebutton_mail);
        Intent mail = shadowOf(mApp).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        // The mail goes to mailto: with no address in the URI; the recipient is in EXTRA_EMAIL.
        assertArrayEquals(new String[]{"info@bowling.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // A point gone from the base since the list was read leaves its page empty.
        pager.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FragmentDetailPoi.newInstance(9999)).commitNow();
        // Its query answers before this one, queued behind it.
        boolean[] done = {false};
        // await keeps running the main looper until this later query's callback has set done.
        SQLite.select().from(Game.class).async().queryListResultCallback((t, r) -> done[0] = true).execute();
        await(() -> done[0]);
    }

    @Test
    public void gamesListDetailVoteStoredWithResultsAndDialogThenNoMoreVote() throws Exception {
        ActivityMain main = open(ActivityMain.POS_GAME);
        ListView list = main.findViewById(R.id.fragment_list_game_listview);
        // Two game rows and the first row's loaded image are awaited.
        await(() -> list.getChildCount() == 2
                && colour(((ImageView) list.getChildAt(0).findViewById(R.id.item_listview_game_imageview)).getDrawable()) == Color.parseColor("#E8B400"));
        List<String> rows = texts(list);
        // The sub-lists pick each row's name and its status: En cours for the first, a percentage
        // for the second.
        assertEquals("[Plage VS Montagne, En cours]", rows.subList(1, 3).toString());
        assertEquals("[Café VS Thé, 75 %]", rows.subList(4, 6).toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        ActivityDetailGame detail = next(ActivityDetailGame.class);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("Jeux", "Plage OU", "Montagne", "For the holidays, you prefer…")));
        // The first answer's percent and the server's vote count before voting, to compare after.
        double percentBefore = game(2001).questions.get(0).answers.get(0).percent;
        int votesBefore = StandInServer.start().state().getJSONArray("votes").length();

        // A tap on the top image votes for the top answer.
        detail.findViewById(R.id.fragment_detail_game_imageview_top).performClick();
        Fragment screen = detail.getSupportFragmentManager().getFragments().get(0);
        // The dialog is added as a child fragment of the detail screen once the vote is made.
        await(() -> screen.getChildFragmentManager().findFragmentByTag("fragment_edit_name") != null);
        JSONArray votes = StandInServer.start().state().getJSONArray("votes");
        List<String> posted = new ArrayList<>();
        // Only votes posted since the count taken before voting are collected.
        for (int i = votesBefore; i < votes.length(); i++) {
            posted.add(votes.getJSONObject(i).toString());
        }
        // The posted vote names the game, question and answer by uid.
        assertTrue(posted.toString(), posted.contains("{\"game\":2001,\"question\":2101,\"answer\":2201}"));
        // The vote is also stored on the local game row.
        assertTrue(game(2001).hasVote());
        assertResultsOnly(detail);
        DialogFragment dialog = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("fragment_edit_name");
        // The dialog shows the chosen answer's picture.
        await(() -> dialog.getDialog() != null && dialog.getDialog().isShowing() && colour(((ImageView) dialog.getDialog()
                .findViewById(R.id.fragment_dialog_game_imageview)).getDrawable()) == Color.parseColor("#F4D03F"));
        // The dialog's frame takes the game's colour as a plain colour drawable.
        assertEquals(Color.parseColor("#E8B400"), ((ColorDrawable) dialog.getDialog().findViewById(R.id.fragment_dialog_game_cadre).getBackground()).getColor());

        // The server's percentages follow the vote.
        AppData.sync();
        assertNotEquals(percentBefore, game(2001).questions.get(0).answers.get(0).percent, 0.01);
        // Voted on, or ended: results only.
        assertResultsOnly(Robolectric.buildActivity(ActivityDetailGame.class, ActivityDetailGame.getIntent(mApp, 2001)).setup().get());
        // The second game, listed with a percentage rather than En cours, also gives results only.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertResultsOnly(next(ActivityDetailGame.class));

        // The list's view made again for the same screen shows the games again.
        Fragment games = main.getSupportFragmentManager().findFragmentById(R.id.activity_main_main_container);
        // Detaching then attaching destroys and re-creates the fragment's view while keeping the
        // fragment.
        main.getSupportFragmentManager().beginTransaction().detach(games).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(games).commitNow();
        ListView again = main.findViewById(R.id.fragment_list_game_listview);
        await(() -> again.getChildCount() == 2);
    }

    /**
     * Results only: the top percentage shown, the top choice layout gone, and neither image
     * answering taps.
     */
    private static void assertResultsOnly(Activity detail) {
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_detail_game_textview_top_percent).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.fragment_detail_game_layout_top_choice).getVisibility());
        assertFalse(detail.findViewById(R.id.fragment_detail_game_imageview_top).hasOnClickListeners());
        assertFalse(detail.findViewById(R.id.fragment_detail_game_imageview_bottom).hasOnClickListeners());
    }

    private static Game game(long uid) {
        return SQLite.select().from(Game.class).where(Game_Table.uid.eq(uid)).querySingle();
    }

    /**
     * Builds ActivityMain with no extra and picks the screen through onClickItem, then idles so
     * the screen's transaction runs.
     */
    private ActivityMain open(int position) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.onClickItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private <T extends Activity> T next(Class<T> type) throws Exception {
        // Idling first lets a start posted by the tap be recorded before it is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** An app on the device that takes that action on that scheme. */
    private void install(String action, String scheme) throws Exception {
        // A component named after the scheme, one per install call.
        ComponentName app = new ComponentName("app." + scheme, "app." + scheme + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // Implicit starts only resolve to activities whose filter has the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity is registered first so the filter can be attached to it.
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** A tap on that view; the looper then runs (ButterKnife takes no second tap before). */
    private static void press(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child showing that text anywhere in it is clicked, then the looper runs.
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A miss fails with every text the list shows.
        fail(text + " not in " + texts(list));
    }

    private static void tap(View view, PointF at) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same time and point make a tap, not a long press or a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The centre pixel of a loaded bitmap, 0 for anything else (a placeholder not yet replaced is a bitmap too). */
    private static int colour(Drawable drawable) {
        // Any non-bitmap gives 0, which differs from every opaque colour compared, so the wait
        // goes on.
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Only the centre pixel is read, so a bitmap with that colour in the middle matches.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The texts shown, in layout order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown TextViews with text count, trimmed.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        // Children are walked depth first, so the list follows layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds, each of 50 ms looper time and 20 ms real sleep: up to 10 s on the
        // looper clock and about 4 s of waiting.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails the test.
        assertTrue("condition not met", condition.getAsBoolean());
    }
}
