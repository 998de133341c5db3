/*
 * A photo record read from JSON by Gson and passed between screens as a Parcelable. The parcel
 * holds only the url string.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A POI photo; url is relative to the server's base URL.
 */
public class Photo implements Parcelable {

    @SerializedName("url")
    public String url;

    public Photo() {
    }

    protected Photo(Parcel in) {
        // Reads the one string that writeToParcel writes; a null url survives the round trip.
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
