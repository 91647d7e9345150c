/*
 * Shows a non-cancelable dialog offering to pick a photo from the library or take one with the
 * camera. createDialog builds the instance, and the caller then registers a choice listener and,
 * optionally, a cancel listener. onCreateDialog inflates the layout and binds its views. It wires
 * the two option rows and the close icon to those listeners, applies fonts, and gives the window
 * the white background that MyDialog_ViewBinding loads into the inherited field.
 */
package com.valdeza.letmefind.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdeza.letmefind.R;
import com.valdeza.letmefind.util.AppFonts;

public class AddPhotoDialog extends MyDialog {

    public interface AddPhotoDialogCancelListener {
        void onCancel();
    }

    public interface PhotoAddPhotoDialogListener {
        void onLibraryClicked();

        void onCameraClicked();
    }

    /**
     * Because setCancelable(false) is set, back presses and outside taps do not close the dialog;
     * the close icon dismisses it.
     */
    public static MyDialog createDialog() {
        AddPhotoDialog photoDialog = new AddPhotoDialog();
        photoDialog.setCancelable(false);
        return photoDialog;
    }

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.from_library)
    TextView fromLibrary;

    @BindView(R.id.from_camera)
    TextView fromCamera;

    @BindView(R.id.from_library_layout)
    LinearLayout fromLibraryLayout;

    @BindView(R.id.from_camera_layout)
    LinearLayout fromCameraLayout;

    @BindView(R.id.close_btn)
    ImageView closeButton;

    private AddPhotoDialogCancelListener addPhotoDialogCancelListener;
    private PhotoAddPhotoDialogListener addPhotoDialogListener;

    public AddPhotoDialog() {
    }

    /**
     * Must be set before either option row is tapped, because the row handlers call this listener
     * without a null check.
     */
    public void setAddPhotoDialogListener(PhotoAddPhotoDialogListener addPhotoDialogListener) {
        this.addPhotoDialogListener = addPhotoDialogListener;
    }

    public void setAddPhotoDialogCancelListener(AddPhotoDialogCancelListener addPhotoDialogCancelListener) {
        this.addPhotoDialogCancelListener = addPhotoDialogCancelListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.view_add_photo_dialog, null);
        // Binding must come before the listener setup below, since the bound fields are null until
        // then.
        ButterKnife.bind(this, view);
        fromLibraryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPhotoDialogListener.onLibraryClicked();
            }
        });
        fromCameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPhotoDialogListener.onCameraClicked();
            }
        });
        // The cancel listener is optional and runs before the dialog is dismissed.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(addPhotoDialogCancelListener != null) {
                    addPhotoDialogCancelListener.onCancel();
                }
                hidePopup();
            }
        });
        AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_BOLD, title, fromCamera, fromLibrary);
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
