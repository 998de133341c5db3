/*
 * Shows one point of interest read from the local database by its uid. newInstance stores the uid
 * in the arguments, onViewCreated queries the row asynchronously, and initContent fills the texts,
 * loads the first media image and hides each contact row whose value is empty. mPoi is the state
 * shared between the query callback and onClick. Clicks on the address, phone and mail views build
 * a map, dial or mail intent from it, and show a Snackbar when no app can take that intent.
 */
package fr.velnerel.zapmagazine.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.Poi;
import fr.velnerel.zapmagazine.model.Poi_Table;
import fr.velnerel.zapmagazine.utils.UrlUtils;
import fr.velnerel.zapmagazine.view.JustifiedTextView;

public class FragmentDetailPoi extends AbstractFragment {

    /**
     * Key of the long uid in the arguments Bundle; newInstance writes it and onViewCreated reads
     * it back.
     */
    private static final String ARG_POI = "arg_poi";

    /**
     * Shows the type name of the point even though it is bound to the date view id; initContent
     * sets it to 14sp.
     */
    @BindView(R.id.textview_date)
    TextView textviewType;
    @BindView(R.id.textview_title)
    TextView textviewTitle;
    @BindView(R.id.fragment_detail_poi_layout_control)
    LinearLayout mLayoutControl;
    // ImageView principal
    @BindView(R.id.fragment_detail_poi_imageview)
    ImageView mImageview;
    //TextView
    @BindView(R.id.fragment_detail_poi_textview_adresse)
    TextView mTextviewAdresse;
    @BindView(R.id.fragment_detail_poi_textview_telephone)
    TextView mTextviewTelephone;
    @BindView(R.id.fragment_detail_poi_textview_horaire)
    TextView mTextviewHoraire;
    // Description
    @BindView(R.id.fragment_detail_poi_justifiedtextview_description)
    JustifiedTextView mJustifiedTextViewDescription;

    /**
     * Spinner over the image; both Glide listeners hide it, so it goes away whether the load
     * succeeds or fails.
     */
    @BindView(R.id.fragment_detail_poi_progress)
    ProgressBar mProgress;
    //ImageButton
    @BindView(R.id.fragment_detail_poi_imagebutton_adresse)
    ImageButton mImageviewAdresse;
    @BindView(R.id.fragment_detail_poi_imagebutton_phone)
    ImageButton mImageviewPhone;
    @BindView(R.id.fragment_detail_poi_imagebutton_mail)
    ImageButton mImageviewMail;

    /**
     * Row loaded by the query; it is null until onSingleQueryResult sets it, which is why onClick
     * checks it first.
     */
    private Poi mPoi;

    /***********************************************************************************************
     * Newinstance to create the fragment
     ***********************************************************************************************/

