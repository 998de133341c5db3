package fr.velnerel.zapmagazine.rest.events;

/**
 * Base event carrying a response code and a success flag
 */
public class AbstractEvent {

    /**
     * Response code from the request; mSuccess tells whether it succeeded.
     */
    public int mCode;
    public boolean mSuccess;

    /**
     * Subclasses pass the code and flag through; payload fields live in subclasses.
     */
    public AbstractEvent(int code, boolean success) {
        this.mCode = code;
        this.mSuccess = success;
    }

}
