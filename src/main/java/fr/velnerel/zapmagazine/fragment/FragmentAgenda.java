/*
 * Shows agenda events from the local database in a list, filtered to the day picked in an embedded
 * week calendar. onViewCreated prepares the views and embeds the calendar as a child fragment,
 * then starts an asynchronous query. The query callback orders the results and stores them in
 * mAllEvents. filtreDate copies into mEvents the events that span mSelectedDate, and initAdapter
 * shows mEvents. Picking a date reruns filtreDate and then initAdapter. A favourites change posted
 * on the EventBus pushes the stored favourite uids to the adapter.
 */
package fr.velnerel.zapmagazine.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityFavoris;
import fr.velnerel.zapmagazine.activity.ActivityPagerEvent;
import fr.velnerel.zapmagazine.adapter.AdapterEvent;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.rest.events.EventFavorisChange;
import fr.velnerel.zapmagazine.rest.events.EventNewEvents;
import fr.velnerel.zapmagazine.utils.DateUtils;
import fr.velnerel.zapmagazine.utils.PreferencesUtils;
import fr.velnerel.zapmagazine.weekCalendar.RWeekCalendar;
import fr.velnerel.zapmagazine.weekCalendar.listener.CalenderListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.LocalDateTime;

public class FragmentAgenda extends AbstractFragmentQuery {

    private static final String TAG = FragmentAgenda.class.getSimpleName();
    @BindView(R.id.fragment_agenda_container_calendar)
    FrameLayout mContainerCalendar;

    @BindView(R.id.fragment_liste_listview)
    ListView mListview;

    @BindView(R.id.fragment_liste_swiperefreshlayout)
    SwipeRefreshLayout mSwiperefreshlayout;

    @BindView(R.id.textview_title)
    TextView mTextviewTitle;

    @BindView(R.id.empty_view_button_reload)
    Button mButtonReload;

    /**
     * Every agenda event loaded from the database. mEvents below holds the subset currently
     * listed.
     */
    private List<Event> mAllEvents = new ArrayList<>();

    private List<Event> mEvents = new ArrayList<>();

    private AdapterEvent mAdapterEvent;

    /**
     * Selected day as a Unix timestamp in seconds. It is compared against the events'
     * startingDateCompare and endingDateCompare values.
     */
    private long mSelectedDate;

    @BindView(R.id.imageViewFavoris)
    ImageView mImageViewFavoris;
    /**
     * Chooses between filtering by day or showing every event, and decides which intent opens an
     * event. onViewCreated sets it to true.
     */
    private boolean mIsFullFragment;

    /******************/
    /** CONSTRUCTORS **/
    /******************/
    public FragmentAgenda() {
    }

    public static FragmentAgenda newInstance() {
        return new FragmentAgenda();
    }

    /*********************/
    /** LIFECYCLE **/
    /*********************/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialisation du texte lorsqu'il n'y a pas d'event
        if (mTextViewEmpty != null) {
            mTextViewEmpty.setText(getString(R.string.agenda_no_event));
        }

        // The timestamp is divided by 1000 because DateUtils.getTimeStampFirstMinute takes
        // seconds.
        mSelectedDate = DateUtils.getTimeStampFirstMinute(new GregorianCalendar().getTimeInMillis()/1000);
        mIsFullFragment = true;

        mContainerCalendar.setVisibility(View.VISIBLE);

        //initalisation du calendrier
        initCalendar();

        // Initialisation de la liste avec le dates l'adapter
        mButtonReload.setVisibility(View.GONE);

        // Initialisation du refresh avec le AbstractFragmentListe
        mSwiperefreshlayout.setEnabled(false);

        // Initialisation de l'affichage dans la liste
        mListview.setBackgroundColor(Color.WHITE);

        // getDateAgendaTitle takes milliseconds, unlike mSelectedDate, which is in seconds.
        mTextviewTitle.setText(DateUtils.getDateAgendaTitle(System.currentTimeMillis()));

