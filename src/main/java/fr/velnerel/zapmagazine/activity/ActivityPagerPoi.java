/*
 * Feeds the POI pager with points of interest, optionally limited to one type. getIntent stores
 * the touched POI uid and a type uid. getDataFromDB loads every Poi asynchronously and filters in
 * memory when a type was given. initContent then sorts the list and hands a copy to initAdapter.
 */
package fr.velnerel.zapmagazine.activity;

import android.content.Context;
import android.content.Intent;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.model.Poi;
import fr.velnerel.zapmagazine.model.TypePoi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityPagerPoi extends AbstractActivityPager {

    public static Intent getIntent(Context context, long uidPoiTouched, long typePoiUID) {
        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, ActivityPagerPoi.class);
            intent.putExtra("arg_uid", uidPoiTouched);
            intent.putExtra("ARG_TYPE_UID", typePoiUID);
        }
        return intent;
    }

    @Override
    protected void getDataFromDB() {

        // Gives -1 when ARG_TYPE_UID is missing, which turns the filter off.
        final long uidFiltre = getIntent().getLongExtra("ARG_TYPE_UID", -1);

        SQLite.select().from(Poi.class)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Poi>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, List<Poi> tResult) {
                        if(uidFiltre != -1) {
                            List<Poi> filterList = new ArrayList<>();
                            for (Poi poi : tResult) {
                                // A POI matches on its main type first; otherwise each of its
                                // subtypes is checked against the same uid.
                                if (poi.type != null && poi.type.uid == uidFiltre) {
                                    filterList.add(poi);
                                } else {
                                    for(TypePoi typePoi : poi.subtypes) {
                                        if(typePoi.uid == uidFiltre) {
                                            filterList.add(poi);
                                        }
                                    }
                                }
                            }
                            initContent(filterList);
                        } else {
                            initContent(tResult);
                        }
                    }
                }).execute();
    }

    private void initContent(List<Poi> tResult){
        // Sorts in place by Poi's natural ordering before copying, so initAdapter receives the
        // sorted order.
        Collections.sort(tResult);
        initAdapter(new ArrayList<Poi>(tResult));
    }
}
