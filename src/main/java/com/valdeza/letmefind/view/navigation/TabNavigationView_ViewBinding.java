/*
 * Connects and clears the navigationTabs field of TabNavigationView for ButterKnife. The
 * constructor finds the TabLayout with id tab_layout in the source view and assigns it, and unbind
 * sets the field back to null.
 */
package com.valdeza.letmefind.view.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdeza.letmefind.R;

public class TabNavigationView_ViewBinding implements Unbinder {
  private TabNavigationView target;

  @UiThread
  public TabNavigationView_ViewBinding(TabNavigationView target) {
    this(target, target);
  }

  @UiThread
  public TabNavigationView_ViewBinding(TabNavigationView target, View source) {
    this.target = target;

    target.navigationTabs = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'navigationTabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabNavigationView target = this.target;
    // A second unbind fails at once, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationTabs = null;
  }
}
