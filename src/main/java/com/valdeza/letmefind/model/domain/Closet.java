/*
 * Models a storage unit that holds a list of boxes, extending the base parcel layout with that
 * list and converting itself to its database form. Each box is converted recursively, so saving a
 * closet also carries every box, thing and nested box beneath it.
 */
package com.valdeza.letmefind.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.realm.model.ClosetRealm;

import java.util.ArrayList;
import java.util.List;

public class Closet extends ThingElement {
    public List<Box> boxes;

    public Closet() {
        super();
        boxes = new ArrayList<>();
    }

    /**
     * Base fields are read first, then the box list, mirroring the order in writeToParcel.
     */
    private Closet(Parcel in) {
        super(in);
        boxes = new ArrayList<>();
        in.readList(boxes, Box.class.getClassLoader());
    }

    /**
     * Copies name, photoUrl, position and uuid from the base fields, then adds each box as
     * converted by Box.toRealmObject.
     */
    public ClosetRealm toRealmObject() {
        ClosetRealm closet = new ClosetRealm();
        closet.name = name;
        closet.photoUrl = photoUrl;
        closet.position = position;
        closet.uuid = uuid;
        for (Box box : boxes) {
            closet.boxes.add(box.toRealmObject());
        }
        return closet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeList(boxes);
    }

    public static final Parcelable.Creator<Closet> CREATOR = new Parcelable.Creator<Closet>() {

        @Override
        public Closet createFromParcel(Parcel source) {
            return new Closet(source);
        }

        @Override
        public Closet[] newArray(int size) {
            return new Closet[size];
        }
    };
}
