/*
 * Holds a single long type UID, set through the constructor and readable publicly.
 */
package fr.velnerel.zapmagazine.rest.events;

/**
 * Filtering event
 */
public class FilterEvent {

    public long uidType;

    public FilterEvent(long uidType){
        this.uidType = uidType;
    }
}
