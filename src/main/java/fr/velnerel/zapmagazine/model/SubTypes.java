/*
 * Holds a list of TypePoi values that can pass through an Android Parcel and is stored in
 * Poi.subtypes via its type converter. writeToParcel writes the elements as a typed list, and the
 * Parcel constructor reads them back with TypePoi.CREATOR.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class SubTypes extends ArrayList<TypePoi> implements Serializable, Parcelable {

    public static final Creator<SubTypes> CREATOR = new Creator<SubTypes>() {
        @Override
        public SubTypes createFromParcel(Parcel source) {
            return new SubTypes(source);
        }

        @Override
        public SubTypes[] newArray(int size) {
            return new SubTypes[size];
        }
    };

    public SubTypes() {
    }

    protected SubTypes(Parcel in) {
        // Appends to the empty list, so the Parcel must hold a list written by writeToParcel.
        this.addAll(in.createTypedArrayList(TypePoi.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }
}
