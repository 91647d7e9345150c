/*
 * ButterKnife binding for ClosetAddPhotoFragment. The constructor looks up each @BindView id in
 * the inflated view and assigns it to the fragment's field, and unbind sets those fields back to
 * null.
 */
package com.valdeza.letmefind.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdeza.letmefind.R;

public class ClosetAddPhotoFragment_ViewBinding implements Unbinder {
  private ClosetAddPhotoFragment target;

  @UiThread
  public ClosetAddPhotoFragment_ViewBinding(ClosetAddPhotoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.backButtonContainer = Utils.findRequiredViewAsType(source, R.id.back_button_container, "field 'backButtonContainer'", LinearLayout.class);
    target.backButtonText = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButtonText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.areaPhoto = Utils.findRequiredViewAsType(source, R.id.add_area_photo, "field 'areaPhoto'", LinearLayout.class);
    target.addDescription = Utils.findRequiredViewAsType(source, R.id.add_description, "field 'addDescription'", TextView.class);
    target.youtubeButton = Utils.findRequiredViewAsType(source, R.id.youtube_button, "field 'youtubeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosetAddPhotoFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButtonContainer = null;
    target.backButtonText = null;
    target.title = null;
    target.areaPhoto = null;
    target.addDescription = null;
    target.youtubeButton = null;
  }
}
