/*
 * Shows points of interest from the local database as clickable markers on a Mapbox map, with an
 * optional list drawn by subclasses. The fragment passes the lifecycle callbacks it overrides to
 * the MapView a subclass returns from getMap(). It then checks the fine location permission and
 * loads the map style. Once the style is loaded it turns on the user location display and queries
 * all POIs asynchronously. The result flows through distance computation (only with permission),
 * type filtering and sorting into initContent. That step builds one GeoJSON source and two symbol
 * layers per POI, and map clicks select a marker on the first tap and open its detail screen on
 * the second, using the shared uid-keyed maps of sources, layers and features.
 */
package fr.velnerel.zapmagazine.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityDetailPoi;
import fr.velnerel.zapmagazine.model.Poi;
import fr.velnerel.zapmagazine.model.TypePoi;

import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the MapView through getMap() and may override getUidFiltre and
 * initContentListe; the map must be available from onViewCreated on, since setup and lifecycle
 * forwarding call getMap() there.
 */
abstract public class AbstractFragmentPois extends AbstractFragmentQuery {

    /**
     * Sentinel meaning no filter: as the filter uid it keeps every POI, and as the ARG_PARENT_TYPE
     * argument it means no parent type was given.
     */
    private static final int DEFAUT_UID_TYPE = -1;

    /**
     * Feature property keys: the name is also the callout image id, the id is the POI uid as a
     * string matched on click, and selected drives the callout layer filter.
     */
    private static final String PROPERTY_NAME = "name";
    private static final String PROPERTY_ID = "id";
    private static final String PROPERTY_SELECTED = "selected";

    /**
     * Every POI read from the database; mPoisFiltre is rebuilt from it on each filter and is the
     * list searched when an already selected marker is tapped again.
     */
    private List<Poi> mAllPois = new ArrayList<>();
    private List<Poi> mPoisFiltre = new ArrayList<>();

    /**
     * Set only when the fine location permission is granted; decides whether loaded POIs get
     * distances from the last known location.
     */
    private boolean mIsLocalisationGranted = false;
    private final static int REQUEST_PERMISSIONS = 1;

    /**
     * Assigned once the map is ready and null until then, which initContentMap and
     * enableLocationComponent check before use.
     */
    protected MapboxMap mMapboxMap = null;

    /**
     * Layers by ids
     */
    private Map<Long, SymbolLayer> layers = new HashMap<>();
    /**
     * Sources by ids
     */
    private Map<Long, GeoJsonSource> sources = new HashMap<>();
    /**
     * Geo json features by ids
     */
    private Map<Long, Feature> featureList = new HashMap<>();

    /**
     * Current selected poi
     */
    private Long lastPoiSelected = null;

