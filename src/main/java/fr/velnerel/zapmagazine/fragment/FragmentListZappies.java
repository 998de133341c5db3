/*
 * Lists Zappies events using the same layout, ListView id and AdapterNiouze as FragmentListNiouze.
 * Creating the view triggers an asynchronous query for Event rows whose uidType is
 * TypePoi.UID_ZAPPIES, and the rows are sorted by Event's natural order. A tap opens
 * ActivityPagerZappies for the chosen event's uid. It differs from the news list only in that
 * filter, the last adapter argument (true here) and the activity it opens.
 */
package fr.velnerel.zapmagazine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityPagerZappies;
import fr.velnerel.zapmagazine.adapter.AdapterNiouze;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.TypePoi;

import java.util.Collections;
import java.util.List;

public class FragmentListZappies extends AbstractFragment {

    @BindView(R.id.fragment_list_niouzes_listview)
    ListView mListview;

    public static FragmentListZappies newInstance() {
        return new FragmentListZappies();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_niouzes;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDataFromDB();
    }

    private void getDataFromDB() {
        SQLite.select()
                .from(Event.class)
                .where(Event_Table.uidType.eq(TypePoi.UID_ZAPPIES))
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Event>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<Event> events) {
                        // A null or empty result leaves the ListView without an adapter, and a
                        // fragment that went away during the query touches nothing.
                        if (isAlive() && events != null && !events.isEmpty()) {
                            // Sorting happens in place before initAdapter, so the adapter and the
                            // click listener share one ordering.
                            Collections.sort(events);
                            initAdapter(events);
                        }
                    }
                })
                .execute();
    }

    @Override
    protected void refreshDatas() {

    }

    private void initAdapter(final List<Event> events) {
        // requireActivity() throws if the fragment is no longer attached to an activity.
        AdapterNiouze adapterZappies = new AdapterNiouze(requireActivity(), R.layout.item_listview_niouze, events, true);
        mListview.setAdapter(adapterZappies);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the captured sorted list. For a list of two events, position 1
                // opens the second event's uid.
                startActivity(ActivityPagerZappies.getIntent(mContext, events.get(position).uid));
            }
        });
    }
}
