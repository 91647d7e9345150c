/*
 * Exercises boxes and things inside a closet area through the AppTestBase helpers. It checks the
 * in-memory tree held by DataManager and the objects returned by openArea, and separately what
 * RealmManager has stored, which storedArea reloads on every call. The covered flows are adding
 * and opening boxes, and editing a thing's count, borrower, expiration date and photo, including a
 * camera retake across a recreate. They also include confirmed deletion, moving a thing within and
 * across places, state saving for screens whose element no longer exists, and deleting a removed
 * photo's file only on save.
 */
package com.valdeza.letmefind;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.fragment.ClosetAddPhotoFragment;
import com.valdeza.letmefind.fragment.ClosetAreasEditorFragment;
import com.valdeza.letmefind.fragment.SpaceFragment;
import com.valdeza.letmefind.fragment.place.ClosetsFragment;
import com.valdeza.letmefind.fragment.place.PlacesFragment;
import com.valdeza.letmefind.fragment.place.RoomsFragment;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.model.domain.Room;
import com.valdeza.letmefind.model.domain.Thing;
import com.valdeza.letmefind.realm.RealmManager;
import com.valdeza.letmefind.util.timestamp.TimestampUtils;
import com.valdeza.letmefind.view.dialog.MoveThingDialog;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boxes and things inside an area: add, open, edit with photo and date, delete, move. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThingsTest extends AppTestBase {

    /**
     * Reloads places from storage on every call and walks first place, first room, first closet,
     * first box, which the tests treat as the area box that openArea opens. Its assertions
     * therefore prove that a save happened.
     */
    private Box storedArea() {
        return RealmManager.shared.loadPlaces().get(0).rooms.get(0).closets.get(0).boxes.get(0);
    }

    /**
     * Finds the dialog fragment by tag. If no fragment has that tag, the cast gives null and
     * getDialog throws a NullPointerException.
     */
    private View dialogView(String tag) {
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void addsThingsAndBoxesAndOpensABox() throws Exception {
        Box area = openArea();
        assertTrue(shown() instanceof SpaceFragment);
        // With the default "," separator, "keys, wallet" adds two things.
        addItems("keys, wallet", false);
        addItems("toolbox", true);
        assertEquals(2, area.things.size());
        // Each added thing gets a creation timestamp.
        assertNotNull(area.things.get(0).createdDateTimestamp);
        assertEquals(1, storedArea().boxes.size());
        assertEquals(2, storedArea().things.size());
        // Boxes are listed before things: Toolbox is at position 0 although it was added after the
        // two things.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.space_elements_list)).getChildAdapterPosition(row("Toolbox")));

        tap("Toolbox");
        // Opening a box shows a SpaceFragment for that box instead of the area.
        assertEquals("Toolbox", ((SpaceFragment) shown()).getNotAreaBox().name);
        addItems("hammer", false);
        assertEquals("Hammer", storedArea().boxes.get(0).things.get(0).name);
        back();
        // Going back returns to the area's SpaceFragment, and the Toolbox row counts its one
        // thing, Hammer.
        assertEquals(area, ((SpaceFragment) shown()).getParentAreaBox());
        assertEquals("1", ((TextView) row("Toolbox").findViewById(R.id.counter)).getText().toString());
        back();
        // A second back leaves the area for the closet areas editor.
        assertTrue(shown() instanceof ClosetAreasEditorFragment);
    }

    @Test
    public void editsAThingWithCountBorrowedDateAndPhoto() throws Exception {
        openArea();
        addItems("drill", false);
        tap("Drill");
        // The text fields are set directly: the count is emptied, and the borrower has spaces that
        // must be trimmed on save.
        View view = dialogView("edit_thing_dialog");
        ((EditText) view.findViewById(R.id.name)).setText("Cordless drill");
        ((EditText) view.findViewById(R.id.count)).setText("");
        ((EditText) view.findViewById(R.id.borrowed)).setText(" Anna ");
        // Clicking the title first reveals the date field, and clicking the field then opens the
        // DatePickerDialog found below.
        view.findViewById(R.id.expiration_date_title).performClick();
        view.findViewById(R.id.expiration_date_text).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month 2 is March and the field shows
        // "05.03.2027".
        picker.updateDate(2027, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05.03.2027", ((EditText) view.findViewById(R.id.expiration_date_text)).getText().toString());

        view.findViewById(R.id.add_photo_button_text).performClick();
        idle();
        choosePhoto(picture("drill.png", 1200, 1200), false);
        // After a photo is chosen, the retake control becomes visible.
        assertEquals(View.VISIBLE, view.findViewById(R.id.retake_container).getVisibility());
        view.findViewById(R.id.image).performClick();
        // Tapping the photo starts PhotoFullscreenActivity, and its back button finishes it.
        Intent fullscreen = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoFullscreenActivity.class.getName(), fullscreen.getComponent().getClassName());
        PhotoFullscreenActivity photo = start(PhotoFullscreenActivity.class, fullscreen);
        photo.findViewById(R.id.back_button_container).performClick();
        assertTrue(photo.isFinishing());

        // A retake by camera is kept when the app is rebuilt while the camera is open, and again
        // (a rotation) before save.
        view.findViewById(R.id.retake_container).performClick();
        idle();
        choosePhoto(picture("drill2.png", 900, 1200), true, true);
        recreate();
        // The dialog is rebuilt by recreate, so its view must be fetched again before save.
        view = dialogView("edit_thing_dialog");
        view.findViewById(R.id.save_button).performClick();
        idle();
        text(main.getWindow().getDecorView(), "Cordless drill");
        Thing stored = storedArea().things.get(0);
        // An empty count is saved as 1.
        assertEquals(1, stored.count);
        assertEquals("Anna", stored.borrowed);
        assertEquals("05.03.2027", new TimestampUtils().formattedTimestamp(stored.expirationDateTimestamp));
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(new File(main.getDir("images", 0), stored.photoUrl).getPath());
        // The stored file comes from the 900 by 1200 retake, scaled to 600 by 800 (two thirds,
        // keeping the 3:4 ratio), not from the first 1200 by 1200 photo.
        assertEquals(600, saved.getWidth());
        assertEquals(800, saved.getHeight());

        // A count too long for an int is cut to nine digits as it is typed.
        tap("Cordless drill");
        view = dialogView("edit_thing_dialog");
        ((EditText) view.findViewById(R.id.count)).setText("12345678901");
        view.findViewById(R.id.save_button).performClick();
        idle();
        // Eleven digits, 12345678901, keep only the first nine, 123456789.
        assertEquals(123456789, storedArea().things.get(0).count);
    }

    @Test
    public void aBoxKeepsItsExpirationDateAfterARelaunch() throws Exception {
        openArea();
        addItems("first aid kit", true);
        // A box is edited through its row's edit button rather than by tapping the row, which
        // opens the box.
        row("First aid kit").findViewById(R.id.edit_item).performClick();
        idle();
        View view = dialogView("edit_thing_dialog");
        // The count field is hidden for a box.
        assertEquals(View.GONE, view.findViewById(R.id.count_layout).getVisibility());
        view.findViewById(R.id.expiration_date_checkbox).performClick();
        ((EditText) view.findViewById(R.id.expiration_date_text)).setText("01.12.2026");
        view.findViewById(R.id.save_button).performClick();
        idle();

        relaunch();
        // After the relaunch, the first box inside the area is read from the tree that DataManager
        // loaded again.
        Box kit = DataManager.instance.places.get(0).rooms.get(0).closets.get(0).boxes.get(0).boxes.get(0);
        assertEquals("01.12.2026", new TimestampUtils().formattedTimestamp(kit.expirationDateTimestamp));
    }

    @Test
    public void deletesABoxWithItsContentsWhenConfirmed() throws Exception {
        Box area = openArea();
        addItems("crate", true);
        tap("Crate");
        addItems("rope", false);
        back();
        // Deleting asks for confirmation; only the positive button removes the box together with
        // the rope inside it.
        row("Crate").findViewById(R.id.delete_item).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, area.boxes.size());
        assertEquals(0, storedArea().boxes.size());
        // With the area now empty, the layout for adding new items is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_new_items_layout).getVisibility());
    }

    @Test
    public void movesAThingIntoAnotherBox() throws Exception {
        Box area = openArea();
        addItems("bag", true);
        addItems("gloves", false);
        row("Gloves").findViewById(R.id.move_item).performClick();
        idle();
        MoveThingDialog move = (MoveThingDialog) main.getSupportFragmentManager().findFragmentByTag("move_dialog");
        View view = move.getView();
        // The put-here button stays hidden until a target box is opened in the dialog.
        assertEquals(View.GONE, view.findViewById(R.id.put_it_here_button).getVisibility());
        tap(view, "Bag");
        assertEquals(View.VISIBLE, view.findViewById(R.id.put_it_here_button).getVisibility());
        view.findViewById(R.id.put_it_here_button).performClick();
        idle();

        Box bag = area.boxes.get(0);
        assertEquals(0, area.things.size());
        assertEquals("Gloves", bag.things.get(0).name);
        // A moved thing gets a move timestamp.
        assertNotNull(bag.things.get(0).moveDateTimestamp);
        assertEquals("Gloves", storedArea().boxes.get(0).things.get(0).name);
        // Putting the thing closes the move dialog.
        assertFalse(move.isAdded());
        assertEquals("1", ((TextView) row("Bag").findViewById(R.id.counter)).getText().toString());

        // Into the area of another place, which must be stored as well.
        Place office = new Place();
        office.uuid = "place-office";
        office.name = "Office";
        Room desk = new Room();
        desk.uuid = "room-desk";
        desk.name = "Desk";
        desk.closets.add(closetWithArea("Drawer"));
        office.rooms.add(desk);
        DataManager.instance.places.add(office);
        RealmManager.shared.savePlace(office);
        tap("Bag");
        row("Gloves").findViewById(R.id.move_item).performClick();
        idle();
        move = (MoveThingDialog) main.getSupportFragmentManager().findFragmentByTag("move_dialog");
        view = move.getView();
        // The dialog opens at the box that holds the thing, so its back button is pressed until
        // the places list is reached.
        while (!(move.currentFragment() instanceof PlacesFragment)) {
            move.currentFragment().getView().findViewById(R.id.back_button_container).performClick();
            idle();
        }
        tap(view, "Office");
        tap(view, "Desk");
        tap(view, "Drawer");
        touchArea(view);
        view.findViewById(R.id.put_it_here_button).performClick();
        idle();
        // After the relaunch, Gloves sit in the Drawer area and the bag is empty, which proves
        // both places were stored.
        relaunch();
        assertEquals("Gloves", DataManager.instance.getAreaBoxForAreaBoxUuid("area-Drawer").things.get(0).name);
        assertEquals(0, DataManager.instance.getAreaBoxForAreaBoxUuid("area-Wardrobe").boxes.get(0).things.size());
    }

    @Test
    public void moveTargetsAreOnlyOtherBoxesAndTheWayUpIsReadOnly() throws Exception {
        openArea();
        addItems("bag", true);
        row("Bag").findViewById(R.id.move_item).performClick();
        idle();
        MoveThingDialog move = (MoveThingDialog) main.getSupportFragmentManager().findFragmentByTag("move_dialog");
        View view = move.getView();
        // A box cannot be its own target: opening Bag while moving Bag keeps the button hidden.
        tap(view, "Bag");
        assertEquals(View.GONE, view.findViewById(R.id.put_it_here_button).getVisibility());

        // The levels expected going up from Bag are Bag, the area, the areas editor, closets,
        // rooms and places. The put-here button stays hidden at every level, and at the rooms
        // level the Kitchen row cannot be swiped.
        Class<?>[] upward = {SpaceFragment.class, SpaceFragment.class, ClosetAreasEditorFragment.class, ClosetsFragment.class, RoomsFragment.class, PlacesFragment.class};
        for (Class<?> expected : upward) {
            assertEquals(expected, move.currentFragment().getClass());
            assertEquals(View.GONE, view.findViewById(R.id.put_it_here_button).getVisibility());
            if (expected == RoomsFragment.class) {
                assertFalse(((SwipeLayout) row(view, "Kitchen").findViewById(R.id.swipe)).isSwipeEnabled());
            }
            // Back is not pressed at the places list, the top level.
            if (expected != PlacesFragment.class) {
                move.currentFragment().getView().findViewById(R.id.back_button_container).performClick();
                idle();
            }
        }
    }

    @Test
    public void screensForAnElementThatIsGoneStillSaveTheirState() {
        launch();
        // The room, closet and thing ids all name an element that does not exist.
        Bundle gone = new Bundle();
        gone.putString("ROOM_ID", "gone");
        gone.putString("CLOSET_ID", "gone");
        Fragment photo = new ClosetAddPhotoFragment();
        photo.setArguments(gone);
        Fragment editor = new ClosetAreasEditorFragment();
        editor.setArguments(gone);
        Thing thing = new Thing();
        thing.uuid = "gone";
        main.getSupportFragmentManager().beginTransaction().add(photo, "photo").add(editor, "editor")
                .add(MoveThingDialog.createDialog(thing), "move").commitNow();
        // Rebuilt at once, before the editor's first tip is due.
        recreate();
        // Letting 300 ms pass runs any work posted after the rebuild; the test passes if nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void removingAPhotoDeletesItsFileOnSaveButClosingKeepsIt() throws Exception {
        openArea();
        addItems("lamp", false);
        tap("Lamp");
        dialogView("edit_thing_dialog").findViewById(R.id.add_photo_button_text).performClick();
        idle();
        choosePhoto(picture("lamp.png", 300, 300), false);
        dialogView("edit_thing_dialog").findViewById(R.id.save_button).performClick();
        idle();
        File photo = new File(main.getDir("images", 0), storedArea().things.get(0).photoUrl);

        tap("Lamp");
        dialogView("edit_thing_dialog").findViewById(R.id.remove_container).performClick();
        // Removing the photo and then closing without saving keeps the file.
        dialogView("edit_thing_dialog").findViewById(R.id.close_btn).performClick();
        idle();
        assertTrue(photo.exists());

        tap("Lamp");
        dialogView("edit_thing_dialog").findViewById(R.id.remove_container).performClick();
        // Removing the photo and then saving deletes the file and stores an empty photoUrl.
        dialogView("edit_thing_dialog").findViewById(R.id.save_button).performClick();
        idle();
        assertFalse(photo.exists());
        assertEquals("", storedArea().things.get(0).photoUrl);
    }
}
