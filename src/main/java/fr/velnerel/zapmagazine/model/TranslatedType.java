/*
 * Holds one language's translation of a type: an integer uid plus name, description and custom
 * fields. Gson fills it through the SerializedName keys, and it is carried across a Parcel in the
 * fixed order used by writeToParcel.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TranslatedType implements Parcelable {

    public static final Creator<TranslatedType> CREATOR = new Creator<TranslatedType>() {
        @Override
        public TranslatedType createFromParcel(Parcel source) {
            return new TranslatedType(source);
        }

        @Override
        public TranslatedType[] newArray(int size) {
            return new TranslatedType[size];
        }
    };

    @SerializedName("uid")
    public int uid;
    @SerializedName("lang")
    public    String       mLang;
    @SerializedName("description")
    public    String       mDescription;
    @SerializedName("name")
    public    String       mName;
    @SerializedName("custom_fields")
    public CustomFields customFields = new CustomFields();

    public TranslatedType() {
    }

    protected TranslatedType(Parcel in) {
        // uid is read first as an int, then the three strings and the custom fields, matching
        // writeToParcel exactly.
        uid = in.readInt();
        mLang = in.readString();
        mDescription = in.readString();
        mName = in.readString();
        customFields.addAll(in.createTypedArrayList(CustomField.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(mLang);
        dest.writeString(mDescription);
        dest.writeString(mName);
        dest.writeTypedList(customFields);
    }


}
