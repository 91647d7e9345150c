/*
 * Connects PlacesFragment's title, places RecyclerView, add-new-items layout with its description
 * text, and YouTube image button to the views inside the fragment's inflated layout. There is only
 * the two-argument constructor, so the fragment passes its own root view. unbind nulls all five
 * fields and throws if called a second time.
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

/**
 * Fills each bound field of the target from the inflated view and clears the fields in unbind.
 */
public class PlacesFragment_ViewBinding implements Unbinder {
  private PlacesFragment target;

  @UiThread
  public PlacesFragment_ViewBinding(PlacesFragment target, View source) {
    this.target = target;

    // A missing id makes binding fail here rather than later, when the field is used.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.placesList = Utils.findRequiredViewAsType(source, R.id.places_rv, "field 'placesList'", RecyclerView.class);
    target.addNewItemsLayout = Utils.findRequiredViewAsType(source, R.id.add_new_items_layout, "field 'addNewItemsLayout'", LinearLayout.class);
    target.addDescription = Utils.findRequiredViewAsType(source, R.id.add_description, "field 'addDescription'", TextView.class);
    target.youtubeButton = Utils.findRequiredViewAsType(source, R.id.youtube_button, "field 'youtubeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlacesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above catches any repeat call.
    this.target = null;

    target.title = null;
    target.placesList = null;
    target.addNewItemsLayout = null;
    target.addDescription = null;
    target.youtubeButton = null;
  }
}
