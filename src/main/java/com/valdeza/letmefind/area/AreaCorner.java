/*
 * Holds a corner's fixed and moving positions and a square touch region around the fixed one.
 */
package com.valdeza.letmefind.area;

import android.content.Context;
import android.graphics.Region;

import com.valdeza.letmefind.util.SizeHelper;

public class AreaCorner {

    public AreaPoint areaPoint;
    public AreaPoint movingPoint;
    private Region cornerRegion;

    public AreaCorner() {
        areaPoint = new AreaPoint();
        movingPoint = new AreaPoint();
        cornerRegion = new Region();
    }

    /**
     * Square of half-width SizeHelper.makeSize(context, 12) centred on areaPoint, truncated to
     * ints. The same Region object is reset and returned on every call.
     */
    public Region getCornerRegion(Context context) {
        float cornerAreaDimension = SizeHelper.makeSize(context, 12);
        cornerRegion.set(
                (int) (areaPoint.x - cornerAreaDimension),
                (int) (areaPoint.y - cornerAreaDimension),
                (int) (areaPoint.x + cornerAreaDimension),
                (int) (areaPoint.y + cornerAreaDimension));
        return cornerRegion;
    }
}
