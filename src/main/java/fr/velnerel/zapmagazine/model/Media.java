/*
 * Holds one media entry (link, type, name, uid and order) that Gson fills from the JSON keys named
 * in @SerializedName. It can also travel between Android components as a Parcelable, and the
 * Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Media implements Parcelable, Serializable, Comparable<Media> {
    @SerializedName("media_link")
    public String mMediaLink;

    @SerializedName("media_type")
    public int mMediaType;

    @SerializedName("name")
    public String mName;

    @SerializedName("uid")
    public long mUid;

    @SerializedName("order")
    public int mOrder;

    public Media() {
    }

    /**
     * Reads uid, name, link, type and order. Any change to the order in writeToParcel must be made
     * here too, or fields receive each other's values.
     */
    protected Media(Parcel in) {
        mUid = in.readLong();
        mName = in.readString();
        mMediaLink = in.readString();
        mMediaType = in.readInt();
        mOrder = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mUid);
        parcel.writeString(mName);
        parcel.writeString(mMediaLink);
        parcel.writeInt(mMediaType);
        parcel.writeInt(mOrder);
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };


    // Sorts by descending order value
    @Override
    public int compareTo(Media another) {
        // The operands are swapped: with this.mOrder 1 and another.mOrder 3,
        // Integer(3).compareTo(1) is positive, so the order-3 media sorts first.
        return Integer.valueOf(another.mOrder).compareTo(mOrder);
    }
}
