/*
 * Adds an EconomicPoints payload to AbstractEvent's code and success flag; the constructor passes
 * those two values to the superclass before storing the payload.
 */
package fr.velnerel.zapmagazine.rest.events;

import fr.velnerel.zapmagazine.model.EconomicPoints;

public class EventQueryEconomic extends AbstractEvent {

    public EconomicPoints mEconomicsPoints;

    public EventQueryEconomic(EconomicPoints economicsPoints, int code, boolean success) {
        super(code, success);
        this.mEconomicsPoints = economicsPoints;
    }
}
