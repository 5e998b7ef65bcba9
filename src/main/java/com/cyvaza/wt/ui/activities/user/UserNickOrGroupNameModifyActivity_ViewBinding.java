/*
 * The constructor binds the activity's nickname EditText and its save and hint TextViews by id,
 * and fails if any view is missing or of another type. unbind sets those fields and the held
 * target to null, so the activity keeps no references to the views after unbinding.
 */
package com.cyvaza.wt.ui.activities.user;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

public class UserNickOrGroupNameModifyActivity_ViewBinding<T extends UserNickOrGroupNameModifyActivity> implements Unbinder {
  protected T target;

  public UserNickOrGroupNameModifyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mNicknameView = finder.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameView'", EditText.class);
    target.save = finder.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.hintText = finder.findRequiredViewAsType(source, R.id.hint, "field 'hintText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNicknameView = null;
    target.save = null;
    target.hintText = null;

    this.target = null;
  }
}
