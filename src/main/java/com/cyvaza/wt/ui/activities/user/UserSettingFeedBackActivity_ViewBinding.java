/*
 * Butter Knife binding for UserSettingFeedBackActivity. The constructor fills feedBackEt from
 * R.id.feed_back_et, and unbind sets it back to null.
 */
package com.cyvaza.wt.ui.activities.user;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

/**
 * Looks up the screen's bound views; unbind() clears them again.
 */
public class UserSettingFeedBackActivity_ViewBinding<T extends UserSettingFeedBackActivity> implements Unbinder {
  protected T target;

  public UserSettingFeedBackActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // If the layout lacks R.id.feed_back_et, or it is not an EditText, this required lookup throws
    // and names the field.
    target.feedBackEt = finder.findRequiredViewAsType(source, R.id.feed_back_et, "field 'feedBackEt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedBackEt = null;

    this.target = null;
  }
}
