/*
 * Holds a list of TranslatedPoint entries, stored in Poi.translatedPoints through its type
 * converter and sent through an Android Parcel. writeToParcel writes the elements as a typed list,
 * and the Parcel constructor reads them back with TranslatedPoint.CREATOR.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class TranslatedPoints extends ArrayList<TranslatedPoint> implements Serializable, Parcelable {

    public static final Creator<TranslatedPoints> CREATOR = new Creator<TranslatedPoints>() {
        @Override
        public TranslatedPoints createFromParcel(Parcel source) {
            return new TranslatedPoints(source);
        }

        @Override
        public TranslatedPoints[] newArray(int size) {
            return new TranslatedPoints[size];
        }
    };

    public TranslatedPoints() {
    }

    protected TranslatedPoints(Parcel in) {
        // Appends to the empty list, so the Parcel must hold a list written by writeToParcel.
        this.addAll(in.createTypedArrayList(TranslatedPoint.CREATOR));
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
