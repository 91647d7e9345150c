/*
 * Connects the ten views of a place card to its ViewHolder: the swipe layout, the card, the title,
 * the subtitle with its icon, the photo preview, and the edit and delete buttons with their
 * labels. unbind nulls every one of these fields. A second unbind throws because the target
 * reference has already gone.
 */
package com.valdeza.letmefind.adapter.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.valdeza.letmefind.R;
import com.valdeza.letmefind.view.PhotoPreview;

/**
 * Fills a ViewHolder's fields from its inflated card view, and clears them again on unbind.
 */
public class BasePlaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BasePlaceAdapter.ViewHolder target;

  @UiThread
  public BasePlaceAdapter$ViewHolder_ViewBinding(BasePlaceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.subtitleIcon = Utils.findRequiredViewAsType(source, R.id.subtitle_icon, "field 'subtitleIcon'", ImageView.class);
    target.photoPreview = Utils.findRequiredViewAsType(source, R.id.photo_preview, "field 'photoPreview'", PhotoPreview.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_item, "field 'editButton'", LinearLayout.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_item, "field 'deleteButton'", LinearLayout.class);
    target.editItemText = Utils.findRequiredViewAsType(source, R.id.edit_item_text, "field 'editItemText'", TextView.class);
    target.deleteItemText = Utils.findRequiredViewAsType(source, R.id.delete_item_text, "field 'deleteItemText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePlaceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets the check above reject a repeated unbind.
    this.target = null;

    target.swipeLayout = null;
    target.cardView = null;
    target.title = null;
    target.subtitle = null;
    target.subtitleIcon = null;
    target.photoPreview = null;
    target.editButton = null;
    target.deleteButton = null;
    target.editItemText = null;
    target.deleteItemText = null;
  }
}
