/*
 * Holds the events array read by Gson; the constructor starts it empty, so a missing key leaves an
 * empty list.
 */
package fr.velnerel.zapmagazine.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventsListe {

    @SerializedName("events")
    public List<Event> events;

    public EventsListe() {
        events = new ArrayList<>();
    }

}
