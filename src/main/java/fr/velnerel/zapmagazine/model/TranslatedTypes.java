/*
 * Holds a list of TranslatedType entries that can pass through an Android Parcel. writeToParcel
 * writes them as a typed list, and the Parcel constructor appends what TranslatedType.CREATOR
 * reads back.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class TranslatedTypes extends ArrayList<TranslatedType> implements Serializable, Parcelable {

    public static final Creator<TranslatedTypes> CREATOR = new Creator<TranslatedTypes>() {
        @Override
        public TranslatedTypes createFromParcel(Parcel source) {
            return new TranslatedTypes(source);
        }

        @Override
        public TranslatedTypes[] newArray(int size) {
            return new TranslatedTypes[size];
        }
    };

    public TranslatedTypes() {
    }

    protected TranslatedTypes(Parcel in) {
        // The Parcel must hold a list written by writeToParcel, since each element is rebuilt by
        // TranslatedType.CREATOR.
        this.addAll(in.createTypedArrayList(TranslatedType.CREATOR));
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
