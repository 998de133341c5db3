/*
 * Gson wrapper whose economicPoints array fills a Poi list, left as an empty list when the key is
 * absent.
 */
package fr.velnerel.zapmagazine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EconomicPoints {

    // region Variables
    @Expose
    @SerializedName("economicPoints")
    public List<Poi> economicsPoints = new ArrayList<Poi>();
    // endregion

}
