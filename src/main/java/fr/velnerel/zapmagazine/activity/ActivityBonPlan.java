package fr.velnerel.zapmagazine.activity;

import androidx.fragment.app.Fragment;

import fr.velnerel.zapmagazine.fragment.FragmentBonPlan;

/**
 * Map and list of the POIs of one type: extras "ARG_TYPE_UID" and "ARG_PARENT_TYPE", handed to
 * FragmentBonPlan as its arguments.
 */
public class ActivityBonPlan extends AbstractActivityFragment {

    @Override
    protected Fragment newFragment() {
        return new FragmentBonPlan();
    }
}
