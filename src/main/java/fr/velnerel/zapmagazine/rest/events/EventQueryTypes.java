/*
 * Adds no payload, so it carries only AbstractEvent's code and success flag.
 */
package fr.velnerel.zapmagazine.rest.events;

public class EventQueryTypes extends AbstractEvent {

    public EventQueryTypes(int code, boolean success) {
        super(code, success);
    }
}
