/*
 * Builds yes/no confirmation dialogs, one for deleting an item and one for deleting an area. Both
 * go through one private builder, which shows the chosen message with the platform's Yes and No
 * labels and reports the pressed button to the listener.
 */
package com.valdeza.letmefind.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.valdeza.letmefind.R;

/**
 * Confirmation dialogs; the listener hears which answer was chosen.
 */
public class CommonDialogs {

    public interface CommonDialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public void createDeleteDialog(Context context, CommonDialogListener listener) {
        showConfirmDialog(context, R.string.delete_question, listener);
    }

    public void createDeleteAreaDialog(Context context, CommonDialogListener listener) {
        showConfirmDialog(context, R.string.delete_area_question, listener);
    }

    /**
     * Shows the dialog at once and returns nothing. The listener must not be null, since both
     * buttons call it. Dismissing with back or a touch outside calls neither method, because no
     * cancel listener is set.
     */
    private void showConfirmDialog(Context context, int message, final CommonDialogListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveClick();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeClick();
                    }
                })
                .show();
    }
}
