/*
 * Gson target that reads the "interestPoints" array into Poi objects. The list stays empty, not
 * null, when the key is absent.
 */
package fr.velnerel.zapmagazine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InterestPoints {

    @Expose
    @SerializedName("interestPoints")
    public List<Poi> interestsPoints = new ArrayList<>();
}
