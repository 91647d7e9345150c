/*
 * Builds a small tree of closet, area box, nested boxes and a thing under the first room of the
 * first place DataManager holds, then checks the rules beneath the UI against it. These rules are
 * the parent and path look-ups, name search, the area's fractional shape points, expiration date
 * parsing, and the Realm delete cascade with photo removal. buildTree runs before every test, so
 * each test starts from the same nesting. Each element's uuid is its lowercased name, so tests can
 * look elements up by a predictable key.
 */
package com.valdeza.letmefind;

import com.valdeza.letmefind.area.Area;
import com.valdeza.letmefind.area.AreaPoint;
import com.valdeza.letmefind.data.BreadcrumbManager;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.model.domain.Closet;
import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.model.domain.Thing;
import com.valdeza.letmefind.realm.RealmManager;
import com.valdeza.letmefind.realm.model.BoxRealm;
import com.valdeza.letmefind.realm.model.ShapePointRealm;
import com.valdeza.letmefind.realm.model.ThingRealm;
import com.valdeza.letmefind.util.timestamp.TimestampUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules under the jobs: look-ups in the tree, search, dates, area points, delete cascade. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Reassigned by buildTree before each test; home is an existing place from DataManager, while
     * the others are built fresh.
     */
    private Place home;
    private Closet wardrobe;
    private Box area;
    private Box outer;
    private Box inner;
    private Thing keys;

    /**
     * Gives the element a uuid equal to its lowercased name, so "Spare Keys" gets "spare keys".
     * Two elements with the same name would share a uuid.
     */
    private static <T extends ThingElement> T named(T element, String name) {
        element.name = name;
        element.uuid = name.toLowerCase();
        return element;
    }

    /** Home > Kitchen > Wardrobe > area "Shelf" > Crate > Tin > Keys. */
    @Before
    public void buildTree() {
        // The tree hangs off shared DataManager state, and the expected paths assume this place is
        // named Home and its first room Kitchen.
        home = DataManager.instance.places.get(0);
        wardrobe = named(new Closet(), "Wardrobe");
        area = named(new Box(), "Shelf");
        Area drawn = new Area();
        drawn.setStartPoint(new AreaPoint(-20, 10));
        drawn.setEndPoint(new AreaPoint(50, 250));
        // On a 100 by 200 canvas the corners (-20, 10) and (50, 250) become fractions clamped to
        // 0..1: x -20/100 gives 0, y 10/200 gives 0.05, x 50/100 gives 0.5, and y 250/200 = 1.25
        // is clamped to 1.
        area.calculateShapePercentagePoints(drawn.areaCorners, 100, 200);
        outer = named(new Box(), "Crate");
        inner = named(new Box(), "Tin");
        keys = named(new Thing(), "Spare Keys");
        // The tree is linked from the bottom up, so Shelf is the wardrobe's area box and Crate and
        // Tin sit inside it.
        inner.things.add(keys);
        outer.boxes.add(inner);
        area.boxes.add(outer);
        wardrobe.boxes.add(area);
        home.rooms.get(0).closets.add(wardrobe);
    }

    @Test
    public void parentsAndPathsOfNestedBoxes() {
        // The path runs from the place down to the element itself, with both ends included. An
        // unknown uuid gives an empty list, as the last assertion checks.
        List<ThingElement> path = DataManager.instance.findParentItems(keys.uuid);
        assertEquals(Arrays.<ThingElement>asList(home, home.rooms.get(0), wardrobe, area, outer, inner, keys), path);
        assertSame(inner, DataManager.instance.findParentBox(keys));
        assertSame(outer, DataManager.instance.findParentBox(inner));
        assertSame(outer, DataManager.instance.findParentBoxInCloset(wardrobe, inner.uuid));
        // Gives the top-level area box even though the keys sit two boxes below it.
        assertSame(area, DataManager.instance.findParentAreaBoxInCloset(keys.uuid));
        assertSame(wardrobe, DataManager.instance.findParentCloset(keys.uuid));
        assertSame(inner, DataManager.instance.findEverywhereThingElementForUuid(inner.uuid));
        assertSame(area, DataManager.instance.findEverywhereThingElementForUuid(area.uuid));
        assertNull(DataManager.instance.findEverywhereThingElementForUuid("nowhere"));
        // Unlike findParentItems, the breadcrumb leaves out both the area box (Shelf) and the
        // thing itself.
        assertEquals("Home > Kitchen > Wardrobe > Crate > Tin", BreadcrumbManager.createBreadcrumbPath(keys));
        assertTrue(DataManager.instance.findParentItems("nowhere").isEmpty());
    }

    /**
     * Matching ignores case and finds substrings: "r" finds Crate and Spare Keys in that order.
     * Wardrobe, a closet, is not returned although it contains an r, and the area box Shelf is not
     * matched by its own name.
     */
    @Test
    public void namesMatchInsideAreasButNotTheAreasThemselves() {
        assertEquals(Arrays.<ThingElement>asList(keys), DataManager.instance.findElementsForName("keys"));
        assertEquals(Arrays.<ThingElement>asList(outer, keys), DataManager.instance.findElementsForName("r"));
        assertTrue(DataManager.instance.findElementsForName("shelf").isEmpty());
    }

    @Test
    public void areaPointsAreClampedFractionsThatKeepTheirIds() {
        assertEquals(0, area.shapePoints[0].x, 0.001);
        assertEquals(0.05, area.shapePoints[0].y, 0.001);
        assertEquals(0.5, area.shapePoints[2].x, 0.001);
        assertEquals(1, area.shapePoints[2].y, 0.001);
        // Recalculating with new corners must update the existing points in place, so the id read
        // here survives. The new y of point 3 is 20/200 = 0.1.
        String id = area.shapePoints[3].uuid;
        Area moved = new Area();
        moved.setStartPoint(new AreaPoint(10, 10));
        moved.setEndPoint(new AreaPoint(20, 20));
        area.calculateShapePercentagePoints(moved.areaCorners, 100, 200);
        assertEquals(id, area.shapePoints[3].uuid);
        assertEquals(0.1, area.shapePoints[3].y, 0.001);
    }

    @Test
    public void expirationDatesParseBackAndGarbageGivesNothing() {
        TimestampUtils utils = new TimestampUtils();
        // A leap day round-trips through a timestamp and back to dd.MM.yyyy. Unparseable text
        // gives an empty timestamp, and an empty timestamp formats to an empty string.
        assertEquals("29.02.2028", utils.formattedTimestamp(utils.timestampForDate("29.02.2028")));
        assertEquals("", utils.timestampForDate("soon"));
        assertEquals("", utils.formattedTimestamp(""));
    }

    @Test
    public void deletingAPlaceRemovesEverythingUnderItAndTheirPhotos() throws Exception {
        // The photo is created in the app's images folder, and photoUrl holds only its file name.
        File photo = new File(RuntimeEnvironment.getApplication().getDir("images", 0), "keys.jpg");
        photo.createNewFile();
        keys.photoUrl = photo.getName();
        RealmManager.shared.savePlace(home);
        Realm realm = Realm.getDefaultInstance();
        // The three stored boxes are Shelf, Crate and Tin.
        assertEquals(3, realm.where(BoxRealm.class).findAll().size());

        // Deleting the place must remove the rows of every box, thing and shape point under it,
        // and the photo file. Each count is queried again after the delete.
        RealmManager.shared.deletePlace(RuntimeEnvironment.getApplication(), home.uuid);
        assertTrue(RealmManager.shared.loadPlaces().isEmpty());
        assertEquals(0, realm.where(BoxRealm.class).findAll().size());
        assertEquals(0, realm.where(ThingRealm.class).findAll().size());
        assertEquals(0, realm.where(ShapePointRealm.class).findAll().size());
        assertNull(realm.where(ThingRealm.class).equalTo("uuid", keys.uuid).findFirst());
        assertFalse(photo.exists());
    }
}
