/*
 * Holds a growable list of drawn areas, empty when created.
 */
package com.valdeza.letmefind.area;

import java.util.ArrayList;
import java.util.List;

public class Wardrobe {

    public List<Area> areas = new ArrayList<>();

}
