/*
 * Base for screens that share a progress panel, an empty panel with a reload button, and a timed
 * data refresh. Subclasses supply a layout id and a refresh routine: onCreateView inflates and
 * binds that layout, the show and hide helpers switch the two panels, and a tap on reload calls
 * refreshDatas. On each resume the four data queries restart when the last update is more than
 * 1200 seconds old and the network is up. mIsAlive is true between onAttach and onDetach.
 */
package fr.velnerel.zapmagazine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.velnerel.androkit.utils.NetworkUtils;
import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.utils.PreferencesUtils;
import fr.velnerel.zapmagazine.utils.QueryUtil;

import java.util.Date;

public abstract class AbstractFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = AbstractFragment.class.getSimpleName();

    @BindView(R.id.progess_relativelayout)
    RelativeLayout mRelativeLayoutProgress;
    @BindView(R.id.empty_view_relativelayout)
    RelativeLayout mRelativeLayoutEmptyView;
    @BindView(R.id.empty_view_textview)
    TextView mTextViewEmpty;
    @BindView(R.id.empty_view_button_reload)
    Button mButtonReload;

    // Common
    protected Context mContext;
    // Only graphic context (may be null)
    protected Context mGraphiqueContext;

    // Variable to know if the parent activity is present or not
    private boolean mIsAlive;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Set to true parent is alive
        mIsAlive = true;
        // The application context is held for the queries run on resume, while the activity itself
        // goes into the graphic field.
        mContext = context.getApplicationContext();
        mGraphiqueContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Vérification mise à jour
        if ((new Date().getTime() / 1000) - PreferencesUtils.getLastUpdate() > 1200L && NetworkUtils.isConnectedOrConnecting(mContext)) {

            QueryUtil.startQueryTypes(mContext);
            QueryUtil.startQueryEvents(mContext);
            QueryUtil.startQueryGames(mContext);
            QueryUtil.startQueryPois(mContext);

            // The timestamp only moves when the queries were started, so resuming while offline
            // leaves the next online resume eligible to refresh.
            PreferencesUtils.setLastUpdate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v;

        // A zero layout id skips inflation and binding, which leaves the panel fields null; the
        // null checks in the helpers below cover that case.
        if (getLayoutId() != 0) {
            v = inflater.inflate(getLayoutId(), container, false);
            mUnbinder = ButterKnife.bind(this, v);
        } else {
            v = super.onCreateView(inflater, container, savedInstanceState);
        }

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mReloadButton is null when no layout was bound, so the listener is set only when binding
        // found it.
        if (mButtonReload != null) {
            mButtonReload.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // From here until the next onAttach, isAlive returns false.
        mIsAlive = false;
    }

    /**
     * Function that tell if the activity is still present
     *
     * @return mIsAlive True if activity still present
     */
    protected boolean isAlive() {
        return mIsAlive;
    }

    protected abstract void refreshDatas();

    protected abstract int getLayoutId();


    protected void showEmptyView() {

        if (mRelativeLayoutEmptyView != null) {
            mRelativeLayoutEmptyView.setVisibility(View.VISIBLE);
        }

        if (mRelativeLayoutProgress != null) {
            mRelativeLayoutProgress.setVisibility(View.GONE);
        }
    }

    protected void showProgressView() {

        if (mRelativeLayoutEmptyView != null) {
            mRelativeLayoutEmptyView.setVisibility(View.GONE);
        }

        if (mRelativeLayoutProgress != null) {
            mRelativeLayoutProgress.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyView() {

        if (mRelativeLayoutEmptyView != null) {
            mRelativeLayoutEmptyView.setVisibility(View.GONE);
        }
    }

    protected void hideProgressView() {
        if (mRelativeLayoutProgress != null) {
            mRelativeLayoutProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both panels, leaving only the subclass content visible.
     */
    protected void showContent() {

        if (mRelativeLayoutEmptyView != null) {
            mRelativeLayoutEmptyView.setVisibility(View.GONE);
        }
        if (mRelativeLayoutProgress != null) {
            mRelativeLayoutProgress.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {

        // Only the reload button is handled here; a subclass that overrides onClick must call
        // super for reload to keep working.
        if (v == mButtonReload) {
            refreshDatas();
        }
    }
}
