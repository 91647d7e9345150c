/*
 * Keeps the user's dictation and autocorrection settings in Realm and copies them into a plain
 * UserProfile.
 */
package com.valdeza.letmefind.realm.model;

import com.valdeza.letmefind.model.domain.UserProfile;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserProfileRealm extends RealmObject {

    @PrimaryKey
    public int id;

    public String dictateObjectsSeparator;
    public boolean dictateObjectSeparateEnabled;
    public boolean autocorrectionEnabled;


    /**
     * id is left at 0 here, and both features default to enabled with an empty separator.
     */
    public UserProfileRealm() {
        dictateObjectsSeparator = "";
        dictateObjectSeparateEnabled = true;
        autocorrectionEnabled = true;
    }

    /**
     * The id key is not copied, so the returned profile carries only the three settings.
     */
    public UserProfile toJavaObject() {
        UserProfile userProfile = new UserProfile();
        userProfile.dictateObjectsSeparator = dictateObjectsSeparator;
        userProfile.dictateObjectSeparateEnabled = dictateObjectSeparateEnabled;
        userProfile.autocorrectionEnabled = autocorrectionEnabled;
        return userProfile;
    }
}
