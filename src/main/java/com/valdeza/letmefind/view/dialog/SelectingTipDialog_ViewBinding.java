/*
 * Attaches a SelectingTipDialog to five required views found by id in its inflated layout, and
 * drops them again on unbind. A missing id or a view of the wrong type makes the lookup throw, so
 * the layout must contain all five with the expected types.
 */
package com.valdeza.letmefind.view.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valdeza.letmefind.R;

/**
 * Binds SelectingTipDialog's views from the inflated layout and clears them on unbind. The parent binding
 * supplies the background drawables from the view's context.
 */
public class SelectingTipDialog_ViewBinding extends MyDialog_ViewBinding {
  /**
   * Non-null between construction and unbind; it is cleared first in unbind so that a repeat call
   * is caught.
   */
  private SelectingTipDialog target;

  @UiThread
  public SelectingTipDialog_ViewBinding(SelectingTipDialog target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.gotItButtonText = Utils.findRequiredViewAsType(source, R.id.got_it_button_text, "field 'gotItButtonText'", TextView.class);
    target.secondDescription = Utils.findRequiredViewAsType(source, R.id.second_description, "field 'secondDescription'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectingTipDialog target = this.target;
    // Unbinding twice throws here rather than nulling the dialog's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.gotItButtonText = null;
    target.secondDescription = null;
    target.closeButton = null;

    // The parent releases its own bindings only after this class's fields are cleared.
    super.unbind();
  }
}
