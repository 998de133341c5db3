/*
 * Gson fills the four fields from the JSON keys named in the annotations. A missing key leaves uid
 * and the coordinates at 0 and name at null. The parcel copy holds all four values.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The place of an event, stored as JSON by PointTypeConverter. Read order must match
 * writeToParcel: uid, name, latitude, then longitude.
 */
public class Point implements Parcelable {

    @SerializedName("uid")
    public long uid;

    @SerializedName("name")
    public String name;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    public Point() {
    }

    /**
     * A new field must go at the same place here and in writeToParcel. Otherwise every later value
     * is read from the wrong bytes.
     */
    protected Point(Parcel in) {
        uid = in.readLong();
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * Android rebuilds points from a parcel through this field, and newArray serves typed arrays.
     */
    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            return new Point(in);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };
}
