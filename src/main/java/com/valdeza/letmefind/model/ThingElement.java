/*
 * Holds the fields shared by stored items (identity, name, photo, a borrowed note, position, count
 * and three timestamps) and lets them travel between Android components as a Parcelable.
 * Subclasses call the Parcel constructor and writeToParcel first and append their own data after,
 * so the field order here fixes the layout they build on.
 */
package com.valdeza.letmefind.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ThingElement implements Parcelable {
    public String uuid;
    /**
     * name, photoUrl and borrowed start as empty strings and count starts at 1, while uuid and the
     * timestamps stay null until set.
     */
    public String name = "";
    public String photoUrl = "";
    public String borrowed = "";
    public int position;
    public int count = 1;
    public String createdDateTimestamp;
    public String moveDateTimestamp;
    public String expirationDateTimestamp;

    public ThingElement() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (name, photoUrl, position, uuid,
     * borrowed, count, then the three timestamps); changing one order without the other shifts
     * every later value.
     */
    protected ThingElement(Parcel in) {
        name = in.readString();
        photoUrl = in.readString();
        position = in.readInt();
        uuid = in.readString();
        borrowed = in.readString();
        count = in.readInt();
        createdDateTimestamp = in.readString();
        moveDateTimestamp = in.readString();
        expirationDateTimestamp = in.readString();
    }

    public static final Creator<ThingElement> CREATOR = new Creator<ThingElement>() {
        @Override
        public ThingElement createFromParcel(Parcel in) {
            return new ThingElement(in);
        }

        @Override
        public ThingElement[] newArray(int size) {
            return new ThingElement[size];
        }
    };

    /**
     * Null and the empty string both count as unset, so callers need not tell them apart;
     * isPhotoUrlEmpty applies the same rule to photoUrl.
     */
    public boolean isExpirationDateTimestampSet() {
        return expirationDateTimestamp != null && !expirationDateTimestamp.equals("");
    }

    public boolean isPhotoUrlEmpty() {
        return photoUrl == null || photoUrl.equals("");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(photoUrl);
        parcel.writeInt(position);
        parcel.writeString(uuid);
        parcel.writeString(borrowed);
        parcel.writeInt(count);
        parcel.writeString(createdDateTimestamp);
        parcel.writeString(moveDateTimestamp);
        parcel.writeString(expirationDateTimestamp);
    }
}
