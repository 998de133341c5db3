package fr.velnerel.zapmagazine.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.velnerel.testsupport.AppData;
import fr.velnerel.testsupport.StandInServer;
import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.activity.ActivityMain;

@RunWith(RobolectricTestRunner.class)
public class AgendaModeTest {

    @Before
    public void setUp() throws Exception {
        AppData.sync();
    }

    private ActivityMain open(int position) {
        return Robolectric.buildActivity(ActivityMain.class, new Intent().putExtra(ActivityMain.POS_MENU, position)).setup().get();
    }

    @Test
    public void mode() throws Exception {
        ActivityMain main = open(ActivityMain.POS_MODE);
        RecyclerView grid = main.findViewById(R.id.recyclerViewLook);
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("adapter " + grid.getAdapter() + " " + com.raizlabs.android.dbflow.sql.language.SQLite.select().from(fr.velnerel.zapmagazine.model.Event.class).queryList().size());
        for (fr.velnerel.zapmagazine.model.Event e : com.raizlabs.android.dbflow.sql.language.SQLite.select().from(fr.velnerel.zapmagazine.model.Event.class).queryList()) System.out.println(e.uid + " " + e.uidType);
    }
}
