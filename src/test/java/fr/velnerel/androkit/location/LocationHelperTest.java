/*
 * Feeds simulated GPS fixes through Robolectric's LocationManager shadow to LocationHelper and
 * records what its listener receives. Both location and location permissions are granted before
 * each test so that start can request updates.
 */
package fr.velnerel.androkit.location;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> received = new ArrayList<>();
    /**
     * Accuracies (floats) and error codes (ints) share one list, so a test checks both the order
     * and the kind of each callback.
     */
    private final LocationHelperListener listener = new LocationHelperListener() {
        public void onLocationReceived(Location location) { received.add(location.getAccuracy()); }
        public void onErrorReceived(int error) { received.add(error); }
    };

    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void simulate(float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(43.6);
        location.setLongitude(1.44);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(location);
        // Idling the main looper delivers the simulated fix to the listener before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationFromTheManagerReachesTheListener() {
        new LocationHelper(app, listener).start();
        simulate(30);
        assertEquals(List.of(30f), received);
    }

    @Test
    public void timeoutStopsUpdatesAndReportsAnError() {
        // With these arguments, neither a fix of accuracy 50 nor a fix of accuracy 5 arriving
        // after 1000 ms of looper time reaches the listener. Only a single error with code 1 does,
        // which shows the timeout also stops updates.
        new LocationHelper(app, listener, 1000, 10).start();
        simulate(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        simulate(5);
        assertEquals(List.of(1), received);
    }
}
