/*
 * Game is a game entry that Gson fills from JSON, DBFlow stores in the Game table through
 * Game_Table, and Android passes between components as a Parcelable. Equality and hashing rest on
 * the inherited uid alone. The same uid keys the separate GameVoteManagement row that hasVote
 * reads and setVote writes. Sorting uses endingDate, latest end first. getDescription picks the
 * French or English text from translatedPoints according to the device language.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import fr.velnerel.zapmagazine.utils.UrlUtils;

import java.util.Iterator;
import java.util.Locale;

public class Game extends AbstractModel implements Parcelable, Comparable<Game> {

    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("picture")
    public String picture;
    @Expose
    @SerializedName("start")
    public long startingDate;
    @Expose
    @SerializedName("end")
    public long endingDate;
    @Expose
    public long startingDateCompare;
    @Expose
    @SerializedName("questions")
    public Questions questions = new Questions();
    @Expose
    @SerializedName("type")
    public TypePoi type;
    public long uidType;
    @Expose
    @SerializedName("is_favorite")
    public boolean isFavorite;
    @Expose
    @SerializedName("translations")
    public TranslatedPoints translatedPoints = new TranslatedPoints();

    public Game() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other misreads the stream. endingDate, startingDateCompare and uidType are not carried
     * and keep their default 0 in the copy.
     */
    protected Game(Parcel in) {
        uid = in.readLong();
        name = in.readString();
        picture = in.readString();
        startingDate = in.readLong();
        questions = in.readParcelable(Questions.class.getClassLoader());
        type = in.readParcelable(TypePoi.class.getClassLoader());
        isFavorite = in.readByte() != 0;
        // Works because the field initializer has already created translatedPoints before the
        // constructor body runs.
        translatedPoints.addAll(in.createTypedArrayList(TranslatedPoint.CREATOR));
    }

    /**
     * Returns true when any GameVoteManagement row with this uid exists. The row's hasVote flag is
     * not checked.
     */
    public boolean hasVote() {
        GameVoteManagement gameVoteManagement = SQLite.select()
                .from(GameVoteManagement.class)
                .where(GameVoteManagement_Table.uid.eq(uid))
                .querySingle();

        return gameVoteManagement != null;
    }

    public void setVote() {
        GameVoteManagement gameVoteManagement = new GameVoteManagement();
        gameVoteManagement.uid = uid;
        gameVoteManagement.hasVote = true;
        gameVoteManagement.test = "test";

        // The table's uid is UNIQUE ON CONFLICT REPLACE, so calling this again for the same game
        // still leaves one row.
        gameVoteManagement.save();
    }

    /**
     * Joins the base URL and the picture path: picture "a.png" gives base + "/a.png". A null or
     * empty picture gives an empty string.
     */
    public String getUrlPicture() {
        if (!TextUtils.isEmpty(picture)) {
            return UrlUtils.getUrlBase() + "/" + picture;
        }
        else {
            return "";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Game game = (Game) o;

        return uid == game.uid;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits, so equal uids hash equally, as equals requires.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public int compareTo(Game game) {
        // Compares the other game against this one, which reverses the order: a game ending at 200
        // sorts before one ending at 100.
        return ((Long) game.endingDate).compareTo(endingDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeLong(startingDate);
        dest.writeParcelable(questions, flags);
        dest.writeParcelable(type, flags);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeTypedList(translatedPoints);
    }

    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    @Override
    public boolean update() {
        return super.update();
    }

    public String getDescription() {
        // Any device language other than "fr" looks up the "en" entry.
        String lang = Locale.getDefault().getLanguage().equals("fr") ? "fr" : "en";

        String description = "";
        if (translatedPoints != null) {
            for (TranslatedPoint translatedPoint : translatedPoints) {
                if (translatedPoint.mLang != null && translatedPoint.mLang.equals(lang)) {
                    if (translatedPoint.mDescription != null) {
                        description = translatedPoint.mDescription;
                    }
                    // Stops at the first entry in the chosen language. If that entry's description
                    // is null, the result stays an empty string.
                    break;
                }
            }
        }
        return description;
    }
}
