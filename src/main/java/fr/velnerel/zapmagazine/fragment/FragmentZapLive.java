/*
 * Shows a list of events read from the local database next to a list of type filters. Loading is
 * asynchronous: getDataFromDB starts a DBFlow query, onQueryEventsFinish receives the rows and
 * initAdapter installs a new adapter with a click handler. For the all-types code -1, addGames
 * turns the Game table's rows into events and merges them in, and the game filter shows only those
 * converted games. Filter choices arrive as FilterEvent posts on the default EventBus and rerun
 * the load, and onPause dismisses the last proverb dialog opened.
 */
package fr.velnerel.zapmagazine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityDetailGame;
import fr.velnerel.zapmagazine.activity.ActivityDetailMusique;
import fr.velnerel.zapmagazine.activity.ActivityDetailNiouze;
import fr.velnerel.zapmagazine.activity.ActivityDetailTTV;
import fr.velnerel.zapmagazine.activity.ActivityDetailZappies;
import fr.velnerel.zapmagazine.adapter.AdapterEventFilter;
import fr.velnerel.zapmagazine.adapter.AdapterZapLive;
import fr.velnerel.zapmagazine.dialog.DialogProverbe;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.model.Media;
import fr.velnerel.zapmagazine.model.Medias;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.model.TypePoi_Table;
import fr.velnerel.zapmagazine.rest.events.FilterEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentZapLive extends AbstractFragment {

    @BindView(R.id.fragment_zap_live_listview)
    ListView mListview;

    @BindView(R.id.fragment_zap_live_layout)
    RelativeLayout mMainLayout;

    /**
     * Last proverb dialog created by a tap, kept so onPause can dismiss it.
     */
    private DialogProverbe mDialogProverbe;

    // region Constructor
    public FragmentZapLive() {
    }

    public static FragmentZapLive newInstance() {
        return new FragmentZapLive();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zap_live;
    }

    /**
     * Does nothing; the list is loaded by onViewCreated and reloaded by filter events.
     */
    @Override
    protected void refreshDatas() {
    }

    // endregion

    // region Overrides
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEvent run whenever the fragment exists; the view-dependent steps
        // later check isAlive and mListview.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // -1 : all types
        getDataFromDB(-1L);

        // The feed's types as a list of filters: a tap posts the FilterEvent handled below.
        List<TypePoi> types = SQLite.select().from(TypePoi.class).where(TypePoi_Table.uid.in(Arrays.asList(TypePoi.UID_GAME,
                TypePoi.UID_ZAPPIES, TypePoi.UID_MUSIQUE, TypePoi.UID_TTV, TypePoi.UID_NIOUZE, TypePoi.UID_PROVERBE))).queryList();
        ((ListView) view.findViewById(R.id.fragment_zap_live_listview_filter)).setAdapter(new AdapterEventFilter(mGraphiqueContext, R.layout.item_listview_event_filter, types));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses only when the dialog fragment holds a Dialog, so a dialog fragment that is not
        // showing is left untouched.
        if (mDialogProverbe != null && mDialogProverbe.getDialog() != null) {
            mDialogProverbe.dismiss();
        }
    }

    // endregion

    // region Private Methods
    private void getDataFromDB(final long uidType) {
        // The game filter skips the Event table: addGames starts from an empty list, so the list
        // shows converted games only.
        if(uidType == TypePoi.UID_GAME) {
            addGames(new ArrayList<>());
        } else {
            if (uidType == -1L) {
                // all events except types 16 and 7
                SQLite.select().from(Event.class).where(Event_Table.uidType.notEq(TypePoi.UID_BONJOUR)).and(Event_Table.uidType.notEq(TypePoi.UID_AGENDA)).async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<Event>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, @NonNull List<Event> tResult) {
                        // uidType is passed on so the result step knows whether to merge games.
                        onQueryEventsFinish(tResult, uidType);
                    }
                }).execute();

            } else {
                // Any other code selects exactly that type, with no games merged.
                SQLite.select().from(Event.class).where(Event_Table.uidType.eq(uidType)).async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<Event>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, @NonNull List<Event> tResult) {
                        onQueryEventsFinish(tResult, uidType);
                    }
                }).execute();
            }
        }

    }

    private void onQueryEventsFinish(List<Event> events, long uidType) {
        // The query finishes later, so the fragment may be gone by then; a null or empty result
        // changes nothing, leaving the previous list shown, and for -1 it also skips merging
        // games.
        if (isAlive() && events != null && !events.isEmpty()) {
            if (uidType == -1L) {
                addGames(events);
            } else {
                // Event.compareTo sorts newest first: starting dates 100, 300, 200 come out as
                // 300, 200, 100.
                Collections.sort(events);
                initAdapter(events);
            }
        }
    }

    /**
     * Appends one Event per Game row to the given list, changing it in place, then sorts and shows
     * the combined list.
     */
    private void addGames(final List<Event> events) {

        SQLite.select().from(Game.class).async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<Game>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, @NonNull List<Game> tResult) {
                if (tResult != null && !tResult.isEmpty()) {
                    Collections.sort(tResult);
                    for (Game game : tResult) {
                        Event event = new Event();
                        event.uid = game.uid;
                        // setName also replaces translatedEvents with one entry holding the name,
                        // which getName returns first.
                        event.setName(game.name);
                        event.startingDate = game.startingDate;
                        event.uidType = TypePoi.UID_GAME;
                        event.mType = game.type;

                        // A single Media with the game picture, so getUrlMedia resolves to that
                        // picture.
                        event.medias = new Medias();
                        Media media = new Media();
                        media.mMediaLink = game.picture;
                        event.medias.add(media);

                        events.add(event);
                    }
                }

                // Collections.sort is stable, so among equal starting dates games keep the order
                // of the earlier sort and follow the events already in the list. This runs even
                // with no games, so the game filter with an empty Game table installs an empty
                // list.
                Collections.sort(events);
                initAdapter(events);
            }
        }).execute();
    }

    private void initAdapter(List<Event> events) {
        final AdapterZapLive adapterZapLive = new AdapterZapLive(mGraphiqueContext, R.layout.item_listview_zap_live, events);

        // mListview is null once the views are unbound; the new adapter is then dropped.
        if (mListview != null) {
            mListview.setAdapter(adapterZapLive);

            mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Event event = adapterZapLive.getItem(position);
                    if (event != null) {
                        // The adapter's item id is used as the type code that picks the
                        // destination; codes not listed below do nothing.
                        int eventUidType = (int) adapterZapLive.getItemId(position);

                        switch (eventUidType) {
                            case 17:
                                startActivity(ActivityDetailGame.getIntent(mContext, event.uid));
                                break;
                            case 23:
                                startActivity(ActivityDetailZappies.getIntent(mContext, event));
                                break;
                            case 14:
                                startActivity(ActivityDetailMusique.getIntent(mContext, event));
                                break;
                            case 8:
                                startActivity(ActivityDetailTTV.getIntent(mContext, event));
                                break;
                            case 18:
                                startActivity(ActivityDetailNiouze.getIntent(mContext, event.uid));
                                break;
                            case 15:
                                String message = "";
                                if(event.getDescription() != null) {
                                    // The description is HTML; it becomes plain trimmed text, and
                                    // an event with no description gets an empty message.
                                    message = HtmlCompat.fromHtml(event.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
                                }
                                mDialogProverbe = DialogProverbe.newInstance(message);
                                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                                transaction.add(mDialogProverbe, "proverbe_dialog");
                                // commitAllowingStateLoss lets the dialog be added even after
                                // state is saved, at the cost of it not being restored.
                                transaction.commitAllowingStateLoss();
                                break;
                        }
                    }
                }
            });
        }
    }
    // endregion

    // region Events

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(FilterEvent event) {
        // Reruns the load for the chosen type, with -1 meaning all types, on the thread that
        // posted the event, as default @Subscribe delivery does.
        getDataFromDB(event.uidType);
    }

}
// endregion
