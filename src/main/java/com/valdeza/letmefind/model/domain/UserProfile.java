/*
 * Holds user settings for splitting dictated text into separate objects and for autocorrection,
 * and copies them onto a database object for saving.
 */
package com.valdeza.letmefind.model.domain;

import com.valdeza.letmefind.realm.model.UserProfileRealm;

public class UserProfile {
    /**
     * These defaults (comma separator, splitting on, autocorrection on) are what
     * RealmManager.loadUserProfile returns when no profile is stored.
     */
    public String dictateObjectsSeparator = ",";
    public boolean dictateObjectSeparateEnabled = true;
    public boolean autocorrectionEnabled = true;

    public UserProfile() {

    }

    public UserProfileRealm toRealmObject() {
        UserProfileRealm userProfileRealm = new UserProfileRealm();
        userProfileRealm.dictateObjectsSeparator = dictateObjectsSeparator;
        userProfileRealm.dictateObjectSeparateEnabled = dictateObjectSeparateEnabled;
        userProfileRealm.autocorrectionEnabled = autocorrectionEnabled;
        return userProfileRealm;
    }

}
