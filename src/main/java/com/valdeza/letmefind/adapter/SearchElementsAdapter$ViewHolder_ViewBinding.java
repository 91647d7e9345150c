/*
 * Connects a search row holder's container, thumbnail, title and path fields to the row's views,
 * and nulls them again. There is only a two-argument constructor, so the caller supplies the row
 * view to search. A second unbind throws.
 */
package com.valdeza.letmefind.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdeza.letmefind.R;
import com.valdeza.letmefind.view.PhotoPreview;

/**
 * Fills a search row's fields from its inflated view, and clears them again on unbind.
 */
public class SearchElementsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchElementsAdapter.ViewHolder target;

  /**
   * ButterKnife.bind in the holder's constructor reaches this with the row's itemView; each lookup
   * fails if the layout lacks the id.
   */
  @UiThread
  public SearchElementsAdapter$ViewHolder_ViewBinding(SearchElementsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.imageThumbnail = Utils.findRequiredViewAsType(source, R.id.image_thumbnail, "field 'imageThumbnail'", PhotoPreview.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.path = Utils.findRequiredViewAsType(source, R.id.path, "field 'path'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchElementsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind is caught by the check above.
    this.target = null;

    target.container = null;
    target.imageThumbnail = null;
    target.title = null;
    target.path = null;
  }
}
