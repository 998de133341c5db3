/*
 * Shows one home pager page built from a PagerHome: a title, an image loaded from its link, and a
 * subtitle that is hidden when empty. newInstance stores the item and its pager position in the
 * arguments. A tap on the image asks ActivityMain to open the item at that position shifted by
 * ActivityMain.POS_ZAP_LIGNE.
 */
package fr.velnerel.zapmagazine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityMain;
import fr.velnerel.zapmagazine.model.PagerHome;

public class FragmentPagerHome extends AbstractFragment {

    private final static String EXTRA_ITEM = "EXTRA_ITEM";

    @BindView(R.id.textview_date)
    TextView mTextviewSubtitle;

    @BindView(R.id.textview_title)
    TextView mTextviewTitle;

    @BindView(R.id.fragment_pager_home_imageview)
    ImageView mImageview;

    public static FragmentPagerHome newInstance(PagerHome pagerHome, int position) {
        FragmentPagerHome fragment = new FragmentPagerHome();

        Bundle args = new Bundle();
        // The position is read back only in the click listener, not in onViewCreated.
        args.putInt("arg_position", position);
        args.putParcelable(EXTRA_ITEM, pagerHome);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pager_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null item leaves every view as the layout defines it and attaches no click listener.
        PagerHome homeItem = getArguments().getParcelable(EXTRA_ITEM);

        if (homeItem != null) {
            mTextviewTitle.setText(homeItem.title);
            if (!TextUtils.isEmpty(homeItem.link)) {
                Glide.with(requireActivity())
                        .load(homeItem.link)
                        .error(R.drawable.placeholder_resgen)
                        .placeholder(R.drawable.placeholder_resgen)
                        .into(mImageview);
            }

            if (TextUtils.isEmpty(homeItem.subTitle)) {
                // GONE removes the subtitle's space from the layout, not just its text.
                mTextviewSubtitle.setVisibility(View.GONE);
            } else {
                mTextviewSubtitle.setText(homeItem.subTitle);
            }

            // The tap maps a page to an item index by adding POS_ZAP_LIGNE: position 0 gives
            // POS_ZAP_LIGNE and position 2 gives POS_ZAP_LIGNE + 2. The cast expects the host
            // activity to be an ActivityMain.
            mImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActivityMain) getActivity()).onClickItem(getArguments().getInt("arg_position") + ActivityMain.POS_ZAP_LIGNE);
                }
            });
        }
    }

    @Override
    protected void refreshDatas() {

    }
}
