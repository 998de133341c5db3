/*
 * Carries the title, subtitle and link of one home pager entry, optionally tied to an Event, and
 * can be parcelled. The three strings are final and set once by a constructor, while event stays
 * mutable and is left null by the three-argument constructor.
 */
package fr.velnerel.zapmagazine.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PagerHome implements Parcelable {
    public final String title;
    public final String subTitle;
    public final String link;
    public Event event;

    public PagerHome(String title, String subTitle, String link) {
        this.title = title;
        this.subTitle = subTitle;
        this.link = link;
    }

    public PagerHome(String title, String subTitle, String link, Event event) {
        this.title = title;
        this.subTitle = subTitle;
        this.link = link;
        this.event = event;
    }

    /**
     * Reads event first, then title, subtitle and link, matching writeToParcel step for step.
     * Event's class loader is passed so its Parcelable can be resolved.
     */
    protected PagerHome(Parcel in) {
        event = in.readParcelable(Event.class.getClassLoader());
        title = in.readString();
        subTitle = in.readString();
        link = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(event, flags);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(link);
    }

    public static final Creator<PagerHome> CREATOR = new Creator<PagerHome>() {
        @Override
        public PagerHome createFromParcel(Parcel in) {
            return new PagerHome(in);
        }

        @Override
        public PagerHome[] newArray(int size) {
            return new PagerHome[size];
        }
    };
}
