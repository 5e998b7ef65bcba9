/*
 * Assigns the activity's three ToggleButton fields from the layout by id when it is constructed,
 * and unbind sets them back to null. The binding keeps the target so that unbind can clear the
 * fields, and it refuses a second unbind.
 */
package com.cyvaza.wt.ui.activities.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.com.zcw.togglebutton.ToggleButton;

public class UserNotificationActivity_ViewBinding<T extends UserNotificationActivity> implements Unbinder {
  protected T target;

  public UserNotificationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a ToggleButton; the
    // quoted field name appears in that error.
    target.notificationTogbtn = finder.findRequiredViewAsType(source, R.id.notification_togbtn, "field 'notificationTogbtn'", ToggleButton.class);
    target.voiceTogbtn = finder.findRequiredViewAsType(source, R.id.voice_togbtn, "field 'voiceTogbtn'", ToggleButton.class);
    target.vibrateTogbtn = finder.findRequiredViewAsType(source, R.id.vibrate_togbtn, "field 'vibrateTogbtn'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.notificationTogbtn = null;
    target.voiceTogbtn = null;
    target.vibrateTogbtn = null;

    this.target = null;
  }
}
