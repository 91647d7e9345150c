/*
 * Binds the views of a ThingEditDialog's layout to the dialog's fields and later clears them. The
 * constructor first passes the dialog and the source view's context to the parent binding. It then
 * looks up each view by resource id inside the source view and writes the result straight into the
 * matching dialog field. unbind undoes this by nulling every field the constructor set, then lets
 * the parent binding release its own state. The expected order is one construction followed by a
 * single unbind, because a second unbind throws.
 */
package com.valdeza.letmefind.view.dialog;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valdeza.letmefind.R;
import com.valdeza.letmefind.view.PhotoPreview;

public class ThingEditDialog_ViewBinding extends MyDialog_ViewBinding {
    /**
     * Tells unbind which dialog to clear; it is set to null on unbind, and that null marks the
     * binding as already cleared.
     */
    private ThingEditDialog target;

    /**
     * Must run on the UI thread, and source must be the root of the dialog's inflated layout so
     * that every id below can be found inside it.
     */
    @UiThread
    public ThingEditDialog_ViewBinding(ThingEditDialog target, View source) {
        // The parent binding receives only the context, not the view, so the lookups below are all
        // done here against source.
        super(target, source.getContext());
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view is of another
        // class, and the quoted field name appears in that error. A layout without any one of
        // these ids therefore fails here, at binding time, rather than later with a null field.
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeButton'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'scrollView'", ScrollView.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", RelativeLayout.class);
        target.saveText = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'saveText'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", EditText.class);
        target.borrowed = Utils.findRequiredViewAsType(source, R.id.borrowed, "field 'borrowed'", EditText.class);
        target.countLayout = Utils.findRequiredViewAsType(source, R.id.count_layout, "field 'countLayout'", TextInputLayout.class);
        target.borrowLayout = Utils.findRequiredViewAsType(source, R.id.borrow_layout, "field 'borrowLayout'", TextInputLayout.class);
        // The view at R.id.image must be declared in the layout as the PhotoPreview class, or the
        // type check in this lookup fails.
        target.imagePreview = Utils.findRequiredViewAsType(source, R.id.image, "field 'imagePreview'", PhotoPreview.class);
        target.addPhotoButtonText = Utils.findRequiredViewAsType(source, R.id.add_photo_button_text, "field 'addPhotoButtonText'", TextView.class);
        target.retakeContainer = Utils.findRequiredViewAsType(source, R.id.retake_container, "field 'retakeContainer'", LinearLayout.class);
        target.removeContainer = Utils.findRequiredViewAsType(source, R.id.remove_container, "field 'removeContainer'", LinearLayout.class);
        target.removePhotoText = Utils.findRequiredViewAsType(source, R.id.remove_photo_text, "field 'removePhotoText'", TextView.class);
        target.retakePhotoText = Utils.findRequiredViewAsType(source, R.id.retake_photo_text, "field 'retakePhotoText'", TextView.class);
        // The checkbox is typed as AppCompatCheckBox, so the layout must supply that class or a
        // subclass of it.
        target.expirationDateCheckbox = Utils.findRequiredViewAsType(source, R.id.expiration_date_checkbox, "field 'expirationDateCheckbox'", AppCompatCheckBox.class);
        target.expirationDateTitle = Utils.findRequiredViewAsType(source, R.id.expiration_date_title, "field 'expirationDateTitle'", TextView.class);
        target.expirationDateEditText = Utils.findRequiredViewAsType(source, R.id.expiration_date_text, "field 'expirationDateEditText'", EditText.class);
        target.expirationDateLayout = Utils.findRequiredViewAsType(source, R.id.expiration_date_layout, "field 'expirationDateLayout'", TextInputLayout.class);
        target.expirationRootLayout = Utils.findRequiredViewAsType(source, R.id.expiration_root_layout, "field 'expirationRootLayout'", LinearLayout.class);
        target.nameInputLayout = Utils.findRequiredViewAsType(source, R.id.name_input_layout, "field 'nameInputLayout'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        ThingEditDialog target = this.target;
        // Guards against clearing twice, because after the first unbind there is no dialog left to
        // clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the dialog from holding on to the old view hierarchy once it is
        // unbound.
        target.closeButton = null;
        target.scrollView = null;
        target.saveButton = null;
        target.saveText = null;
        target.title = null;
        target.name = null;
        target.count = null;
        target.borrowed = null;
        target.countLayout = null;
        target.borrowLayout = null;
        target.imagePreview = null;
        target.addPhotoButtonText = null;
        target.retakeContainer = null;
        target.removeContainer = null;
        target.removePhotoText = null;
        target.retakePhotoText = null;
        target.expirationDateCheckbox = null;
        target.expirationDateTitle = null;
        target.expirationDateEditText = null;
        target.expirationDateLayout = null;
        target.expirationRootLayout = null;
        target.nameInputLayout = null;

        // The parent is cleared last, after this binding's own fields.
        super.unbind();
    }
}
