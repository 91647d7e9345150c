/*
 * Stores a closet and its boxes, and converts them to a plain Closet whose boxes are built
 * recursively by each BoxRealm. Deleting a closet first deletes each box subtree, then the
 * closet's photo file if it has one, then the closet record.
 */
package com.valdeza.letmefind.realm.model;

import android.content.Context;

import com.valdeza.letmefind.model.domain.Closet;
import com.valdeza.letmefind.util.FileHelper;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ClosetRealm extends RealmObject {

    @PrimaryKey
    public String uuid;
    public String name;
    public String photoUrl;
    public int position;


    public RealmList<BoxRealm> boxes;

    public ClosetRealm() {
        name = "";
        photoUrl = "";
        position = 0;
        uuid = "";
        boxes = new RealmList<BoxRealm>();
    }

    public Closet toJavaObject() {
        Closet object = new Closet();
        object.name = name;
        object.photoUrl = photoUrl;
        object.position = position;
        object.uuid = uuid;
        for (BoxRealm boxRealm : boxes) {
            object.boxes.add(boxRealm.toJavaObject());
        }
        return object;
    }

    public void deleteObject(Context context) {
        deleteBoxes(context);
        deleteThis(context);
    }

    private void deleteBoxes(Context context) {
        // Walks from the last index down, since each deleted box drops out of this list and would
        // shift any later index.
        for (int i = boxes.size() - 1; i >= 0; i--) {
            boxes.get(i).deleteObject(context);
        }
    }

    /**
     * Must run last, because the closet is unusable after deleteFromRealm.
     */
    private void deleteThis(Context context) {
        if (!photoUrl.equals("")) {
            new FileHelper(context).deleteFile(photoUrl);
        }
        this.deleteFromRealm();
    }
}
