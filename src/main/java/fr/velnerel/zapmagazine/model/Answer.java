/*
 * Holds one answer option with its uid, name, picture path, order and percent, read from JSON by
 * Gson and passed between components as a Parcelable or Serializable. Sorting puts higher order
 * values first, and the picture is exposed as a full URL.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import fr.velnerel.zapmagazine.utils.UrlUtils;

import java.io.Serializable;

public class Answer implements Parcelable, Comparable<Answer>, Serializable {

    private static final long serialVersionUID = 1478280006693291216L;

    @SerializedName("uid")
    public long mUid;

    @SerializedName("name")
    public String name;

    @SerializedName("picture")
    public String picture;

    @SerializedName("order")
    public int order;

    @SerializedName("percent")
    public float percent;

    public Answer() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected Answer(Parcel in) {
        mUid = in.readLong();
        name = in.readString();
        picture = in.readString();
        order = in.readInt();
        percent = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUid);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeInt(order);
        dest.writeFloat(percent);
    }

    public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    @Override
    public int compareTo(@NonNull Answer o) {
        // Compares the other answer's order against this one, giving descending order: orders 3,
        // 1, 2 sort as 3, 2, 1.
        return Integer.valueOf(o.order).compareTo(order);
    }

    public String getPicture() {
        // A null or empty path yields an empty string rather than a bare base URL; otherwise
        // "img.png" becomes the base URL plus "/img.png".
        if (picture != null && !TextUtils.isEmpty(picture)) {
            return UrlUtils.getUrlBase() + "/" + picture;
        } else {
            return "";
        }
    }
}
