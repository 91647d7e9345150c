/*
 * Fills the seven @BindView fields of ClosetsFragment from an inflated view and clears them again
 * on unbind. The constructor looks up each view by its resource id and expected type. unbind nulls
 * the same fields and drops the fragment reference, so a binding can be cleared only once.
 */
package com.valdeza.letmefind.fragment.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdeza.letmefind.R;

public class ClosetsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private ClosetsFragment target;

  @UiThread
  public ClosetsFragment_ViewBinding(ClosetsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing from the
    // layout or the view has another type, so a layout mismatch shows up at bind time.
    target.backButtonText = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButtonText'", TextView.class);
    target.backButtonContainer = Utils.findRequiredViewAsType(source, R.id.back_button_container, "field 'backButtonContainer'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.areasList = Utils.findRequiredViewAsType(source, R.id.areas_list, "field 'areasList'", RecyclerView.class);
    target.addNewItemsLayout = Utils.findRequiredViewAsType(source, R.id.add_new_items_layout, "field 'addNewItemsLayout'", LinearLayout.class);
    target.addDescription = Utils.findRequiredViewAsType(source, R.id.add_description, "field 'addDescription'", TextView.class);
    target.youtubeButton = Utils.findRequiredViewAsType(source, R.id.youtube_button, "field 'youtubeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosetsFragment target = this.target;
    // Guards against a double unbind: the first call nulls target, the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding its views once the view hierarchy is
    // gone.
    target.backButtonText = null;
    target.backButtonContainer = null;
    target.title = null;
    target.areasList = null;
    target.addNewItemsLayout = null;
    target.addDescription = null;
    target.youtubeButton = null;
  }
}
