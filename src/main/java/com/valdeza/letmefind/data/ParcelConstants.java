/*
 * Key names for element ids. Each key's value equals its own constant name, so all six keys are
 * distinct.
 */
package com.valdeza.letmefind.data;

public class ParcelConstants {

    public static final String PLACE_ID = "PLACE_ID";
    public static final String ROOM_ID = "ROOM_ID";
    public static final String CLOSET_ID = "CLOSET_ID";
    public static final String BOX_ID = "BOX_ID";
    public static final String THING_ID = "THING_ID";

    public static final String PARENT_BOX_ID = "PARENT_BOX_ID";
}
