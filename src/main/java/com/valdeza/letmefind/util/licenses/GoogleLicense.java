/*
 * Describes the Glide licence for LicensesDialog from fixed strings instead of resources. It gives
 * a name, a summary, no version and a link to the licence file, and the context argument is never
 * used.
 */
package com.valdeza.letmefind.util.licenses;

import android.content.Context;

import de.psdev.licensesdialog.licenses.License;

/**
 * A short summary of the terms, shown by LicensesDialog in the licences list.
 */
public class GoogleLicense extends License {

    @Override
    public String getName() {
        return "Glide License (Google)";
    }

    @Override
    public String readSummaryTextFromResources(Context context) {
        return "Glide's own licence: BSD-style terms for Glide, with parts under Apache 2.0 and MIT terms. Keep the copyright notice and the licence with any copy.";
    }

    @Override
    public String readFullTextFromResources(Context context) {
        // Falls back to the summary, so the full view shows the same words.
        return readSummaryTextFromResources(context);
    }

    @Override
    public String getVersion() {
        // Empty because no version is stated.
        return "";
    }

    @Override
    public String getUrl() {
        return "https://github.com/bumptech/glide/blob/master/LICENSE";
    }
}
