/*
 * Typed list of CustomField objects, parceled as a typed list through CustomField's creator, so a
 * Parcel round trip rebuilds each element as a new instance.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomFields extends ArrayList<CustomField> implements Serializable, Parcelable {

    public CustomFields() {
    }

    /**
     * Adds the read elements to this freshly constructed, empty list.
     */
    protected CustomFields(Parcel in) {
        addAll(in.createTypedArrayList(CustomField.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }

    public static final Parcelable.Creator<CustomFields> CREATOR = new Parcelable.Creator<CustomFields>() {
        @Override
        public CustomFields createFromParcel(Parcel in) {
            return new CustomFields(in);
        }

        @Override
        public CustomFields[] newArray(int size) {
            return new CustomFields[size];
        }
    };
}
