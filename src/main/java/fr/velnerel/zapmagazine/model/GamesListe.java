/*
 * Gson target for a JSON object whose "games" array becomes Game objects. The list stays empty
 * when the key is absent.
 */
package fr.velnerel.zapmagazine.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GamesListe {
    @SerializedName("games")
    public List<Game> games = new ArrayList<>();
}
