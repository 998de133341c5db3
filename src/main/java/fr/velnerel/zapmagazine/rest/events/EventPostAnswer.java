/*
 * Pairs a result flag with an image position in a holder with public fields, both set by the
 * constructor.
 */
package fr.velnerel.zapmagazine.rest.events;

/**
 * Posting answer to pool gestion
 */
public class EventPostAnswer {
    public boolean result;
    public int postionImage;

    public EventPostAnswer(boolean result, int postionImage){
        this.result = result;
        this.postionImage = postionImage;
    }

}
