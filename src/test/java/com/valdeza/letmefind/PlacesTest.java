/*
 * Exercises the place, room and closet screens from the launcher onward through the AppTestBase
 * helpers. The starting data is a place named Home whose rooms include Kitchen. Results are
 * checked on screen, in DataManager, and in storage through storedPlaceNames or RealmManager, so a
 * change that reaches only the screen fails. AddRoomActivity is started from the intent that
 * MainActivity asked for, and its result is handed back by hand.
 */
package com.valdeza.letmefind;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.fragment.ClosetAddPhotoFragment;
import com.valdeza.letmefind.fragment.place.ClosetsFragment;
import com.valdeza.letmefind.fragment.place.PlacesFragment;
import com.valdeza.letmefind.fragment.place.RoomsFragment;
import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.realm.RealmManager;
import com.valdeza.letmefind.view.dialog.ThingEditDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Places, rooms and closets: browse, add, dictate, edit, delete, keep, video. */
public class PlacesTest extends AppTestBase {

    /**
     * Reads the stored places rather than DataManager's list, in the order that loadPlaces returns
     * them.
     */
    private List<String> storedPlaceNames() {
        List<String> names = new ArrayList<>();
        for (Place place : RealmManager.shared.loadPlaces()) {
            names.add(place.name);
        }
        return names;
    }

    @Test
    public void browsesDownAndBackUp() {
        launch();
        tap("Home");
        assertTrue(shown() instanceof RoomsFragment);
        // At the rooms level the back button is labelled with the places title.
        assertEquals(main.getString(R.string.places), ((TextView) main.findViewById(R.id.back_button)).getText().toString());
        tap("Kitchen");
        assertTrue(shown() instanceof ClosetsFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_new_items_layout).getVisibility());
        addItems("wardrobe", false);
        tap("Wardrobe");
        // A closet with no photo opens the add-photo screen, which hides the floating button.
        assertTrue(shown() instanceof ClosetAddPhotoFragment);
        assertEquals(View.GONE, main.findViewById(R.id.floating_button).getVisibility());

        // The on-screen back control climbs one level, just as the back key does after it.
        main.findViewById(R.id.back_button_container).performClick();
        idle();
        assertTrue(shown() instanceof ClosetsFragment);
        back();
        assertTrue(shown() instanceof RoomsFragment);
        back();
        assertTrue(shown() instanceof PlacesFragment);
        back();
        // Pressing back at the top level finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void addsCapitalisedNamesSplitOnTheSeparatorAndKeepsThem() {
        launch();
        // Splits on commas, trims the spaces around each piece, capitalises the first letter and
        // lowercases the rest, so cELLAR becomes Cellar. The new places follow Home in the typed
        // order.
        addItems("garage , cELLAR,attic", false);
        text(main.getWindow().getDecorView(), "Cellar");
        assertEquals(Arrays.asList("Home", "Garage", "Cellar", "Attic"), storedPlaceNames());

