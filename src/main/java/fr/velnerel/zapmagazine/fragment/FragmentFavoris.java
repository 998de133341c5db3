/*
 * Lists the user's favourite agenda events. The favourite uids come from PreferencesUtils as
 * strings, are parsed to longs, and feed an asynchronous query limited to the agenda type and
 * ordered by start date. The callback either fills the ListView or shows the empty view through
 * the AbstractFragmentQuery base. The query runs when the activity is created and again for each
 * EventFavorisChange delivered to the @Subscribe method.
 */
package fr.velnerel.zapmagazine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityDetailEvent;
import fr.velnerel.zapmagazine.adapter.AdapterEvent;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.rest.events.EventFavorisChange;
import fr.velnerel.zapmagazine.utils.CustomTypeFaceSpan;
import fr.velnerel.zapmagazine.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentFavoris extends AbstractFragmentQuery {

    @BindView(R.id.textViewTitle)
    TextView textViewTitleToolbar;

    @BindView(R.id.listViewFavoris)
    ListView listViewFavoris;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favoris;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SpannableString title = CustomTypeFaceSpan.setSpanCompMedAndCondThin(requireContext(), getString(R.string.favoris_title));

        textViewTitleToolbar.setText(title);

        // This runs in onActivityCreated, after the views are bound, so the query callback can use
        // listViewFavoris.
        getDatasInDatabase();
    }

    /**
     * Each favourite change reruns the full query, so the list reflects additions and removals
     * without tracking them one by one.
     */
    @Subscribe
    public void onEvent(EventFavorisChange event) {
        getDatasInDatabase();
    }

    /*
    Private functions
     */

    private void getDatasInDatabase() {
        // Uids are stored as strings; Long.parseLong throws NumberFormatException on any entry
        // that is not a plain decimal long, which stops the reload before the query.
        HashSet<String> hashUid = PreferencesUtils.getUidsEventsFavorites();

        ArrayList<Long> arrayUid = new ArrayList<>();
        for (String uidString : hashUid) {
            arrayUid.add(Long.parseLong(uidString));
        }

        // Only events of the agenda type are kept, so a favourite uid of another type does not
        // appear; orderBy with true sorts by startingDate ascending, earliest first.
        SQLite.select()
                .from(Event.class)
                .where(Event_Table.uidType.eq(TypePoi.UID_AGENDA))
                .and(Event_Table.uid.in(arrayUid))
                .orderBy(Event_Table.startingDate.getNameAlias(), true)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Event>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<Event> tResult) {
                        // A null or empty result shows the empty view instead of the list; a screen
                        // that went away during the query builds no adapter.
                        if(tResult != null && !tResult.isEmpty() && isAlive()) {
                            initAdapter(tResult);
                        } else {
                            showEmptyView();
                        }
                    }
                })
                .execute();
    }

    private void initAdapter(final List<Event> eventList) {
        // The first non-empty result creates the adapter and the click listener; later reloads
        // hand the new list to the existing adapter through setEvents.
        if (listViewFavoris.getAdapter() == null) {
            listViewFavoris.setAdapter(new AdapterEvent(requireActivity(), R.layout.item_listview_event, eventList));
            listViewFavoris.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = ActivityDetailEvent.getIntent(requireContext(), eventList.get(position));
                    startActivity(intent);
                }
            });
        } else {
            ((AdapterEvent) listViewFavoris.getAdapter()).setEvents(eventList);
        }
        // Both branches end here, switching the screen from its empty or loading state to the
        // list.
        showContent();
    }

    @Override
    protected void refreshDatas() {

    }
}
