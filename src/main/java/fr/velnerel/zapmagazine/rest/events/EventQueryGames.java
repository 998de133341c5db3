/*
 * Adds a GamesListe payload to AbstractEvent's code and success flag; the constructor forwards
 * those two values before storing the payload.
 */
package fr.velnerel.zapmagazine.rest.events;

import fr.velnerel.zapmagazine.model.GamesListe;

public class EventQueryGames extends AbstractEvent {

    public GamesListe mGames;

    public EventQueryGames(GamesListe games, int code, boolean success) {
        super(code, success);
        this.mGames = games;
    }
}
