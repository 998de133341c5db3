package fr.velnerel.zapmagazine.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mapbox.mapboxsdk.maps.MapView;

import fr.velnerel.zapmagazine.R;

/**
 * Butter Knife binding for FragmentBonPlan: the constructor looks up seven views in the inflated
 * layout and assigns them to the fragment's fields, and unbind sets those fields back to null
 * before the parent binding releases its own. The views cover the Mapbox map, its container and
 * control layout, the full-screen and center-location buttons, the list and the motion layout.
 */
public class FragmentBonPlan_ViewBinding extends AbstractFragment_ViewBinding {
    private FragmentBonPlan target;

    @UiThread
    public FragmentBonPlan_ViewBinding(FragmentBonPlan target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or has another view type, so
        // construction fails on the first missing view.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.fragment_bon_plan_mapview, "field 'mMapView'", MapView.class);
        target.mImageButtonFullScreen = Utils.findRequiredViewAsType(source, R.id.fragment_bon_plan_imagebutton_full_screen, "field 'mImageButtonFullScreen'", ImageButton.class);
        target.mRecyclerViewCarto = Utils.findRequiredViewAsType(source, R.id.fragment_bon_plan_recyclerview, "field 'mRecyclerViewCarto'", RecyclerView.class);
        target.mRelativeLayoutMap = Utils.findRequiredViewAsType(source, R.id.fragment_bon_plan_relativelayout_map, "field 'mRelativeLayoutMap'", RelativeLayout.class);
        target.mImagebuttonCenterLocation = Utils.findRequiredViewAsType(source, R.id.fragment_bon_plan_imagebutton_center_location, "field 'mImagebuttonCenterLocation'", ImageButton.class);
        target.mLayoutControlMap = Utils.findRequiredViewAsType(source, R.id.fragment_bon_plan_layout_control_map, "field 'mLayoutControlMap'", LinearLayout.class);
        target.motionLayout = Utils.findRequiredViewAsType(source, R.id.motionLayout, "field 'motionLayout'", MotionLayout.class);
    }

    @Override
    public void unbind() {
        FragmentBonPlan target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind fail the check above instead of clearing
        // fields twice.
        this.target = null;

        target.mMapView = null;
        target.mImageButtonFullScreen = null;
        target.mRecyclerViewCarto = null;
        target.mRelativeLayoutMap = null;
        target.mImagebuttonCenterLocation = null;
        target.mLayoutControlMap = null;
        target.motionLayout = null;

        // The fields are cleared before super.unbind, so this class releases its own views before
        // the parent binding does.
        super.unbind();
    }
}
