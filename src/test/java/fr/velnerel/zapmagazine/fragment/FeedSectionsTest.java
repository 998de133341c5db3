package fr.velnerel.zapmagazine.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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
public class FeedSectionsTest {

    @Before
    public void setUp() throws Exception {
        AppData.sync();
    }

    private ActivityMain open(int position) {
        Intent intent = new Intent().putExtra(ActivityMain.POS_MENU, position);
        return Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
    }

    @Test
    public void zapLive() throws Exception {
        ActivityMain main = open(ActivityMain.POS_LIVE);
        ListView list = main.findViewById(R.id.fragment_zap_live_listview);
        StandInServer.await(() -> list.getAdapter() != null);
        System.out.println("count " + list.getAdapter().getCount());
    }
}
