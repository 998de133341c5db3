/*
 * Holds one language's name, description and custom fields for an event, filled by Gson through
 * the SerializedName keys and carried across a Parcel. The Parcel constructor reads the fields in
 * the order writeToParcel writes them.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TranslatedEvent implements Parcelable, Serializable {

    public static final Creator<TranslatedEvent> CREATOR = new Creator<TranslatedEvent>() {
        @Override
        public TranslatedEvent createFromParcel(Parcel source) {
            return new TranslatedEvent(source);
        }

        @Override
        public TranslatedEvent[] newArray(int size) {
            return new TranslatedEvent[size];
        }
    };
    @SerializedName("lang")
    public    String       mLang;
    @SerializedName("name")
    public    String       mName;
    @SerializedName("description")
    public String mDescription;
    @SerializedName("custom_fields")
    public CustomFields customFields = new CustomFields();

    public TranslatedEvent() {
    }

    protected TranslatedEvent(Parcel in) {
        // The read order (lang, name, description, custom fields) must stay identical to
        // writeToParcel, since Parcel values carry no names.
        mLang = in.readString();
        mName = in.readString();
        mDescription = in.readString();
        customFields.addAll(in.createTypedArrayList(CustomField.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLang);
        dest.writeString(mName);
        dest.writeString(mDescription);
        dest.writeTypedList(customFields);
    }

}
