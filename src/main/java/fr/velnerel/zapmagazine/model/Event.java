/*
 * Represents one feed event that Gson fills from JSON, DBFlow queries through its base model, and
 * Parcelable carries between screens. Display text comes from the first entry of translatedEvents:
 * name, description and custom fields are read there, with the plain name field as fallback only
 * for the name. Media links are relative and get the server base URL prepended, optionally wrapped
 * in a resize URL. Equality and hashing use only uid, ordering uses startingDate from newest to
 * oldest, and likes are recorded as separate EventLikeManagement rows looked up by uid.
 */
package fr.velnerel.zapmagazine.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.Select;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.ZMApplication;
import fr.velnerel.zapmagazine.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class Event extends AbstractModel implements Parcelable, Comparable<Event> {

    public static final int TYPE_CALENDRIER = 7;

    /**
     * Type code the feed queries filter on; it has no Gson annotation, and addGames sets it for
     * converted games.
     */
    public long uidType;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("starting_date")
    public long startingDate;

    @Expose
    public long startingDateCompare;

    @Expose
    @SerializedName("ending_date")
    public long endingDate;

    @Expose
    public long endingDateCompare;

    @Expose
    @SerializedName("point")
    public Point point;

    /**
     * Starts non-null and empty; the getters read only index 0 and test isEmpty without a null
     * check.
     */
    @Expose
    @SerializedName("translated_events")
    public TranslatedEvents translatedEvents = new TranslatedEvents();

    @Expose
    @SerializedName("medias")
    public Medias medias = new Medias();

    @Expose
    @SerializedName("type")
    public TypePoi mType;

    @Expose
    @SerializedName("nb_likes")
    public int nbLikes;

    @Expose
    @SerializedName("is_favorite")
    public boolean isFavorite;

    @Expose
    @SerializedName("subtypes")
    public SubTypes subtypes = new SubTypes();

    // region Parcelable

    public Event() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; nested parcelables are read
     * with their own class loaders.
     */
    protected Event(Parcel in) {
        uid = in.readLong();
        uidType = in.readLong();
        name = in.readString();
        startingDate = in.readLong();
        startingDateCompare = in.readLong();
        endingDate = in.readLong();
        endingDateCompare = in.readLong();
        point = in.readParcelable(Point.class.getClassLoader());
        translatedEvents = in.readParcelable(TranslatedEvents.class.getClassLoader());
        medias = in.readParcelable(Medias.class.getClassLoader());
        mType = in.readParcelable(TypePoi.class.getClassLoader());
        nbLikes = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false.
        isFavorite = in.readByte() != 0;
        subtypes = in.readParcelable(SubTypes.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(uidType);
        dest.writeString(name);
        dest.writeLong(startingDate);
        dest.writeLong(startingDateCompare);
        dest.writeLong(endingDate);
        dest.writeLong(endingDateCompare);
        dest.writeParcelable(point, flags);
        dest.writeParcelable(translatedEvents, flags);
        dest.writeParcelable(medias, flags);
        dest.writeParcelable(mType, flags);
        dest.writeInt(nbLikes);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeParcelable(subtypes, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two events are equal when they have the same class and uid, whatever their other fields.
     */
    @Override
    public boolean equals(Object o) {

        boolean isEquals = false;

        if (this == o) {
            isEquals = true;
        } else {
            if (o == null || getClass() != o.getClass()) {
                isEquals = false;
            } else {
                Event event = (Event) o;
                if (uid == event.uid)
                    isEquals = true;
            }
        }

        return isEquals;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits as Long.hashCode does, matching equals, which also
        // uses only uid.
        return (int) (uid ^ (uid >>> 32));
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    // endregion

    // region Getter & Setter

    public String getName() {
        // Prefers the first translation's name when non-empty; otherwise falls back to the name
        // field.
        String name_ = name;
        if (!translatedEvents.isEmpty()) {
            TranslatedEvent translatedEvent = translatedEvents.get(0);
            if (!TextUtils.isEmpty(translatedEvent.mName)) {
                name_ = translatedEvent.mName;
            }
        }

        return name_;
    }

    /**
     * Drops all existing translations, with their descriptions and custom fields, and keeps one
     * holding only this name.
     */
    public void setName(String name) {
        this.name = name;
        translatedEvents = new TranslatedEvents();
        TranslatedEvent translatedEvent = new TranslatedEvent();
        translatedEvent.mName = name;
        translatedEvents.add(translatedEvent);
    }

    /**
     * Returns the first translation's description, or an empty string when there is no translation
     * or its description is empty.
     */
    public String getDescription() {
        if (!translatedEvents.isEmpty()) {
            TranslatedEvent translatedEvent = translatedEvents.get(0);
            if (!TextUtils.isEmpty(translatedEvent.mDescription)) {
                return translatedEvent.mDescription;
            }
        }

        return "";
    }

    /**
     * The loop does not stop at a match, so the last comment field wins, unlike getFieldForUid,
     * which returns the first.
     */
    public String getCommentaire() {
        String commentaire = "";
        if (!translatedEvents.isEmpty()) {
            TranslatedEvent translatedEvent = translatedEvents.get(0);
            for (CustomField field : translatedEvent.customFields) {
                if (field.typeId == CustomField.UID_COMMENTAIRE) {
                    commentaire = field.value;
                }
            }
        }

        return commentaire;
    }

    public String getYoutubeId() {
        return getFieldForUid(CustomField.UID_YOUTUBE);
    }

    /**
     * Uses the first media, or returns an empty string when there is none.
     */
    public String getUrlMedia(int width, int height) {

        String urlFinal = "";
        if (!medias.isEmpty()) {
            String urlImage = medias.get(0).mMediaLink;
            urlFinal = getUrlWithSize(urlImage, width, height);

        }
        return urlFinal;
    }

    /**
     * Needs at least two medias: with three it uses index 2, and with one it returns an empty
     * string rather than the first.
     */
    public String getUrlLastMedia(int width, int height) {

        String urlFinal = "";
        if (!medias.isEmpty() && medias.size() > 1) {
            String urlImage = medias.get(medias.size() - 1).mMediaLink;
            urlFinal = getUrlWithSize(urlImage, width, height);

        }
        return urlFinal;
    }

    @NonNull
    private String getUrlWithSize(String urlImage, int width, int height) {
        String urlFinal = "";
        if (!TextUtils.isEmpty(urlImage)) {
            urlFinal = UrlUtils.getUrlBase() + "/" + urlImage;

            // on redimensionne l'image
            if (width != -1 && height != -1) {
                // A width or height of -1 skips resizing and keeps the plain URL. Otherwise the
                // full URL is Base64-encoded on one line, escaped for the query, and passed into
                // url_resize with height first, then width.
                String encoded = Uri.encode(Base64.encodeToString(urlFinal.getBytes(), Base64.NO_WRAP));
                urlFinal = UrlUtils.getUrlBase() + String.format(ZMApplication.getInstance().getString(R.string.url_resize), Integer.toString(height), Integer.toString(width), encoded);
            }
        }
        return urlFinal;
    }

    /**
     * First subtype's name, or an empty string when there are no subtypes or the name is empty.
     */
    public String getSubType() {
        if (!subtypes.isEmpty()) {
            TypePoi typePoi = subtypes.get(0);
            if (!TextUtils.isEmpty(typePoi.name)) {
                return typePoi.name;
            }
        }

        return "";
    }

    /**
     * Runs a synchronous count on the calling thread; any EventLikeManagement row with this uid
     * counts, whatever its hasLike value.
     */
    public boolean hasLike() {
        return new Select().from(EventLikeManagement.class).where(EventLikeManagement_Table.uid.eq(uid)).count() > 0;
    }

    /**
     * Saves a row for this uid with hasLike true, which hasLike() then finds.
     */
    public void setLike() {
        EventLikeManagement eventLikeManagement = new EventLikeManagement();
        eventLikeManagement.uid = uid;
        eventLikeManagement.hasLike = true;
        eventLikeManagement.save();
    }

    public List<String> getUrlMedias() {
        // The local list shadows the medias field; the loop reads the field through this.medias.
        List<String> medias = new ArrayList<String>();
        for (Media media : this.medias) {
            if (!TextUtils.isEmpty(media.mMediaLink)) {
                // Every non-empty link becomes an absolute URL without resizing; empty links are
                // skipped.
                medias.add(UrlUtils.getUrlBase() + "/" + media.mMediaLink);
            }
        }
        return medias;
    }

    // endregion

    // region Methods

    public String getAge() {
        return getFieldForUid(CustomField.UID_AGE);
    }

    public String getVille() {
        return getFieldForUid(CustomField.UID_VILLE);
    }

    /**
     * Returns the value of the first custom field of the first translation whose typeId matches,
     * or an empty string when none does.
     */
    private String getFieldForUid(int typeId) {
        if (!translatedEvents.isEmpty()) {
            TranslatedEvent translatedEvent = translatedEvents.get(0);
            if (!translatedEvent.customFields.isEmpty()) {
                for (CustomField field : translatedEvent.customFields) {
                    if (field.typeId == typeId) {
                        return field.value;
                    }
                }
            }
        }
        return "";
    }

    // endregion

    @Override
    public int compareTo(@NonNull Event o) {
        // Reversed comparison, newest first: starting dates 100 and 200 sort as 200, 100.
        return Long.valueOf(o.startingDate).compareTo(startingDate);
    }
}
