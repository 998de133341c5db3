/*
 * Builds the list shown by the event pager from agenda events in the database. getIntent stores
 * the touched event uid and an optional clicked date. getDataFromDB reads that date back and
 * queries asynchronously; when results arrive it orders them and passes a copy to initAdapter.
 * With a clicked date it keeps events whose compare range includes that date; without one it keeps
 * only events whose start equals their end.
 */
package fr.velnerel.zapmagazine.activity;

import android.content.Context;
import android.content.Intent;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.PropertyFactory;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActivityPagerEvent extends AbstractActivityPager {

    /**
     * arg_uid carries the touched event's uid and ARG_EVENT_DATE the clicked date that narrows the
     * list.
     */
    public static Intent getIntent(Context context, long uidEventTouched, long dateClicked) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, ActivityPagerEvent.class);
            intent.putExtra("arg_uid", uidEventTouched);
            intent.putExtra("ARG_EVENT_DATE", dateClicked);
        }
        return intent;
    }

    public static Intent getIntent(Context context, long uidEventTouched) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, ActivityPagerEvent.class);
            intent.putExtra("arg_uid", uidEventTouched);
            // The -1 here is stored as an int; getLongExtra then falls back to its own default of
            // -1, so the reader sees -1 either way.
            intent.putExtra("ARG_EVENT_DATE", -1);
        }
        return intent;
    }

    @Override
    protected void getDataFromDB() {

        // Gives -1 when the extra is absent; any value at or below zero takes the no-date branch.
        long dateClicked = getIntent().getLongExtra("ARG_EVENT_DATE", -1);

        Where<Event> request = SQLite.select()
                .from(Event.class)
                .where(Event_Table.uidType.eq(TypePoi.UID_AGENDA))
                .orderBy(Event_Table.startingDate.getNameAlias(), true);

        if (dateClicked > 0) {
            // The condition is added to request in place and the return value is not used; BETWEEN
            // is inclusive, so with startingDateCompare 100 and endingDateCompare 200 a clicked
            // date of 100, 150 or 200 matches.
            request.and(PropertyFactory.from(dateClicked)
                    .between(Event_Table.startingDateCompare).and(Event_Table.endingDateCompare));
        } else {
            // Compares two columns of the same row, so only events whose startingDate equals their
            // endingDate pass.
            request.and(PropertyFactory.from(Event_Table.startingDate).eq(Event_Table.endingDate));
        }

        request.async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Event>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<Event> tResult) {
                        // A null or empty result never calls initAdapter.
                        if (tResult != null && !tResult.isEmpty()) {
                            List<Event> sortList = new ArrayList<>();
                            List<Event> singleEventList = new ArrayList<>();
                            List<Event> multipleEventList = new ArrayList<>();

                            for (Event event : tResult) {
                                // Events whose DateUtils.getDate values for start and end are
                                // equal go to the single list, the rest to the multiple list.
                                if (DateUtils.getDate(event.startingDate).equals(DateUtils.getDate(event.endingDate))) {
                                    singleEventList.add(event);
                                } else {
                                    multipleEventList.add(event);
                                }
                            }

                            // Single events go first so that, after the stable sort below, they
                            // precede multi-day events with the same endingDateCompare; within
                            // each group the query's ascending startingDate order is kept.
                            sortList.addAll(singleEventList);
                            sortList.addAll(multipleEventList);


                            Collections.sort(sortList, new Comparator<Event>() {
                                @Override
                                public int compare(Event event, Event event2) {
                                    // Ascending by endingDateCompare; Long.compareTo avoids the
                                    // overflow that subtracting two longs could cause.
                                    return Long.valueOf(event.endingDateCompare).compareTo(event2.endingDateCompare);
                                }
                            });


                            initAdapter(new ArrayList<Event>(sortList));
                        }
                    }
                }).execute();
    }
}
