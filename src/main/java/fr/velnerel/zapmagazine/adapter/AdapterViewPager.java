/*
 * Builds the detail fragment for each page of a pager over a mixed list of models. An Event is
 * routed by its type's uid to the agenda, TTV, Niouze or Zappies detail fragment, and a Poi goes
 * to the POI detail fragment. Each fragment receives only the item's uid.
 */
package fr.velnerel.zapmagazine.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fr.velnerel.zapmagazine.fragment.FragmentDetailActu;
import fr.velnerel.zapmagazine.fragment.FragmentDetailNiouze;
import fr.velnerel.zapmagazine.fragment.FragmentDetailPoi;
import fr.velnerel.zapmagazine.fragment.FragmentDetailTTV;
import fr.velnerel.zapmagazine.fragment.FragmentDetailZappie;
import fr.velnerel.zapmagazine.model.AbstractModel;
import fr.velnerel.zapmagazine.model.Event;
import fr.velnerel.zapmagazine.model.Poi;
import fr.velnerel.zapmagazine.model.TypePoi;

import java.util.List;

/**
 * Adapter for ViewPager
 */
public class AdapterViewPager extends FragmentStatePagerAdapter {

    private final List<AbstractModel> items;

    /**
     * Constructor of AdapterViewPager
     *
     * @param fm    FragmentManager
     * @param items list of items to show
     */
    public AdapterViewPager(final FragmentManager fm, final List<AbstractModel> items) {
        super(fm);
        
        // The list is held as given, not copied, so getCount and getItem read the caller's current
        // contents.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(final int position) {
        Event event;

        if (items.get(position) instanceof Event) {
            event = ((Event) items.get(position));
            if (event.mType != null) {
                // Detail fragment chosen by event type id
                final int typeId = (int) event.mType.uid;
                if (typeId == TypePoi.UID_AGENDA) {
                    return FragmentDetailActu.newInstance(event.uid);
                } else if (typeId == TypePoi.UID_TTV) {
                    return FragmentDetailTTV.newInstance(event.uid);
                } else if (typeId == TypePoi.UID_NIOUZE) {
                    return FragmentDetailNiouze.newInstance(event.uid);
                } else if (typeId == TypePoi.UID_ZAPPIES) {
                    return FragmentDetailZappie.newInstance(event.uid);
                }
            }
        } else if (items.get(position) instanceof Poi){
            return FragmentDetailPoi.newInstance(items.get(position).uid);
        }
        // An Event with no type or an unlisted type uid, and any model that is neither Event nor
        // Poi, reaches this point and gets null.
        return null;
    }
}
