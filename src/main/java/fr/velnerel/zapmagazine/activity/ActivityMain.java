/*
 * Hosts the app's main navigation screen: a toolbar, a side drawer filled by FragmentDrawerHome,
 * and a main container whose fragment is swapped by onClickItem. onCreate binds the views, wires
 * the drawer toggle, takes the start position from the POS_MENU extra and calls onClickItem. It
 * also starts an update check that, on success, shows a dialog through AppUpdater. Drawer choices
 * reach onClickItem through the listener interface; it records mCurrentPosition, picks a fragment
 * and toolbar title, shows or hides the toolbar bar and replaces the main fragment. onBackPressed
 * reads mCurrentPosition so that back returns to the home position before leaving.
 */
package fr.velnerel.zapmagazine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.fragment.AbstractFragment;
import fr.velnerel.zapmagazine.fragment.FragmentAccueil;
import fr.velnerel.zapmagazine.fragment.FragmentAgenda;
import fr.velnerel.zapmagazine.fragment.FragmentBonPlanMenu;
import fr.velnerel.zapmagazine.fragment.FragmentBonsSons;
import fr.velnerel.zapmagazine.fragment.FragmentDetailActu;
import fr.velnerel.zapmagazine.fragment.FragmentDetailGame;
import fr.velnerel.zapmagazine.fragment.FragmentDetailNiouze;
import fr.velnerel.zapmagazine.fragment.FragmentDetailTTV;
import fr.velnerel.zapmagazine.fragment.FragmentDetailZappie;
import fr.velnerel.zapmagazine.fragment.FragmentDrawerHome;
import fr.velnerel.zapmagazine.fragment.FragmentListGame;
import fr.velnerel.zapmagazine.fragment.FragmentListNiouze;
import fr.velnerel.zapmagazine.fragment.FragmentListTTV;
import fr.velnerel.zapmagazine.fragment.FragmentListZappies;
import fr.velnerel.zapmagazine.fragment.FragmentMusiqueYoutube;
import fr.velnerel.zapmagazine.fragment.FragmentWebView;
import fr.velnerel.zapmagazine.fragment.FragmentZapLive;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.utils.CustomTypeFaceSpan;
import fr.velnerel.zapmagazine.utils.TypePoiUtil;

import java.util.List;

