/*
 * Holds a list of Event models passed in by the caller, storing the reference as given.
 */
package fr.velnerel.zapmagazine.rest.events;

import fr.velnerel.zapmagazine.model.Event;

import java.util.List;

/**
 * New events informations query
 */
public class EventNewEvents {

    public List<Event> mEvents;

    public EventNewEvents(List<Event> events) {
        this.mEvents = events;
    }
}