    /**
     * Inflated callout containers keyed by POI name, filled by GenerateViewIconTask as it renders
     * each callout.
     */
    private final HashMap<String, View> viewMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Mapbox needs its access token set before the MapView is used, so the instance is created
        // here, ahead of the view.
        super.onCreate(savedInstanceState);
        // Mapbox initialisation
        Mapbox.getInstance(getActivity(), getString(R.string.mapbox_token));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must get onCreate with the saved state before getMapAsync is used;
        // checkPermission then starts the chain that ends in initMapView.
        getMap().onCreate(savedInstanceState);
        checkPermission();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMap().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMap().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMap().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMap().onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed with the fragment's view rather than the fragment, because the
        // MapView belongs to that view hierarchy.
        getMap().onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getMap().onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMap().onSaveInstanceState(outState);
    }

    /**
     * Returns the MapView from the subclass layout; every forwarded lifecycle callback
     * dereferences it, so it must not be null between onViewCreated and onDestroyView.
     */
    protected abstract MapView getMap();

    private void checkPermission() {
        if (isAlive()) {
            final int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            final boolean shouldProvideRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

            // Three outcomes: granted sets the flag and builds the map; when a rationale applies
            // the map is built without location; otherwise the system dialog is shown and
            // onRequestPermissionsResult builds the map.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                mIsLocalisationGranted = true;
                initMapView();
            } else if (shouldProvideRationale) {
                initMapView();
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int pRequestCode, final String[] pPermissions, final int[] pGrantResults) {
        if (pRequestCode == REQUEST_PERMISSIONS) {
            // An empty result array leaves the flag unchanged, yet the map is still built so the
            // POIs appear without distances.
            if (pGrantResults.length > 0) {
                mIsLocalisationGranted = pGrantResults[0] == PackageManager.PERMISSION_GRANTED;
            }
            initMapView();
        }
        super.onRequestPermissionsResult(pRequestCode, pPermissions, pGrantResults);
    }

    private void initDistances() {
        final LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // With neither GPS nor network provider enabled, or with no last known fix, POIs are
        // filtered straight away and keep whatever distance they already hold.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Location currentLocation = SmartLocation.with(mContext).location().getLastLocation();

            if (currentLocation != null) {
                setDistances(currentLocation);
            } else {
                initPoisWithFiltres(getUidFiltre());
            }
        } else {
            initPoisWithFiltres(getUidFiltre());
        }
    }

    /**
     * The default returns the sentinel so every POI is shown; subclasses override it to restrict
     * by type uid.
     */
    protected long getUidFiltre() {
        return DEFAUT_UID_TYPE;
    }

    private void setDistances(Location pLocation) {
        if (pLocation != null) {
            for (Poi p : mAllPois) {
                Location destination = new Location("");
                destination.setLatitude(p.latitude);
                destination.setLongitude(p.longitude);

                // distanceTo gives metres, divided to kilometres: a POI 2,500 m away gets distance
                // 2.5.
                double distance = pLocation.distanceTo(destination) / 1000;
                p.distance = (float) distance;
            }

            // Sorted with Poi's own ordering once every distance has been set.
            Collections.sort(mAllPois);
        } else {
            Collections.sort(mAllPois);
        }

        initPoisWithFiltres(getUidFiltre());
    }

    /**
     * Rebuilds mPoisFiltre from mAllPois. Without a parent type argument, a POI is kept when its
     * main type uid equals filterUid. With a parent type, the main type must equal the parent and
     * a subtype must equal filterUid: filter 5 with parent 2 keeps a POI of type 2 with subtypes
     * {5, 7} and drops one of type 5. A POI with a null type never passes a real filter, and
     * calling this again redraws the markers.
     */
    void initPoisWithFiltres(long filterUid) {
        mPoisFiltre.clear();

        if (filterUid == DEFAUT_UID_TYPE) {
            mPoisFiltre.addAll(mAllPois);
        } else {
            long uidDestination = DEFAUT_UID_TYPE;

            if (getArguments() != null) {
                uidDestination = getArguments().getLong("ARG_PARENT_TYPE", DEFAUT_UID_TYPE);
            }

            for (Poi poi : mAllPois) {
                if (uidDestination == DEFAUT_UID_TYPE) {
                    if (poi.type != null && poi.type.uid == filterUid) {
                        mPoisFiltre.add(poi);
                    }
                } else {
                    if (poi.type != null && poi.type.uid == uidDestination) {
                        for (TypePoi tp : poi.subtypes) {
                            if (tp.uid == filterUid) {
                                mPoisFiltre.add(poi);
                            }
                        }
                    }
                }
            }
        }

        initContent(mPoisFiltre);
    }

    /**
     * Nothing happens once isAlive() is false, since the query callback may arrive later; a null
     * or empty list shows the empty view and leaves the map untouched.
     */
    private void initContent(List<Poi> list) {
        if (isAlive()) {
            if (list != null && !list.isEmpty()) {
                // Sorted here too because, without location, mAllPois is never sorted and the
                // filtered list keeps its order.
                Collections.sort(list);
                initContentMap(list);
                initContentListe(list);
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * Hook for subclasses to show the same filtered, sorted list outside the map; the base does
     * nothing.
     */
    protected void initContentListe(List<Poi> list) {
        // To override in sub classes
    }

    private void getPoisInDb() {
        // Reads every Poi row asynchronously; the callback replaces mAllPois wholesale, so a later
        // run discards earlier results.
        SQLite.select().from(Poi.class)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<Poi>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, @NonNull List<Poi> tResult) {
                        mAllPois.clear();

                        if (tResult != null && !tResult.isEmpty()) {
                            mAllPois.addAll(tResult);
                        }

                        // Distances are only computed with permission granted; otherwise filtering
                        // starts right away.
                        if (mIsLocalisationGranted) {
                            initDistances();
                        } else {
                            initPoisWithFiltres(getUidFiltre());
                        }
                    }
                }).execute();
    }

    private void initMapView() {
        getMap().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                mMapboxMap = mapboxMap;
                // The location component, images, sources and layers all need a loaded style, so
                // both steps run inside onStyleLoaded.
                mMapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        enableLocationComponent();
                        getPoisInDb();
                    }
                });
            }
        });
    }

    /**
     * Set user location on map
     */
    private void enableLocationComponent() {
        // Checked again because the map is also built when permission was denied or only a
        // rationale applied; in that case the location component stays off.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mMapboxMap != null) {
                LocationComponent locationComponent = mMapboxMap.getLocationComponent();
                // Activate and enable location component
                locationComponent.activateLocationComponent(getActivity(), mMapboxMap.getStyle());
                locationComponent.setLocationComponentEnabled(true);
            }
        }
    }

    /**
     * Builds, for each POI, a GeoJSON source holding one point feature, a marker layer and a
     * callout layer, then fits the camera and starts rendering the callout images.
     */
    private void initContentMap(@NonNull final List<Poi> list) {
        if (mMapboxMap != null) {
            // A listener is added on each call; handleClickIcon returns true only when a marker
            // was hit, so other clicks are not consumed.
            mMapboxMap.addOnMapClickListener(new MapboxMap.OnMapClickListener() {
                @Override
                public boolean onMapClick(@NonNull LatLng point) {
                    return handleClickIcon(point);
                }
            });

            Bitmap bitmapZp = BitmapFactory.decodeResource(getResources(), R.drawable.map_zap_marker_resgen);
            Bitmap bitmapZpSelected = BitmapFactory.decodeResource(getResources(), R.drawable.map_zap_marker_selected_resgen);

            // Both marker images must be in the style before any layer naming them is added.
            mMapboxMap.getStyle().addImage("marker-icon-zap", bitmapZp);
            mMapboxMap.getStyle().addImage("marker-icon-selected-zap", bitmapZpSelected);
            // A new filter redraws the map: the previous list's markers go first, since the style
            // refuses their ids again and a POI filtered out must not stay.
            for (Long uid : sources.keySet()) {
                mMapboxMap.getStyle().removeLayer("layer_id_" + uid);
                mMapboxMap.getStyle().removeLayer("callout_layer_id_" + uid);
                mMapboxMap.getStyle().removeSource("geojson_id_" + uid);
            }
            sources.clear();
            layers.clear();
            featureList.clear();
            List<LatLng> latLngList = new ArrayList<>();

            for (Poi poi : list) {
                LatLng newLatLng = new LatLng(poi.latitude, poi.longitude);
                latLngList.add(newLatLng);

                // Source and layer ids are built from the uid, so they must match the ids the
                // removal loop above rebuilds from the sources keys.
                String id = String.format("geojson_id_%s", Long.toString(poi.uid));
                // Creating the json feature
                Feature feature = Feature.fromGeometry(Point.fromLngLat(poi.longitude, poi.latitude));
                feature.addStringProperty(PROPERTY_NAME, poi.nom);
                feature.addStringProperty(PROPERTY_ID, Long.toString(poi.uid));
                featureList.put(poi.uid, feature); // Adding to feature array list

                GeoJsonSource newGeoJsonSource = new GeoJsonSource(id, feature);
                mMapboxMap.getStyle().addSource(newGeoJsonSource); // Adding to map
                sources.put(poi.uid, newGeoJsonSource);

                String idSymbolLayer = String.format("layer_id_%s", Long.toString(poi.uid));
                // Draw every icons on top of the map
                SymbolLayer newSymbolLayer = new SymbolLayer(idSymbolLayer, id);
                newSymbolLayer.withProperties(
                        PropertyFactory.iconImage("marker-icon-zap"),
                        PropertyFactory.iconAllowOverlap(true)
                );

                mMapboxMap.getStyle().addLayer(newSymbolLayer);
                layers.put(poi.uid, newSymbolLayer);

                String layerId = String.format("callout_layer_id_%s", Long.toString(poi.uid));
                // The callout icon is the image named after the POI, which the style only holds
                // after GenerateViewIconTask finishes. The filter hides it until handleClickIcon
                // sets selected to true, and bottom anchoring with a negative vertical offset
                // lifts it above the marker.
                SymbolLayer callOutlayer = new SymbolLayer(layerId, id).withProperties(
                        PropertyFactory.iconImage(poi.nom),
                        PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconOffset(new Float[]{-2f, -25f})
                ).withFilter(Expression.eq(Expression.get(PROPERTY_SELECTED), Expression.literal(true)));

                mMapboxMap.getStyle().addLayer(callOutlayer);
            }

            // Move map camera to show the pois
            if (latLngList.size() > 1) {
                // With several POIs the camera fits their bounding box with 10 px padding, and a
                // single POI is centred at the current zoom. An empty list never gets here because
                // initContent shows the empty view instead.
                LatLngBounds latLngBounds = new LatLngBounds.Builder()
                        .includes(latLngList)
                        .build();
                mMapboxMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 10));
            } else if (latLngList.size() == 1) {
                mMapboxMap.moveCamera(CameraUpdateFactory.newLatLng(latLngList.get(0)));
            }

            // The values are copied into a new list so the task iterates a snapshot even if a
            // later filter clears featureList.
            new GenerateViewIconTask().execute(new ArrayList<>(featureList.values()));
        }
    }

    /**
     * Pushing the feature back into its source is what makes a changed selected property visible;
     * a null source or feature is skipped.
     */
    private void refreshSource(GeoJsonSource source, Feature feature) {
        if (source != null && feature != null) {
            source.setGeoJson(feature);
        }
    }

    /**
     * Checking if the clicked icon on map is a feature and act on it.
     *
     * @param clickPoint The WGS84 point clicked on map
     * @return true if a feature was clicked
     */
    private boolean handleClickIcon(@NonNull LatLng clickPoint) {
        // Converts the click to screen pixels and asks each POI's marker layer for rendered
        // features there; the first hit wins, in HashMap key order. A first tap selects the
        // marker, shows its callout and clears the previous selection. A tap on an already
        // selected marker opens the detail screen for the POI with that uid in mPoisFiltre.
        final PointF pixel = mMapboxMap.getProjection().toScreenLocation(clickPoint);
        for (Long id : layers.keySet()) {
            SymbolLayer layer = layers.get(id);
            GeoJsonSource source = sources.get(id);
            List<Feature> features = mMapboxMap.queryRenderedFeatures(pixel, layer.getId());
            if (!features.isEmpty()) {
                String featureId = features.get(0).getStringProperty(PROPERTY_ID);
                for (Feature f : featureList.values()) {
                    if (f.getStringProperty(PROPERTY_ID).equals(featureId)) {
                        // A feature was clicked, checking if it is already selected
                        if (featureSelectStatus(f)) {
                            // This is the already selected feature
                            // POI detail redirection
                            for (Poi p : mPoisFiltre) {
                                if (p.uid == id) {
                                    startActivityDetail(p);
                                }
                            }
                        } else {
                            // This is a new selected feature
                            setSelected(source, f);
                            // Set the previous selected feature to unselected state
                            if (lastPoiSelected != null) {
                                // featureList may no longer hold that uid after a refilter, and
                                // setFeatureSelectState ignores the resulting null.
                                Feature lastFeatureSelected = featureList.get(lastPoiSelected);
                                setFeatureSelectState(sources.get(lastPoiSelected), lastFeatureSelected, false);
                            }
                        }

                        // Recorded in both branches so the next new selection knows which feature
                        // to clear.
                        lastPoiSelected = id;

                        // Selection occurred.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Set a feature selected state.
     *
     * @param geoJsonSource the source of the feature
     * @param feature       the feature to select
     */
    private void setSelected(GeoJsonSource geoJsonSource, Feature feature) {
        setFeatureSelectState(geoJsonSource, feature, true);
    }

    /**
     * Selects the state of a feature
     *
     * @param feature the feature to select
     */
    private void setFeatureSelectState(GeoJsonSource geoJsonSource, Feature feature, boolean selectedState) {
        if (feature != null) {
            // Written into the Feature object kept in featureList, so featureSelectStatus reads it
            // back on the next click.
            feature.properties().addProperty(PROPERTY_SELECTED, selectedState);
            refreshSource(geoJsonSource, feature);
        }
    }

    /**
     * Checks whether a Feature's boolean "selected" property is true or false
     *
     * @param feature the Feature to check
     * @return true if "selected" is true. False if the boolean property is false.
     */
    private boolean featureSelectStatus(Feature feature) {
        // A feature that was never selected lacks the property and counts as unselected.
        if (feature == null) {
            return false;
        } else {
            return feature.hasProperty(PROPERTY_SELECTED) &&
                    feature.getBooleanProperty(PROPERTY_SELECTED);
        }
    }

    /**
     * Invoked when the bitmaps have been generated from a view.
     */
    private void setImageGenResults(HashMap<String, Bitmap> imageMap) {
        // If the map or its style is gone when the task finishes, the generated images are
        // dropped.
        if (mMapboxMap != null) {
            Style style = mMapboxMap.getStyle();
            if (style != null) {
                style.addImages(imageMap);
            }
        }
    }

    /**
     * Renders each feature's name into the info_window layout and turns it into a bitmap keyed by
     * that name, the image id the callout layers ask for. onPostExecute then adds the images to
     * the style.
     */
    private class GenerateViewIconTask extends AsyncTask<List<Feature>, Void, HashMap<String, Bitmap>> {

        @Override
        protected HashMap<String, Bitmap> doInBackground(List<Feature>... params) {
            HashMap<String, Bitmap> imagesMap = new HashMap<>();
            // The activity kept at attach, still set if the screen was left meanwhile.
            LayoutInflater inflater = LayoutInflater.from(mGraphiqueContext);

            for (Feature feature : params[0]) {
                FrameLayout container = (FrameLayout) inflater.inflate(R.layout.info_window, null, false);
                String name = feature.getStringProperty(PROPERTY_NAME);
                TextView titleTextView = container.findViewById(R.id.textViewInfoWindow);
                titleTextView.setText(name);

                Bitmap bitmapInfoWindow = SymbolGenerator.generate(container);
                // POIs with the same name share one image, the later one overwriting the earlier.
                imagesMap.put(name, bitmapInfoWindow);
                viewMap.put(name, container);
            }

            return imagesMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, Bitmap> bitmapHashMap) {
            super.onPostExecute(bitmapHashMap);
            if (bitmapHashMap != null) {
                setImageGenResults(bitmapHashMap);
            }
        }
    }

    /**
     * Utility class to generate Bitmaps for Symbol.
     */
    private static class SymbolGenerator {

        /**
         * Generate a Bitmap from an Android SDK View.
         *
         * @param view the View to be drawn to a Bitmap
         * @return the generated bitmap
         */
        static Bitmap generate(@NonNull View view) {
            // UNSPECIFIED lets the view size itself to its content. Layout must follow measure
            // before draw, and the bitmap starts transparent so only the callout shape shows on
            // the map.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(measureSpec, measureSpec);

            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();

            view.layout(0, 0, measuredWidth, measuredHeight);
            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
    }

    private void startActivityDetail(Poi poi) {
        if (isAlive()) {
            // getIntent may return null, and then nothing is started.
            Intent intent = ActivityDetailPoi.getIntent(getActivity(), poi);
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
