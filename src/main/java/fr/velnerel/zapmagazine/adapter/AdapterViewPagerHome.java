/*
 * Feeds the home carousel from the list given at construction. The list is kept, not copied, so
 * changes made to it appear only after notifyDataSetChanged.
 */
package fr.velnerel.zapmagazine.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fr.velnerel.zapmagazine.fragment.FragmentPagerHome;
import fr.velnerel.zapmagazine.model.PagerHome;

import java.util.List;

/**
 * Adapter of the home carousel: one FragmentPagerHome per item, which knows its position.
 */
public class AdapterViewPagerHome extends FragmentStatePagerAdapter {

    private final List<PagerHome> items;

    public AdapterViewPagerHome(final FragmentManager fm, final List<PagerHome> items) {
        super(fm);

        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // Passes the position so each page knows where it sits. The state adapter may build a page
        // again after destroying it, with the same position.
        return FragmentPagerHome.newInstance(items.get(position), position);
    }
}
