/*
 * Base DBFlow model giving each subclass a long uid, mapped by Gson to the JSON key uid.
 */
package fr.velnerel.zapmagazine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class AbstractModel extends BaseModel {

    @Expose
    @SerializedName("uid")
    public long uid;


}
