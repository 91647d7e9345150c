/*
 * Connects a SettingsFragment to the fifteen views of its settings layout and lets go of them
 * again. The constructor looks each view up by id in the inflated root view and assigns it to the
 * fragment field of the same name. unbind first clears the stored fragment and then every field,
 * so each binding can be unbound only once.
 */
package com.valdeza.letmefind.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdeza.letmefind.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment. It is null after unbind, which is how a repeated unbind is caught.
   */
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view class stops binding here with an exception that names the
    // field. Every view listed must therefore exist in the layout passed as source.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.separatorEnableSwitch = Utils.findRequiredViewAsType(source, R.id.separator_enable_switch, "field 'separatorEnableSwitch'", Switch.class);
    target.autocorrectionSwitch = Utils.findRequiredViewAsType(source, R.id.autocorrection_switch, "field 'autocorrectionSwitch'", Switch.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", RelativeLayout.class);
    target.feedbackButton = Utils.findRequiredViewAsType(source, R.id.feedback_button, "field 'feedbackButton'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.useSeparatorText = Utils.findRequiredViewAsType(source, R.id.use_separator_text, "field 'useSeparatorText'", TextView.class);
    target.useCorrectionText = Utils.findRequiredViewAsType(source, R.id.use_correction_text, "field 'useCorrectionText'", TextView.class);
    target.saveText = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'saveText'", TextView.class);
    target.feedbackText = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'feedbackText'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    target.licenseButton = Utils.findRequiredViewAsType(source, R.id.license_button, "field 'licenseButton'", ImageView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", RelativeLayout.class);
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
    target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, these fields stay null until a new binding sets them again, so fragment code
    // that runs after unbind cannot use them.
    target.editText = null;
    target.separatorEnableSwitch = null;
    target.autocorrectionSwitch = null;
    target.saveButton = null;
    target.feedbackButton = null;
    target.title = null;
    target.useSeparatorText = null;
    target.useCorrectionText = null;
    target.saveText = null;
    target.feedbackText = null;
    target.adContainer = null;
    target.licenseButton = null;
    target.shareButton = null;
    target.shareText = null;
    target.privacyPolicy = null;
  }
}
