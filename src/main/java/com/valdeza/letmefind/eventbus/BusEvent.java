/*
 * Defines the integer codes that name UI actions sent over the event bus, plus a small holder for
 * one such code. The @Event annotation lets lint check that only these constants are passed where
 * it is applied. It is kept only in source, so nothing is checked at runtime.
 */
package com.valdeza.letmefind.eventbus;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BusEvent {

    @IntDef({
            PLACE_CLICKED,
            BACK_CLICKED,
            ROOM_CLICKED,
            CLOSET_CLICKED,
            AREA_CLICKED,
            THING_DELETE_CLICKED,
            BOX_CLICKED,
            THING_MOVE_CLICKED,
            THING_EDIT,
            BASE_PLACE_ADAPTER_EDIT,
            BASE_PLACE_ADAPTER_DELETE,
            THING_EDIT_SUCCESSFUL,
            SEARCH_CANCELLED,
            SEARCH_ITEM_CLICKED,
            CLOSET_ADD_AREA_PHOTO,
            CLOSET_RETAKE_AREA_PHOTO,
            THING_EDIT_TAKE_PHOTO,
            THING_EDIT_RETAKE_PHOTO,
            NO_ITEMS_ADD_ITEM,
            OPEN_YOUTUBE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {
    }

    /**
     * Values run 0 to 3 and then 6 to 21. No constant takes 4 or 5, so the codes are distinct but
     * not contiguous.
     */
    public static final @Event int PLACE_CLICKED = 0;
    public static final @Event int BACK_CLICKED = 1;
    public static final @Event int ROOM_CLICKED = 2;
    public static final @Event int CLOSET_CLICKED = 3;

    public static final @Event int AREA_CLICKED = 6;
    public static final @Event int THING_DELETE_CLICKED = 7;
    public static final @Event int BOX_CLICKED = 8;
    public static final @Event int THING_MOVE_CLICKED = 9;
    public static final @Event int THING_EDIT = 10;

    public static final @Event int BASE_PLACE_ADAPTER_EDIT = 11;
    public static final @Event int BASE_PLACE_ADAPTER_DELETE = 12;
    public static final @Event int THING_EDIT_SUCCESSFUL = 13;
    public static final @Event int SEARCH_CANCELLED = 14;
    public static final @Event int SEARCH_ITEM_CLICKED = 15;
    public static final @Event int CLOSET_ADD_AREA_PHOTO = 16;
    public static final @Event int CLOSET_RETAKE_AREA_PHOTO = 17;
    public static final @Event int THING_EDIT_TAKE_PHOTO = 18;
    public static final @Event int THING_EDIT_RETAKE_PHOTO = 19;
    public static final @Event int NO_ITEMS_ADD_ITEM = 20;
    public static final @Event int OPEN_YOUTUBE = 21;

    private int eventCode;

    public int getEventCode() {
        return eventCode;
    }

    public BusEvent(int eventCode) {
        this.eventCode = eventCode;
    }
}
