/*
 * Connects PhotoFullscreenActivity's back button container and image view to the views in its
 * window, and disconnects them again. Each lookup finds a view by id and casts it to the field's
 * type. unbind clears both fields and may run only once for each binding object.
 */
package com.valdeza.letmefind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binding for PhotoFullscreenActivity. setContentView must run before binding.
 */
public class PhotoFullscreenActivity_ViewBinding implements Unbinder {
  private PhotoFullscreenActivity target;

  @UiThread
  public PhotoFullscreenActivity_ViewBinding(PhotoFullscreenActivity target) {
    // The decor view is the source, so both ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoFullscreenActivity_ViewBinding(PhotoFullscreenActivity target, View source) {
    this.target = target;

    target.backButtonContainer = Utils.findRequiredViewAsType(source, R.id.back_button_container, "field 'backButtonContainer'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFullscreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws at the check.
    this.target = null;

    target.backButtonContainer = null;
    target.imageView = null;
  }
}
