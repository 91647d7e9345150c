/*
 * Stores one x, y point of a box's shape under its own uuid and converts it to a ShapePoint with
 * the same coordinates and uuid.
 */
package com.valdeza.letmefind.realm.model;

import com.valdeza.letmefind.model.domain.ShapePoint;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShapePointRealm extends RealmObject {

    @PrimaryKey
    public String uuid;

    public double x;
    public double y;

    public ShapePointRealm() {
        uuid = "";
    }

    public ShapePoint toJavaObject() {
        ShapePoint shapePoint = new ShapePoint(x, y);
        shapePoint.uuid = uuid;
        return shapePoint;
    }
}
