/*
 * Typed list of Answer objects that can travel in a Parcel: writeToParcel writes the elements with
 * Answer's own parceling, and the Parcel constructor reads them back into a new list.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Answers extends ArrayList<Answer> implements Serializable, Parcelable {

    public Answers() {
    }

    protected Answers(Parcel in) {
        // Appends the read elements to the fresh, empty list.
        addAll(in.createTypedArrayList(Answer.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }

    public static final Parcelable.Creator<Answers> CREATOR = new Parcelable.Creator<Answers>() {
        @Override
        public Answers createFromParcel(Parcel in) {
            return new Answers(in);
        }

        @Override
        public Answers[] newArray(int size) {
            return new Answers[size];
        }
    };
}
