/*
 * Adds an InterestPoints payload to AbstractEvent's code and success flag; the constructor passes
 * those two values to the superclass before storing the payload.
 */
package fr.velnerel.zapmagazine.rest.events;

import fr.velnerel.zapmagazine.model.InterestPoints;

public class EventQueryInterest extends AbstractEvent {

    public InterestPoints mInterestsPoints;

    public EventQueryInterest(InterestPoints interestsPoints, int code, boolean success) {
        super(code, success);
        this.mInterestsPoints = interestsPoints;
    }
}
