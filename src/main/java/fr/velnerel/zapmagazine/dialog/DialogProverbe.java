/*
 * Shows one proverb in a title-less dialog styled with dialog_proverbe. newInstance sets the text
 * directly on the fragment field, and onCreateDialog builds the dialog from its layout and copies
 * that text into the text view.
 */
package fr.velnerel.zapmagazine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import fr.velnerel.zapmagazine.R;

public class DialogProverbe extends DialogFragment {

    private String mProverbe;

    public static DialogProverbe newInstance(String proverbe) {

        DialogProverbe fragment = new DialogProverbe();
        fragment.mProverbe = proverbe;

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_proverbe);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_proverbe);

        // With a null proverb the text view keeps whatever text the layout gives it.
        if (mProverbe != null) {
            ((TextView) dialog.findViewById(R.id.dialog_proverbe_textview_proverbe)).setText(mProverbe);
        }

        return dialog;
    }
}
