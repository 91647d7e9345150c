/*
 * Assigns the TabLayout inside a TabDrawingView to its navigationTabs field, and clears that field
 * on unbind. The one-argument constructor searches the view's own hierarchy, and a second unbind
 * throws IllegalStateException.
 */
package com.valdeza.letmefind.view.drawingNavigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdeza.letmefind.R;

public class TabDrawingView_ViewBinding implements Unbinder {
  private TabDrawingView target;

  @UiThread
  public TabDrawingView_ViewBinding(TabDrawingView target) {
    this(target, target);
  }

  @UiThread
  public TabDrawingView_ViewBinding(TabDrawingView target, View source) {
    this.target = target;

    // Throws if tab_layout is missing or is not a TabLayout.
    target.navigationTabs = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'navigationTabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabDrawingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationTabs = null;
  }
}
