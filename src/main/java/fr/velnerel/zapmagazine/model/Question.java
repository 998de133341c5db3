/*
 * A game question read by Gson and passed through parcels. Its answers travel as one nested
 * Parcelable after the uid.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A game question and its answers. Read order must match writeToParcel: uid, then answers.
 */
public class Question implements Parcelable, Serializable {

    @SerializedName("uid")
    public long uid;

    /**
     * Starts as an empty list, so a question built in code has answers. Gson overwrites it when
     * the JSON has an answers key.
     */
    @SerializedName("answers")
    public Answers answers = new Answers();

    public Question() {
    }

    protected Question(Parcel in) {
        uid = in.readLong();
        // Answers' class loader is used to find its Creator. If null was written, null is read
        // back.
        answers = in.readParcelable(Answers.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeParcelable(answers, flags);
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
