/*
 * Shows a menu of point-of-interest types built from every Poi row in the local database, and
 * opens the next screen when one is tapped. After the fragment's activity is created it sets the
 * title, then runs an asynchronous query; the callback fills pois, picks the background and gives
 * a name-sorted type list to AdapterMenuBonPlan. Two arguments shape each level: ARG_TYPE_UIDS
 * switches the menu from main types to the listed subtypes, and ARG_PARENT_TYPE picks the
 * background. onClickType reads the pois kept from the last query, and passes the same two keys on
 * as intent extras.
 */
package fr.velnerel.zapmagazine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityBonPlan;
import fr.velnerel.zapmagazine.activity.ActivityBonPlanMenu;
import fr.velnerel.zapmagazine.adapter.AdapterMenuBonPlan;
import fr.velnerel.zapmagazine.model.Poi;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.utils.TypePoiUtil;
import fr.velnerel.zapmagazine.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FragmentBonPlanMenu extends AbstractFragment implements OnClickItemType {

    @BindView(R.id.recyclerViewMenuBonsPlan)
    RecyclerView recyclerViewBonPlan;

    @BindView(R.id.imageViewBackground)
    ImageView imageViewBackground;

    @BindView(R.id.textViewTitle)
    TextView textViewTitle;

    /**
     * Shared between the query callback, which replaces its contents, and onClickType, which
     * filters it; it holds every Poi row, not only those shown.
     */
    private List<Poi> pois = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bon_plan_menu;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If no type has the bon-plan uid, the title keeps whatever the layout sets.
        TypePoi type = TypePoiUtil.getTypePoiByUID(TypePoi.UID_BON_PLAN);
        if (type != null) {
            textViewTitle.setText(type.name);
        }

        getPoisInDb();
    }

    /**
     * The background comes from typePoi when it has a non-empty background, else from the bon-plan
     * type; if both are empty nothing is loaded and the image view is left unchanged. The URL is
     * the base URL, a slash, then the file name.
     */
    private void initImageBackground(TypePoi typePoi) {
        String fileName = "";
        if (typePoi != null && !TextUtils.isEmpty(typePoi.background)) {
            fileName = typePoi.background;
        } else {
            TypePoi type = TypePoiUtil.getTypePoiByUID(TypePoi.UID_BON_PLAN);
            if (type != null) {
                fileName = type.background;
            }
        }
        if (!TextUtils.isEmpty(fileName)) {
            Glide.with(requireActivity())
                    .load(String.format("%s/%s", UrlUtils.getUrlBase(), fileName))
                    .error(R.drawable.placeholder_resgen)
                    .placeholder(R.drawable.placeholder_resgen).into(imageViewBackground);
        }
    }

    /**
     * Get les Poi en base de données
     */
    private void getPoisInDb() {
        SQLite.select().from(Poi.class).async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<Poi>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, @NonNull final List<Poi> tResult) {
                // on check si la vue est bien attachée a son parent
                if (FragmentBonPlanMenu.this.isAlive()) {

                    // Stays null at the top level, where the menu lists each poi's main type
                    // instead of subtypes.
                    long[] uids = null;
                    if (getArguments() != null) {
                        uids = getArguments().getLongArray("ARG_TYPE_UIDS");
                    }

                    // Cleared before the empty check so a later click cannot match rows from an
                    // earlier result.
                    pois.clear();

                    // On an empty result the method returns before any adapter is set, so the list
                    // stays empty.
                    if (tResult == null || tResult.isEmpty()) {
                        showEmptyView();
                        FragmentBonPlanMenu.this.showContent();
                        return;
                    }

                    pois.addAll(tResult);

                    // -1 means no parent; parentPoi is then only found if some poi's type has uid
                    // -1, and the background falls back to the bon-plan type.
                    long parentTypeUid = -1;
                    if (getArguments() != null) {
                        parentTypeUid = getArguments().getLong("ARG_PARENT_TYPE", -1);
                    }
                    TypePoi parentPoi = null;

                    List<TypePoi> types = new ArrayList<>();
                    for (Poi poi : tResult) {

                        if (poi.type != null && poi.type.uid == parentTypeUid) {
                            parentPoi = poi.type;
                        }

                        // With uids, each subtype of any poi whose uid is in uids is collected
                        // once, for example uids {5, 7} with subtypes {5, 9} and {7, 5} gives 5
                        // and 7; subtype uids outside the array are dropped. contains uses
                        // TypePoi's equals to keep duplicates out.
                        if (uids != null && uids.length != 0) {
                            if (poi.subtypes != null && !poi.subtypes.isEmpty()) {
                                for (TypePoi subtype : poi.subtypes) {
                                    for (long uid : uids) {
                                        if (uid == subtype.uid) {
                                            if (!types.contains(subtype)) {
                                                types.add(subtype);
                                            }
                                        }
                                    }
                                }
                            }

                        } else {
                            if (poi.type != null && !types.contains(poi.type)) {
                                types.add(poi.type);
                            }
                        }
                    }

                    initImageBackground(parentPoi);

                    // Orders by String.compareTo on name, which is case-sensitive and needs every
                    // name to be non-null.
                    Collections.sort(types, new Comparator<TypePoi>() {
                        @Override
                        public int compare(TypePoi typePoi, TypePoi t1) {
                            return typePoi.name.compareTo(t1.name);
                        }
                    });

                    initAdapter(types);
                    showContent();
                }
            }
        }).execute();
    }

    private void initAdapter(List<TypePoi> types) {
        // A new adapter is made on each call, with this fragment as the click target.
        AdapterMenuBonPlan adapter = new AdapterMenuBonPlan(getActivity(), types, this);
        recyclerViewBonPlan.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewBonPlan.setAdapter(adapter);
    }

    @Override
    protected void refreshDatas() {
    }

    @Override
    public void onClickType(TypePoi type) {
        // Collects only the pois whose main type is the tapped type, matched by uid.
        List<Poi> poisOfType = new ArrayList<>();
        for (Poi poi : pois) {
            if (poi.type != null && poi.type.uid == type.uid) {
                poisOfType.add(poi);
            }
        }

        List<Long> subtypeUids = new ArrayList<>();
        // Starts true only when some poi matched, and any matched poi with an empty subtype list
        // turns it false, so a submenu opens only when every poi of the type has a subtype; e.g.
        // three pois, one without subtypes, open ActivityBonPlan. Here poi.subtypes must be
        // non-null.
        boolean hasSubtypes = !poisOfType.isEmpty();
        for (Poi poi : poisOfType) {
            if (poi.subtypes.isEmpty()) {
                hasSubtypes = false;
            }

            for (TypePoi subtype : poi.subtypes) {
                if (!subtypeUids.contains(subtype.uid)) {
                    subtypeUids.add(subtype.uid);
                }
            }
        }
        Intent intent;
        long parentTypeUid = -1;
        // Submenu path: the deduplicated subtype uids become the next menu's filter, and the
        // tapped type becomes its parent, giving its background.
        if (hasSubtypes) {
            intent = new Intent(getActivity(), ActivityBonPlanMenu.class);

            long[] uids = new long[subtypeUids.size()];

            for (int i = 0; i < subtypeUids.size(); i++) {
                uids[i] = subtypeUids.get(i);
            }

            intent.putExtra("ARG_TYPE_UIDS", uids);
            parentTypeUid = type.uid;

        } else {
            // List path: passes the single tapped type and forwards this screen's parent
            // unchanged.
            intent = new Intent(getActivity(), ActivityBonPlan.class);
            intent.putExtra("ARG_TYPE_UID", type.uid);

            if (getArguments() != null) {
                parentTypeUid = getArguments().getLong("ARG_PARENT_TYPE", -1);
            }
        }

        // Always set, with -1 when there is no parent.
        intent.putExtra("ARG_PARENT_TYPE", parentTypeUid);
        startActivity(intent);
    }
}