        //clic sur la liste pour ouvrir le detail de l'event
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mIsFullFragment) {
                    // position indexes mEvents, which matches the adapter's rows only while the
                    // adapter's copy was made from the current mEvents.
                    startActivity(ActivityPagerEvent.getIntent(mContext, mEvents.get(position).uid, mSelectedDate));
                } else {
                    startActivity(ActivityPagerEvent.getIntent(mContext, mEvents.get(position).uid));
                }
            }
        });

        //clic sur l'icone favoris pour ouvrir l'activité favoris
        mImageViewFavoris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Intent favorisIntent = new Intent(requireContext(), ActivityFavoris.class);
                startActivity(favorisIntent);
            }
        });

        //récupération des elements de la page
        getEvents();
    }

    /*********************/
    /** IMPLEMENTATIONS **/
    /*********************/

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agenda;
    }

    @Override
    protected void refreshDatas() {

    }

    /*********************/
    /** INITIALISATIONS **/
    /*********************/
    private void initCalendar() {
        //Recuperation de la date courante
        mSelectedDate = System.currentTimeMillis() / 1000;

        final RWeekCalendar rWeekCalendar = new RWeekCalendar();
        Bundle args = new Bundle();
        args.putString(RWeekCalendar.PACKAGENAME, mContext.getPackageName());
        args.putString(RWeekCalendar.DATE_SELECTOR_BACKGROUND, "bg_select");
        args.putInt(RWeekCalendar.WEEKCOUNT, 1000);
        args.putInt(RWeekCalendar.CURRENT_DATE_BACKGROUND, ContextCompat.getColor(mContext, android.R.color.black));
        args.putInt(RWeekCalendar.PRIMARY_BACKGROUND, ContextCompat.getColor(mContext, android.R.color.black));
        args.putInt(RWeekCalendar.SECONDARY_BACKGROUND, ContextCompat.getColor(mContext, R.color.white));
        rWeekCalendar.setArguments(args);
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_agenda_container_calendar, rWeekCalendar);
        // commitAllowingStateLoss commits even if the fragment's state has already been saved. In
        // that case the calendar transaction may be lost when the state is restored, but no
        // exception is thrown.
        fragmentTransaction.commitAllowingStateLoss();

        //implementation du listener RWeekCalendar
        rWeekCalendar.setCalenderListener(new CalenderListener() {
            @Override
            public void onSelectDate(LocalDateTime dateTime) {
                // The picked date is converted to seconds and normalised with
                // getTimeStampFirstMinute so the range test in filtreDate works on a day boundary.
                mSelectedDate = DateUtils.getTimeStampFirstMinute(dateTime.toDateTime().getMillis() / 1000);

                mTextviewTitle.setText(DateUtils.getDateAgendaTitle(dateTime.toDateTime().getMillis()));

                // The order matters: filtreDate must rebuild mEvents before initAdapter copies it
                // into the adapter.
                filtreDate();
                initAdapter();
            }

            @Override
            public void onSelectPicker() { }
        });
    }

    private void getEvents() {
        // Loads only events of the agenda type, ascending by startingDate. The callback runs when
        // the query completes.
        SQLite.select()
                .from(Event.class)
                .where(Event_Table.uidType.eq(TypePoi.UID_AGENDA))
                .orderBy(Event_Table.startingDate.getNameAlias(), true)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Event>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<Event> evenements) {
                        // A null or empty result leaves both lists as they were. initAdapter then
                        // shows the empty view if mEvents is still empty.
                        if (evenements != null && !evenements.isEmpty()) {
                            List<Event> events = new ArrayList<>();
                            List<Event> oneDayEvents = new ArrayList<>();
                            List<Event> multiDayEvents = new ArrayList<>();
                            for (Event event : evenements) {
                                // Sépare les évenements sur une seule journée de ceux sur plusieurs jours
                                if (DateUtils.getDate(event.startingDate).equals(DateUtils.getDate(event.endingDate))){
                                    oneDayEvents.add(event);
                                } else {
                                    multiDayEvents.add(event);
                                }

                            }

                            //Tri des events multi date par date de fin
                            Collections.sort(multiDayEvents, new Comparator<Event>() {
                                @Override
                                public int compare(Event event1, Event event2) {
                                    return Long.valueOf(event1.endingDateCompare).compareTo(event2.endingDateCompare);
                                }
                            });

                            // Single-day events always come before multi-day ones in the combined
                            // list.
                            events.addAll(oneDayEvents);
                            events.addAll(multiDayEvents);


                            if (mIsFullFragment) {
                                if (mAllEvents != null) {
                                    if (!mAllEvents.isEmpty()) {
                                        mAllEvents.clear();
                                    }
                                    mAllEvents.addAll(events);
                                }
                                // In full mode mAllEvents is only the source, and filtreDate fills
                                // mEvents from it for the selected day.
                                filtreDate();
                            } else {
                                if (mEvents != null) {
                                    if (!mEvents.isEmpty()) {
                                        mEvents.clear();
                                    }
                                    mEvents.addAll(events);
                                }
                            }
                        }


                        initAdapter();
                    }
                })
                .execute();
    }

    private void initAdapter() {
        // The query callback and calendar clicks can arrive at any moment, so no work is done
        // while isAlive() returns false.
        if (isAlive()) {
            if (mEvents != null && !mEvents.isEmpty()) {
                hideProgressView();
                hideEmptyView();
                // The adapter gets its own copy, because mEvents is cleared and refilled on every
                // filter.
                final List<Event> eventsFinded = new ArrayList<>(mEvents);
                // The adapter is created only once. Later calls swap its list through setEvents
                // and keep the current scroll position.
                if (mAdapterEvent == null) {
                    int posElement = 0;
                    // Outside full mode, this counts events that have already started so the list
                    // opens at the first upcoming one. For example, three past events out of five
                    // give position 3. In full mode the position stays 0.
                    if (!mIsFullFragment) {
                        long currentTime = System.currentTimeMillis() / 1000;
                        for (int i = 0; i < eventsFinded.size(); i++) {
                            //On verifie que l'event commence avant la data d'aujourd'hui
                            if (eventsFinded.get(i).startingDate <= currentTime) {
                                posElement++;
                            }
                        }
                    }


                    mAdapterEvent = new AdapterEvent(requireActivity(), R.layout.item_listview_event, eventsFinded);
                    mListview.setAdapter(mAdapterEvent);

                    mListview.setSelection(posElement);
                } else {
                    mAdapterEvent.setEvents(eventsFinded);
                }
            } else {
                // Reached for an empty or null mEvents, for example on a day with no event. The
                // list's previous adapter content is left as it was.
                hideProgressView();
                showEmptyView();
            }
        }
    }

    private void filtreDate() {
        // A zero date skips filtering, so mEvents keeps whatever it held before.
        if(mSelectedDate != 0){
            mEvents.clear();
            for (Event event : mAllEvents) {
                // Both bounds are inclusive. With mSelectedDate at D, an event with
                // startingDateCompare at or before D and endingDateCompare at or after D is
                // listed, as are multi-day events covering D.
                if(event.startingDateCompare <= mSelectedDate && event.endingDateCompare >= mSelectedDate){
                    mEvents.add(event);
                }
            }
        }

        // Posts a copy of all events, not the filtered ones, on every filter run, including each
        // date change.
        EventNewEvents eventNewEvents = new EventNewEvents(new ArrayList<>(mAllEvents));
        EventBus.getDefault().post(eventNewEvents);
    }

    /********************/
    /** LISTENES & CBS **/
    /********************/

    @Subscribe
    public void onEvent(EventFavorisChange event) {
        // Before the first adapter exists, nothing is done. The adapter reads favourites when it
        // is created.
        if (mAdapterEvent != null) {
            HashSet<String> favoris = PreferencesUtils.getUidsEventsFavorites();
            mAdapterEvent.setUidsFavorites(favoris);
        }
    }
}
