/*
 * Stores a box in Realm together with its things, nested boxes and shape points, and toJavaObject
 * turns the whole subtree into plain domain objects by calling each child's own conversion.
 * deleteObject tears the subtree down depth first: it deletes things, points and nested boxes
 * before the box itself, and removes photo files from storage along the way. Every delete ends in
 * deleteFromRealm, so it must run inside a Realm write transaction.
 */
package com.valdeza.letmefind.realm.model;

import android.content.Context;

import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.util.FileHelper;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BoxRealm extends RealmObject {
    @PrimaryKey
    public String uuid;
    public String name;
    public String photoUrl;
    public int position;
    public String createdDateTimestamp;
    public String moveDateTimestamp;
    public String expirationDateTimestamp;


    public RealmList<ThingRealm> things;
    public RealmList<BoxRealm> boxes;
    public RealmList<ShapePointRealm> shapePoints;

    /**
     * Every string and every list starts empty, never null, so later code can call equals and
     * iterate without null checks.
     */
    public BoxRealm() {
        name = "";
        photoUrl = "";
        position = 0;
        uuid = "";
        createdDateTimestamp = "";
        moveDateTimestamp = "";
        expirationDateTimestamp = "";
        things = new RealmList<ThingRealm>();
        boxes = new RealmList<BoxRealm>();
        shapePoints = new RealmList<ShapePointRealm>();
    }

    public Box toJavaObject() {
        Box object = new Box();
        object.name = name;
        object.photoUrl = photoUrl;
        object.position = position;
        object.uuid = uuid;
        object.createdDateTimestamp = createdDateTimestamp;
        object.moveDateTimestamp = moveDateTimestamp;
        object.expirationDateTimestamp = expirationDateTimestamp;
        for (ThingRealm thingRealm : things) {
            object.things.add(thingRealm.toJavaObject());
        }

        for (BoxRealm boxRealm : boxes) {
            object.boxes.add(boxRealm.toJavaObject());
        }
        // Point i goes into array slot i of the domain box, so the order of the RealmList is the
        // order of the shape's points.
        for (int i = 0; i < shapePoints.size(); i++) {
            object.shapePoints[i] = shapePoints.get(i).toJavaObject();
        }
        return object;
    }

    /**
     * Children go first: once deleteThis runs, this object is invalid and its lists can no longer
     * be read.
     */
    public void deleteObject(Context context) {
        deleteThings(context);
        deleteShapePoints();
        deleteBoxes(context);
        deleteThis(context);
    }

    private void deleteThis(Context context) {
        // An empty photoUrl means no photo file was stored, so only the Realm record is removed.
        if (!photoUrl.equals("")) {
            new FileHelper(context).deleteFile(photoUrl);
        }
        this.deleteFromRealm();
    }

    // Iterate backwards because deleting removes entries from the list
    private void deleteThings(Context context) {
        for (int i = things.size() - 1; i >= 0; i--) {
            things.get(i).deleteObject(context);
        }
    }

    private void deleteShapePoints() {
        for (int i = shapePoints.size() - 1; i >= 0; i--) {
            shapePoints.get(i).deleteFromRealm();
        }
    }

    private void deleteBoxes(Context context) {
        for (int i = boxes.size() - 1; i >= 0; i--) {
            if (!boxes.get(i).photoUrl.equals("")) {
                new FileHelper(context).deleteFile(boxes.get(i).photoUrl);
            }
            boxes.get(i).deleteObject(context);
        }
    }
}
