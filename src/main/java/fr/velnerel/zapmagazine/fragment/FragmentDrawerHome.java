/*
 * Builds the home navigation drawer list. onAttach requires the host context to implement
 * OnFragmentInteractionListener. onViewCreated looks up seven content types by uid, turns their
 * names and three string resources into styled labels, and fills the ListView with ten DrawerItem
 * rows through AdapterListViewDrawerHome. A row click only forwards its position to the listener,
 * so the host must map positions to screens in the same order as the array, and onDetach drops the
 * listener reference.
 */
package fr.velnerel.zapmagazine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.adapter.AdapterListViewDrawerHome;
import fr.velnerel.zapmagazine.model.DrawerItem;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.utils.CustomTypeFaceSpan;
import fr.velnerel.zapmagazine.utils.TypePoiUtil;

public class FragmentDrawerHome extends AbstractFragment {

    @BindView(R.id.fragment_drawer_home_listview)
    ListView mListview;

    private OnFragmentInteractionListener mListener;
    /**
     * This is the row marked as checked when the list is filled; this class never changes it, so
     * the first row is highlighted.
     */
    private int mCurrentSelectedPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drawer_home;
    }

    /*
        LifeCyle
    */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing a RuntimeException on attach makes a host without the interface fail at once,
        // naming the context in the message.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Get type poi
        TypePoi typePoiZappies = TypePoiUtil.getTypePoiByUID(TypePoi.UID_ZAPPIES);
        TypePoi typePoiNiouze = TypePoiUtil.getTypePoiByUID(TypePoi.UID_NIOUZE);
        TypePoi typePoisAgenda = TypePoiUtil.getTypePoiByUID(TypePoi.UID_AGENDA);
        TypePoi typePoisIrma = TypePoiUtil.getTypePoiByUID(TypePoi.UID_BON_PLAN);
        TypePoi typePoisGame = TypePoiUtil.getTypePoiByUID(TypePoi.UID_GAME);
        TypePoi typePoisFeelClub = TypePoiUtil.getTypePoiByUID(TypePoi.UID_TTV);
        TypePoi typePoisMusique = TypePoiUtil.getTypePoiByUID(TypePoi.UID_MUSIQUE);

        // If any one of the seven types is missing, the list gets no adapter and no click
        // listener, so the drawer is filled entirely or not at all.
        if (typePoiNiouze != null && typePoisAgenda != null && typePoisIrma != null && typePoisGame != null && typePoisFeelClub != null && typePoisMusique != null && typePoiZappies != null) {

            // The three fixed labels come from string resources and the seven type labels from the
            // TypePoi names; each helper applies its own typeface span to the text.
            SpannableString ssAccueil = CustomTypeFaceSpan.setSpanCondLight(getActivity(), getString(R.string.menu_accueil));
            SpannableString ssLive = CustomTypeFaceSpan.setSpanCompMedAndCondLight(getActivity(), getString(R.string.home_live_title));
            SpannableString ssZappies = CustomTypeFaceSpan.setSpanCompMed(getActivity(), typePoiZappies.name);
            SpannableString ssNiouze = CustomTypeFaceSpan.setSpanCompMed(getActivity(), typePoiNiouze.name);
            SpannableString ssAgenda = CustomTypeFaceSpan.setSpanCompMed(getActivity(), typePoisAgenda.name);
            SpannableString ssIrma = CustomTypeFaceSpan.setSpanCompMed(getActivity(), typePoisIrma.name);
            SpannableString ssGame = CustomTypeFaceSpan.setSpanCompMed(getActivity(), typePoisGame.name);
            SpannableString ssFeelClub = CustomTypeFaceSpan.setSpanCompMed(getActivity(), typePoisFeelClub.name);
            SpannableString ssMusique = CustomTypeFaceSpan.setSpanCompMed(getActivity(), typePoisMusique.name);
            SpannableString ssLastZap = CustomTypeFaceSpan.setSpanCompMedAndCondLight(getActivity(), getString(R.string.menu_last_zap));

            // Positions in this array are what onClickItem receives: 0 is the home row, 1 the live
            // row, 2 to 8 the seven types in this order, and 9 the last zap row. Fixed rows use
            // the icon constructor, while type rows pass the type's color and URL instead.
            DrawerItem[] drawerItems = new DrawerItem[]{
                    new DrawerItem(ssAccueil, R.drawable.picto_a_la_une_resgen),
                    new DrawerItem(ssLive, R.drawable.picto_oeil_resgen),
                    new DrawerItem(ssZappies, typePoiZappies.color, typePoiZappies.getUrl()),
                    new DrawerItem(ssNiouze, typePoiNiouze.color, typePoiNiouze.getUrl()),
                    new DrawerItem(ssAgenda, typePoisAgenda.color, typePoisAgenda.getUrl()),
                    new DrawerItem(ssIrma, typePoisIrma.color, typePoisIrma.getUrl()),
                    new DrawerItem(ssGame, typePoisGame.color, typePoisGame.getUrl()),
                    new DrawerItem(ssFeelClub, typePoisFeelClub.color, typePoisFeelClub.getUrl()),
                    new DrawerItem(ssMusique, typePoisMusique.color, typePoisMusique.getUrl()),
                    new DrawerItem(ssLastZap, R.drawable.picto_zap_en_ligne_resgen)
            };

            AdapterListViewDrawerHome adapter = new AdapterListViewDrawerHome(getActivity(), R.layout.item_listview_drawer_home, drawerItems);
            mListview.setAdapter(adapter);
            mListview.setItemChecked(mCurrentSelectedPosition, true);

            mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the position is passed on, not the item, and the fragment does not
                    // update mCurrentSelectedPosition itself.
                    mListener.onClickItem(position);
                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host reference taken in onAttach once the fragment leaves its activity.
        mListener = null;
    }

    /*
        Abstract methods
     */

    @Override
    protected void refreshDatas() {

    }

    /**
     * Contract the host activity must implement; position indexes the ten-row drawer array built
     * in onViewCreated.
     */
    public interface OnFragmentInteractionListener {
        void onClickItem(int position);
    }
}
