/*
 * Shows a tip popup from the recording-tip layout; the "got it" text and the close icon both just
 * dismiss it. createDialog builds an instance with cancel turned off. onCreateDialog inflates and
 * binds the layout, wires the two buttons and applies bold and regular fonts. It then takes the
 * dialog from the base class and gives its window the white background. Back is handled by a key
 * listener set on the dialog in every onResume.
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

public class RecordingTipDialog extends MyDialog {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.second_description) TextView secondDescription;
    @BindView(R.id.got_it_button_text) TextView gotItButtonText;
    @BindView(R.id.close_btn) ImageView closeButton;

    public static MyDialog createDialog() {
        RecordingTipDialog recordingTipDialog = new RecordingTipDialog();
        // With cancel off, Back and outside taps no longer close the dialog by default, which is
        // why onResume handles Back itself.
        recordingTipDialog.setCancelable(false);
        return recordingTipDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume, replacing any listener put on the same dialog before.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    KeyboardHelper.hideKeyboard(getActivity());
                    RecordingTipDialog.this.dismiss();
                    // True consumes Back here; any other key returns false and keeps its default
                    // handling.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.view_recording_tip_dialog, null);
        // Binding fills the annotated fields, so it must come before the listeners and fonts
        // below, which read them.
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

        // getWindow can return null, so the white background is applied only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(whiteDialogBackground);
        }

        return dialog;
    }

    private void hidePopup() {
        dismiss();
    }
}
