/*
 * Stores a place with its rooms, which hold closets, boxes and things in turn. toJavaObject builds
 * a plain Place with a freshly built room list. deleteObject cascades through every room before
 * removing the place's photo file and record, all inside the caller's write transaction.
 */
package com.valdeza.letmefind.realm.model;

import android.content.Context;

import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.model.domain.Room;
import com.valdeza.letmefind.util.FileHelper;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class PlaceRealm extends RealmObject {

    @PrimaryKey
    public String uuid;
    public String name;
    public String photoUrl;
    public int position;


    public RealmList<RoomRealm> rooms;


    public PlaceRealm() {
        name = "";
        photoUrl = "";
        position = 0;
        uuid = "";
        rooms = new RealmList<RoomRealm>();
    }

    public Place toJavaObject() {
        Place object = new Place();
        object.name = name;
        object.photoUrl = photoUrl;
        object.position = position;
        object.uuid = uuid;
        object.rooms = convertRoomsToJavaArray();
        return object;
    }

    /**
     * Returns a new ArrayList rather than the RealmList, filled with Room objects built by each
     * room's conversion; empty rooms give an empty list.
     */
    public List<Room> convertRoomsToJavaArray() {
        List<Room> roomList = new ArrayList<>();
        for (RoomRealm roomRealm : rooms) {
            roomList.add(roomRealm.toJavaObject());
        }
        return roomList;
    }

    /**
     * Order matters: the rooms are read from this object's list, which is gone once the place
     * itself is deleted.
     */
    public void deleteObject(Context context) {
        deleteRooms(context);
        deleteThis(context);
    }

    private void deleteRooms(Context context) {
        for (int i = rooms.size() - 1; i >= 0; i--) {
            rooms.get(i).deleteObject(context);
        }
    }

    private void deleteThis(Context context) {
        if (!photoUrl.equals("")) {
            new FileHelper(context).deleteFile(photoUrl);
        }
        this.deleteFromRealm();
    }

}
