/*
 * Lists music events stored in the local database in a ListView, and opens a detail screen when
 * one is tapped. The list is first filled from the database alone; a swipe or refreshDatas asks
 * ApiHelper for new events when online. When an EventQueryEvents arrives through EventBus, the
 * database query runs again and the list is refilled. Every refresh ends at getDatasFromDatabase,
 * which either feeds initAdapter or shows the empty view.
 */
package fr.velnerel.zapmagazine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.androkit.utils.NetworkUtils;
import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityDetailMusique;
import fr.velnerel.zapmagazine.adapter.AdapterBonsSons;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.rest.ApiHelper;
import fr.velnerel.zapmagazine.rest.events.EventQueryEvents;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment listing bons sons de Zap Magazine
 */
public class FragmentBonsSons extends AbstractFragmentQuery {

    @BindView(R.id.fragment_liste_listview)
    ListView listView;

    @BindView(R.id.fragment_liste_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A pull-to-refresh gesture runs the same path as refreshDatas.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDatas();
            }
        });

        // Shows cached rows straight away, without waiting for the network.
        getDatasFromDatabase();
    }

    /**
     * Get bonsSons en bdd.
     */
    private void getDatasFromDatabase() {
        // Only events whose type uid is UID_MUSIQUE are loaded. The false argument orders them by
        // descending start date, but Collections.sort below re-sorts them by Event's natural
        // order; the sort is stable, so rows that compare equal keep that date order.
        SQLite
                .select()
                .from(Event.class)
                .where(Event_Table.uidType.eq(TypePoi.UID_MUSIQUE))
                .orderBy(Event_Table.startingDate.getNameAlias(), false)
                .async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<Event>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, @NonNull final List<Event> tResult) {
                if (tResult != null && !tResult.isEmpty() && isAlive()) {
                    Collections.sort(tResult);
                    initAdapter(tResult);
                } else {
                    // A swipe that found nothing stops its spinner too.
                    if (isAlive()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    showEmptyView();
                }
            }
        }).execute();
    }

    /**
     * Initialisation de l'adapter.
     *
     * @param events events a afficher
     */
    private void initAdapter(final List<Event> events) {
        // The first result creates the adapter and click listener; later results only hand the new
        // list to the existing adapter.
        if (listView.getAdapter() == null) {
            AdapterBonsSons adapter = new AdapterBonsSons(requireActivity(), events);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // position indexes the list captured when the listener was set.
                    Event bonsSons = events.get(position);
                    Intent intent = ActivityDetailMusique.getIntent(requireContext(), bonsSons);
                    startActivity(intent);
                }
            });
        } else {
            ((AdapterBonsSons) listView.getAdapter()).setEvents(events);
        }

        // Stops a swipe spinner and replaces any progress or empty view with the list.
        swipeRefreshLayout.setRefreshing(false);
        showContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bons_sons;
    }

    @Override
    protected void refreshDatas() {
        // When offline, only the spinner is stopped and the database is not queried again.
        if (NetworkUtils.isConnectedOrConnecting(requireContext())) {
            // A swipe already shows its own spinner, so the progress view is shown only for
            // refreshes started another way.
            if (!swipeRefreshLayout.isRefreshing()) {
                showProgressView();
            }
            // The list is reloaded later, in onEvent, not here.
            ApiHelper.getInstance().queryGetEvents();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * EventBus calls this for each posted EventQueryEvents while this object is registered; it
     * reloads the list from the database.
     */
    @Subscribe
    public void onEvent(EventQueryEvents event) {
        getDatasFromDatabase();
    }
}
