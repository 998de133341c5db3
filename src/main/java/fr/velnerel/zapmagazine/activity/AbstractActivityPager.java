package fr.velnerel.zapmagazine.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.adapter.AdapterViewPager;
import fr.velnerel.zapmagazine.model.AbstractModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of detail screens. Subclasses read their items in getDataFromDB() and hand them to
 * initAdapter(); the pager then opens on the item whose uid is the "arg_uid" extra.
 */
public abstract class AbstractActivityPager extends AppCompatActivity {

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        mViewPager = findViewById(R.id.activity_pager_viewpager);

        // As in ActivityMain: no title in the bar, the screens carry their own.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        getDataFromDB();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Reads the items to show and calls initAdapter with them.
     */
    protected abstract void getDataFromDB();

    /**
     * Shows the items, on the one whose uid is "arg_uid" (the first one if none matches).
     */
    protected void initAdapter(List<? extends AbstractModel> items) {
        // The query answers asynchronously and may come after the screen is gone.
        if (isDestroyed()) {
            return;
        }
        mViewPager.setAdapter(new AdapterViewPager(getSupportFragmentManager(), new ArrayList<AbstractModel>(items)));

        long uid = getIntent().getLongExtra("arg_uid", -1);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).uid == uid) {
                mViewPager.setCurrentItem(i, false);
                break;
            }
        }
    }
}
