/*
 * Represents a stored item that can be parcelled and converted to a ThingRealm. Along with name,
 * photo, position and uuid, it carries the borrowed flag, count, and created, moved and expiration
 * timestamps.
 */
package com.valdeza.letmefind.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.realm.model.ThingRealm;

/**
 * A leaf of the tree, kept in a box. Its parcel layout is the base fields alone.
 */
public class Thing extends ThingElement {

    public Thing() {
        super();
    }

    private Thing(Parcel in) {
        // The parent constructor reads every field, because Thing adds no fields of its own to the
        // parcel.
        super(in);
    }

    /**
     * Copies each field one by one, so a field added to ThingElement is not stored until it is
     * copied here too.
     */
    public ThingRealm toRealmObject() {
        ThingRealm thing = new ThingRealm();
        thing.name = name;
        thing.photoUrl = photoUrl;
        thing.position = position;
        thing.uuid = uuid;
        thing.borrowed = borrowed;
        thing.count = count;
        thing.createdDateTimestamp = createdDateTimestamp;
        thing.moveDateTimestamp = moveDateTimestamp;
        thing.expirationDateTimestamp = expirationDateTimestamp;
        return thing;
    }

    public static final Parcelable.Creator<Thing> CREATOR = new Parcelable.Creator<Thing>() {

        @Override
        public Thing createFromParcel(Parcel source) {
            return new Thing(source);
        }

        @Override
        public Thing[] newArray(int size) {
            return new Thing[size];
        }
    };
}
