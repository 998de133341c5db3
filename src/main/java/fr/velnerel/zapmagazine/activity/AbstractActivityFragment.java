package fr.velnerel.zapmagazine.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Screen showing one fragment. A fragment made without arguments gets the intent's extras as its
 * arguments.
 */
public abstract class AbstractActivityFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // As in ActivityMain: no title in the bar, the fragments carry their own.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // On a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = newFragment();
            if (fragment.getArguments() == null) {
                fragment.setArguments(getIntent().getExtras());
            }
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * @return the fragment this screen shows
     */
    protected abstract Fragment newFragment();
}
