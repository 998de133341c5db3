/*
 * Holds one language's name, description and custom fields for a point, filled by Gson through the
 * SerializedName keys and carried across a Parcel. The Parcel constructor reads the fields in the
 * order writeToParcel writes them.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TranslatedPoint implements Parcelable, Serializable {

    public static final Creator<TranslatedPoint> CREATOR = new Creator<TranslatedPoint>() {
        @Override
        public TranslatedPoint createFromParcel(Parcel source) {
            return new TranslatedPoint(source);
        }

        @Override
        public TranslatedPoint[] newArray(int size) {
            return new TranslatedPoint[size];
        }
    };

    @SerializedName("lang")
    public    String       mLang;
    @SerializedName("description")
    public    String       mDescription;
    @SerializedName("name")
    public    String       mName;
    @SerializedName("custom_fields")
    public CustomFields customFields = new CustomFields();

    public TranslatedPoint() {
    }

    protected TranslatedPoint(Parcel in) {
        // Order here is lang, description, name, which differs from TranslatedEvent; it must stay
        // identical to writeToParcel below.
        mLang = in.readString();
        mDescription = in.readString();
        mName = in.readString();
        customFields.addAll(in.createTypedArrayList(CustomField.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLang);
        dest.writeString(mDescription);
        dest.writeString(mName);
        dest.writeTypedList(customFields);
    }

}
