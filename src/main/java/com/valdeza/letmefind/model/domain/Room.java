/*
 * Models a room holding closets, and converts the room, with every closet under it, into a
 * RoomRealm for storage.
 */
package com.valdeza.letmefind.model.domain;

import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.realm.model.RoomRealm;

import java.util.ArrayList;
import java.util.List;

/**
 * A room holds closets.
 */
public class Room extends ThingElement {
    public List<Closet> closets;

    public Room() {
        super();
        closets = new ArrayList<>();
    }

    /**
     * Copies the base fields and converts each closet in list order. A new room has an empty
     * closet list, so it stores none.
     */
    public RoomRealm toRealmObject() {
        RoomRealm room = new RoomRealm();
        room.name = name;
        room.photoUrl = photoUrl;
        room.position = position;
        room.uuid = uuid;
        for (Closet closet : closets) {
            room.closets.add(closet.toRealmObject());
        }
        return room;
    }
}
