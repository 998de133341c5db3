package fr.velnerel.zapmagazine.model;

import java.util.ArrayList;

/**
 * The events of a POI, stored as JSON by EventsConverter.
 */
public class Events extends ArrayList<Event> {
}
