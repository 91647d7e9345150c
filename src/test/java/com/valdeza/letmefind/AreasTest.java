/*
 * Drives the closet photo and areas editor as a user would, through the AppTestBase helpers.
 * Results are checked twice: on the live model in DataManager and on what RealmManager reads back
 * from storage. Each test starts from closetWithPhoto, which adds a closet under Home and Kitchen,
 * picks a gallery photo and leaves the editor open. Native graphics mode makes bitmaps really
 * decode and draw, so photo sizes and the mask's touch regions are real.
 */
package com.valdeza.letmefind;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.fragment.ClosetAreasEditorFragment;
import com.valdeza.letmefind.fragment.SpaceFragment;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.model.domain.Closet;
import com.valdeza.letmefind.model.domain.Thing;
import com.valdeza.letmefind.realm.RealmManager;
import com.valdeza.letmefind.view.AreasMaskView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Closet photo and the areas editor. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AreasTest extends AppTestBase {

    /** Home, Kitchen, a new closet "Wardrobe" with a 3000x2000 photo from the gallery. */
    Closet closetWithPhoto() throws Exception {
        launch();
        tap("Home");
        tap("Kitchen");
        addItems("wardrobe", false);
        tap("Wardrobe");
        // Opens the photo chooser that choosePhoto then finds under the tag add_photo_dialog.
        main.findViewById(R.id.add_area_photo).performClick();
        idle();
        choosePhoto(picture("closet.png", 3000, 2000), false);
        // Looks the closet up again by uuid, so the caller holds the object in DataManager whose
        // boxes the editor changes; later checks on closet.boxes depend on that.
        return DataManager.instance.getClosetForUuid(((ClosetAreasEditorFragment) shown()).getCloset().uuid);
    }

    @Test
    public void firstPhotoFromTheGalleryIsScaledSavedAndOpensTheEditor() throws Exception {
        Closet closet = closetWithPhoto();
        assertTrue(shown() instanceof ClosetAreasEditorFragment);
        File saved = new File(main.getDir("images", 0), closet.photoUrl);
        Bitmap stored = BitmapFactory.decodeFile(saved.getPath());
        // The 3000x2000 photo is scaled to a width of 2048 and keeps its ratio: 2000 * 2048 / 3000
        // = 1365.33, stored as 1365.
        assertEquals(2048, stored.getWidth());
        assertEquals(1365, stored.getHeight());
        assertEquals(closet.photoUrl, RealmManager.shared.loadPlaces().get(0).rooms.get(0).closets.get(0).photoUrl);
        assertEquals(View.GONE, main.findViewById(R.id.navigation_tabs).getVisibility());
        // The main clock moves on 300 ms so that delayed work can run before the drawing tip is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("drawing_tip_dialog"));
    }

    @Test
    public void cameraNeedsStoragePermissionAndRetakeReplacesThePhoto() throws Exception {
        Closet closet = closetWithPhoto();
        String first = closet.photoUrl;
        selectTool(0);
        tap(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("add_photo_dialog")).getDialog().getWindow().getDecorView(),
                main.getString(R.string.from_camera));
        // Choosing the camera first asks for storage permission, and refusing it shows the
        // no_permissions toast.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.onRequestPermissionsResult(MainActivity.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.no_permissions), ShadowToast.getTextOfLatestToast());

        // Switching to tab 1 and back reopens the chooser, so its close button can be tried.
        selectTool(1);
        selectTool(0);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("add_photo_dialog")).getDialog().findViewById(R.id.close_btn).performClick();
        idle();
        // Closing the chooser without a photo leaves tool tab 1 selected.
        assertEquals(1, ((com.valdeza.letmefind.view.drawingNavigation.TabDrawingView) main.findViewById(R.id.tab_tools)).getSelectedTabIndex());
        selectTool(0);
        choosePhoto(picture("retake.png", 400, 300), true);
        // A retake deletes the earlier photo file and points photoUrl at a new file that exists.
        assertFalse(new File(main.getDir("images", 0), first).exists());
        assertTrue(new File(main.getDir("images", 0), closet.photoUrl).exists());
        assertEquals(1, ((com.valdeza.letmefind.view.drawingNavigation.TabDrawingView) main.findViewById(R.id.tab_tools)).getSelectedTabIndex());
    }

    @Test
    public void drawsSelectsAndDeletesAreas() throws Exception {
        Closet closet = closetWithPhoto();
        waitForPhoto();
        AreasMaskView mask = main.findViewById(R.id.area_view);
        // Shape points are fractions of the mask size: a drag from a quarter to a half of each
        // side gives x 0.25 at point 0 and y 0.5 at point 2.
        drag(mask, mask.getWidth() / 4f, mask.getHeight() / 4f, mask.getWidth() / 2f, mask.getHeight() / 2f);
        assertEquals(1, closet.boxes.size());
        Box area = closet.boxes.get(0);
        assertTrue(area.isAreaBox());
        assertEquals(0.25, area.shapePoints[0].x, 0.01);
        assertEquals(0.5, area.shapePoints[2].y, 0.01);
        assertEquals(1, RealmManager.shared.loadPlaces().get(0).rooms.get(0).closets.get(0).boxes.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("selecting_tip_dialog"));

        // With tool 2, a tap at 0.3, inside the area that spans 0.25 to 0.5, opens that area as a
        // SpaceFragment. The draw call must come first, because it gives the area its touch
        // region.
        selectTool(2);
        draw(mask);
        touch(mask, MotionEvent.ACTION_DOWN, mask.getWidth() * 0.3f, mask.getHeight() * 0.3f);
        assertTrue(shown() instanceof SpaceFragment);
        assertEquals(area, ((SpaceFragment) shown()).getParentAreaBox());

        back();
        waitForPhoto();
        mask = main.findViewById(R.id.area_view);
        selectTool(1);
        drag(mask, mask.getWidth() * 0.6f, mask.getHeight() * 0.6f, mask.getWidth() * 0.9f, mask.getHeight() * 0.9f);
        assertEquals(2, closet.boxes.size());
        // A plain tap on empty photo starts no area, and a corner drag after it is saved.
        touch(mask, MotionEvent.ACTION_DOWN, mask.getWidth() * 0.1f, mask.getHeight() * 0.9f);
        touch(mask, MotionEvent.ACTION_UP, mask.getWidth() * 0.1f, mask.getHeight() * 0.9f);
        assertEquals(2, mask.wardrobe.areas.size());
        // Dragging from the second area's corner at 0.9 to 0.95 resizes the area, and the stored
        // corner follows to 0.95.
        drag(mask, mask.getWidth() * 0.9f, mask.getHeight() * 0.9f, mask.getWidth() * 0.95f, mask.getHeight() * 0.95f);
        assertEquals(0.95, RealmManager.shared.loadPlaces().get(0).rooms.get(0).closets.get(0).boxes.get(1).shapePoints[2].x, 0.01);
        // The thing added to the first area makes deleting that area ask for confirmation. The
        // empty second area, tapped at 0.7, is deleted at once with no dialog.
        area.things.add(new Thing());
        main.findViewById(R.id.trash_button).performClick();
        draw(mask);
        touch(mask, MotionEvent.ACTION_DOWN, mask.getWidth() * 0.7f, mask.getHeight() * 0.7f);
        assertEquals(1, closet.boxes.size());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        touch(mask, MotionEvent.ACTION_DOWN, mask.getWidth() * 0.3f, mask.getHeight() * 0.3f);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Confirming removes the last area from memory and from storage, and the editor goes back
        // to tool 1.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, closet.boxes.size());
        assertEquals(0, RealmManager.shared.loadPlaces().get(0).rooms.get(0).closets.get(0).boxes.size());
        assertEquals(1, ((com.valdeza.letmefind.view.drawingNavigation.TabDrawingView) main.findViewById(R.id.tab_tools)).getSelectedTabIndex());
    }

    @Test
    public void areasComeBackAfterARelaunchAndMoveWithAllFourCorners() throws Exception {
        Closet closet = closetWithPhoto();
        waitForPhoto();
        AreasMaskView mask = main.findViewById(R.id.area_view);
        drag(mask, mask.getWidth() / 4f, mask.getHeight() / 4f, mask.getWidth() / 2f, mask.getHeight() / 2f);

        // Relaunching replaces the in-memory places with what is read from storage, so the area
        // here must come from the saved closet.
        relaunch();
        tap("Home");
        tap("Kitchen");
        tap("Wardrobe");
        waitForPhoto();
        mask = main.findViewById(R.id.area_view);
        assertEquals(1, mask.wardrobe.areas.size());
        // Measured at half the height, the photo is shown smaller than it was loaded. The mask and
        // its area follow the shown size, and come back with the full height.
        View frame = (View) mask.getParent();
        ImageView image = main.findViewById(R.id.image);
        Drawable photo = image.getDrawable();
        int half = frame.getHeight() / 2;
        for (int height : new int[]{half, half * 2}) {
            image.requestLayout();
            frame.measure(View.MeasureSpec.makeMeasureSpec(frame.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            // The expected shown width fits the photo inside the frame: the height times the
            // photo's width-to-height ratio, capped by the frame width. With a 3:2 photo and half
            // height h, that is min(frame width, 1.5h).
            int shown = Math.min(frame.getWidth(), height * photo.getIntrinsicWidth() / photo.getIntrinsicHeight());
            assertEquals(shown, mask.getLayoutParams().width, 1);
            // The area was drawn to half the width, so its corner 2 sits at half the shown width
            // at either height.
            assertEquals(0.5 * shown, mask.wardrobe.areas.get(0).areaCorners[2].areaPoint.x, 1);
        }
        selectTool(1);
        draw(mask);
        // A drag from 0.3 to 0.4, inside the area, moves the whole area by 0.1 on both axes, so
        // its sides go from 0.25 and 0.5 to 0.35 and 0.6. The checks after the relaunch cover a
        // coordinate of each of the four corners.
        drag(mask, mask.getWidth() * 0.3f, mask.getHeight() * 0.3f, mask.getWidth() * 0.4f, mask.getHeight() * 0.4f);

        relaunch();
        Box moved = DataManager.instance.places.get(0).rooms.get(0).closets.get(0).boxes.get(0);
        assertEquals(0.35, moved.shapePoints[0].x, 0.01);
        assertEquals(0.60, moved.shapePoints[2].x, 0.01);
        assertEquals(0.35, moved.shapePoints[1].y, 0.01);
        assertEquals(0.60, moved.shapePoints[3].y, 0.01);
    }
}
