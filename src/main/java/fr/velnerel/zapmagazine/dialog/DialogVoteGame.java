/*
 * Shows one answer of a game in a frameless, centred popup. newInstance packs the Game and an
 * answer position into the arguments bundle, and onCreateView inflates the layout and binds the
 * four views through ButterKnife. onViewCreated reads the arguments back, loads the answer picture
 * with Picasso, and tints the pictogram, frame and circle in the colour of the game's type. The
 * Unbinder kept from onCreateView is released in onDestroyView.
 */
package fr.velnerel.zapmagazine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.utils.ThemeUtil;
import fr.velnerel.zapmagazine.view.CircleView;

public class DialogVoteGame extends DialogFragment {

    @BindView(R.id.fragment_dialog_game_imageview)
    ImageView mImageview;
    @BindView(R.id.fragment_dialog_game_imageview_picto)
    ImageView mImageviewPicto;
    @BindView(R.id.fragment_dialog_game_cadre)
    View mViewCadre;
    @BindView(R.id.fragment_dialog_game_circleview)
    CircleView mCircleview;

    private Game mGame;
    private Unbinder mUnbinder;
    /**
     * Index into the answers of the game's first question; it must lie within that list for the
     * picture lookup to succeed.
     */
    private int mPosition;

    public static DialogVoteGame newInstance(Game game, int position) {

        DialogVoteGame fragment = new DialogVoteGame();

        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onViewCreated.
        bundle.putParcelable("arg_game", game);
        bundle.putInt("arg_position", position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog gets its content view, which is
        // why it is done as the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The width follows the content, while the height is fixed to the popup_height dimension
        // converted to pixels.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.popup_height));
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is built, so it is done in
        // onCreate for the dialog_game theme to apply.
        setStyle(STYLE_NO_FRAME, R.style.dialog_game);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialog_game, container);
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGame = getArguments().getParcelable("arg_game");
        mPosition = getArguments().getInt("arg_position");

        // The picture and colours are set only when the game has at least one question; otherwise
        // the views keep their layout defaults.
        if (mGame != null && mGame.questions != null && !mGame.questions.isEmpty()) {
            Picasso.get()
                    .load(mGame.questions.get(0).answers.get(mPosition).getPicture())
                    .fit()
                    .centerCrop()
                    .into(mImageview, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });

            // A single colour from the type uid is shared by the pictogram, frame and circle so
            // that all three match.
            int color = ThemeUtil.getColorTypePoi(mGame.type.uid);

            mImageviewPicto.setColorFilter(color);
            mViewCadre.setBackgroundColor(color);
            mCircleview.setCircleColor(color);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
