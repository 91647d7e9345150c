/*
 * Stores a room and its closets. toJavaObject copies the fields into a new Room and appends one
 * converted Closet per stored closet, in list order. deleteObject removes every closet subtree,
 * then the room's photo file if it has one, then the room record.
 */
package com.valdeza.letmefind.realm.model;

import android.content.Context;

import com.valdeza.letmefind.model.domain.Room;
import com.valdeza.letmefind.util.FileHelper;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RoomRealm extends RealmObject {

    @PrimaryKey
    public String uuid;
    public String name;
    public String photoUrl;
    public int position;

    public RealmList<ClosetRealm> closets;


    public RoomRealm() {
        name = "";
        photoUrl = "";
        position = 0;
        uuid = "";
        closets = new RealmList<ClosetRealm>();
    }

    public Room toJavaObject() {
        Room object = new Room();
        object.name = name;
        object.photoUrl = photoUrl;
        object.position = position;
        object.uuid = uuid;
        for (ClosetRealm closetRealm : closets) {
            object.closets.add(closetRealm.toJavaObject());
        }
        return object;
    }

    public void deleteObject(Context context) {
        deleteClosets(context);
        deleteThis(context);
    }

    private void deleteClosets(Context context) {
        // Iterates in reverse because removing a closet from Realm also takes it out of this list.
        for (int i = closets.size() - 1; i >= 0; i--) {
            closets.get(i).deleteObject(context);
        }
    }

    private void deleteThis(Context context) {
        if (!photoUrl.equals("")) {
            new FileHelper(context).deleteFile(photoUrl);
        }
        this.deleteFromRealm();
    }

}
