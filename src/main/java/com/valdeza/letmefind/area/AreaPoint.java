/*
 * Mutable float point; the no-argument constructor leaves both coordinates at zero.
 */
package com.valdeza.letmefind.area;

public class AreaPoint {

    public float x;
    public float y;

    public AreaPoint() {
    }

    public AreaPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
