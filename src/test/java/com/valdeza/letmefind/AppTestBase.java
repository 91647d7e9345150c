package com.valdeza.letmefind;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valdeza.letmefind.data.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: launches MainActivity, taps views by their text and hands the
 * results of started screens back. Every launched activity is closed after the test, so no stale
 * one stays subscribed to the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    protected MainActivity main;
    protected ActivityController<MainActivity> mainController;

    @After
    public void closeActivities() {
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

    /** Starts the app anew: MyApplication reads what was stored, then the launcher opens. */
    protected MainActivity relaunch() {
        DataManager.instance.places = new ArrayList<>();
        RuntimeEnvironment.getApplication().onCreate();
        return launch();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
        while (!view.hasOnClickListeners()) {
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
        View view = text(main.getWindow().getDecorView(), text);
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
}
