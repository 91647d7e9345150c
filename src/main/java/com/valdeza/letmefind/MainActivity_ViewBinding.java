/*
 * Connects MainActivity's tab navigation view and floating action button to the views in its
 * window, and disconnects them again. Either constructor looks each view up by id in a source view
 * and casts it to the field's type. unbind nulls both fields and works once per binding.
 */
package com.valdeza.letmefind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdeza.letmefind.view.navigation.TabNavigationView;

/**
 * ButterKnife binding for MainActivity. setContentView must run before binding.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the source, so the search covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tabNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation_tabs, "field 'tabNavigationView'", TabNavigationView.class);
    target.floatingButton = Utils.findRequiredViewAsType(source, R.id.floating_button, "field 'floatingButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes any later unbind fail at the check
    // above.
    this.target = null;

    target.tabNavigationView = null;
    target.floatingButton = null;
  }
}
