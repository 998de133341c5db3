/*
 * Feeds the TTV pager with every event of type UID_TTV. getIntent stores the touched uid under
 * arg_uid. getDataFromDB queries without an ORDER BY, so the order comes from Event's own
 * comparison, applied in memory before a copy goes to initAdapter.
 */
package fr.velnerel.zapmagazine.activity;

import android.content.Context;
import android.content.Intent;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.TypePoi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityPagerTTV extends AbstractActivityPager {

    public static Intent getIntent(Context context, long uidTTVTouched) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, ActivityPagerTTV.class);
            intent.putExtra("arg_uid", uidTTVTouched);
        }
        return intent;
    }

    @Override
    protected void getDataFromDB() {
        SQLite.select().from(Event.class)
                .where(Event_Table.uidType.eq(TypePoi.UID_TTV))
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Event>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<Event> tResult) {

                        if(tResult != null && !tResult.isEmpty()){
                            // Sorts in place by Event's natural ordering; a null or empty result
                            // skips both the sort and the adapter.
                            Collections.sort(tResult);
                            initAdapter(new ArrayList<Event>(tResult));
                        }
                    }
                }).execute();
    }
}
