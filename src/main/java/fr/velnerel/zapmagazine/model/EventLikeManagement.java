/*
 * DBFlow model recording a liked event by its uid, written by Event.setLike and counted by
 * Event.hasLike.
 */
package fr.velnerel.zapmagazine.model;

public class EventLikeManagement extends AbstractModel{
    public boolean hasLike;
}
