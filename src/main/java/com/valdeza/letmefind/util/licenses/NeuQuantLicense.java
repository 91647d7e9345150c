/*
 * Supplies the NeuQuant licence entry for LicensesDialog from hard-coded strings, without resource
 * lookups. The context argument goes unused, and neither a version nor a link is given.
 */
package com.valdeza.letmefind.util.licenses;

import android.content.Context;

import de.psdev.licensesdialog.licenses.License;

/**
 * A short summary of the terms, shown by LicensesDialog in the licences list.
 */
public class NeuQuantLicense extends License {

    @Override
    public String getName() {
        return "NeuQuant Licence";
    }

    @Override
    public String readSummaryTextFromResources(Context context) {
        return "Free use, copying and changing of the NeuQuant colour quantisation code, as long as the copyright notice stays with it.";
    }

    @Override
    public String readFullTextFromResources(Context context) {
        // Reuses the summary, since no longer text is kept.
        return readSummaryTextFromResources(context);
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String getUrl() {
        // Empty: no link is supplied for this licence.
        return "";
    }
}
