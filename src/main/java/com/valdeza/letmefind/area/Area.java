/*
 * Models an axis-aligned rectangle built from two opposite points and turns it into an Android
 * Path plus a Region for hit testing. The start point fills corner 0 and the end point fills
 * corner 2. Setting the end point derives corners 1 and 3 from both, so setStartPoint must be
 * called first. Both path builders overwrite the shared rectF and region, which therefore describe
 * whichever path was built last.
 */
package com.valdeza.letmefind.area;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

public class Area {

    /**
     * Always four corners, in the order 0 start, 1, 2 end, 3 around the rectangle.
     */
    public AreaCorner[] areaCorners;
    public Region region;
    public RectF rectF;
    public String uuid;

    public Area() {
        areaCorners = new AreaCorner[4];
        region = new Region();
        rectF = new RectF();
        areaCorners[0] = new AreaCorner();
        areaCorners[1] = new AreaCorner();
        areaCorners[2] = new AreaCorner();
        areaCorners[3] = new AreaCorner();
    }

    public void setStartPoint(AreaPoint areaPoint) {
        areaCorners[0].areaPoint = areaPoint;
    }

    public void setEndPoint(AreaPoint areaPoint) {
        areaCorners[2].areaPoint = areaPoint;
        calculateOtherCorners();
    }

    /**
     * A fresh corner sits at (0, 0), so an end point at the origin counts as not set.
     */
    public boolean isEmptyEndPoint() {
        return areaCorners[2].areaPoint.x == 0 && areaCorners[2].areaPoint.y == 0;
    }

    private void calculateOtherCorners() {
        //corner[1]
        AreaPoint areaPoint1 = new AreaPoint();
        // Corner 1 takes the end x and the start y. For start (10, 20) and end (50, 80) it becomes
        // (50, 20), and corner 3 becomes (10, 80).
        areaPoint1.x = areaCorners[0].areaPoint.x + (areaCorners[2].areaPoint.x - areaCorners[0].areaPoint.x);
        areaPoint1.y = areaCorners[0].areaPoint.y;
        areaCorners[1].areaPoint = areaPoint1;

        //corner[3]
        AreaPoint areaPoint3 = new AreaPoint();
        areaPoint3.x = areaCorners[0].areaPoint.x;
        areaPoint3.y = areaCorners[0].areaPoint.y + (areaCorners[2].areaPoint.y - areaCorners[0].areaPoint.y);
        areaCorners[3].areaPoint = areaPoint3;
    }

    public Path createAreaPath() {
        Path path = new Path();
        path.setLastPoint(areaCorners[0].areaPoint.x, areaCorners[0].areaPoint.y);
        path.lineTo(areaCorners[0].areaPoint.x, areaCorners[0].areaPoint.y);
        path.lineTo(areaCorners[1].areaPoint.x, areaCorners[1].areaPoint.y);
        path.lineTo(areaCorners[2].areaPoint.x, areaCorners[2].areaPoint.y);
        path.lineTo(areaCorners[3].areaPoint.x, areaCorners[3].areaPoint.y);
        path.lineTo(areaCorners[0].areaPoint.x, areaCorners[0].areaPoint.y);
        path.computeBounds(rectF, true);
        // The region is the path clipped to its own bounds rounded to ints, which gives a shape
        // for containment checks.
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return path;
    }

    /**
     * Same outline, built from each corner's movingPoint instead of its areaPoint.
     */
    public Path createMovingAreaPath() {
        Path path = new Path();
        path.setLastPoint(areaCorners[0].movingPoint.x, areaCorners[0].movingPoint.y);
        path.lineTo(areaCorners[0].movingPoint.x, areaCorners[0].movingPoint.y);
        path.lineTo(areaCorners[1].movingPoint.x, areaCorners[1].movingPoint.y);
        path.lineTo(areaCorners[2].movingPoint.x, areaCorners[2].movingPoint.y);
        path.lineTo(areaCorners[3].movingPoint.x, areaCorners[3].movingPoint.y);
        path.lineTo(areaCorners[0].movingPoint.x, areaCorners[0].movingPoint.y);
        path.computeBounds(rectF, true);
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return path;
    }

}
