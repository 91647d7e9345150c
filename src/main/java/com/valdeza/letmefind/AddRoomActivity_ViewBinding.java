/*
 * Fills and clears the BindView fields of AddRoomActivity; ButterKnife.bind(this) in its onCreate
 * installs this binding. The constructor finds each view by id under a root view and casts it to
 * the field's type. unbind sets every field back to null and may run only once per binding.
 */
package com.valdeza.letmefind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddRoomActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private AddRoomActivity target;

  @UiThread
  public AddRoomActivity_ViewBinding(AddRoomActivity target) {
    // The activity form uses the window's decor view as root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRoomActivity_ViewBinding(AddRoomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // class; the quoted field name goes into that error message.
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.back_button_container, "field 'cancelButton'", LinearLayout.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.addNewItemInfo = Utils.findRequiredViewAsType(source, R.id.add_new_item_info, "field 'addNewItemInfo'", TextView.class);
    target.thing = Utils.findRequiredViewAsType(source, R.id.thing, "field 'thing'", RadioButton.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", RadioButton.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggle'", RadioGroup.class);
    target.addAsContainer = Utils.findRequiredViewAsType(source, R.id.add_as_container, "field 'addAsContainer'", RelativeLayout.class);
    target.saveText = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'saveText'", TextView.class);
    target.boxesInfo = Utils.findRequiredViewAsType(source, R.id.boxes_info, "field 'boxesInfo'", TextView.class);
    target.addAs = Utils.findRequiredViewAsType(source, R.id.add_as, "field 'addAs'", TextView.class);
    target.infoButton = Utils.findRequiredViewAsType(source, R.id.info_button, "field 'infoButton'", ImageView.class);
    target.dictationInfo = Utils.findRequiredViewAsType(source, R.id.dictation_info, "field 'dictationInfo'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    target.startRecording = Utils.findRequiredViewAsType(source, R.id.start_recording, "field 'startRecording'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRoomActivity target = this.target;
    // A second unbind throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any later unbind fail the check
    // above.
    this.target = null;

    target.cancelButton = null;
    target.saveButton = null;
    target.editText = null;
    target.addNewItemInfo = null;
    target.thing = null;
    target.box = null;
    target.toggle = null;
    target.addAsContainer = null;
    target.saveText = null;
    target.boxesInfo = null;
    target.addAs = null;
    target.infoButton = null;
    target.dictationInfo = null;
    target.adContainer = null;
    target.startRecording = null;
  }
}
