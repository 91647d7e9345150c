/*
 * Shows a non-cancelable tip dialog with a title, two descriptions, a got-it button and a close
 * icon; each of the two buttons simply dismisses it. onCreateDialog inflates and binds the layout
 * and wires both buttons. It applies a bold font to the title and button and a regular font to the
 * descriptions, then sets the white background on the window returned by the superclass.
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

public class DrawingTipDialog extends MyDialog {

    public static MyDialog createDialog() {
        DrawingTipDialog drawingTipDialog = new DrawingTipDialog();
        drawingTipDialog.setCancelable(false);
        return drawingTipDialog;
    }

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.got_it_button_text)
    TextView gotItButtonText;

    @BindView(R.id.second_description)
    TextView secondDescription;

    @BindView(R.id.close_btn)
    ImageView closeButton;

    @Override
    public void onResume() {
        super.onResume();
        // The listener is installed in onResume, when the fragment's dialog already exists. Since
        // the dialog is non-cancelable, back would not close it by itself. Here back hides the
        // soft keyboard, dismisses the dialog and returns true to consume the key, while any other
        // key returns false and passes on.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    KeyboardHelper.hideKeyboard(getActivity());
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public DrawingTipDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        view = getActivity().getLayoutInflater().inflate(R.layout.view_drawing_tip_dialog, null);
        // Binding comes first because the button fields are null before it.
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

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(whiteDialogBackground);
        }

        return dialog;
    }

    private void hidePopup() {
        dismiss();
    }
}
