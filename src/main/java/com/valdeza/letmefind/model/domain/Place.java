package com.valdeza.letmefind.model.domain;

import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.realm.model.PlaceRealm;

import java.util.ArrayList;
import java.util.List;

/**
 * Top of the tree: a place holds rooms.
 */
public class Place extends ThingElement {
    public List<Room> rooms;

    public Place() {
        super();
        rooms = new ArrayList<>();
    }

    /**
     * Rooms are converted recursively, with their closets and everything under them.
     */
    public PlaceRealm toRealmObject() {
        PlaceRealm place = new PlaceRealm();
        place.name = name;
        place.photoUrl = photoUrl;
        place.position = position;
        place.uuid = uuid;
        for (Room room : rooms) {
            place.rooms.add(room.toRealmObject());
        }
        return place;
    }
}
