/*
 * Prepares storage once per process: sets the default Realm configuration, then fills the shared
 * DataManager. On the very first run it imports JSON seed data, and afterwards it loads the places
 * from Realm. The user profile is loaded from Realm either way, so activities can read
 * DataManager.instance once this has run.
 */
package com.valdeza.letmefind;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.data.MyConstant;
import com.valdeza.letmefind.realm.RealmManager;
import com.valdeza.letmefind.util.JSONHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MyApplication extends Application {
    private SharedPreferences prefs = null;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(MyConstant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        loadData();

    }

    private void loadData() {
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("letmefind.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);

        // The firstrun flag is written before the JSON import runs, so the import is attempted at
        // most once.
        if (prefs.getBoolean("firstrun", true)) {
            prefs.edit().putBoolean("firstrun", false).apply();
            JSONHelper.getDataFromJson(this);
        } else {
            DataManager.instance.places = RealmManager.shared.loadPlaces();
        }
        DataManager.instance.userProfile = RealmManager.shared.loadUserProfile();
    }
}
