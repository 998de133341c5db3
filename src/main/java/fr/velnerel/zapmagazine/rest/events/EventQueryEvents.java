/*
 * Adds an EventsListe payload to AbstractEvent's code and success flag; the constructor forwards
 * those two values before storing the payload.
 */
package fr.velnerel.zapmagazine.rest.events;

import fr.velnerel.zapmagazine.model.EventsListe;

public class EventQueryEvents extends AbstractEvent {

    public EventsListe mEvents;

    public EventQueryEvents(EventsListe events, int code, boolean success) {
        super(code, success);
        this.mEvents = events;
    }
}