        // The new places survive a relaunch, which reloads them from storage.
        relaunch();
        text(main.getWindow().getDecorView(), "Attic");
    }

    @Test
    public void separatorRules() {
        launch();
        // With the separator set to a semicolon, "shed; loft ;" gives Shed and Loft, and the empty
        // piece after the last semicolon adds nothing.
        DataManager.instance.userProfile.dictateObjectsSeparator = ";";
        addItems("shed; loft ;", false);
        // With splitting turned off, the whole text is one name, semicolon included, still
        // capitalised at its first letter.
        DataManager.instance.userProfile.dictateObjectSeparateEnabled = false;
        addItems("big shed; small loft", false);
        assertEquals(Arrays.asList("Home", "Shed", "Loft", "Big shed; small loft"), storedPlaceNames());

        main.findViewById(R.id.floating_button).performClick();
        AddRoomActivity add = start(AddRoomActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        ((EditText) add.findViewById(R.id.edit_text)).setText("   ");
        add.findViewById(R.id.save_button).performClick();
        assertFalse(add.isFinishing());
    }

    @Test
    public void dictatesNamesWithSpokenCommas() {
        launch();
        main.findViewById(R.id.floating_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        AddRoomActivity add = start(AddRoomActivity.class, intent);
        // The first opening shows the keyboard tip by itself. A second opening, below, does not
        // show it until the info button is pressed.
        assertNotNull(add.getSupportFragmentManager().findFragmentByTag("keyboard_tip_dialog"));
        assertTrue(((ViewGroup) add.findViewById(R.id.ad_container)).getChildAt(0) instanceof AdView);

        // The microphone asks for RECORD_AUDIO. The grant is recorded on the application too, then
        // answered under request code 1.
        add.findViewById(R.id.start_recording).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        add.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        Bundle results = new Bundle();
        // The spoken word comma becomes a comma with spaces around it: "keys comma wallet" is
        // typed as "keys , wallet " with a trailing space.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("keys comma wallet")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertEquals("keys , wallet ", ((EditText) add.findViewById(R.id.edit_text)).getText().toString());
        // Leaving the screen releases the recognizer; coming back gives the microphone a new one.
        SpeechRecognizer released = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // controllers.get(0) is the AddRoomActivity just started, because start puts the newest
        // controller first.
        controllers.get(0).pause().resume();
        assertTrue(shadowOf(released).isDestroyed());
        add.findViewById(R.id.start_recording).performClick();
        assertNotSame(released, ShadowSpeechRecognizer.getLatestSpeechRecognizer());

        AddRoomActivity second = start(AddRoomActivity.class, intent);
        assertNull(second.getSupportFragmentManager().findFragmentByTag("keyboard_tip_dialog"));
        second.findViewById(R.id.info_button).performClick();
        idle();
        assertNotNull(second.getSupportFragmentManager().findFragmentByTag("keyboard_tip_dialog"));
        // Refusing the microphone closes the screen.
        second.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(second.isFinishing());
    }

    @Test
    public void editsAPlaceNameAndRefusesABlankOne() {
        launch();
        row("Home").findViewById(R.id.edit_item).performClick();
        idle();
        ThingEditDialog dialog = (ThingEditDialog) main.getSupportFragmentManager().findFragmentByTag("thing_dialog");
        View view = dialog.getDialog().getWindow().getDecorView();
        // Places are edited without the count field.
        assertEquals(View.GONE, view.findViewById(R.id.count_layout).getVisibility());
        ((EditText) view.findViewById(R.id.name)).setText("  ");
        view.findViewById(R.id.save_button).performClick();
        assertEquals(main.getString(R.string.name_is_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Home"), storedPlaceNames());

        ((EditText) view.findViewById(R.id.name)).setText("Flat");
        view.findViewById(R.id.save_button).performClick();
        idle();
        text(main.getWindow().getDecorView(), "Flat");
        // The new name shows on screen and replaces Home in storage.
        assertEquals(Arrays.asList("Flat"), storedPlaceNames());
    }

    @Test
    public void deletesARoomOnlyWhenConfirmed() {
        launch();
        tap("Home");
        row("Kitchen").findViewById(R.id.delete_item).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(4, RealmManager.shared.loadPlaces().get(0).rooms.size());

        row("Kitchen").findViewById(R.id.delete_item).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, DataManager.instance.places.get(0).rooms.size());
        assertEquals(3, RealmManager.shared.loadPlaces().get(0).rooms.size());
        assertEquals(3, ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.rooms_list)).getAdapter().getItemCount());
    }

    @Test
    public void videoButtonOpensTheAppOrElseTheWebPage() {
        launch();
        // The first tap starts the vnd.youtube link.
        main.findViewById(R.id.youtube_button).performClick();
        idle();
        assertEquals(Uri.parse("vnd.youtube:DI_7HbIC2_I"), shadowOf(main).getNextStartedActivity().getData());

        // A browser that resolves the web link is registered, and checkActivities(true) makes the
        // start of an unresolved activity fail. The second tap must therefore fall back to the web
        // page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=DI_7HbIC2_I"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.youtube_button).performClick();
        idle();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }
}
