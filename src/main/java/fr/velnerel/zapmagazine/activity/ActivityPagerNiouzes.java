/*
 * Feeds the news pager with every event of type UID_NIOUZE, oldest startingDate first. getIntent
 * records the touched uid under arg_uid. getDataFromDB runs the query asynchronously and, only
 * when rows come back, hands a fresh ArrayList copy to initAdapter.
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
import java.util.List;

public class ActivityPagerNiouzes extends AbstractActivityPager {

    public static Intent getIntent(Context context, long uidEventTouched) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, ActivityPagerNiouzes.class);
            intent.putExtra("arg_uid", uidEventTouched);
        }
        return intent;
    }

    @Override
    protected void getDataFromDB() {
        SQLite.select().from(Event.class)
                .where(Event_Table.uidType.eq(TypePoi.UID_NIOUZE))
                .orderBy(Event_Table.startingDate.getNameAlias(), true)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Event>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<Event> tResult) {

                        // When no news event is stored, initAdapter is not called and nothing is
                        // shown.
                        if (tResult != null && !tResult.isEmpty()) {
                            initAdapter(new ArrayList<Event>(tResult));
                        }
                    }
                }).execute();
    }
}
