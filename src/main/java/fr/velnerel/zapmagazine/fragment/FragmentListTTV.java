/*
 * Shows TTV events in a three-column grid. Once the view exists, it asynchronously queries the
 * local database for Event rows whose uidType is TypePoi.UID_TTV, ordered by startingDate
 * descending. It sorts them again by Event's natural order and hands them to AdapterTTV inside a
 * RecyclerView. When a REQUEST_CODE_LIKE result comes back to the fragment, it asks ApiHelper to
 * fetch events again.
 */
package fr.velnerel.zapmagazine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.adapter.AdapterTTV;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.rest.ApiHelper;
import fr.velnerel.zapmagazine.utils.ArgsUtils;

import java.util.Collections;
import java.util.List;

public class FragmentListTTV extends AbstractFragment {

    @BindView(R.id.recyclerViewLook)
    RecyclerView recyclerView;

    public static FragmentListTTV newInstance() {
        return new FragmentListTTV();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_ttv;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDataFromDB();
    }

    private void getDataFromDB() {
        SQLite.select()
                .from(Event.class)
                .where(Event_Table.uidType.eq(TypePoi.UID_TTV))
                .orderBy(Event_Table.startingDate.getNameAlias(), false)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Event>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<Event> events) {
                        // A null or empty list leaves the RecyclerView with neither a layout
                        // manager nor an adapter.
                        if (events != null && !events.isEmpty() && isAlive()) {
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
        // The adapter receives the fragment itself rather than only a Context.
        AdapterTTV adapterTTV = new AdapterTTV(this, events);
        // Three spans per row: seven events fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapterTTV);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ArgsUtils.REQUEST_CODE_LIKE) {
            // Within this class the grid is filled only from onViewCreated, so this call does not
            // rebuild it here. Other request codes get only the super call.
            ApiHelper.getInstance().queryGetEvents();
        }
    }
}
