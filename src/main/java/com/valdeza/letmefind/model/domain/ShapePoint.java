/*
 * Holds a point with an optional uuid and two double coordinates. It can travel in a Parcel and be
 * turned into a ShapePointRealm for storage.
 */
package com.valdeza.letmefind.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdeza.letmefind.realm.model.ShapePointRealm;

/**
 * One corner of an area, as fractions of the closet photo's width and height.
 */
public class ShapePoint implements Parcelable {
    public String uuid;
    public double x;
    public double y;

    /**
     * uuid stays null here. Parcel.writeString accepts null, so such a point can still be
     * parcelled.
     */
    public ShapePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Reads in the order writeToParcel writes: uuid, then x, then y. Changing one order without
     * the other scrambles the fields.
     */
    private ShapePoint(Parcel in) {
        uuid = in.readString();
        x = in.readDouble();
        y = in.readDouble();
    }

    public ShapePointRealm toRealmObject() {
        ShapePointRealm shapePoint = new ShapePointRealm();
        shapePoint.uuid = uuid;
        shapePoint.x = x;
        shapePoint.y = y;
        return shapePoint;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uuid);
        out.writeDouble(x);
        out.writeDouble(y);
    }

    public static final Creator<ShapePoint> CREATOR = new Creator<ShapePoint>() {

        @Override
        public ShapePoint createFromParcel(Parcel source) {
            return new ShapePoint(source);
        }

        @Override
        public ShapePoint[] newArray(int size) {
            return new ShapePoint[size];
        }
    };
}
