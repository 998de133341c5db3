/*
 * Holds one POI type that Gson fills from JSON through the @Expose fields, that is carried between
 * Android components as a Parcel, and that is stored in a local table through TypePoi_Table.
 * save() queries that table by uid to choose between insert and update. Display names come from
 * the translatedTypes list, matched by language code, with name as the fallback. equals and
 * hashCode depend on uid alone, while compareTo sorts by name.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.velnerel.zapmagazine.utils.UrlUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * Modèle d'un type de POI
 */
public class TypePoi extends AbstractModel implements Parcelable, Serializable, Comparable<TypePoi> {

    @Expose
    @SerializedName("link")
    public String link;

    @Expose
    @SerializedName("color")
    public String color;

    /**
     * Not written to the parcel, not exposed to Gson and not mapped to a column, so it only lives
     * in this object.
     */
    public boolean state;

    /**
     * Not read from JSON, but carried in the parcel and stored as a 0/1 integer column.
     */
    public boolean isSubType;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("background")
    public String background;

    public static final String FR = "fr";
    public static final String EN = "en";

    /**
     * Created non-null so the parcel constructor can addAll into it straight away.
     */
    @Expose
    @SerializedName("translated_types")
    public TranslatedPoints translatedTypes = new TranslatedPoints();

    public static final long UID_TTV = 8;
    public static final long UID_AGENDA = 7;
    public static final long UID_MUSIQUE = 14;
    public static final long UID_PROVERBE = 15;
    public static final long UID_GAME = 17;
    public static final long UID_BONJOUR = 16;
    public static final long UID_NIOUZE = 18;
    public static final long UID_BON_PLAN = 21;
    public static final long UID_ZAPPIES = 23;

    private static final long serialVersionUID = -7917945163373692411L;

    public static final Parcelable.Creator<TypePoi> CREATOR = new Parcelable.Creator<TypePoi>() {
        @Override
        public TypePoi createFromParcel(Parcel in) {
            return new TypePoi(in);
        }

        @Override
        public TypePoi[] newArray(int size) {
            return new TypePoi[size];
        }
    };

    public TypePoi() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: uid, name, link, color,
     * translation list, the sub-type byte, then the background. Changing one side without the
     * other misreads every later field.
     */
    protected TypePoi(Parcel in) {
        this.uid = in.readLong();
        this.name = in.readString();
        this.link = in.readString();
        this.color = in.readString();
        this.translatedTypes.addAll(in.createTypedArrayList(TranslatedPoint.CREATOR));
        this.isSubType = in.readByte() != 0;
        this.background = in.readString();
    }

    public String getUrl() {
        return UrlUtils.getUrlBase() + '/' + link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.link);
        dest.writeString(this.color);
        dest.writeTypedList(this.translatedTypes);
        dest.writeByte((byte) (this.isSubType ? 1 : 0));
        dest.writeString(this.background);
    }

    @Override
    public boolean save() {
        // Inserts only when no row with this uid exists and name is set; every other case goes to
        // update().
        if (new Select().from(TypePoi.class).where(TypePoi_Table.uid.eq(this.uid)).querySingle() == null && this.name != null) {
            insert();
        } else {
            update();
        }
        // Returns true whichever branch runs.
        return true;
    }

    /**
     * @return name in the current device language
     */
    public String getNameType() {
        String type = (this.name != null) ? this.name : "";

        // Any language other than French maps to EN, so a device set to "de" looks for the "en"
        // entry.
        final String currentLang = Locale.getDefault().getLanguage().equals("fr") ? TypePoi.FR : TypePoi.EN;

        // The first entry whose language matches wins, and a match with a null mName yields ""
        // rather than the base name.
        for (TranslatedPoint translatedPoint : translatedTypes) {
            if (translatedPoint.mLang != null && translatedPoint.mLang.equals(currentLang)) {
                type = (translatedPoint.mName != null) ? translatedPoint.mName : "";
                break;
            }
        }
        return type;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TypePoi typePoi = (TypePoi) o;

        // Only uid is compared, so two instances with different names but the same uid are equal;
        // getClass() above keeps subclasses unequal.
        return uid == typePoi.uid;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int by XOR of its halves, so uid 8 hashes to 8, consistent
        // with equals.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public int compareTo(TypePoi o) {
        // Orders by name alone, so both names must be non-null.
        return name.compareTo(o.name);
    }

    /**
     * Returns null when no entry has this language; lang itself must be non-null because equals is
     * called on it.
     */
    public String translatedTitle(String lang) {
        for (TranslatedPoint t : this.translatedTypes) {
            if (lang.equals(t.mLang)) {
                return t.mName;
            }
        }
        return null;
    }
}
