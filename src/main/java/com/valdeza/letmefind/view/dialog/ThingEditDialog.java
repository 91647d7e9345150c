/*
 * Edits a stored element's name, photo and expiration date, plus count and borrower when it is a
 * Thing, in a non-cancelable popup. Only the element's uuid travels in the arguments; onCreate
 * looks the element up through DataManager, and onCreateDialog fills the fields and wires the
 * handlers. A pending photoUrl is kept apart from the element's saved one until Save writes every
 * field back and posts THING_EDIT_SUCCESSFUL, while Close deletes a pending photo that differs
 * from the saved one. New photos are requested by posting events and come back through setImage.
 */
package com.valdeza.letmefind.view.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdeza.letmefind.PhotoFullscreenActivity;
import com.valdeza.letmefind.R;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.eventbus.BusEvent;
import com.valdeza.letmefind.eventbus.DefaultEvent;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.model.domain.Thing;
import com.valdeza.letmefind.util.AppFonts;
import com.valdeza.letmefind.util.FileHelper;
import com.valdeza.letmefind.util.KeyboardHelper;
import com.valdeza.letmefind.util.ResourcesHelper;
import com.valdeza.letmefind.util.timestamp.TimestampUtils;
import com.valdeza.letmefind.view.PhotoPreview;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ThingEditDialog extends MyDialog {

    /**
     * Bundle keys: THING_ID holds the element uuid in both arguments and saved state; PHOTO_URL
     * holds the pending photo only in saved state.
     */
    private static final String THING_ID = "THING_ID";
    private static final String PHOTO_URL = "PHOTO_URL";

    @BindView(R.id.content_scrollview) ScrollView scrollView;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.image) PhotoPreview imagePreview;
    @BindView(R.id.save_text) TextView saveText;
    @BindView(R.id.save_button) RelativeLayout saveButton;
    @BindView(R.id.close_btn) ImageView closeButton;
    @BindView(R.id.name) EditText name;
    @BindView(R.id.name_input_layout) TextInputLayout nameInputLayout;
    @BindView(R.id.count_layout) TextInputLayout countLayout;
    @BindView(R.id.count) EditText count;
    @BindView(R.id.borrow_layout) TextInputLayout borrowLayout;
    @BindView(R.id.borrowed) EditText borrowed;
    @BindView(R.id.add_photo_button_text) TextView addPhotoButtonText;
    @BindView(R.id.remove_photo_text) TextView removePhotoText;
    @BindView(R.id.retake_photo_text) TextView retakePhotoText;
    @BindView(R.id.retake_container) LinearLayout retakeContainer;
    @BindView(R.id.remove_container) LinearLayout removeContainer;
    @BindView(R.id.expiration_root_layout) LinearLayout expirationRootLayout;

    @BindView(R.id.expiration_date_checkbox) AppCompatCheckBox expirationDateCheckbox;
    @BindView(R.id.expiration_date_title) TextView expirationDateTitle;
    @BindView(R.id.expiration_date_layout) TextInputLayout expirationDateLayout;
    @BindView(R.id.expiration_date_text) EditText expirationDateEditText;
    /**
     * Converts between the stored timestamp string and the date text shown in the expiration
     * field.
     */
    private TimestampUtils timestampUtils = new TimestampUtils();

    /**
     * Kept in a field so the posted runnables can remove and then reinstall this same listener
     * around their own requestFocus call.
     */
    private View.OnFocusChangeListener borrowedFocusChangeListener;
    /**
     * Pending photo shown in the preview; it differs from thingElement.photoUrl after a take,
     * retake or remove until Save copies it over. Empty means no photo.
     */
    private String photoUrl = "";
    private ThingElement thingElement;
    /**
     * Must be set before the photo buttons or the date field are tapped, because their handlers
     * call it without a null check.
     */
    private DialogListener dialogListener;

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Stores only the uuid, not the element, so a recreated dialog re-fetches the element from
     * DataManager.
     */
    public static ThingEditDialog createDialog(ThingElement thingElement) {
        ThingEditDialog thingEditDialog = new ThingEditDialog();
        thingEditDialog.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putString(THING_ID, thingElement.uuid);
        thingEditDialog.setArguments(bundle);
        return thingEditDialog;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments set by createDialog survive recreation, so this branch wins whenever the
        // dialog came from the factory; saved state is read only when there are no arguments.
        if (getArguments() != null) {
            readBundle(getArguments());
        } else if (savedInstanceState != null) {
            readBundle(savedInstanceState);
        }
    }

    private void readBundle(Bundle bundle) {
        if (bundle.containsKey(THING_ID)) {
            String uuid = bundle.getString(THING_ID);
            // Replaces thingElement with what DataManager finds for this uuid; a bundle without
            // THING_ID leaves the field unchanged.
            thingElement = DataManager.instance.findEverywhereThingElementForUuid(uuid);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needs thingElement to be non-null here. The pending photo is kept too.
        outState.putString(THING_ID, thingElement.uuid);
        outState.putString(PHOTO_URL, photoUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Since the dialog is not cancelable, Back is caught here: the keyboard is hidden and the
        // dialog dismissed without saving and without deleting a pending photo.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) { // The Keycode for Back button
                    KeyboardHelper.hideKeyboard(getActivity());
                    ThingEditDialog.this.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.view_thing_edit_dialog, null);
        ButterKnife.bind(this, view);

        name.setText(thingElement.name);
        // Puts the cursor after the last character, e.g. at index 5 for "Shelf".
        name.setSelection(name.getText().toString().length());

        photoUrl = thingElement.photoUrl;
        // On recreation the pending photo from onSaveInstanceState wins over the stored one, so a
        // photo taken before rotation is kept; the second argument falls back to the stored URL
        // when the key is absent.
        if (savedInstanceState != null) {
            photoUrl = savedInstanceState.getString(PHOTO_URL, photoUrl);
        }

        // A Box shows only name, photo and expiration, so the name's keyboard action becomes Done
        // instead of moving on to the hidden fields.
        if (thingElement instanceof Box) {
            name.setImeOptions(EditorInfo.IME_ACTION_DONE);
            countLayout.setVisibility(View.GONE);
            borrowLayout.setVisibility(View.GONE);
            setupExpirationLayout();
        } else if (thingElement instanceof Thing) {
            countLayout.setVisibility(View.VISIBLE);
            borrowLayout.setVisibility(View.VISIBLE);
            // The int count is shown as text, e.g. 3 becomes "3".
            count.setText(String.valueOf(thingElement.count));
            borrowed.setText(thingElement.borrowed);
            setupExpirationLayout();

            name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Moves focus from name to count and puts the cursor at its end; returning
                    // false still lets the default editor action run.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        count.requestFocus();
                        count.setSelection(count.length());
                    }
                    return false;
                }
            });

            count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        borrowed.requestFocus();
                        borrowed.setSelection(borrowed.length());
                    }
                    return false;
                }
            });

            // When the borrowed field gains focus, the scroll is posted so it runs after the
            // current focus change and layout pass, bringing the bottom of the form into view.
            borrowedFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The listener is removed before requestFocus so that call cannot
                                // re-enter it and post another scroll; it is put back afterwards.
                                borrowed.setOnFocusChangeListener(null);
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                borrowed.requestFocus();
                                borrowed.setSelection(borrowed.length());
                                borrowed.setOnFocusChangeListener(borrowedFocusChangeListener);
                            }
                        });
                    }
                }
            };
            borrowed.setOnFocusChangeListener(borrowedFocusChangeListener);

            // Tapping a field that already has focus fires no focus change, so the click handler
            // repeats the same scroll.
            borrowed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            borrowed.setOnFocusChangeListener(null);
                            scrollView.fullScroll(View.FOCUS_DOWN);
                            borrowed.requestFocus();
                            borrowed.setSelection(borrowed.length());
                            borrowed.setOnFocusChangeListener(borrowedFocusChangeListener);
                        }
                    });
                }
            });
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Trimmed, so a name of only spaces counts as empty and shows the toast
                    // instead of saving.
                    String nameText = name.getText().toString().trim();
                    if (!nameText.equals("")) {
                        // The element is changed in place; the same object is posted with the
                        // success event below.
                        thingElement.name = nameText;
                        // Delete the previous photo file if it was replaced
                        if (!thingElement.photoUrl.equals(photoUrl)) {
                            FileHelper fileHelper = new FileHelper(getActivity());
                            fileHelper.deleteFile(thingElement.photoUrl);
                        }
                        thingElement.photoUrl = photoUrl;

                        if(expirationDateCheckbox.isChecked()) {
                            // The field text here is what showDatePicker or setupExpirationLayout
                            // wrote; an unchecked box clears the date to an empty string.
                            thingElement.expirationDateTimestamp = timestampUtils.timestampForDate(expirationDateEditText.getText().toString());
                        } else {
                            thingElement.expirationDateTimestamp = "";
                        }

                        if (thingElement instanceof Thing) {
                            String countText = count.getText().toString().trim();
                            // A blank count defaults to 1; "  7 " trims to "7" and gives 7.
                            if (countText.equals("")) {
                                thingElement.count = 1;
                            } else {
                                // The field takes at most nine digits, so the text always fits
                                // an int.
                                thingElement.count = Integer.parseInt(countText);
                            }

                            // Trimmed like the name, but an empty borrower is accepted and saved
                            // as an empty string.
                            thingElement.borrowed = borrowed.getText().toString().trim();
                        }

                        // Posted only after every field is written, so receivers see the updated
                        // element; the dialog then closes.
                        EventBus.getDefault().post(new DefaultEvent(BusEvent.THING_EDIT_SUCCESSFUL, thingElement));
                        hidePopup();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.name_is_empty), Toast.LENGTH_SHORT).show();
                    }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without saving deletes the pending photo file when it differs from the
                // saved one; the saved photo file stays.
                if (!photoUrl.equals(thingElement.photoUrl)) {
                    FileHelper fileHelper = new FileHelper(getActivity());
                    fileHelper.deleteFile(photoUrl);
                }
                hidePopup();
            }
        });

        // The initial state follows the pending photo, which is the saved one unless state was
        // restored.
        if (photoUrl.equals("")) {
            showEmptyPhoto();
        } else {
            showPhoto();
        }

        addPhotoButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo itself is produced elsewhere: this event carries the element, and the
                // new URL comes back through setImage.
                dialogListener.performHideKeyboard();
                EventBus.getDefault().post(new DefaultEvent(BusEvent.THING_EDIT_TAKE_PHOTO, thingElement));
            }
        });

        retakeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogListener.performHideKeyboard();
                // Same flow as adding a photo; the current file is only replaced on Save, through
                // the comparison in the save handler.
                EventBus.getDefault().post(new DefaultEvent(BusEvent.THING_EDIT_RETAKE_PHOTO, thingElement));
            }
        });

        removeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogListener.performHideKeyboard();
                // Only the pending URL is cleared; the stored file is deleted on Save, when
                // thingElement.photoUrl no longer equals the empty pending one.
                showEmptyPhoto();
                photoUrl = "";
            }
        });

        AppFonts.setFont(getActivity(),
                         AppFonts.Font.RUBIK_BOLD,
                         title,
                         saveText,
                         addPhotoButtonText,
                         removePhotoText,
                         retakePhotoText);
        AppFonts.setFont(getActivity(),
                         AppFonts.Font.RUBIK_REGULAR,
                         count,
                         borrowed,
                         name,
                         expirationDateTitle);

        nameInputLayout.setHintAnimationEnabled(true);
        countLayout.setHintAnimationEnabled(true);
        borrowLayout.setHintAnimationEnabled(true);
        expirationDateLayout.setHintAnimationEnabled(true);

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(dialogBackground);
            // ADJUST_RESIZE shrinks the window when the keyboard opens, which lets the scroll view
            // reach the lower fields.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return dialog;
    }

    /**
     * Empty state: blue multiply tint and add-photo frame on the preview, no full-screen tap, and
     * only the add button visible.
     */
    private void showEmptyPhoto() {
        imagePreview.showEmptyPhoto();
        imagePreview.setColorFilter(ResourcesHelper.getColor(getActivity(), R.color.blue), PorterDuff.Mode.MULTIPLY);
        imagePreview.setBackground(ResourcesHelper.getDrawable(getActivity(), R.drawable.add_photo_frame));
        imagePreview.setOnClickListener(null);
        addPhotoButtonText.setVisibility(View.VISIBLE);
        retakeContainer.setVisibility(View.GONE);
        removeContainer.setVisibility(View.GONE);
    }

    /**
     * Photo state: the preview shows photoUrl with rounded corners, opens it full screen on tap,
     * and swaps the add button for retake and remove.
     */
    private void showPhoto() {
        // Tests the pending URL. The color filter stays when it contains "stock:".
        if(!photoUrl.contains("stock:")){
            imagePreview.setColorFilter(null);
        }

        imagePreview.setRoundedCornerPhoto(photoUrl);

        imagePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), PhotoFullscreenActivity.class);
                    // photoUrl is read at tap time, so a later setImage changes which photo opens.
                    intent.putExtra("photo_name", photoUrl);
                    getActivity().startActivity(intent);
                }
            }
        });

        addPhotoButtonText.setVisibility(View.GONE);
        retakeContainer.setVisibility(View.VISIBLE);
        removeContainer.setVisibility(View.VISIBLE);
    }

    private void hidePopup() {
        dismiss();
    }

    /**
     * A new photo becomes only the pending one; the saved file is replaced on Save, and Close
     * deletes this one instead.
     */
    public void setImage(String photoUrl) {
        this.photoUrl = photoUrl;
        showPhoto();
    }

    private void showDatePicker() {
        // The calendar starts at the current date, so the picker opens on today rather than on a
        // date already in the field.
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date =
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is
                        // stored unchanged, e.g. 0 for January.
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Locale.US fixes the locale-dependent parts of the output; this text is
                        // what Save later passes to timestampForDate.
                        SimpleDateFormat sdf = new SimpleDateFormat(TimestampUtils.ddMMYYYFormatString, Locale.US);
                        expirationDateEditText.setText(sdf.format(myCalendar.getTime()));
                    }

                };

        // Skipped when the fragment has no activity, since the picker needs one as its context.
        if (getActivity() != null) {
            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    private void setupExpirationLayout() {
        expirationRootLayout.setVisibility(View.VISIBLE);
        // With no key listener the date cannot be typed, so the text comes only from the picker or
        // from the stored timestamp.
        expirationDateEditText.setKeyListener(null);
        expirationDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.performHideKeyboard();
                showDatePicker();
            }
        });

        expirationDateTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label toggles the checkbox, and the listener below then shows or
                // hides the date field.
                expirationDateCheckbox.setChecked(!expirationDateCheckbox.isChecked());
            }
        });

        // Installed before the stored date is applied, so setChecked(true) below already runs it.
        expirationDateCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                expirationDateLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        boolean isTimestampSet = thingElement.isExpirationDateTimestampSet();

        if (isTimestampSet) {
            expirationDateCheckbox.setChecked(true);
            expirationDateEditText.setText(timestampUtils.formattedTimestamp(thingElement.expirationDateTimestamp));
        }

        // Also covers the unchecked case, where setChecked was never called and no change event
        // fired.
        expirationDateLayout.setVisibility(expirationDateCheckbox.isChecked()? View.VISIBLE : View.GONE);
    }

    /**
     * Callback the dialog uses to hide the soft keyboard before photo actions or the date picker
     * take over.
     */
    public interface DialogListener {
        void performHideKeyboard();
    }
}
