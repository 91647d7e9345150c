/*
 * Connects a SearchFragment to the five views of its layout by id and lets go of them on unbind. A
 * second unbind throws, because the first one clears the stored fragment.
 */
package com.valdeza.letmefind.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdeza.letmefind.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, if the id is missing from source or
    // the view there has another class.
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchEditText'", EditText.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.clear_icon, "field 'clearButton'", LinearLayout.class);
    target.cancelButtonText = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButtonText'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its hierarchy is gone.
    target.searchList = null;
    target.searchEditText = null;
    target.clearButton = null;
    target.cancelButtonText = null;
    target.adContainer = null;
  }
}
