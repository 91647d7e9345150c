/*
 * Wires each widget field of a SpaceElementsAdapter.ViewHolder to its view in the row layout, and
 * later detaches them. The constructor looks up every id inside source, checks the view's type and
 * stores it in the matching holder field. unbind nulls the same fields and drops the target
 * reference, so it must follow the constructor and may run only once.
 */
package com.valdeza.letmefind.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.valdeza.letmefind.R;
import com.valdeza.letmefind.view.PhotoPreview;

public class SpaceElementsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private SpaceElementsAdapter.ViewHolder target;

  @UiThread
  public SpaceElementsAdapter$ViewHolder_ViewBinding(SpaceElementsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from source or
    // the view is not of the given class. A layout change that drops or retypes any of these ids
    // therefore breaks holder creation.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.boxTypeIcon = Utils.findRequiredViewAsType(source, R.id.box_type_icon, "field 'boxTypeIcon'", ImageView.class);
    target.imageThumbnail = Utils.findRequiredViewAsType(source, R.id.image_thumbnail, "field 'imageThumbnail'", PhotoPreview.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleBox = Utils.findRequiredViewAsType(source, R.id.title_box, "field 'titleBox'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_item, "field 'editButton'", LinearLayout.class);
    target.moveButton = Utils.findRequiredViewAsType(source, R.id.move_item, "field 'moveButton'", LinearLayout.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_item, "field 'deleteButton'", LinearLayout.class);
    target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", TextView.class);
    target.counters = Utils.findRequiredViewAsType(source, R.id.counters, "field 'counters'", LinearLayout.class);
    target.editItemText = Utils.findRequiredViewAsType(source, R.id.edit_item_text, "field 'editItemText'", TextView.class);
    target.moveItemText = Utils.findRequiredViewAsType(source, R.id.move_item_text, "field 'moveItemText'", TextView.class);
    target.deleteItemText = Utils.findRequiredViewAsType(source, R.id.delete_item_text, "field 'deleteItemText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceElementsAdapter.ViewHolder target = this.target;
    // A second unbind fails here rather than nulling fields of a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the detached views be garbage-collected even while the holder itself
    // is still referenced.
    target.swipeLayout = null;
    target.container = null;
    target.boxTypeIcon = null;
    target.imageThumbnail = null;
    target.title = null;
    target.titleBox = null;
    target.editButton = null;
    target.moveButton = null;
    target.deleteButton = null;
    target.counter = null;
    target.counters = null;
    target.editItemText = null;
    target.moveItemText = null;
    target.deleteItemText = null;
  }
}
