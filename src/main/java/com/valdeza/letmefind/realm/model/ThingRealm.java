/*
 * Stores a single item with its photo, count, borrowed text and timestamps. It is the leaf of the
 * hierarchy, so conversion is a flat field copy and deletion has no children to clear first.
 */
package com.valdeza.letmefind.realm.model;

import android.content.Context;

import com.valdeza.letmefind.model.domain.Thing;
import com.valdeza.letmefind.util.FileHelper;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ThingRealm extends RealmObject {

    @PrimaryKey
    public String uuid;
    public String name;
    public String photoUrl;
    public int position;
    public String borrowed;
    public int count;
    public String createdDateTimestamp;
    public String moveDateTimestamp;
    public String expirationDateTimestamp;

    public ThingRealm() {
        name = "";
        photoUrl = "";
        position = 0;
        uuid = "";
        borrowed = "";
        // A new thing counts as one item unless the caller sets otherwise, and every string field
        // starts empty, never null.
        count = 1;
        createdDateTimestamp = "";
        moveDateTimestamp = "";
        expirationDateTimestamp = "";
    }

    public Thing toJavaObject() {
        Thing object = new Thing();
        object.name = name;
        object.photoUrl = photoUrl;
        object.position = position;
        object.uuid = uuid;
        object.borrowed = borrowed;
        object.count = count;
        object.createdDateTimestamp = createdDateTimestamp;
        object.moveDateTimestamp = moveDateTimestamp;
        object.expirationDateTimestamp = expirationDateTimestamp;
        return object;
    }

    public void deleteObject(Context context) {
        // Skips the file step when photoUrl is empty. The record is removed either way, which
        // needs an open write transaction.
        if (!photoUrl.equals("")) {
            new FileHelper(context).deleteFile(photoUrl);
        }
        this.deleteFromRealm();
    }
}
