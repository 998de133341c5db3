/*
 * Shows events of the Zappies type through the pager built in AbstractActivityPager. getIntent
 * builds the launch intent, which carries the event uid under "arg_uid". getDataFromDB loads every
 * Zappies-type event asynchronously, sorts them by their natural order and hands a copy of the
 * list to initAdapter.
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

public class ActivityPagerZappies extends AbstractActivityPager {

    /**
     * Returns null when context is null, so callers must check the result before starting it.
     */
    public static Intent getIntent(Context context, long uidEvent) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, ActivityPagerZappies.class);
            intent.putExtra("arg_uid", uidEvent);
        }
        return intent;
    }

    /**
     * Get data from database and initialize adapter
     */
    @Override
    protected void getDataFromDB() {
        SQLite.select()
                .from(Event.class)
                .where(Event_Table.uidType.eq(TypePoi.UID_ZAPPIES))
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Event>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<Event> tResult) {
                        // A null or empty result never reaches initAdapter, so the pager keeps
                        // whatever it showed before.
                        if (tResult != null && !tResult.isEmpty()) {
                            // The sort uses Event's own ordering, so the order of the pages is
                            // decided by Event.compareTo.
                            Collections.sort(tResult);
                            initAdapter(new ArrayList<>(tResult));
                        }
                    }
                })
                .execute();
    }

}
