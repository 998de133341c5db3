package fr.velnerel.zapmagazine.activity;

import androidx.fragment.app.Fragment;

import fr.velnerel.zapmagazine.fragment.FragmentBonPlanMenu;

/**
 * Nested menu of POI subtypes: extras "ARG_TYPE_UIDS" and "ARG_PARENT_TYPE", handed to
 * FragmentBonPlanMenu as its arguments.
 */
public class ActivityBonPlanMenu extends AbstractActivityFragment {

    @Override
    protected Fragment newFragment() {
        return new FragmentBonPlanMenu();
    }
}
