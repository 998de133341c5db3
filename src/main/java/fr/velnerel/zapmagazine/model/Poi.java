/*
 * Models a point of interest that Gson fills from JSON (type, events, translations, medias,
 * photos, subtypes, coordinates and favorite flag), with getters that turn this raw data into
 * display strings. Most getters read only the first list element, return "" when data is absent,
 * and prefix relative links with UrlUtils.getUrlBase(). Equality rests on uid alone, natural
 * ordering on nom, and ComparatorLocation orders by distance. The Parcel constructor and
 * writeToParcel must keep the same field sequence.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fr.velnerel.zapmagazine.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Poi extends AbstractModel implements Parcelable, Comparable<Poi> {

    @Expose
    @SerializedName("type")
    public TypePoi type = new TypePoi();

    @Expose
    @SerializedName("events")
    public Events events = new Events();

    @SerializedName("translated_points")
    public TranslatedPoints translatedPoints = new TranslatedPoints();

    @SerializedName("medias")
    public Medias medias = new Medias();

    @Expose
    @SerializedName("photos")
    public Photos photos = new Photos();

    @Expose
    @SerializedName("is_favorite")
    public boolean isFavorite;

    @Expose
    @SerializedName("name")
    public String nom;

    /**
     * Not mapped from JSON and stays -1 until code sets it. Under ComparatorLocation a -1 sorts
     * ahead of every non-negative distance.
     */
    public double distance = -1;

    @Expose
    @SerializedName("subtypes")
    public SubTypes subtypes = new SubTypes();

    @Expose
    @SerializedName("latitude")
    public double latitude;

    @Expose
    @SerializedName("longitude")
    public double longitude;

    public Poi() {
    }

    /**
     * Field initializers run before this body, so the list fields already hold empty lists that
     * addAll fills. By contrast, type and subtypes are replaced outright by what readParcelable
     * returns.
     */
    protected Poi(Parcel in) {
        uid = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        nom = in.readString();
        type = in.readParcelable(TypePoi.class.getClassLoader());
        events.addAll(in.createTypedArrayList(Event.CREATOR));
        translatedPoints.addAll(in.createTypedArrayList(TranslatedPoint.CREATOR));
        medias.addAll(in.createTypedArrayList(Media.CREATOR));
        photos.addAll(in.createTypedArrayList(Photo.CREATOR));
        distance = in.readDouble();
        subtypes = in.readParcelable(SubTypes.class.getClassLoader());
        isFavorite = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(nom);
        dest.writeParcelable(type, flags);
        dest.writeTypedList(events);
        dest.writeTypedList(translatedPoints);
        dest.writeTypedList(medias);
        dest.writeTypedList(photos);
        dest.writeDouble(distance);
        dest.writeParcelable(subtypes, flags);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Poi> CREATOR = new Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel in) {
            return new Poi(in);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Poi poi = (Poi) o;

        // Only uid is compared, so two Poi with different names or coordinates but equal uid are
        // equal, and hashCode agrees.
        return uid == poi.uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits by XOR-ing its high and low halves, the same scheme as
        // Long.hashCode.
        return (int) (uid ^ (uid >>> 32));
    }

    /**
     * Starts from nom ("" when null), then lets the first translation's name override it if
     * non-empty. For example, nom "Gare" with translation name "Station" yields "Station", and an
     * empty translation name keeps "Gare".
     */
    public String getName() {
        String name = "";
        if (nom != null) {
            name = nom;
        }

        if (!translatedPoints.isEmpty()) {
            TranslatedPoint translatedPoint = translatedPoints.get(0);
            if (!TextUtils.isEmpty(translatedPoint.mName)) {
                name = translatedPoint.mName;
            }
        }

        return name;
    }

    /**
     * Unlike getName, there is no untranslated fallback: with no first translation or an empty
     * description, the result is "".
     */
    public String getDescription() {
        String description = "";
        if (!translatedPoints.isEmpty()) {
            TranslatedPoint translatedPoint = translatedPoints.get(0);
            if (!TextUtils.isEmpty(translatedPoint.mDescription)) {
                description = translatedPoint.mDescription;
            }
        }
        return description;
    }

    /**
     * Builds an absolute URL from the first photo only, e.g. base + "/" + "img/a.jpg". Returns ""
     * when there is no photo or its url is empty.
     */
    public String getUrlPhoto() {
        String urlPhoto = "";
        if (!photos.isEmpty()) {
            Photo photo = photos.get(0);
            if (!TextUtils.isEmpty(photo.url)) {
                urlPhoto = UrlUtils.getUrlBase() + "/" + photo.url;
            }
        }

        return urlPhoto;
    }

    public String getUrlMedia() {
        String urlMedia = "";
        if (!medias.isEmpty()) {
            Media media = medias.get(0);
            if (!TextUtils.isEmpty(media.mMediaLink)) {
                urlMedia = UrlUtils.getUrlBase() + "/" + media.mMediaLink;
            }
        }

        return urlMedia;
    }

    /**
     * Unlike getUrlPhoto, urls are returned as stored, without the base prefix, and empty ones are
     * skipped.
     */
    public List<String> getPhotosUrls() {
        List<String> urls = new ArrayList<>();
        for (Photo photo : photos) {
            if (!TextUtils.isEmpty(photo.url)) {
                urls.add(photo.url);
            }
        }
        return urls;
    }

    public String getIconeUrl() {
        String url = "";
        // Returns "" when type is null or has no link; otherwise the link made absolute with the
        // base URL.
        if (type != null) {
            if (!TextUtils.isEmpty(type.link)) {
                url = UrlUtils.getUrlBase() + "/" + type.link;
            }
        }

        return url;
    }

    public String getAdresse() {
        return getFieldForUid(CustomField.UID_ADRESSE);
    }

    public String getTelephone() {
        return getFieldForUid(CustomField.UID_TELEPHONE);
    }

    public String getEmail() {
        return getFieldForUid(CustomField.UID_MAIL);
    }

    public String getHoraire() {
        return getFieldForUid(CustomField.UID_HORAIRE);
    }

    public String getSpecificite() {
        return getFieldForUid(CustomField.UID_SPECIFICITE);
    }

    // Value of the first custom field of the first translation with the given type id
    private String getFieldForUid(int uid) {
        // Falls back to "" when nothing matches. The matched value is returned unchecked, so it
        // may itself be empty.
        String value = "";
        if (!translatedPoints.isEmpty()) {
            TranslatedPoint translatedPoint = translatedPoints.get(0);
            if (!translatedPoint.customFields.isEmpty()) {
                for (CustomField customField : translatedPoint.customFields) {
                    if (customField.typeId == uid) {
                        value = customField.value;
                        break;
                    }
                }
            }
        }
        return value;
    }

    public String getNameType() {
        String nameType;

        // With no subtypes, the main type's name is used alone. Otherwise only subtype names are
        // joined with "/", so subtypes A and B give "A/B" and the main type is left out.
        if (subtypes.isEmpty()) {
            nameType = type.getNameType();
        } else {
            StringBuilder nameTypeBuilder = new StringBuilder();

            for (int i = 0 ; i < subtypes.size() ; i++) {
                TypePoi subType = subtypes.get(i);
                nameTypeBuilder.append(subType.getNameType());
                if (i < subtypes.size() - 1) {
                    nameTypeBuilder.append("/");
                }
            }

            nameType = nameTypeBuilder.toString();
        }

        return nameType;
    }

    @Override
    public int compareTo(Poi another) {
        // Orders by raw nom, not getName(), so translated names do not affect sorting.
        return nom.compareTo(another.nom);
    }

    public static class ComparatorLocation implements Comparator<Poi> {
        @Override
        public int compare(Poi lhs, Poi rhs) {
            // Ascending distance, so the nearest comes first.
            return Double.valueOf(lhs.distance).compareTo(rhs.distance);
        }
    }
}
