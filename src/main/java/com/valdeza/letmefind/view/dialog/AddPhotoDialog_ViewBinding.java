/*
 * Binds the views of the add-photo layout into AddPhotoDialog's fields and clears them again on
 * unbind. The superclass constructor runs first and loads the two background drawables that
 * MyDialog declares. The six required lookups then fill the dialog's own fields, and each fails
 * with its field description if the layout lacks that id.
 */
package com.valdeza.letmefind.view.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valdeza.letmefind.R;

public class AddPhotoDialog_ViewBinding extends MyDialog_ViewBinding {
  private AddPhotoDialog target;

  @UiThread
  public AddPhotoDialog_ViewBinding(AddPhotoDialog target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.fromLibrary = Utils.findRequiredViewAsType(source, R.id.from_library, "field 'fromLibrary'", TextView.class);
    target.fromCamera = Utils.findRequiredViewAsType(source, R.id.from_camera, "field 'fromCamera'", TextView.class);
    target.fromLibraryLayout = Utils.findRequiredViewAsType(source, R.id.from_library_layout, "field 'fromLibraryLayout'", LinearLayout.class);
    target.fromCameraLayout = Utils.findRequiredViewAsType(source, R.id.from_camera_layout, "field 'fromCameraLayout'", LinearLayout.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddPhotoDialog target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.fromLibrary = null;
    target.fromCamera = null;
    target.fromLibraryLayout = null;
    target.fromCameraLayout = null;
    target.closeButton = null;

    // The parent's unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
