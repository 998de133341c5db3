/*
 * A list of questions that Android can parcel. writeTypedList writes the count and then each
 * question, and the parcel constructor rebuilds them in that order.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of questions, parcelled as a typed list. Each element is rebuilt through
 * Question.CREATOR.
 */
public class Questions extends ArrayList<Question> implements Serializable, Parcelable {

    public Questions() {
    }

    protected Questions(Parcel in) {
        // Elements come back in the order they were written, and an empty list reads back empty.
        addAll(in.createTypedArrayList(Question.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }

    public static final Parcelable.Creator<Questions> CREATOR = new Parcelable.Creator<Questions>() {
        @Override
        public Questions createFromParcel(Parcel in) {
            return new Questions(in);
        }

        @Override
        public Questions[] newArray(int size) {
            return new Questions[size];
        }
    };
}
