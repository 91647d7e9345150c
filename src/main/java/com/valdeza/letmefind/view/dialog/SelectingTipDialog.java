/*
 * Shows a tip popup from the selecting-tip layout that offers nothing but closing: the "got it"
 * text and the close icon both call dismiss. The factory returns a non-cancelable instance.
 * onCreateDialog inflates and binds the views, attaches the click handlers and fonts, then asks
 * the base class for the dialog and sets a white window background. Since cancel is off, each
 * onResume puts a key listener on the dialog that hides the keyboard and dismisses on Back.
 */
package com.valdeza.letmefind.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdeza.letmefind.R;
import com.valdeza.letmefind.util.AppFonts;
import com.valdeza.letmefind.util.KeyboardHelper;

public class SelectingTipDialog extends MyDialog {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.second_description) TextView secondDescription;
    @BindView(R.id.got_it_button_text) TextView gotItButtonText;
    @BindView(R.id.close_btn) ImageView closeButton;

    public static MyDialog createDialog() {
        SelectingTipDialog selectingTipDialog = new SelectingTipDialog();
        // Non-cancelable means Back and outside taps are ignored by default; the key listener in
        // onResume restores Back as a way out.
        selectingTipDialog.setCancelable(false);
        return selectingTipDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces any earlier key listener each time the fragment resumes.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) { // The Keycode for Back button
                    KeyboardHelper.hideKeyboard(getActivity());
                    SelectingTipDialog.this.dismiss();
                    // Consuming Back with true stops further handling; other keys fall through
                    // with false.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.view_selecting_tip_dialog, null);
        // The bound fields are null until this call, so every use of them follows it.
        ButterKnife.bind(this, view);

        gotItButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopup();
            }
        });

        AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_BOLD, title, gotItButtonText);
        AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_REGULAR, description, secondDescription);

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The window may be null; in that case the dialog keeps its default background.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(whiteDialogBackground);
        }

        return dialog;
    }

    private void hidePopup() {
        dismiss();
    }
}
