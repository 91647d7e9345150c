/*
 * Drives the Search and Settings tabs through the AppTestBase helpers, rendering with
 * Robolectric's native graphics mode. The search test fills an area with a box and a thing, then
 * checks the result count and breadcrumb, opening the holding box from a result, clearing, blank
 * input and cancel. The settings tests check that the separator and autocorrection are saved to
 * the user profile and used when adding places, and that they come back after a relaunch. They
 * also check that feedback, share, privacy and licence buttons start the expected intents or show
 * the licence notices.
 */
package com.valdeza.letmefind;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import com.google.android.gms.ads.AdView;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.fragment.SpaceFragment;
import com.valdeza.letmefind.realm.RealmManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Search and Settings tabs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchSettingsTest extends AppTestBase {

    /**
     * Sets the text, waits 600 ms of wall-clock time, then runs pending main-looper work. The same
     * pause is used after the clear icon, and results are only checked after both steps.
     */
    private void type(EditText field, String text) throws InterruptedException {
        field.setText(text);
        Thread.sleep(600);
        idle();
    }

    @Test
    public void findsThingsByNameAndOpensTheBoxThatHoldsThem() throws Exception {
        // Builds an area holding a box Toolbox with the thing spare keys inside it. Lower-case
        // input is shown capitalised, as the later taps on "Toolbox" and "Spare keys" show.
        openArea();
        addItems("toolbox", true);
        tap("Toolbox");
        addItems("spare keys", false);
        back();

        tap("Search");
        EditText search = main.findViewById(R.id.search);
        // Opening the tab gives the search field focus at once.
        assertTrue(search.hasFocus());
        assertTrue(((ViewGroup) main.findViewById(R.id.search_container).findViewById(R.id.ad_container)).getChildAt(0) instanceof AdView);
        // Upper-case "KEY" still finds "Spare keys", so matching ignores case.
        type(search, "KEY");
        RecyclerView results = main.findViewById(R.id.search_list);
        assertEquals(1, results.getAdapter().getItemCount());
        // The row shows the path of the holding box without the area box, from the place down to
        // Toolbox.
        text(results, "Home > Kitchen > Wardrobe > Toolbox");
        assertEquals(View.VISIBLE, main.findViewById(R.id.clear_icon).getVisibility());

        // Choosing a result switches to the rooms container and opens the box that holds the
        // thing, not the thing itself.
        tap("Spare keys");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rooms_container).getVisibility());
        assertEquals("Toolbox", ((SpaceFragment) shown()).getNotAreaBox().name);

        tap("Search");
        // The clear icon empties both the field and the results, then hides itself.
        main.findViewById(R.id.clear_icon).performClick();
        Thread.sleep(600);
        idle();
        assertEquals("", search.getText().toString());
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.clear_icon).getVisibility());
        // A query of only spaces gives no results.
        type(search, "   ");
        assertEquals(0, results.getAdapter().getItemCount());
        tap(main.getString(R.string.cancel));
        assertEquals(View.GONE, main.findViewById(R.id.search_container).getVisibility());
    }

    @Test
    public void savesSettingsToTheProfileAndUsesThemWhenAdding() {
        launch();
        tap("Settings");
        assertTrue(((ViewGroup) main.findViewById(R.id.settings_container).findViewById(R.id.ad_container)).getChildAt(0) instanceof AdView);
        // The separator field starts with the default ",".
        EditText separator = main.findViewById(R.id.settings_container).findViewById(R.id.edit_text);
        assertEquals(",", separator.getText().toString());
        // Typed with spaces around it, the separator is stored trimmed as "+".
        separator.setText(" + ");
        ((Switch) main.findViewById(R.id.autocorrection_switch)).setChecked(false);
        main.findViewById(R.id.save_button).performClick();
        assertEquals(main.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals("+", RealmManager.shared.loadUserProfile().dictateObjectsSeparator);
        assertFalse(RealmManager.shared.loadUserProfile().autocorrectionEnabled);

        tap("Places");
        // With "+" as the separator, "shed+loft" adds two places, which makes 3 together with
        // Home.
        addItems("shed+loft", false);
        assertEquals(3, DataManager.instance.places.size());

        // After the relaunch the settings screen is filled again from the stored profile.
        relaunch();
        tap("Settings");
        assertEquals("+", ((EditText) main.findViewById(R.id.settings_container).findViewById(R.id.edit_text)).getText().toString());
        assertFalse(((Switch) main.findViewById(R.id.autocorrection_switch)).isChecked());
        assertTrue(((Switch) main.findViewById(R.id.separator_enable_switch)).isChecked());
    }

    @Test
    public void feedbackSharePrivacyAndLicences() {
        launch();
        tap("Settings");
        main.findViewById(R.id.feedback_button).performClick();
        // Feedback goes through a chooser that wraps the email intent, so the subject is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.feedback_email_title), email.getStringExtra(Intent.EXTRA_SUBJECT));

        main.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.check_out), share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.privacy_policy).performClick();
        // The privacy button opens a view intent whose data is the policy page's Uri.
        assertEquals(Uri.parse("http://www.app.example/privacy_policy/android.html"), shadowOf(main).getNextStartedActivity().getData());

        main.findViewById(R.id.license_button).performClick();
        idle();
        // The licence notices are shown in a dialog whose WebView gets its HTML through
        // loadDataWithBaseURL, which the shadow records.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WebView notices = findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        String html = shadowOf(notices).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("NeuQuant colour quantisation") && html.contains("for the GIF decoder") && html.contains("for Glide"));
    }

    /**
     * Searches depth-first and returns the first WebView in pre-order, or null if there is none.
     * For a view that is not a ViewGroup, the loop condition fails at once.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
