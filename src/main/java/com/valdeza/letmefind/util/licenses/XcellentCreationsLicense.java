/*
 * Supplies the licence entry for the GIF decoder to LicensesDialog from hard-coded strings,
 * without reading resources. The context argument is ignored, and version and link are left empty.
 */
package com.valdeza.letmefind.util.licenses;

import android.content.Context;

import de.psdev.licensesdialog.licenses.License;

/**
 * A short summary of the terms, shown by LicensesDialog in the licences list.
 */
public class XcellentCreationsLicense extends License {

    @Override
    public String getName() {
        return "Xcellent Creations Licence";
    }

    @Override
    public String readSummaryTextFromResources(Context context) {
        return "MIT-style terms for the GIF decoder: use, copy, change and share it freely, keeping the copyright notice; it comes with no warranty.";
    }

    @Override
    public String readFullTextFromResources(Context context) {
        // Reuses the summary, so both views show the same text.
        return readSummaryTextFromResources(context);
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String getUrl() {
        // Empty: this entry offers no link.
        return "";
    }
}
