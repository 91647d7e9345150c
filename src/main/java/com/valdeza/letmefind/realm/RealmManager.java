/*
 * Gives the app one shared access point to its Realm database. Places and the user profile are
 * saved by converting domain objects to database objects and copying them in, and they are loaded
 * by converting them back. Each delete looks up one record by uuid inside a write transaction and
 * lets that record remove itself, passing a Context along; an unknown uuid is ignored. All calls
 * use the single Realm instance opened when the class is initialised, so they belong on the thread
 * that opened it.
 */
package com.valdeza.letmefind.realm;

import android.content.Context;

import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.model.domain.UserProfile;
import com.valdeza.letmefind.realm.model.BoxRealm;
import com.valdeza.letmefind.realm.model.ClosetRealm;
import com.valdeza.letmefind.realm.model.PlaceRealm;
import com.valdeza.letmefind.realm.model.RoomRealm;
import com.valdeza.letmefind.realm.model.ThingRealm;
import com.valdeza.letmefind.realm.model.UserProfileRealm;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmManager {
    /**
     * Created as soon as the class is initialised, so Realm must already be set up with a default
     * configuration before anything touches RealmManager.
     */
    public static final RealmManager shared = new RealmManager();

    private Realm realmInstance;

    private RealmManager() {
        realmInstance = Realm.getDefaultInstance();
    }

    /**
     * copyToRealmOrUpdate overwrites the stored record with the same primary key instead of adding
     * a copy, and the whole nested tree from toRealmObject is written in one transaction.
     */
    public void savePlace(final Place place) {
        realmInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(place.toRealmObject());
            }
        });
    }

    public void saveUserProfile(final UserProfile userProfile) {
        realmInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(userProfile.toRealmObject());
            }
        });
    }

    /**
     * Returns the first stored profile, or a fresh profile with default settings when none exists,
     * so callers never get null.
     */
    public UserProfile loadUserProfile() {
        UserProfileRealm userProfileRealm = realmInstance.where(UserProfileRealm.class).findFirst();
        if(userProfileRealm != null) {
            return userProfileRealm.toJavaObject();
        }
        return new UserProfile();
    }

    /**
     * Converts each stored place through toJavaObject; the list is empty when nothing is stored.
     */
    public List<Place> loadPlaces() {
        List<Place> places = new ArrayList<>();
        RealmResults<PlaceRealm> realmResults = realmInstance.where(PlaceRealm.class).findAll();
        for (PlaceRealm placeRealm : realmResults) {
            places.add(placeRealm.toJavaObject());
        }
        return places;
    }

    /**
     * Deleting needs an open write transaction, so the lookup and deleteObject both run inside
     * executeTransaction; an unknown uuid leaves the database unchanged.
     */
    public void deletePlace(final Context context, final String uuid) {
        realmInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                PlaceRealm place = realmInstance.where(PlaceRealm.class).equalTo("uuid", uuid).findFirst();
                if (place != null) {
                    place.deleteObject(context);
                }
            }
        });
    }

    /**
     * Follows the same lookup, check and delete steps as deletePlace, for a room.
     */
    public void deleteRoom(final Context context, final String uuid) {
        realmInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RoomRealm room = realmInstance.where(RoomRealm.class).equalTo("uuid", uuid).findFirst();
                if (room != null) {
                    room.deleteObject(context);
                }
            }
        });
    }

    /**
     * Follows the same steps for a closet matched by uuid.
     */
    public void deleteCloset(final Context context, final String uuid) {
        realmInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ClosetRealm closet = realmInstance.where(ClosetRealm.class).equalTo("uuid", uuid).findFirst();
                if (closet != null) {
                    closet.deleteObject(context);
                }
            }
        });
    }

    /**
     * Follows the same steps for a box matched by uuid.
     */
    public void deleteBox(final Context context, final String uuid) {
        realmInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                BoxRealm box = realmInstance.where(BoxRealm.class).equalTo("uuid", uuid).findFirst();
                if (box != null) {
                    box.deleteObject(context);
                }
            }
        });
    }

    /**
     * Follows the same steps for a single thing matched by uuid.
     */
    public void deleteThing(final Context context, final String uuid) {
        realmInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ThingRealm thing = realmInstance.where(ThingRealm.class).equalTo("uuid", uuid).findFirst();
                if (thing != null) {
                    thing.deleteObject(context);
                }
            }
        });
    }
}
