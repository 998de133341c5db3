/*
 * Holds a list of TranslatedEvent entries that can pass through an Android Parcel. writeToParcel
 * writes them as a typed list, and the Parcel constructor appends what TranslatedEvent.CREATOR
 * reads back.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class TranslatedEvents extends ArrayList<TranslatedEvent> implements Serializable, Parcelable {

    public static final Creator<TranslatedEvents> CREATOR = new Creator<TranslatedEvents>() {
        @Override
        public TranslatedEvents createFromParcel(Parcel source) {
            return new TranslatedEvents(source);
        }

        @Override
        public TranslatedEvents[] newArray(int size) {
            return new TranslatedEvents[size];
        }
    };

    public TranslatedEvents() {
    }

    protected TranslatedEvents(Parcel in) {
        // The Parcel must hold a list written by writeToParcel, since each element is rebuilt by
        // TranslatedEvent.CREATOR.
        this.addAll(in.createTypedArrayList(TranslatedEvent.CREATOR));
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
