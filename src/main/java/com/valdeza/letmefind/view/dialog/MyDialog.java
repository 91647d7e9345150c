package com.valdeza.letmefind.view.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

import butterknife.BindDrawable;

import com.valdeza.letmefind.R;

/**
 * Base of the app's dialogs. A subclass inflates its layout into view, binds it, then calls
 * onCreateDialog here for a title-less dialog showing that view.
 */
public class MyDialog extends DialogFragment {

    @BindDrawable(R.drawable.dialog_background)
    Drawable dialogBackground;

    @BindDrawable(R.drawable.white_dialog_background)
    Drawable whiteDialogBackground;

    protected View view;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }
}
