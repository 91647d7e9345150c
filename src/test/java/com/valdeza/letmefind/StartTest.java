/*
 * Checks that the first launch stores exactly one seeded place, Home, with four rooms (the fourth
 * is Bathroom), and that a relaunch shows that single place again instead of seeding a second one.
 */
package com.valdeza.letmefind;

import android.support.v7.widget.RecyclerView;

import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.realm.RealmManager;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchSeedsHomeAndRelaunchReadsItBack() {
        launch();
        text(main.getWindow().getDecorView(), "Home");
        // The count shown on the place row matches the four stored rooms.
        text(main.getWindow().getDecorView(), "Rooms: 4");
        List<Place> stored = RealmManager.shared.loadPlaces();
        assertEquals(1, stored.size());
        assertEquals("Bathroom", stored.get(0).rooms.get(3).name);

        relaunch();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.places_rv)).getAdapter().getItemCount());
        tap("Home");
        text(main.getWindow().getDecorView(), "Living room");
    }
}
