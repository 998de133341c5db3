/*
 * Home screen showing the latest proverb, a pager of the UID_BONJOUR event and favourite events,
 * and buttons that ask the host activity to open a section. The pager content is read
 * synchronously from the database when the view is created. A Timer started in onStart advances
 * the pager every five seconds on the UI thread and is cancelled in onStop. Button clicks go
 * through the listener captured in onAttach, which the host must implement.
 */
package fr.velnerel.zapmagazine.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.viewpagerindicator.CirclePageIndicator;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityMain;
import fr.velnerel.zapmagazine.adapter.AdapterViewPagerHome;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.PagerHome;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.rest.events.EventQueryEvents;
import fr.velnerel.zapmagazine.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class FragmentAccueil extends AbstractFragment {

    /**
     * Pager advance period in milliseconds, used as the Timer's fixed rate.
     */
    final int DELAY = 5000;

    /**
     * Created anew in each onStart, since a cancelled Timer cannot schedule tasks again.
     */
    Timer timer;

    @BindView(R.id.fragment_accueil_viewpager)
    ViewPager mViewpager;

    @BindView(R.id.fragment_accueil_viewpager_indicator)
    CirclePageIndicator mViewpagerIndicator;

    @BindView(R.id.fragment_accueil_textview_proverbe_description)
    TextView mTextviewProverbeDescription;

    @BindView(R.id.fragment_accueil_textview_proverbe_auteur)
    TextView mTextviewProverbeAuteur;

    @BindView(R.id.fragment_accueil_layout_zap_live)
    Button mLayoutZapLive;

    @BindView(R.id.fragment_accueil_layout_zappies)
    Button mLayoutZappies;

    @BindView(R.id.fragment_accueil_layout_agenda)
    Button mLayoutAgenda;

    @BindView(R.id.fragment_accueil_layout_bon_plan)
    Button mLayoutBonPlan;

    @BindView(R.id.fragment_accueil_layout_mode)
    Button mLayoutMode;

    private FragmentDrawerHome.OnFragmentInteractionListener mListener;

    public static FragmentAccueil newInstance() {
        return new FragmentAccueil();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        displayProverbe();
        mViewpager.setAdapter(new AdapterViewPagerHome(getChildFragmentManager(), getItemPagerHome()));

        mViewpagerIndicator.setViewPager(mViewpager);
    }

    @Override
    public void onStart() {
        super.onStart();
        pageSwitcher();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the auto-advance while the fragment is stopped; the next onStart makes a fresh
        // Timer.
        timer.cancel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with a RuntimeException unless the host implements the listener, so
        // onClick uses mListener without a null check.
        if (context instanceof FragmentDrawerHome.OnFragmentInteractionListener) {
            mListener = (FragmentDrawerHome.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The UID_BONJOUR event opens the pager only with a non-empty name and media URL, and gets
     * today's home date as subtitle. Every favourite follows with an empty subtitle and its event
     * attached. A favourite sharing that event's uid is skipped even when the event itself was
     * left out.
     */
    private List<PagerHome> getItemPagerHome() {
        List<PagerHome> itemPagerHome = new ArrayList<>();
        Event eventInspir = new Select().from(Event.class).where(Event_Table.uidType.eq(TypePoi.UID_BONJOUR)).querySingle();
        if (eventInspir != null && eventInspir.getName() != null && !eventInspir.getName().isEmpty()
                && eventInspir.getUrlMedia(-1, -1) != null && !eventInspir.getUrlMedia(-1, -1).isEmpty()) {
            itemPagerHome.add(new PagerHome(
                    eventInspir.getName(),
                    DateUtils.getDateHome(),
                    eventInspir.getUrlMedia(-1, -1)));
        }

        List<Event> itemFavorite = new Select().from(Event.class)
                .where(Event_Table.isFavorite.eq(true))
                .queryList();

        for (Event eventFav : itemFavorite) {
            if (eventInspir == null || eventInspir.uid != eventFav.uid) {
                itemPagerHome.add(new PagerHome(
                        eventFav.getName(),
                        "",
                        eventFav.getUrlMedia(-1, -1),
                        eventFav));
            }
        }
        return itemPagerHome;
    }

    private void displayProverbe() {
        // Ordered by descending starting date, so querySingle returns the proverb that starts
        // latest; with none, the text views keep their layout text.
        Event eventProverbe = new Select().from(Event.class)
                .where(Event_Table.uidType.eq(TypePoi.UID_PROVERBE))
                .orderBy(Event_Table.startingDate.getNameAlias(), false)
                .querySingle();

        if (eventProverbe != null) {
            // The description is stored as HTML and rendered in legacy mode.
            mTextviewProverbeDescription.setText(HtmlCompat.fromHtml(eventProverbe.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            mTextviewProverbeAuteur.setText(eventProverbe.getName());
        }
    }

    private void pageSwitcher() {
        timer = new Timer();
        // The first run fires at once, but RemindTask skips it, so the first page change comes
        // five seconds after onStart.
        timer.scheduleAtFixedRate(new RemindTask(), 0, DELAY);
    }

    @Override
    @OnClick({R.id.fragment_accueil_layout_zap_live, R.id.fragment_accueil_layout_zappies, R.id.fragment_accueil_layout_agenda, R.id.fragment_accueil_layout_bon_plan, R.id.fragment_accueil_layout_mode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_accueil_layout_zap_live:
                mListener.onClickItem(ActivityMain.POS_LIVE);
                break;
            case R.id.fragment_accueil_layout_zappies:
                mListener.onClickItem(ActivityMain.POS_ZAPPIES);
                break;
            case R.id.fragment_accueil_layout_agenda:
                mListener.onClickItem(ActivityMain.POS_AGENDA);
                break;
            case R.id.fragment_accueil_layout_bon_plan:
                mListener.onClickItem(ActivityMain.POS_BON_PLAN);
                break;
            case R.id.fragment_accueil_layout_mode:
                mListener.onClickItem(ActivityMain.POS_MODE);
                break;
        }
    }

    @Subscribe
    public void onEvent(EventQueryEvents evt) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accueil;
    }

    @Override
    protected void refreshDatas() {
        // Not necessary
    }

    /**
     * Runs on the Timer thread, so page changes are posted to the UI thread; the modulo wraps to
     * the first page, e.g. with 3 pages, page 2 moves to (2 + 1) % 3 = 0.
     */
    class RemindTask extends TimerTask {
        boolean firstCall = true;

        @Override
        public void run() {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!firstCall) {
                            // A missing or empty adapter leaves the page unchanged and avoids a
                            // modulo by zero.
                            if (mViewpager.getAdapter() != null && mViewpager.getAdapter().getCount() > 0) {
                                mViewpager.setCurrentItem((mViewpager.getCurrentItem() + 1) % mViewpager.getAdapter().getCount());
                            }
                        }
                        firstCall = false;
                    }
                });
            } else {
                // With no activity the fragment is no longer attached, so the timer stops itself.
                timer.cancel();
            }
        }
    }
}
