/*
 * Models a container that holds things and nested boxes and may be marked as a four-cornered area
 * on an image. Corner positions arrive as pixel points and are stored as fractions of the image
 * size, so they still fit when the image is shown at another size. toRealmObject turns the box and
 * everything inside it into database objects recursively. The base parcel layout is extended with
 * the two lists and the corner array.
 */
package com.valdeza.letmefind.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valdeza.letmefind.area.AreaCorner;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.realm.model.BoxRealm;
import com.valdeza.letmefind.util.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Box extends ThingElement implements Parcelable {
    public List<Thing> things;
    public List<Box> boxes;
    /**
     * Four slots, one per corner, filled by calculateShapePercentagePoints; a null slot is a
     * corner not yet set.
     */
    @SerializedName("shapePoints")
    public ShapePoint[] shapePoints;

    public Box() {
        super();
        things = new ArrayList<>();
        boxes = new ArrayList<>();
        shapePoints = new ShapePoint[4];
    }

    /**
     * Base fields are read first through super(in), then things, boxes and corners, in the same
     * order writeToParcel writes them.
     */
    private Box(Parcel in) {
        super(in);
        things = new ArrayList<>();
        boxes = new ArrayList<>();
        in.readList(things, Thing.class.getClassLoader());
        in.readList(boxes, Box.class.getClassLoader());
        shapePoints = in.createTypedArray(ShapePoint.CREATOR);
    }

    /**
     * Copies the base fields onto a new database object, then converts each thing and each inner
     * box, so a nested tree is copied whole in one call.
     */
    public BoxRealm toRealmObject() {
        BoxRealm box = new BoxRealm();
        box.name = name;
        box.photoUrl = photoUrl;
        box.position = position;
        box.uuid = uuid;
        box.createdDateTimestamp = createdDateTimestamp;
        box.moveDateTimestamp = moveDateTimestamp;
        box.expirationDateTimestamp = expirationDateTimestamp;
        for (Thing thing : things) {
            box.things.add(thing.toRealmObject());
        }
        for (Box innerBox : boxes) {
            box.boxes.add(innerBox.toRealmObject());
        }
        // Empty slots are skipped, so a box with no area gets no shape points in the database.
        for (ShapePoint shapePoint : shapePoints) {
            if (shapePoint != null)
                box.shapePoints.add(shapePoint.toRealmObject());
        }
        return box;
    }

    /**
     * True only when all four corner slots are set; an array of length zero counts as no area.
     */
    public boolean isAreaBox() {
        return shapePoints.length != 0 && shapePoints[0] != null && shapePoints[1] != null && shapePoints[2] != null && shapePoints[3] != null;
    }

    public boolean isEmpty() {
        return boxes.size() == 0 && things.size() == 0;
    }

    /**
     * Expects at least four corners and nonzero image sizes. For example, a corner at (300, 900)
     * on a 600 by 800 image gives x = 0.5 and y = 1.125, and y is then clamped to 1.
     */
    public void calculateShapePercentagePoints(AreaCorner[] areaCorners, float imageWidth, float imageHeight) {
        for (int i = 0; i < 4; ++i) {
            // corner position as a fraction of the image size, clamped to [0, 1]
            float x = areaCorners[i].areaPoint.x / imageWidth;
            float y = areaCorners[i].areaPoint.y / imageHeight;
            if (x < 0) {
                x = 0;
            } else if (x > 1) {
                x = 1;
            }

            if (y < 0) {
                y = 0;
            } else if( y > 1) {
                y = 1;
            }

            // Updating the existing point in place keeps its uuid; only a missing slot gets a new
            // point with a fresh random uuid.
            if (shapePoints[i] != null) {
                shapePoints[i].x = x;
                shapePoints[i].y = y;
                MyLog.d("# This shape point is already in DB. UUID: " + shapePoints[i].uuid);
            } else {
                shapePoints[i] = new ShapePoint(x, y);
                shapePoints[i].uuid = UUID.randomUUID().toString();
                MyLog.d("# This shape point is not in DB yet. UUID: " + shapePoints[i].uuid);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Base fields must be written first to match the Parcel constructor's call to super(in).
        super.writeToParcel(out, flags);
        out.writeList(things);
        out.writeList(boxes);
        // Each corner is written by its own writeToParcel and read back through
        // ShapePoint.CREATOR.
        out.writeTypedArray(shapePoints, 0);
    }

    public static final Creator<Box> CREATOR = new Creator<Box>() {

        @Override
        public Box createFromParcel(Parcel source) {
            return new Box(source);
        }

        @Override
        public Box[] newArray(int size) {
            return new Box[size];
        }
    };
}
