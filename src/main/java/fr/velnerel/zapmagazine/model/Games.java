/*
 * Games is an ArrayList of Game that can travel in a Parcel. writeToParcel writes the items as a
 * typed list, each through Game.writeToParcel. The Parcel constructor rebuilds them with
 * Game.CREATOR in the same order, so the copy keeps only the fields that Game itself parcels.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Games extends ArrayList<Game> implements Serializable, Parcelable {

    public Games() {

    }

    protected Games(Parcel in) {
        this.addAll(in.createTypedArrayList(Game.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }

    public static final Creator<Games> CREATOR = new Creator<Games>() {
        @Override
        public Games createFromParcel(Parcel in) {
            return new Games(in);
        }

        @Override
        public Games[] newArray(int size) {
            return new Games[size];
        }
    };
}
