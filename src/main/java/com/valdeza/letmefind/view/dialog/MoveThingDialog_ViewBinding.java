/*
 * Binds MoveThingDialog's four views and its dialog background drawable. It implements Unbinder
 * directly rather than extending MyDialog_ViewBinding, because the dialog derives from
 * DialogFragment and not MyDialog. For that reason the drawable is loaded here from the source
 * view's context.
 */
package com.valdeza.letmefind.view.dialog;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdeza.letmefind.R;

public class MoveThingDialog_ViewBinding implements Unbinder {
  private MoveThingDialog target;

  @UiThread
  public MoveThingDialog_ViewBinding(MoveThingDialog target, View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeButton'", ImageView.class);
    target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.button_title, "field 'buttonTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.putItHereButton = Utils.findRequiredViewAsType(source, R.id.put_it_here_button, "field 'putItHereButton'", RelativeLayout.class);
    Context context = source.getContext();
    target.dialogBackground = ContextCompat.getDrawable(context, R.drawable.dialog_background);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveThingDialog target = this.target;
    // Calling unbind twice throws because target is nulled on the first call. Only the four view
    // fields are reset; dialogBackground keeps its drawable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.buttonTitle = null;
    target.title = null;
    target.putItHereButton = null;
  }
}