public class ActivityMain extends AppCompatActivity implements FragmentDrawerHome.OnFragmentInteractionListener {
    /**
     * Intent extra key whose int value selects the first screen that onCreate shows.
     */
    public static final String POS_MENU = "POS_MENU";
    public static final int POS_ACCUEIL = 0;
    public static final int POS_LIVE = 1;
    public static final int POS_ZAPPIES = 2;
    public static final int POS_NIOUZE = 3;
    public static final int POS_AGENDA = 4;
    public static final int POS_BON_PLAN = 5;
    public static final int POS_GAME = 6;
    public static final int POS_MODE = 7;
    public static final int POS_MUSIQUE = 8;
    /**
     * First position reserved for stored events: position 9 + n shows entry n of the list built in
     * onClickItem's default branch, where entry 0 is the UID_BONJOUR event.
     */
    public static final int POS_ZAP_LIGNE = 9;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.activity_main_drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.activity_main_main_container)
    FrameLayout mMainContainer;
    @BindView(R.id.activity_main_coordinator_layout)
    CoordinatorLayout mMainView;
    @BindView(R.id.frameLayoutToolbar)
    FrameLayout mFrameLayoutToolbar;
    @BindView(R.id.textViewToolbar)
    TextView textViewToolbar;

    /**
     * Position last passed to onClickItem; onBackPressed compares it with POS_ACCUEIL.
     */
    private int mCurrentPosition;
    /**
     * Set only after the update check succeeds, so onDestroy must test it for null before stopping
     * it.
     */
    private AppUpdater appUpdater = null;

    /**
     * Returns null when context is null, so callers must check before starting it; no POS_MENU
     * extra is set, so the screen opens on POS_ACCUEIL.
     */
    public static Intent getIntent(Context context) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, ActivityMain.class);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fills the @BindView fields; every view field is null before this call.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // The up affordance makes the toolbar show a navigation icon, which initDrawer swaps
            // for the burger drawable and hooks to open the drawer.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The built-in title is hidden because titles are written into textViewToolbar
            // instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mCurrentPosition = POS_ACCUEIL;

        initDrawer();

        // Drawer content fragment; its item clicks come back through onClickItem.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_container_drawer,
                new FragmentDrawerHome()).commit();

        // Default = ACCUEIL
        int pos = POS_ACCUEIL;
        // On recreation the saved state is non-null, so the extra is ignored and pos stays
        // POS_ACCUEIL, which onClickItem then shows again.
        if (savedInstanceState == null) {

            if (getIntent() != null) {
                pos = getIntent().getIntExtra(POS_MENU, POS_ACCUEIL);
            }
        }

        // Starts transparent; onClickItem sets the real color right after.
        changeToolbarColor(android.R.color.transparent);

        onClickItem(pos);

        AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(ActivityMain.this);
        appUpdaterUtils.withListener(new AppUpdaterUtils.UpdateListener() {
            @Override
            public void onSuccess(final Update update, Boolean isUpdateAvailable) {
                // Stops this check before the AppUpdater below runs its own.
                appUpdaterUtils.stop();

                // Kept in the field so onDestroy can stop it.
                appUpdater = new AppUpdater(mMainContainer.getContext());
                appUpdater.setTitleOnUpdateAvailable(getString(R.string.update_title));
                // The message resource takes the latest version as its format argument.
                appUpdater.setContentOnUpdateAvailable(getString(R.string.update_message, update.getLatestVersion()));
                appUpdater.setButtonUpdate(getString(R.string.update_directly));
                appUpdater.setButtonDismiss(getString(R.string.update_after));
                appUpdater.setButtonDoNotShowAgain(getString(R.string.update_skip));
                appUpdater.start();
            }

            @Override
            public void onFailed(AppUpdaterError error) {
            }
        });
        appUpdaterUtils.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Still null when the check never succeeded.
        if (appUpdater != null) {
            appUpdater.stop();
        }
    }

    /**
     * Installs a drawer toggle that refreshes the options menu on open and close and slides the
     * content with the drawer, and replaces the toggle icon with a burger that opens the drawer
     * directly.
     */
    private void initDrawer() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The shift equals the visible drawer width: a 300 px drawer at slideOffset 0.5
                // moves the content 150 px right, and at 1.0 the full 300 px.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mMainView.setTranslationX(moveFactor);
                // Keeps the drawer drawn above the shifted content; requestLayout applies the new
                // child order.
                mDrawer.bringChildToFront(drawerView);
                mDrawer.requestLayout();
            }
        };

        // With the indicator off, the toggle no longer opens the drawer from the home button, so
        // the click listener below does it.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.picto_burger_white_resgen);

        mDrawer.addDrawerListener(drawerToggle);
        // Matches the icon to the drawer's current open or closed state.
        drawerToggle.syncState();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Back first closes an open drawer, then returns any other screen to home, and only from home
     * leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if (mCurrentPosition != POS_ACCUEIL) {
            onClickItem(POS_ACCUEIL);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Called from onCreate, onBackPressed and the drawer fragment. Positions 0 to 8 each map to
     * one list or home fragment; any other position goes to the default branch, which opens the
     * detail of a stored event. Afterwards it hides the toolbar bar over a transparent toolbar
     * when showToolbar is false, or shows it on black, sets the title only when one was built, and
     * replaces the fragment and closes the drawers only when a fragment was chosen.
     */
    @Override
    public void onClickItem(int position) {
        boolean showToolbar;
        // Set before the switch, so even a position that leaves the fragment unchanged becomes
        // what onBackPressed tests.
        mCurrentPosition = position;
        AbstractFragment newFragment = null;
        SpannableString spanTitle = null;
        switch (position) {
            case POS_LIVE:
                newFragment = FragmentZapLive.newInstance();
                showToolbar = true;
                spanTitle = CustomTypeFaceSpan.setSpanCompMedAndCondThin(this, getString(R.string.home_live_title));
                break;
            case POS_ZAPPIES:
                newFragment = FragmentListZappies.newInstance();
                showToolbar = true;
                spanTitle = CustomTypeFaceSpan.setSpanCompMed(this, getString(R.string.menu_zappies));
                break;
            case POS_NIOUZE:
                newFragment = FragmentListNiouze.newInstance();
                showToolbar = true;
                spanTitle = CustomTypeFaceSpan.setSpanCompMed(this, getString(R.string.menu_actus));
                break;
            case POS_AGENDA:
                newFragment = FragmentAgenda.newInstance();
                showToolbar = true;
                spanTitle = CustomTypeFaceSpan.setSpanCompMedAndCondThin(this, getString(R.string.agenda_title));
                break;
            case POS_BON_PLAN:
                newFragment = new FragmentBonPlanMenu();
                showToolbar = true;
                TypePoi bonPlan = TypePoiUtil.getTypePoiByUID(TypePoi.UID_BON_PLAN);
                // The title is the stored type's name, or empty text when that type is not in the
                // database; the game and music cases below do the same.
                spanTitle = CustomTypeFaceSpan.setSpanCompMed(this, bonPlan != null ? bonPlan.name : "");

                break;
            case POS_GAME:
                newFragment = FragmentListGame.newInstance();
                showToolbar = true;
                TypePoi game = TypePoiUtil.getTypePoiByUID(TypePoi.UID_GAME);
                spanTitle = CustomTypeFaceSpan.setSpanCompMed(this, game != null ? game.name : "");
                break;
            case POS_MODE:
                newFragment = FragmentListTTV.newInstance();
                showToolbar = true;
                spanTitle = CustomTypeFaceSpan.setSpanCompMed(this, getString(R.string.menu_mode));
                break;
            case POS_MUSIQUE:
                newFragment = new FragmentBonsSons();
                showToolbar = true;
                TypePoi bonsSon = TypePoiUtil.getTypePoiByUID(TypePoi.UID_MUSIQUE);
                spanTitle = CustomTypeFaceSpan.setSpanCompMed(this, bonsSon != null ? bonsSon.name : "");
                break;

            default:
                // The single event of type UID_BONJOUR, or null when none is stored.
                Event lastZapEvent = new Select().from(Event.class).where(Event_Table.uidType.eq(TypePoi.UID_BONJOUR)).querySingle();
                Where<Event> req = new Select().from(Event.class)
                        .where(Event_Table.isFavorite.eq(true));

                List<Event> dbValues;
                // Excluding its uid keeps that event from appearing twice when it is also a
                // favorite.
                if (lastZapEvent != null) {
                    dbValues = req
                            .and(Event_Table.uid.notEq(lastZapEvent.uid))
                            .queryList();
                } else {
                    dbValues = req.queryList();
                }

                // Index 0 always holds the UID_BONJOUR slot, even when it is null, so favorites
                // start at index 1.
                dbValues.add(0, lastZapEvent);

                // Maps positions to list indexes: position 9 gives index 0, position 11 gives
                // index 2, the second favorite.
                int eventPosition = position - POS_ZAP_LIGNE;

                Event eventToDisplay = dbValues.get(eventPosition);

                // The event's type uid picks the detail screen, and unknown types fall back to the
                // latest song. An event without a type, or no type-16 event at index 0, only
                // shows the toolbar and leaves the fragment unchanged.
                if (eventToDisplay != null && eventToDisplay.mType != null) {
                    switch ((int) eventToDisplay.mType.uid) {
                        case 7:
                            newFragment = FragmentDetailActu.newInstance(eventToDisplay.uid);
                            showToolbar = false;
                            break;
                        case 8:
                            newFragment = FragmentDetailTTV.newInstance(eventToDisplay.uid);
                            showToolbar = false;
                            break;
                        case 14:
                            // This fragment receives the event object itself rather than its uid.
                            newFragment = FragmentMusiqueYoutube.newInstance(eventToDisplay);
                            showToolbar = false;
                            break;
                        case 16:
                            // The event's description is handed to the web view fragment, with
                            // empty text when it is null.
                            newFragment = FragmentWebView.newInstance(eventToDisplay.getDescription() != null ? eventToDisplay.getDescription() : "");
                            showToolbar = true;
                            spanTitle = CustomTypeFaceSpan.setSpanCompMedAndCondThin(this, getString(R.string.menu_last_zap));
                            break;
                        case 17:
                            newFragment = FragmentDetailGame.newInstance(eventToDisplay.uid);
                            showToolbar = false;
                            break;

                        case 18:
                            newFragment = FragmentDetailNiouze.newInstance(eventToDisplay.uid);
                            showToolbar = false;
                            break;
                        case 23:
                            newFragment = FragmentDetailZappie.newInstance(eventToDisplay.uid);
                            showToolbar = false;
                            break;
                        default:
                            // getLastSong returns null when no music event is stored.
                            newFragment = FragmentMusiqueYoutube.newInstance(getLastSong());
                            showToolbar = false;
                            break;
                    }
                } else {
                    showToolbar = true;
                }
                break;
            // Home hides the toolbar bar and leaves a transparent toolbar over the home fragment.
            case POS_ACCUEIL:
                newFragment = FragmentAccueil.newInstance();
                showToolbar = false;
                break;
        }

        int color;
        if (!showToolbar) {
            color = android.R.color.transparent;
            mFrameLayoutToolbar.setVisibility(View.INVISIBLE);
        } else {
            color = R.color.black;
            mFrameLayoutToolbar.setVisibility(View.VISIBLE);
        }
        changeToolbarColor(color);

        // When no title was built, the previous text stays in textViewToolbar.
        if (spanTitle != null) {
            textViewToolbar.setText(spanTitle, TextView.BufferType.SPANNABLE);
        }

        // With no fragment chosen, the drawer is also left as it is.
        if (newFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_main_container, newFragment).commit();
            mDrawer.closeDrawers();
        }
    }

    /**
     * Takes a color resource id, not a color value; ContextCompat resolves it to the actual color.
     */
    private void changeToolbarColor(int color) {
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    /**
     * Newest music event by startingDate (descending order, first row), or null when none exists.
     */
    private Event getLastSong() {
        return new Select().from(Event.class)
                .where(Event_Table.uidType.eq(TypePoi.UID_MUSIQUE))
                .orderBy(Event_Table.startingDate, false)
                .querySingle();
    }
}