    public static FragmentDetailPoi newInstance(long poiUid) {
        // Passing the uid through the arguments lets the system recreate the fragment with the
        // same uid.
        FragmentDetailPoi fragment = new FragmentDetailPoi();
        Bundle bundle = new Bundle();
        bundle.putLong(FragmentDetailPoi.ARG_POI, poiUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empty: the content is loaded once from onViewCreated and is not refreshed here.
     */
    @Override
    protected void refreshDatas() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_poi;
    }


    /***********************************************************************************************
     * Life Cycle methods
     ***********************************************************************************************/

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // -1 is the fallback when no uid was stored, so the query then looks for uid -1.
        long idPoi = getArguments().getLong(FragmentDetailPoi.ARG_POI, -1);

        // The query runs asynchronously, so the callback can arrive after the view is gone; that
        // is why it checks isAlive before touching views.
        SQLite.select().from(Poi.class)
                .where(Poi_Table.uid.is(idPoi)).
                async().querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<Poi>() {
            @Override
            public void onSingleQueryResult(QueryTransaction transaction, Poi poi) {
                // A uid with no row leaves the screen empty.
                if (isAlive() && poi != null) {

                    // Must be set before initContent, which reads every value from mPoi.
                    mPoi = poi;
                    initContent();

                }

            }
        }).execute();


    }

    private void initContent() {
        // Checked again because initContent writes to bound view fields, which unbind sets to
        // null.
        if (isAlive()) {
            textviewType.setText(mPoi.getNameType());
            // The name may carry HTML markup, so it is rendered through Html.fromHtml rather than
            // set as plain text.
            textviewTitle.setText(Html.fromHtml(mPoi.nom));
            // Sizes are given in sp so they follow the user's font scale: 28sp for the title and
            // 14sp for the type.
            textviewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            textviewType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mJustifiedTextViewDescription.setText(mPoi.getDescription());


            // Only the first media is shown. Its link is joined to the base URL with a slash, so
            // base B and link L load B/L.
            if (!mPoi.medias.isEmpty()) {
                Glide.with(requireActivity()).
                        load(UrlUtils.getUrlBase() + "/" + mPoi.medias.get(0).mMediaLink).
                        error(R.drawable.placeholder_resgen).
                        placeholder(R.drawable.placeholder_resgen).
                        addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mProgress.setVisibility(View.GONE);
                                // Returning false lets Glide still put the error drawable into the
                                // view.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mProgress.setVisibility(View.GONE);
                                // Returning false lets Glide place the loaded drawable into
                                // mImageview itself.
                                return false;
                            }
                        }).into(mImageview);
            } else {
                // With no media the placeholder drawable itself is loaded, so the same listeners
                // still hide the spinner.
                Glide.with(requireActivity()).
                        load(R.drawable.placeholder_resgen).
                        error(R.drawable.placeholder_resgen).
                        placeholder(R.drawable.placeholder_resgen).
                        addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mProgress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mProgress.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(mImageview);
            }

            if (!TextUtils.isEmpty(mPoi.getAdresse())) {
                // The stored text holds a backslash followed by n; replacing that pair with a real
                // newline splits it, so "line1\nline2" shows on two lines.
                mTextviewAdresse.setText(mPoi.getAdresse().replace("\\n", "\n"));
            } else {
                // Hiding both the text and its button removes the whole row, so an empty address
                // can't be tapped to open a map.
                mTextviewAdresse.setVisibility(View.GONE);
                mImageviewAdresse.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mPoi.getTelephone())) {
                mTextviewTelephone.setText(mPoi.getTelephone().replace("\\n", "\n"));
            } else {
                mTextviewTelephone.setVisibility(View.GONE);
                mImageviewPhone.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mPoi.getHoraire())) {
                mTextviewHoraire.setText(mPoi.getHoraire().replace("\\n", "\n"));
            } else {
                // Opening hours have no button, so only the text is hidden.
                mTextviewHoraire.setVisibility(View.GONE);
            }
            // There is no text view for the email; an empty address only hides the mail button.
            if (TextUtils.isEmpty(mPoi.getEmail())) {
                mImageviewMail.setVisibility(View.GONE);
            }
        }
    }

    /***********************************************************************************************
     * Onclick methods
     ***********************************************************************************************/

    @Override
    @OnClick({R.id.fragment_detail_poi_textview_adresse, R.id.fragment_detail_poi_imagebutton_adresse, R.id.fragment_detail_poi_textview_telephone, R.id.fragment_detail_poi_imagebutton_phone, R.id.fragment_detail_poi_imagebutton_mail})
    public void onClick(View view) {
        // Nothing to open before the query has given the point.
        if (mPoi == null) {
            return;
        }
        Intent intent = null;
        // The text and the button of the same row share a case, so tapping either one opens the
        // same intent.
        switch (view.getId()) {
            case R.id.fragment_detail_poi_imagebutton_adresse:
            case R.id.fragment_detail_poi_textview_adresse:
                intent = new Intent(Intent.ACTION_VIEW);
                // Double.toString writes values such as 48.85 and 2.35, which gives
                // geo:0,0?q=48.85,2.35, a map query on that point.
                intent.setData(Uri.parse(
                        String.format("geo:0,0?q=%s,%s", Double.toString(mPoi.latitude).replace(",", "."), Double.toString(mPoi.longitude).replace(",", "."))));
                // ?q=lat,lon
                break;
            case R.id.fragment_detail_poi_imagebutton_phone:
            case R.id.fragment_detail_poi_textview_telephone:
                // ACTION_DIAL only fills in the dialer and does not place the call itself.
                intent = new Intent(Intent.ACTION_DIAL);

                // This uses the raw phone text, not the newline-replaced text shown in the view.
                intent.setData(Uri.parse(String.format("tel:%s", mPoi.getTelephone())));
                break;
            case R.id.fragment_detail_poi_imagebutton_mail:
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                // EXTRA_EMAIL takes an array of recipients; here it holds the point's single
                // address.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mPoi.getEmail() });
                break;
            default:
                break;
        }

        // intent stays null for any id outside the switch, so nothing is started.
        if (intent != null) {
            // resolveActivity returns null when no installed app handles the intent. startActivity
            // would then throw, so a Snackbar is shown instead.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                getActivity().startActivity(intent);
            } else {
                Snackbar.make(view, R.string.generic_no_application_for_action, Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
