package fr.velnerel.androkit.location;

import android.location.Location;

/**
 * Receives what LocationHelper finds: a location good enough, or an error code (1: timeout).
 */
public interface LocationHelperListener {

    void onLocationReceived(Location location);

    void onErrorReceived(int error);
}
