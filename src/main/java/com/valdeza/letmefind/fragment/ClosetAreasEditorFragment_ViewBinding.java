/*
 * Connects a ClosetAreasEditorFragment to ten views of its inflated layout and later lets go of
 * them. The constructor looks up each view by id in the given root view and stores it in the
 * fragment field of the same name. unbind undoes this, and a binding can be unbound only once.
 */
package com.valdeza.letmefind.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdeza.letmefind.R;
import com.valdeza.letmefind.view.AreasMaskView;
import com.valdeza.letmefind.view.SizeAwareImageView;
import com.valdeza.letmefind.view.drawingNavigation.TabDrawingView;

public class ClosetAreasEditorFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields this binding fills. unbind sets it to null, which marks the
   * binding as spent.
   */
  private ClosetAreasEditorFragment target;

  @UiThread
  public ClosetAreasEditorFragment_ViewBinding(ClosetAreasEditorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is not in source
    // or the view there is of another class. A layout change that breaks a lookup therefore fails
    // here, not later as a null view.
    target.backButtonText = Utils.findRequiredViewAsType(source, R.id.back_button_text, "field 'backButtonText'", TextView.class);
    target.backButtonContainer = Utils.findRequiredViewAsType(source, R.id.back_button_container, "field 'backButtonContainer'", LinearLayout.class);
    target.areasMaskView = Utils.findRequiredViewAsType(source, R.id.area_view, "field 'areasMaskView'", AreasMaskView.class);
    target.trashButton = Utils.findRequiredViewAsType(source, R.id.trash_button, "field 'trashButton'", ImageView.class);
    target.tabDrawingView = Utils.findRequiredViewAsType(source, R.id.tab_tools, "field 'tabDrawingView'", TabDrawingView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SizeAwareImageView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", RelativeLayout.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.tutorialButton = Utils.findRequiredViewAsType(source, R.id.tutorial_button, "field 'tutorialButton'", ImageView.class);
    target.youtubeButton = Utils.findRequiredViewAsType(source, R.id.youtube_button, "field 'youtubeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosetAreasEditorFragment target = this.target;
    // target is read and cleared before the fields are touched, so a second unbind throws instead
    // of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the fragment from holding on to its old view hierarchy
    // after it has been torn down.
    target.backButtonText = null;
    target.backButtonContainer = null;
    target.areasMaskView = null;
    target.trashButton = null;
    target.tabDrawingView = null;
    target.imageView = null;
    target.mainContainer = null;
    target.centerTitle = null;
    target.tutorialButton = null;
    target.youtubeButton = null;
  }
}
