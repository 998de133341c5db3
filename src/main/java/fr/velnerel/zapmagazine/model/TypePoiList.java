/*
 * Wrapper that Gson fills from a JSON object whose "types" array holds TypePoi entries.
 */
package fr.velnerel.zapmagazine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TypePoiList {

    @Expose
    @SerializedName("types")
    public List<TypePoi> mTypes = new ArrayList<>();

    public TypePoiList() {
    }
}
