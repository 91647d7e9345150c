/*
 * Loads MyDialog's plain and white background drawables from a context; subclass bindings such as
 * AddPhotoDialog_ViewBinding call the Context constructor first. The View constructor only
 * forwards the view's context, and unbind has no view references to clear.
 */
package com.valdeza.letmefind.view.dialog;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.valdeza.letmefind.R;

public class MyDialog_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public MyDialog_ViewBinding(MyDialog target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public MyDialog_ViewBinding(MyDialog target, Context context) {
    target.dialogBackground = ContextCompat.getDrawable(context, R.drawable.dialog_background);
    target.whiteDialogBackground = ContextCompat.getDrawable(context, R.drawable.white_dialog_background);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
