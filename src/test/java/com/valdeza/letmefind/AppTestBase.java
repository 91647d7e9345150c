package com.valdeza.letmefind;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.letmefind.area.Area;
import com.valdeza.letmefind.area.AreaPoint;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.model.domain.Closet;
import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.realm.RealmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: launches MainActivity, taps views by their text and hands the
 * results of started screens back. Every launched activity is closed after the test, so no stale
 * one stays subscribed to the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final List<ActivityController<?>> controllers = new ArrayList<>();
    protected MainActivity main;
    protected ActivityController<MainActivity> mainController;

    @After
    public void closeActivities() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(0, controller);
        idle();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    protected MainActivity launch() {
        main = start(MainActivity.class, null);
        mainController = (ActivityController<MainActivity>) controllers.get(0);
        return main;
    }

    /** Hands a result back to MainActivity as the system does: result first, then resume. */
    protected void returnResult(Intent started, int resultCode, Intent data) {
        mainController.pause();
        shadowOf(main).receiveResult(started, resultCode, data);
        mainController.resume();
        idle();
    }

    /** The system rebuilds MainActivity from its saved state, as after a rotation. */
    protected void recreate() {
        main = mainController.recreate().get();
        idle();
    }

    /** Starts the app anew: MyApplication reads what was stored, then the launcher opens. */
    protected MainActivity relaunch() {
        DataManager.instance.places = new ArrayList<>();
        RuntimeEnvironment.getApplication().onCreate();
        return launch();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back key. */
    protected void back() {
        main.onBackPressed();
        idle();
    }

    protected Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.rooms_container);
    }

    /** The visible TextView showing exactly this text, under the given root. */
    protected static TextView text(View root, String text) {
        TextView found = findText(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    private static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text, or the nearest parent that listens for taps. */
    protected static void tap(View root, String text) {
        View view = text(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    protected void tap(String text) {
        tap(main.getWindow().getDecorView(), text);
    }

    /** The list row (a direct child of a RecyclerView) that shows this text. */
    protected View row(String text) {
        return row(main.getWindow().getDecorView(), text);
    }

    protected static View row(View root, String text) {
        View view = text(root, text);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the floating button, types the names into AddRoomActivity, saves and hands back. */
    protected void addItems(String typed, boolean asBoxes) {
        main.findViewById(R.id.floating_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        AddRoomActivity add = start(AddRoomActivity.class, started.intent);
        ((EditText) add.findViewById(R.id.edit_text)).setText(typed);
        if (asBoxes) {
            add.findViewById(R.id.box).performClick();
        }
        add.findViewById(R.id.save_button).performClick();
        shadowOf(main).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
    }

    protected static File picture(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 80, 40));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the photo in the chooser that is open: from the gallery, or with the camera. */
    protected void choosePhoto(File picture, boolean camera) throws Exception {
        choosePhoto(picture, camera, false);
    }

    /** As above; with recreate, the system rebuilds MainActivity while the other app is open. */
    protected void choosePhoto(File picture, boolean camera, boolean recreate) throws Exception {
        DialogFragment chooser = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("add_photo_dialog");
        tap(chooser.getDialog().getWindow().getDecorView(), main.getString(camera ? R.string.from_camera : R.string.from_library));
        if (camera) {
            main.onRequestPermissionsResult(MainActivity.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
            File output = new File(((Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            output.getParentFile().mkdirs();
            org.apache.commons.io.FileUtils.copyFile(picture, output);
            if (recreate) {
                recreate();
            }
            returnResult(started.intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
            returnResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
    }

    protected void waitForPhoto() throws Exception {
        waitForPhoto(main.getWindow().getDecorView());
    }

    protected static void waitForPhoto(View root) throws Exception {
        ImageView image = root.findViewById(R.id.image);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(image.getDrawable());
        idle();
    }

    protected static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    protected static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        draw(view);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Draws the mask as the screen does, which gives each area its touch region. */
    protected static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    protected void selectTool(int tab) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        idle();
    }

    /** A closet with a 400x300 photo and one area over most of it, built with the app's own classes. */
    protected Closet closetWithArea(String name) throws Exception {
        Closet closet = new Closet();
        closet.uuid = "closet-" + name;
        closet.name = name;
        closet.photoUrl = name + "-photo";
        org.apache.commons.io.FileUtils.copyFile(picture(name + ".png", 400, 300), new File(main.getDir("images", 0), closet.photoUrl));
        Area drawn = new Area();
        drawn.setStartPoint(new AreaPoint(10, 10));
        drawn.setEndPoint(new AreaPoint(90, 90));
        Box area = new Box();
        area.uuid = "area-" + name;
        area.calculateShapePercentagePoints(drawn.areaCorners, 100, 100);
        closet.boxes.add(area);
        return closet;
    }

    /** Touches the middle of the areas mask under root, once its photo has loaded. */
    protected static void touchArea(View root) throws Exception {
        waitForPhoto(root);
        View mask = root.findViewById(R.id.area_view);
        draw(mask);
        touch(mask, MotionEvent.ACTION_DOWN, mask.getWidth() / 2f, mask.getHeight() / 2f);
    }

    /**
     * Saves a closet "Wardrobe" with an area in the Kitchen, then opens that area from the
     * launcher as a user would.
     */
    protected Box openArea() throws Exception {
        launch();
        Closet closet = closetWithArea("Wardrobe");
        Place home = DataManager.instance.places.get(0);
        home.rooms.get(0).closets.add(closet);
        RealmManager.shared.savePlace(home);

        tap("Home");
        tap("Kitchen");
        tap("Wardrobe");
        touchArea(main.getWindow().getDecorView());
        return closet.boxes.get(0);
    }
}
