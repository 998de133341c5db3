/*
 * Holds one typed value attached to an event translation, read from JSON by Gson and parceled
 * field by field. Code looks fields up by comparing typeId with the UID constants declared here,
 * as Event does for the comment, YouTube id, age and city.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomField implements Parcelable, Serializable {

    /**
     * Values compared against typeId, not against the type string.
     */
    public static final int UID_TELEPHONE = 0;
    public static final int UID_MAIL = 1;
    public static final int UID_ADRESSE = 2;
    public static final int UID_HORAIRE = 3;
    public static final int UID_AGE = 4;
    public static final int UID_VILLE = 5;
    public static final int UID_COMMENTAIRE = 6;
    public static final int UID_YOUTUBE = 7;
    public static final int UID_SPECIFICITE = 8;

    @SerializedName("value")
    public String value;

    @SerializedName("type")
    public String type;

    @SerializedName("type_id")
    public long typeId;

    public CustomField() {
    }

    /**
     * Reads value, type and typeId in the order writeToParcel writes them.
     */
    private CustomField(Parcel in) {
        value = in.readString();
        type = in.readString();
        typeId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(type);
        dest.writeLong(typeId);
    }

    public static final Parcelable.Creator<CustomField> CREATOR = new Parcelable.Creator<CustomField>() {
        @Override
        public CustomField createFromParcel(Parcel in) {
            return new CustomField(in);
        }

        @Override
        public CustomField[] newArray(int size) {
            return new CustomField[size];
        }
    };
}
