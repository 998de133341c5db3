/*
 * Shows points of interest on a map and in a list, with a horizontal row of subtype filters above
 * them. onViewCreated reads the chosen filter uid and parent type from the arguments and builds
 * the filters from every Poi in the database. It also routes the full-screen and centre buttons to
 * onClick. initContentListe turns a list of pois into the list view. A FilterEvent from the bus
 * replaces mUidFiltre and reloads the pois for that subtype.
 */
package fr.velnerel.zapmagazine.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.adapter.AdapterCarto;
import fr.velnerel.zapmagazine.adapter.AdapterRecyclerFilters;
import fr.velnerel.zapmagazine.model.Poi;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.rest.events.FilterEvent;
import fr.velnerel.zapmagazine.utils.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentBonPlan extends AbstractFragmentPois {

    @BindView(R.id.fragment_bon_plan_imagebutton_full_screen)
    ImageButton mImageButtonFullScreen;

    @BindView(R.id.fragment_bon_plan_imagebutton_center_location)
    ImageButton mImagebuttonCenterLocation;

    @BindView(R.id.fragment_bon_plan_mapview)
    MapView mMapView;

    @BindView(R.id.fragment_bon_plan_relativelayout_map)
    RelativeLayout mRelativeLayoutMap;

    @BindView(R.id.fragment_bon_plan_layout_control_map)
    LinearLayout mLayoutControlMap;

    @BindView(R.id.fragment_bon_plan_recyclerview)
    RecyclerView mRecyclerViewCarto;

    @BindView(R.id.motionLayout)
    MotionLayout motionLayout;

    /**
     * Tracks which constraint layout is applied, so each tap on the full-screen button switches to
     * the other one.
     */
    private boolean mIsMapFullScreen = false;

    /**
     * -1 when the fragment has no arguments or no ARG_TYPE_UID. It is reported to the base class
     * through getUidFiltre and passed to AdapterCarto.
     */
    private long mUidFiltre = -1;

    /*****************************************/
    /**               OVERIDE                */
    /******************************************/

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            mUidFiltre = getArguments().getLong("ARG_TYPE_UID", -1);
        }

        mIsMapFullScreen = false;

        mImageButtonFullScreen.setOnClickListener(this);
        mImagebuttonCenterLocation.setOnClickListener(this);

        // Filters: the subtypes of the chosen type (the parent of a sub-menu), the one shown
        // selected; a tap posts the FilterEvent handled below.
        long parentType = getArguments() != null ? getArguments().getLong("ARG_PARENT_TYPE", -1) : -1;
        List<TypePoi> filtres = new ArrayList<>();
        // Scans every Poi whose type uid equals parentType. Each subtype is added once, with
        // duplicates judged by TypePoi's equals. Pois with a null type are skipped. For example,
        // with parentType 5, pois of type 5 with subtypes 7 and 8, and mUidFiltre 8, the list is
        // [7, 8] and only 8 has state set.
        for (Poi poi : new Select().from(Poi.class).queryList()) {
            for (TypePoi subtype : poi.subtypes) {
                if (poi.type != null && poi.type.uid == parentType && !filtres.contains(subtype)) {
                    // This marks only the subtype matching the argument uid as selected, and
                    // clears any state left on the subtype object from before.
                    subtype.state = subtype.uid == mUidFiltre;
                    filtres.add(subtype);
                }
            }
        }
        RecyclerView recyclerViewFiltres = view.findViewById(R.id.fragment_bon_plan_recyclerview_filtres);
        recyclerViewFiltres.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFiltres.setAdapter(new AdapterRecyclerFilters(getActivity(), ThemeUtil.getColorTypePoi(parentType), filtres));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bon_plan;
    }

    @Override
    protected long getUidFiltre() {
        return mUidFiltre;
    }

    @Override
    protected MapView getMap() {
        return mMapView;
    }



    @Override
    protected void refreshDatas() {

    }

    @Override
    public void onClick(View v) {

        if (v == mImageButtonFullScreen) {
            if (!mIsMapFullScreen) {


                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(motionLayout);
                // Full screen: the block is anchored to the parent's bottom edge instead of the
                // top of guideline2.
                constraintSet.connect(R.id.linearLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
                // The transition has to start before applyTo so that the constraint change
                // animates instead of jumping.
                TransitionManager.beginDelayedTransition(motionLayout);
                constraintSet.applyTo(motionLayout);
                mImageButtonFullScreen.setImageResource(R.drawable.map_mini_resgen);

            } else {

                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(motionLayout);
                constraintSet.connect(R.id.linearLayout, ConstraintSet.BOTTOM, R.id.guideline2, ConstraintSet.TOP, 0);
                TransitionManager.beginDelayedTransition(motionLayout);
                constraintSet.applyTo(motionLayout);
                mImageButtonFullScreen.setImageResource(R.drawable.map_fullscreen_resgen);
            }

            // The flag flips only after the layout change, so it always describes the layout now
            // applied.
            mIsMapFullScreen = !mIsMapFullScreen;

        } else if (v == mImagebuttonCenterLocation) {
            // Without the fine location permission the tap does nothing. It also does nothing when
            // no location is known yet.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location currentLocation = mMapboxMap.getLocationComponent().getLastKnownLocation();
                if (currentLocation != null) {
                    // Moves the camera without animation to the last known position at zoom 13.
                    mMapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 13));
                }
            }
        } else {
            // Any other clicked view is passed to the base class handler.
            super.onClick(v);
        }
    }

    @Override
    protected void initContentListe(List<Poi> pois) {
        if (isAlive()) {
            // AdapterCarto gets its own copy of the pois plus the current filter uid. A new
            // adapter and layout manager are built on every call.
            final AdapterCarto adapterCarto = new AdapterCarto(getActivity(), new ArrayList<>(pois), mUidFiltre);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewCarto.setLayoutManager(layoutManager);
            mRecyclerViewCarto.setAdapter(adapterCarto);
        }
    }

    /*****************************************/
    /**              LISTENERS               */
    /******************************************/

    @Subscribe
    public void onEvent(FilterEvent event) {
        if (isAlive()) {
            // The new uid is stored before the reload, so getUidFiltre and later lists use the
            // subtype just chosen.
            mUidFiltre = event.uidType;
            initPoisWithFiltres(event.uidType);
        }
    }
}
