/*
 * A list of Media that can be passed in a Parcel as one object. writeToParcel writes the whole
 * list as a typed list, and the Parcel constructor rebuilds each element through Media.CREATOR and
 * appends it to the new, empty list.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Medias extends ArrayList<Media> implements Serializable, Parcelable {

    protected Medias(Parcel in) {
        addAll(in.createTypedArrayList(Media.CREATOR));
    }

    public Medias() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }

    public static final Creator<Medias> CREATOR = new Creator<Medias>() {
        @Override
        public Medias createFromParcel(Parcel in) {
            return new Medias(in);
        }

        @Override
        public Medias[] newArray(int size) {
            return new Medias[size];
        }
    };
}
